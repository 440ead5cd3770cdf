/*
 * Tests the area requirement service. A header is registered together with its detail lines and
 * its links to user requirements, found by any subset of seven filters, read back line by line and
 * link by link, and updated in one call. Link targets are user requirements created through the
 * user requirement service with builders from RequerimientoUsuarioServiceTest. Each test uses its
 * own numero de solicitud, so searches by number isolate its rows. A failure at header, line or
 * link level must throw on registration and return false on update.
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

import pe.gob.evtavio.gpa.model.dto.DetalleRequerimientoAreaDTO;
import pe.gob.evtavio.gpa.model.dto.RequerimientoAreaDTO;
import pe.gob.evtavio.gpa.model.dto.RequerimientoAreaUsuarioDTO;
import pe.gob.evtavio.gpa.model.dto.RequerimientoUsuarioDTO;
import pe.gob.evtavio.gpa.service.ejb.RequerimientoAreaServiceLocal;
import pe.gob.evtavio.gpa.service.ejb.RequerimientoUsuarioServiceLocal;

@LocalClient
public class RequerimientoAreaServiceTest extends BaseServicio {

	@EJB
	private RequerimientoAreaServiceLocal servicio;

	@EJB
	private RequerimientoUsuarioServiceLocal servicioUsuario;

	/**
	 * Always uses PROGRAMACION_2027, user JEFE, area LOGISTICA and a monto of 150.0 whatever the
	 * lines hold, so the monto read back is the stored value and not a sum. Calling it with no
	 * lines gives an empty list.
	 */
	private static RequerimientoAreaDTO requerimiento(Integer numero, DetalleRequerimientoAreaDTO... lineas) {
		RequerimientoAreaDTO requerimiento = new RequerimientoAreaDTO();
		requerimiento.setProgramacion(programacion(PROGRAMACION_2027));
		requerimiento.setUsuario(usuario(JEFE));
		requerimiento.setArea(area(LOGISTICA));
		requerimiento.setNumeroSolicitud(numero);
		requerimiento.setTipoRequerimiento(tipo(BIENES));
		requerimiento.setMontoTotal(150.0);
		requerimiento.setAuditoria(auditoria("jefe"));
		requerimiento.setEstado(estado(ACTIVO));
		requerimiento.setListaDetalleRequerimiento(Arrays.asList(lineas));
		return requerimiento;
	}

	/**
	 * The cost is five times the quantity, so 10.0 gives 50.0. A null cantidad would fail on
	 * unboxing before anything reaches the service.
	 */
	private static DetalleRequerimientoAreaDTO linea(Integer producto, Double cantidad) {
		DetalleRequerimientoAreaDTO linea = new DetalleRequerimientoAreaDTO();
		linea.setFamilia(tipo(UTILES));
		linea.setProducto(producto(producto));
		linea.setCantidadTotal(cantidad);
		linea.setCostoTotal(cantidad * 5);
		linea.setAuditoria(auditoria("jefe"));
		linea.setEstado(estado(ACTIVO));
		return linea;
	}

	/**
	 * The link carries only the id of the user requirement it points to.
	 */
	private RequerimientoAreaUsuarioDTO enlace(Long idRequerimientoUsuario) {
		RequerimientoAreaUsuarioDTO enlace = new RequerimientoAreaUsuarioDTO();
		enlace.setRequerimientoUsuario(new RequerimientoUsuarioDTO());
		enlace.getRequerimientoUsuario().setIdRequerimientoUsuario(idRequerimientoUsuario);
		enlace.setAuditoria(auditoria("jefe"));
		enlace.setEstado(estado(ACTIVO));
		return enlace;
	}

	/**
	 * The lines are filtered by requirement id, and by estado only when one is given.
	 */
	private List<DetalleRequerimientoAreaDTO> lineas(Long idRequerimiento, Integer estado) throws Exception {
		DetalleRequerimientoAreaDTO filtro = new DetalleRequerimientoAreaDTO();
		filtro.setRequerimientoArea(new RequerimientoAreaDTO());
		filtro.getRequerimientoArea().setIdRequerimientoArea(idRequerimiento);
		filtro.setEstado(estado(estado));
		return servicio.buscarDetalleRequerimientoArea(filtro);
	}

	/**
	 * The links are filtered by requirement id alone, so annulled links are listed as well.
	 */
	private List<RequerimientoAreaUsuarioDTO> enlaces(Long idRequerimiento) throws Exception {
		RequerimientoAreaUsuarioDTO filtro = new RequerimientoAreaUsuarioDTO();
		filtro.setRequerimientoArea(new RequerimientoAreaDTO());
		filtro.getRequerimientoArea().setIdRequerimientoArea(idRequerimiento);
		return servicio.buscarRequerimientoAreaUsuario(filtro);
	}

	/**
	 * Each call creates a new user requirement, giving every link a distinct target.
	 */
	private Long requerimientoDeUsuario() throws Exception {
		return servicioUsuario.registrarRequerimientoUsuario(RequerimientoUsuarioServiceTest.requerimiento(BIENES,
				ANALISTA)).getIdRequerimientoUsuario();
	}

	@Test
	public void registraBuscaActualizaYListaUnRequerimientoDeArea() throws Exception {
		Long idUsuario = requerimientoDeUsuario();
		RequerimientoAreaDTO nuevo = requerimiento(7001, linea(PAPEL, 10.0), linea(LAPICERO, 20.0));
		nuevo.setListaRequerimientoAreaUsuario(Arrays.asList(enlace(idUsuario)));
		Long id = servicio.registrarRequerimientoArea(nuevo).getIdRequerimientoArea();
		assertNotNull(id);

		Date hoy = new Date();
		// The arguments are, in order: numero, tipo de requerimiento, programación, usuario, fecha
		// desde, fecha hasta and estado. The row was emitted a moment before hoy, yet hoy as the
		// lower bound still matches, so the test expects the dates to be compared by day.
		List<RequerimientoAreaDTO> hallados = servicio.buscarRequerimientoArea(7001, BIENES, (int) PROGRAMACION_2027,
				(int) JEFE, hoy, hoy, ACTIVO);
		assertEquals(1, hallados.size());
		RequerimientoAreaDTO hallado = hallados.get(0);
		assertEquals(id, hallado.getIdRequerimientoArea());
		assertEquals(Integer.valueOf(LOGISTICA), hallado.getArea().getIdentificadorArea());
		assertEquals("JEFE DE LOGISTICA", hallado.getUsuario().getDescripcionUsuario());
		assertEquals("PROGRAMACION 2027", hallado.getProgramacion().getDescripcionProgramacion());
		assertEquals("BIENES", hallado.getTipoRequerimiento().getDescripcionTipo());
		assertEquals("ACTIVO", hallado.getEstado().getDescripcionEstado());
		assertEquals(150.0, hallado.getMontoTotal(), 0);
		// fechaEmision is filled by the service, since the builder never sets it.
		assertNotNull(hallado.getFechaEmision());

		List<DetalleRequerimientoAreaDTO> lineas = lineas(id, null);
		assertEquals(2, lineas.size());
		// Lines come back in registration order, with the related descriptions filled.
		assertEquals("PAPEL A4", lineas.get(0).getProducto().getDescripcionProducto());
		assertEquals("UTILES", lineas.get(0).getFamilia().getDescripcionTipo());
		assertEquals(20.0, lineas.get(1).getCantidadTotal(), 0);
		List<RequerimientoAreaUsuarioDTO> enlaces = enlaces(id);
		assertEquals(1, enlaces.size());
		assertEquals(idUsuario, enlaces.get(0).getRequerimientoUsuario().getIdRequerimientoUsuario());

		// One line changes, a line without id is added under the header, and the link is annulled.
		DetalleRequerimientoAreaDTO papel = lineas.get(0);
		papel.setCantidadTotal(15.0);
		papel.getAuditoria().setUsuarioModificacion("jefe");
		RequerimientoAreaUsuarioDTO enlace = enlaces.get(0);
		enlace.setEstado(estado(ANULADO));
		hallado.setMontoTotal(200.0);
		hallado.setIndicadorCerrado(1);
		hallado.getAuditoria().setUsuarioModificacion("jefe");
		// papel is updated by its id, while the new PAPEL line has no id and is inserted under
		// this header. That gives three lines, the third carrying the header id.
		hallado.setListaDetalleRequerimiento(Arrays.asList(papel, linea(PAPEL, 1.0)));
		// The existing link is sent annulled and a new one is added, so two links are listed
		// afterwards.
		hallado.setListaRequerimientoAreaUsuario(Arrays.asList(enlace, enlace(requerimientoDeUsuario())));
		assertTrue(servicio.actualizarRequerimientoArea(hallado));

		RequerimientoAreaDTO actualizado = servicio.buscarRequerimientoArea(7001, null, null, null, null, null, null)
				.get(0);
		assertEquals(200.0, actualizado.getMontoTotal(), 0);
		assertEquals(Integer.valueOf(1), actualizado.getIndicadorCerrado());
		assertEquals("jefe", actualizado.getAuditoria().getUsuarioModificacion());
		lineas = lineas(id, null);
		assertEquals(3, lineas.size());
		assertEquals(15.0, lineas.get(0).getCantidadTotal(), 0);
		assertEquals(id, lineas.get(2).getRequerimientoArea().getIdRequerimientoArea());
		enlaces = enlaces(id);
		assertEquals(2, enlaces.size());
		assertEquals("ANULADO", enlaces.get(0).getEstado().getDescripcionEstado());
	}

	@Test
	public void busquedaAplicaSoloLosFiltrosDados() throws Exception {
		Long id = servicio.registrarRequerimientoArea(requerimiento(7002, linea(PAPEL, 1.0))).getIdRequerimientoArea();
		// Exactly one day ahead: 24 × 60 × 60 × 1000 = 86,400,000 ms.
		Date manana = new Date(System.currentTimeMillis() + 24L * 60 * 60 * 1000);

		// Zeros count as absent filters, and tomorrow as the upper date bound still includes
		// today's emission.
		assertEquals(1, servicio.buscarRequerimientoArea(7002, 0, 0, 0, null, manana, 0).size());
		// A filter that matches nothing gives an empty list, not null.
		assertTrue(servicio.buscarRequerimientoArea(7002, UTILES, null, null, null, null, null).isEmpty());
		assertTrue(servicio.buscarRequerimientoArea(7002, null, null, (int) ANALISTA, null, null, null).isEmpty());
		// Tomorrow as the lower bound excludes a row emitted today.
		assertTrue(servicio.buscarRequerimientoArea(7002, null, null, null, manana, null, null).isEmpty());
		assertTrue(servicio.buscarRequerimientoArea(7002, null, null, null, null, null, ANULADO).isEmpty());
		assertTrue(servicio.buscarRequerimientoArea(7999, null, null, null, null, null, null).isEmpty());
		// Lines filter by estado only when it is given.
		assertEquals(1, lineas(id, null).size());
		assertTrue(lineas(id, ANULADO).isEmpty());
		// A header registered without links has none.
		assertTrue(enlaces(id).isEmpty());
	}

	@Test
	public void actualizacionConservaLoQueNoSeEnviaYFallaSinCabecera() throws Exception {
		RequerimientoAreaDTO guardado = servicio.registrarRequerimientoArea(requerimiento(7003, linea(PAPEL, 4.0)));
		// Only the id, audit data and new estado are sent, yet the stored monto and area survive,
		// so fields left null are not overwritten.
		RequerimientoAreaDTO cambio = new RequerimientoAreaDTO();
		cambio.setIdRequerimientoArea(guardado.getIdRequerimientoArea());
		cambio.setAuditoria(auditoria("jefe"));
		cambio.setEstado(estado(APROBADO));
		assertTrue(servicio.actualizarRequerimientoArea(cambio));
		RequerimientoAreaDTO hallado = servicio.buscarRequerimientoArea(7003, null, null, null, null, null, APROBADO)
				.get(0);
		assertEquals(150.0, hallado.getMontoTotal(), 0);
		assertEquals(Integer.valueOf(LOGISTICA), hallado.getArea().getIdentificadorArea());

		// A new line needs the header's id: without it the update reports false.
		RequerimientoAreaDTO sinId = new RequerimientoAreaDTO();
		sinId.setAuditoria(auditoria("jefe"));
		sinId.setEstado(estado(ACTIVO));
		sinId.setListaDetalleRequerimiento(Arrays.asList(linea(PAPEL, 1.0)));
		// The update must return false rather than throw.
		assertFalse(servicio.actualizarRequerimientoArea(sinId));
	}

	@Test
	public void fallosAlGuardarCabeceraLineaOEnlaceSeInformanAlLlamador() throws Exception {
		// Registration must throw whether the header, a line or a link cannot be saved.
		RequerimientoAreaDTO sinAuditoria = requerimiento(7004);
		sinAuditoria.setAuditoria(null);
		assertThrows(Exception.class, () -> servicio.registrarRequerimientoArea(sinAuditoria));
		DetalleRequerimientoAreaDTO lineaSinEstado = linea(PAPEL, 1.0);
		lineaSinEstado.setEstado(null);
		assertThrows(Exception.class, () -> servicio.registrarRequerimientoArea(requerimiento(7005, lineaSinEstado)));
		RequerimientoAreaDTO conEnlaceSinEstado = requerimiento(7006);
		RequerimientoAreaUsuarioDTO enlaceSinEstado = enlace(requerimientoDeUsuario());
		enlaceSinEstado.setEstado(null);
		conEnlaceSinEstado.setListaRequerimientoAreaUsuario(Arrays.asList(enlaceSinEstado));
		assertThrows(Exception.class, () -> servicio.registrarRequerimientoArea(conEnlaceSinEstado));

		// An update whose header, line or link cannot be saved reports false.
		RequerimientoAreaDTO nuevo = requerimiento(7007, linea(PAPEL, 1.0));
		nuevo.setListaRequerimientoAreaUsuario(Arrays.asList(enlace(requerimientoDeUsuario())));
		Long id = servicio.registrarRequerimientoArea(nuevo).getIdRequerimientoArea();
		// The header read back carries its id and stored values. Each of the next three updates
		// breaks one level only.
		RequerimientoAreaDTO cabecera = servicio.buscarRequerimientoArea(7007, null, null, null, null, null, null).get(0);
		cabecera.setEstado(null);
		assertFalse(servicio.actualizarRequerimientoArea(cabecera));
		// The estado is restored so that the next failure comes from the line alone.
		cabecera.setEstado(estado(ACTIVO));
		DetalleRequerimientoAreaDTO linea = lineas(id, null).get(0);
		linea.setEstado(null);
		cabecera.setListaDetalleRequerimiento(Arrays.asList(linea));
		assertFalse(servicio.actualizarRequerimientoArea(cabecera));
		// The lines are cleared so that the last failure comes only from the link.
		cabecera.setListaDetalleRequerimiento(null);
		RequerimientoAreaUsuarioDTO enlace = enlaces(id).get(0);
		enlace.setEstado(null);
		cabecera.setListaRequerimientoAreaUsuario(Arrays.asList(enlace));
		assertFalse(servicio.actualizarRequerimientoArea(cabecera));
	}
}
