/*
 * Tests the requirement service through the injected local EJB: requirements are registered with
 * nested lines and monthly deliveries, read back through the search methods, updated, and made to
 * fail. The static builders requerimiento, linea and entrega assemble the tree from header to
 * lines to deliveries, each marked ACTIVO with audit user "analista". The helpers lineas and
 * entregas then query each level by its parent. No test deletes what it registers, so a test
 * asserts on its own ids or uses a lower bound on shared counts.
 */
package pe.gob.evtavio.gpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;

import org.apache.openejb.api.LocalClient;
import org.junit.Test;

import pe.gob.evtavio.gpa.model.dto.DetalleProductoUsuarioDTO;
import pe.gob.evtavio.gpa.model.dto.DetalleRequerimientoUsuarioDTO;
import pe.gob.evtavio.gpa.model.dto.ProgramacionFrecuenciaDTO;
import pe.gob.evtavio.gpa.model.dto.RequerimientoUsuarioDTO;
import pe.gob.evtavio.gpa.service.ejb.RequerimientoUsuarioServiceLocal;

@LocalClient
public class RequerimientoUsuarioServiceTest extends BaseServicio {

	/**
	 * One day in milliseconds, 24 * 60 * 60 * 1000 = 86,400,000, held as a long so it adds
	 * directly to System.currentTimeMillis().
	 */
	private static final long DIA = 24L * 60 * 60 * 1000;

	@EJB
	private RequerimientoUsuarioServiceLocal servicio;

	/**
	 * The header always gets montoTotal 80.0 whatever its lines hold, and a later test checks that
	 * this 80.0 survives an update that sends no amount. With no lines, Arrays.asList gives an
	 * empty fixed-size list.
	 */
	static RequerimientoUsuarioDTO requerimiento(Integer tipo, long usuario, DetalleRequerimientoUsuarioDTO... lineas) {
		RequerimientoUsuarioDTO requerimiento = new RequerimientoUsuarioDTO();
		requerimiento.setProgramacion(programacion(PROGRAMACION_2027));
		requerimiento.setUsuario(usuario(usuario));
		requerimiento.setArea(area(LOGISTICA));
		requerimiento.setTipoRequerimiento(tipo(tipo));
		requerimiento.setMontoTotal(80.0);
		requerimiento.setAuditoria(auditoria("analista"));
		requerimiento.setEstado(estado(ACTIVO));
		requerimiento.setListaDetalle(Arrays.asList(lineas));
		return requerimiento;
	}

	/**
	 * costoTotal is derived as twice the quantity, so 10.0 gives 20.0. A null cantidad would throw
	 * on unboxing here. Nothing checks that the deliveries add up to cantidad.
	 */
	static DetalleRequerimientoUsuarioDTO linea(Integer producto, Double cantidad, DetalleProductoUsuarioDTO... entregas) {
		DetalleRequerimientoUsuarioDTO linea = new DetalleRequerimientoUsuarioDTO();
		linea.setFamilia(tipo(UTILES));
		linea.setProducto(producto(producto));
		linea.setCantidadTotal(cantidad);
		linea.setCostoTotal(cantidad * 2);
		linea.setAuditoria(auditoria("analista"));
		linea.setEstado(estado(ACTIVO));
		linea.setListaDetalleProducto(Arrays.asList(entregas));
		return linea;
	}

	/**
	 * Only the frequency id is set; the later assertions expect the service to fill in its month
	 * and year when reading back.
	 */
	static DetalleProductoUsuarioDTO entrega(long frecuencia, Integer producto, Double cantidad) {
		DetalleProductoUsuarioDTO entrega = new DetalleProductoUsuarioDTO();
		entrega.setProgramacionFrecuencia(new ProgramacionFrecuenciaDTO());
		entrega.getProgramacionFrecuencia().setIdProgramacionFrecuencia(frecuencia);
		entrega.setProducto(producto(producto));
		entrega.setCantidad(cantidad);
		entrega.setAuditoria(auditoria("analista"));
		entrega.setEstado(estado(ACTIVO));
		return entrega;
	}

	/**
	 * The filter carries only the parent requirement id. The callers rely on the results coming
	 * back in insertion order.
	 */
	private List<DetalleRequerimientoUsuarioDTO> lineas(Long idRequerimiento) throws Exception {
		DetalleRequerimientoUsuarioDTO filtro = new DetalleRequerimientoUsuarioDTO();
		filtro.setRequerimientoUsuario(new RequerimientoUsuarioDTO());
		filtro.getRequerimientoUsuario().setIdRequerimientoUsuario(idRequerimiento);
		return servicio.buscarDetalleRequerimientoUsuario(filtro);
	}

	private List<DetalleProductoUsuarioDTO> entregas(DetalleRequerimientoUsuarioDTO linea) throws Exception {
		DetalleProductoUsuarioDTO filtro = new DetalleProductoUsuarioDTO();
		filtro.setDetalleRequerimientoUsuario(linea);
		return servicio.buscarDetalleProducto(filtro);
	}

	@Test
	public void registraBuscaActualizaYListaUnRequerimientoDeUsuario() throws Exception {
		RequerimientoUsuarioDTO nuevo = requerimiento(BIENES, ANALISTA,
				linea(PAPEL, 10.0, entrega(MARZO_2027, PAPEL, 6.0), entrega(ABRIL_2027, PAPEL, 4.0)),
				linea(LAPICERO, 20.0, entrega(MARZO_2027, LAPICERO, 20.0)));
		// The service assigns the id and returns it on the registered DTO.
		Long id = servicio.registrarRequerimientoUsuario(nuevo).getIdRequerimientoUsuario();
		assertNotNull(id);

		// Using today as both date bounds works because the emission date is the day of
		// registration.
		Date hoy = new Date();
		// The Long id and the long user constant are narrowed to int because the search takes
		// Integer filters.
		List<RequerimientoUsuarioDTO> hallados = servicio.buscarRequerimientoUsuario(id.intValue(), BIENES,
				(int) ANALISTA, hoy, hoy, ACTIVO);
		assertEquals(1, hallados.size());
		RequerimientoUsuarioDTO hallado = hallados.get(0);
		assertEquals(id, hallado.getIdRequerimientoUsuario());
		assertEquals("PROGRAMACION 2027", hallado.getProgramacion().getDescripcionProgramacion());
		assertEquals("ANALISTA", hallado.getUsuario().getDescripcionUsuario());
		assertEquals("BIENES", hallado.getTipoRequerimiento().getDescripcionTipo());
		assertEquals("ACTIVO", hallado.getEstado().getDescripcionEstado());
		assertEquals(Integer.valueOf(LOGISTICA), hallado.getArea().getIdentificadorArea());
		assertEquals(80.0, hallado.getMontoTotal(), 0);
		assertNotNull(hallado.getFechaEmision());
		assertEquals("analista", hallado.getAuditoria().getUsuarioRegistro());

		List<DetalleRequerimientoUsuarioDTO> lineas = lineas(id);
		assertEquals(2, lineas.size());
		DetalleRequerimientoUsuarioDTO papel = lineas.get(0);
		assertEquals("PAPEL A4", papel.getProducto().getDescripcionProducto());
		assertEquals("UTILES", papel.getFamilia().getDescripcionTipo());
		List<DetalleProductoUsuarioDTO> entregasPapel = entregas(papel);
		assertEquals(2, entregasPapel.size());
		ProgramacionFrecuenciaDTO marzo = entregasPapel.get(0).getProgramacionFrecuencia();
		assertEquals(Long.valueOf(MARZO_2027), marzo.getIdProgramacionFrecuencia());
		assertEquals(Integer.valueOf(3), marzo.getMesProgramado());
		assertEquals(Integer.valueOf(2027), marzo.getAnioProgramado());
		assertEquals(Integer.valueOf(4), entregasPapel.get(1).getProgramacionFrecuencia().getMesProgramado());
		assertEquals(1, entregas(lineas.get(1)).size());

		// One line changes, with one of its products updated and one added (id 0); a new line is added.
		papel.setCantidadTotal(12.0);
		papel.getAuditoria().setUsuarioModificacion("jefe");
		// This delivery keeps its stored id, so it is updated in place from 6.0 to 8.0.
		DetalleProductoUsuarioDTO entregaMarzo = entregasPapel.get(0);
		entregaMarzo.setCantidad(8.0);
		DetalleProductoUsuarioDTO entregaNueva = entrega(ABRIL_2027, PAPEL, 2.0);
		entregaNueva.setIdentificadorDetalleProducto(0L);
		papel.setListaDetalleProducto(Arrays.asList(entregaMarzo, entregaNueva));
		hallado.setMontoTotal(100.0);
		hallado.setIndicadorAprobado(1);
		hallado.getAuditoria().setUsuarioModificacion("jefe");
		// The new line has no id, so it is inserted. The original LAPICERO line is not sent but
		// remains, which is why three lines are expected.
		hallado.setListaDetalle(Arrays.asList(papel, linea(LAPICERO, 5.0, entrega(ABRIL_2027, LAPICERO, 5.0))));
		assertTrue(servicio.actualizarRequerimientoUsuario(hallado));

		// With every filter except the id set to null, only the id is matched.
		RequerimientoUsuarioDTO actualizado = servicio.buscarRequerimientoUsuario(id.intValue(), null, null, null,
				null, null).get(0);
		assertEquals(100.0, actualizado.getMontoTotal(), 0);
		assertEquals(Integer.valueOf(1), actualizado.getIndicadorAprobado());
		assertEquals("jefe", actualizado.getAuditoria().getUsuarioModificacion());
		assertNotNull(actualizado.getAuditoria().getFechaModificacion());
		lineas = lineas(id);
		assertEquals(3, lineas.size());
		assertEquals(12.0, lineas.get(0).getCantidadTotal(), 0);
		assertEquals("jefe", lineas.get(0).getAuditoria().getUsuarioModificacion());
		entregasPapel = entregas(lineas.get(0));
		// The three deliveries are March (now 8.0), the untouched April 4.0, and the new April 2.0
		// appended last.
		assertEquals(3, entregasPapel.size());
		assertEquals(8.0, entregasPapel.get(0).getCantidad(), 0);
		assertEquals(2.0, entregasPapel.get(2).getCantidad(), 0);
		// The added LAPICERO line comes third, after the two original lines.
		assertEquals(Integer.valueOf(LAPICERO), lineas.get(2).getProducto().getIdentificadorProducto());
		assertEquals(1, entregas(lineas.get(2)).size());
	}

	@Test
	public void busquedaAplicaSoloLosFiltrosDados() throws Exception {
		Long id = servicio.registrarRequerimientoUsuario(requerimiento(UTILES, JEFE)).getIdRequerimientoUsuario();
		// Yesterday and tomorrow bracket today's emission date by one day on each side.
		Date manana = new Date(System.currentTimeMillis() + DIA);
		Date ayer = new Date(System.currentTimeMillis() - DIA);

		// 0 and null mean "no filter"; dates bound the emission date, which is the day of registration.
		assertEquals(1, servicio.buscarRequerimientoUsuario(id.intValue(), 0, 0, ayer, manana, 0).size());
		// Other tests may register requirements with the same type and user, so only a lower bound
		// holds.
		assertTrue(servicio.buscarRequerimientoUsuario(null, UTILES, (int) JEFE, null, null, null).size() >= 1);
		// A filter that matches nothing gives an empty list, not null.
		assertTrue(servicio.buscarRequerimientoUsuario(id.intValue(), null, null, manana, null, null).isEmpty());
		// An upper bound of yesterday excludes a requirement emitted today.
		assertTrue(servicio.buscarRequerimientoUsuario(id.intValue(), null, null, null, ayer, null).isEmpty());
		assertTrue(servicio.buscarRequerimientoUsuario(id.intValue(), BIENES, null, null, null, null).isEmpty());
		assertTrue(servicio.buscarRequerimientoUsuario(id.intValue(), null, (int) ANALISTA, null, null, null).isEmpty());
		assertTrue(servicio.buscarRequerimientoUsuario(id.intValue(), null, null, null, null, ANULADO).isEmpty());
		assertTrue(lineas(id).isEmpty());
	}

	@Test
	public void actualizacionConservaLoQueNoSeEnviaYFiltraPorElNuevoEstado() throws Exception {
		Long id = servicio.registrarRequerimientoUsuario(requerimiento(BIENES, ANALISTA,
				linea(PAPEL, 3.0, entrega(MARZO_2027, PAPEL, 3.0)))).getIdRequerimientoUsuario();
		DetalleRequerimientoUsuarioDTO linea = lineas(id).get(0);
		RequerimientoUsuarioDTO cambio = new RequerimientoUsuarioDTO();
		cambio.setIdRequerimientoUsuario(id);
		cambio.setAuditoria(auditoria("jefe"));
		cambio.setEstado(estado(ANULADO));
		linea.setCantidadTotal(null);
		linea.setEstado(estado(ANULADO));
		cambio.setListaDetalle(Arrays.asList(linea));
		assertTrue(servicio.actualizarRequerimientoUsuario(cambio));

		RequerimientoUsuarioDTO guardado = servicio.buscarRequerimientoUsuario(id.intValue(), null, null, null, null,
				ANULADO).get(0);
		assertEquals(80.0, guardado.getMontoTotal(), 0);
		assertEquals("ANULADO", guardado.getEstado().getDescripcionEstado());
		// The loaded line doubles as the search filter; the results show that its state takes part
		// in the match.
		DetalleRequerimientoUsuarioDTO filtro = lineas(id).get(0);
		assertEquals(3.0, filtro.getCantidadTotal(), 0);
		filtro.setEstado(estado(ACTIVO));
		assertTrue(servicio.buscarDetalleRequerimientoUsuario(filtro).isEmpty());
		filtro.setEstado(estado(ANULADO));
		assertEquals(1, servicio.buscarDetalleRequerimientoUsuario(filtro).size());
	}

	@Test
	public void registroFallidoLanzaElErrorYNoGuardaNada() throws Exception {
		RequerimientoUsuarioDTO sinArea = requerimiento(BIENES, ANALISTA, linea(PAPEL, 1.0));
		sinArea.setArea(null);
		// Counting before and after shows that the failed registration leaves no header behind.
		int guardados = servicio.buscarRequerimientoUsuario(null, null, null, null, null, null).size();
		assertThrows(Exception.class, () -> servicio.registrarRequerimientoUsuario(sinArea));
		assertEquals(guardados, servicio.buscarRequerimientoUsuario(null, null, null, null, null, null).size());
		// A line that cannot be saved makes the registration throw too.
		DetalleRequerimientoUsuarioDTO lineaSinEstado = linea(PAPEL, 1.0);
		lineaSinEstado.setEstado(null);
		assertThrows(Exception.class, () -> servicio.registrarRequerimientoUsuario(requerimiento(BIENES, ANALISTA,
				lineaSinEstado)));
	}

	@Test
	public void actualizacionFallidaDeCabeceraLineaOEntregaDevuelveFalse() throws Exception {
		Long id = servicio.registrarRequerimientoUsuario(requerimiento(BIENES, ANALISTA,
				linea(PAPEL, 3.0, entrega(MARZO_2027, PAPEL, 3.0)))).getIdRequerimientoUsuario();
		RequerimientoUsuarioDTO cabecera = servicio.buscarRequerimientoUsuario(id.intValue(), null, null, null, null,
				null).get(0);
		cabecera.setEstado(null);
		// Unlike registration, a failed update reports false instead of throwing.
		assertFalse(servicio.actualizarRequerimientoUsuario(cabecera));

		cabecera.setEstado(estado(ACTIVO));
		DetalleRequerimientoUsuarioDTO linea = lineas(id).get(0);
		linea.setEstado(null);
		cabecera.setListaDetalle(Arrays.asList(linea));
		// The header is valid again, so the false result here comes from the line without a state.
		assertFalse(servicio.actualizarRequerimientoUsuario(cabecera));

		linea.setEstado(estado(ACTIVO));
		DetalleProductoUsuarioDTO entrega = entregas(linea).get(0);
		entrega.setAuditoria(null);
		linea.setListaDetalleProducto(Arrays.asList(entrega));
		// Header and line are valid now, so a delivery without audit data alone makes the update
		// return false.
		assertFalse(servicio.actualizarRequerimientoUsuario(cabecera));
	}
}
