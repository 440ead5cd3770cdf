/*
 * Tests the programación service. A header is registered and updated together with its product,
 * area and frequency rows, and single rows are registered, updated and searched by programación
 * and estado. Header searches apply each filter only when it is given. Through the user
 * requirement service, it also checks that a product delivery line stays tied to a frequency row
 * created here, using builders from RequerimientoUsuarioServiceTest. The static builders always
 * set entity 10, user JEFE and audit user "jefe", so searches on those values find these rows.
 * Failed registrations must throw, and failed updates must return false.
 */
package pe.gob.evtavio.gpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;

import org.apache.openejb.api.LocalClient;
import org.junit.Test;

import pe.gob.evtavio.gpa.model.dto.DetalleProductoUsuarioDTO;
import pe.gob.evtavio.gpa.model.dto.DetalleRequerimientoUsuarioDTO;
import pe.gob.evtavio.gpa.model.dto.ProgramacionAreaDTO;
import pe.gob.evtavio.gpa.model.dto.ProgramacionDTO;
import pe.gob.evtavio.gpa.model.dto.ProgramacionFrecuenciaDTO;
import pe.gob.evtavio.gpa.model.dto.ProgramacionProductoDTO;
import pe.gob.evtavio.gpa.service.ejb.ProgramacionServiceLocal;
import pe.gob.evtavio.gpa.service.ejb.RequerimientoUsuarioServiceLocal;

@LocalClient
public class ProgramacionServiceTest extends BaseServicio {

	@EJB
	private ProgramacionServiceLocal servicio;

	@EJB
	private RequerimientoUsuarioServiceLocal servicioUsuario;

	/**
	 * The periodo also names the header, which gives the "PROGRAMACION 2028" the test expects. A
	 * null fechaTentativa is allowed.
	 */
	private static ProgramacionDTO cabecera(Integer periodo, Date fechaTentativa) {
		ProgramacionDTO programacion = new ProgramacionDTO();
		programacion.setDescripcionProgramacion("PROGRAMACION " + periodo);
		programacion.setIdentificadorPeriodo(periodo);
		programacion.setIdentificadorEntidad(10);
		programacion.setTipoPeriodo(tipo(BIENES));
		programacion.setUsuario(usuario(JEFE));
		programacion.setFechaTentativa(fechaTentativa);
		programacion.setAuditoria(auditoria("jefe"));
		programacion.setEstado(estado(ACTIVO));
		return programacion;
	}

	/**
	 * The row builders leave the programación unset: registrarProgramacion attaches them to the
	 * header it creates, while filtro sets it for single-row calls.
	 */
	private static ProgramacionProductoDTO filaProducto(Integer id, Double cantidad) {
		ProgramacionProductoDTO fila = new ProgramacionProductoDTO();
		fila.setProducto(producto(id));
		fila.setCantidad(cantidad);
		fila.setAuditoria(auditoria("jefe"));
		fila.setEstado(estado(ACTIVO));
		return fila;
	}

	private static ProgramacionAreaDTO filaArea(Integer id) {
		ProgramacionAreaDTO fila = new ProgramacionAreaDTO();
		fila.setArea(area(id));
		fila.setAuditoria(auditoria("jefe"));
		fila.setEstado(estado(ACTIVO));
		return fila;
	}

	private static ProgramacionFrecuenciaDTO filaFrecuencia(Integer mes, Integer anio) {
		ProgramacionFrecuenciaDTO fila = new ProgramacionFrecuenciaDTO();
		fila.setMesProgramado(mes);
		fila.setAnioProgramado(anio);
		fila.setAuditoria(auditoria("jefe"));
		fila.setEstado(estado(ACTIVO));
		return fila;
	}

	/**
	 * Each filtro overload sets the programación id and estado on the given row and returns that
	 * same object, so it serves both as a row to save and as a search filter. With a null estado
	 * the searches below return rows of every estado.
	 */
	private static ProgramacionProductoDTO filtro(ProgramacionProductoDTO fila, Long programacion, Integer estado) {
		fila.setProgramacion(programacion(programacion));
		fila.setEstado(estado(estado));
		return fila;
	}

	private static ProgramacionAreaDTO filtro(ProgramacionAreaDTO fila, Long programacion, Integer estado) {
		fila.setProgramacion(programacion(programacion));
		fila.setEstado(estado(estado));
		return fila;
	}

	private static ProgramacionFrecuenciaDTO filtro(ProgramacionFrecuenciaDTO fila, Long programacion, Integer estado) {
		fila.setProgramacion(programacion(programacion));
		fila.setEstado(estado(estado));
		return fila;
	}

	@Test
	public void registraBuscaYActualizaUnaProgramacionConSusFilas() throws Exception {
		// The date is parsed at midnight in the default time zone and later compared with equals,
		// so the stored value must come back unchanged.
		Date fecha = new SimpleDateFormat("yyyy-MM-dd").parse("2028-01-15");
		// junio is kept because registration writes the generated id into this very object, and
		// that id is read at the end of the test.
		ProgramacionFrecuenciaDTO junio = filaFrecuencia(6, 2028);
		Long id = servicio.registrarProgramacion(cabecera(2028, fecha),
				Arrays.asList(filaProducto(PAPEL, 100.0), filaProducto(LAPICERO, 50.0)), Arrays.asList(filaArea(LOGISTICA)),
				Arrays.asList(junio, filaFrecuencia(7, 2028))).getIdentificadorProgramacion();
		assertNotNull(id);

		// The arguments are, in order: id, periodo, entity, tipo de periodo, usuario and fecha
		// tentativa. JEFE is cast because the parameter is an int.
		List<ProgramacionDTO> halladas = servicio.buscarProgramacion(null, 2028, 10, BIENES, (int) JEFE, fecha);
		assertEquals(1, halladas.size());
		assertEquals(id, halladas.get(0).getIdentificadorProgramacion());
		ProgramacionDTO obtenida = servicio.obtenerProgramacion(id.intValue());
		assertEquals("PROGRAMACION 2028", obtenida.getDescripcionProgramacion());
		assertEquals("BIENES", obtenida.getTipoPeriodo().getDescripcionTipo());
		assertEquals("JEFE DE LOGISTICA", obtenida.getUsuario().getDescripcionUsuario());
		assertEquals("ACTIVO", obtenida.getEstado().getDescripcionEstado());
		assertEquals(fecha, obtenida.getFechaTentativa());

		List<ProgramacionProductoDTO> productos = servicio.buscarProgramacionProducto(filtro(new ProgramacionProductoDTO(), id, null));
		assertEquals(2, productos.size());
		// Rows come back in the order they were registered: PAPEL first, and the frequency for
		// month 7 second.
		assertEquals("PAPEL A4", productos.get(0).getProducto().getDescripcionProducto());
		List<ProgramacionFrecuenciaDTO> frecuencias = servicio.buscarProgramacionFrecuencia(filtro(new ProgramacionFrecuenciaDTO(), id, null));
		assertEquals(Integer.valueOf(7), frecuencias.get(1).getMesProgramado());

		// A product changes and an area without id is registered under the header.
		ProgramacionProductoDTO papel = productos.get(0);
		// Only papel is sent with a changed cantidad. The area row has no id, so it is inserted
		// rather than updated.
		papel.setCantidad(120.0);
		obtenida.setDescripcionProgramacion("PROGRAMACION 2028 AJUSTADA");
		assertTrue(servicio.actualizarProgramacion(obtenida, Arrays.asList(papel), Arrays.asList(filaArea(SISTEMAS)), null));
		assertEquals("PROGRAMACION 2028 AJUSTADA", servicio.obtenerProgramacion(id.intValue()).getDescripcionProgramacion());
		assertEquals(120.0, servicio.buscarProgramacionProducto(filtro(new ProgramacionProductoDTO(), id, null)).get(0).getCantidad(), 0);
		List<ProgramacionAreaDTO> areas = servicio.buscarProgramacionArea(filtro(new ProgramacionAreaDTO(), id, null));
		// The area list now holds LOGISTICA from registration followed by SISTEMAS from the
		// update.
		assertEquals(2, areas.size());
		assertEquals(Integer.valueOf(SISTEMAS), areas.get(1).getArea().getIdentificadorArea());

		// Single rows: register, update and search by programación and estado.
		ProgramacionFrecuenciaDTO agosto = filtro(filaFrecuencia(8, 2028), id, ACTIVO);
		Long idAgosto = servicio.registrarProgramacionFrecuencia(agosto).getIdProgramacionFrecuencia();
		assertNotNull(idAgosto);
		// The update is made on agosto itself. It only reaches the new row because registration
		// stored the generated id in that object.
		agosto.setEstado(estado(ANULADO));
		assertTrue(servicio.actualizarProgramacionFrecuencia(agosto));
		List<ProgramacionFrecuenciaDTO> anuladas = servicio.buscarProgramacionFrecuencia(filtro(new ProgramacionFrecuenciaDTO(), id, ANULADO));
		assertEquals(1, anuladas.size());
		assertEquals(idAgosto, anuladas.get(0).getIdProgramacionFrecuencia());
		assertEquals(Integer.valueOf(8), anuladas.get(0).getMesProgramado());
		// The area row is registered and then re-pointed to LOGISTICA, so it becomes the third
		// area row, at index 2.
		ProgramacionAreaDTO archivo = filtro(filaArea(SISTEMAS), id, ACTIVO);
		servicio.registrarProgramacionArea(archivo);
		archivo.setArea(area(LOGISTICA));
		assertTrue(servicio.actualizarProgramacionArea(archivo));
		assertEquals(Integer.valueOf(LOGISTICA), servicio.buscarProgramacionArea(filtro(new ProgramacionAreaDTO(), id, null)).get(2).getArea().getIdentificadorArea());
		ProgramacionProductoDTO lapicero = filtro(filaProducto(LAPICERO, 5.0), id, ACTIVO);
		servicio.registrarProgramacionProducto(lapicero);
		// cantidad is sent as null, yet 5.0 is read back, so a null field in an update leaves its
		// column as stored.
		lapicero.setCantidad(null);
		lapicero.setEstado(estado(ANULADO));
		assertTrue(servicio.actualizarProgramacionProducto(lapicero));
		List<ProgramacionProductoDTO> anulados = servicio.buscarProgramacionProducto(filtro(new ProgramacionProductoDTO(), id, ANULADO));
		assertEquals(1, anulados.size());
		assertEquals(5.0, anulados.get(0).getCantidad(), 0);

		// The frequency registered here is the one a user's product line is scheduled in.
		DetalleProductoUsuarioDTO entrega = RequerimientoUsuarioServiceTest.entrega(junio.getIdProgramacionFrecuencia(), PAPEL, 9.0);
		Long idRequerimiento = servicioUsuario.registrarRequerimientoUsuario(RequerimientoUsuarioServiceTest.requerimiento(
				BIENES, ANALISTA, RequerimientoUsuarioServiceTest.linea(PAPEL, 9.0, entrega))).getIdRequerimientoUsuario();
		// Walks from the user requirement to its first detail line and then to its first delivery
		// to read the linked frequency back.
		DetalleRequerimientoUsuarioDTO linea = new DetalleRequerimientoUsuarioDTO();
		linea.setRequerimientoUsuario(new pe.gob.evtavio.gpa.model.dto.RequerimientoUsuarioDTO());
		linea.getRequerimientoUsuario().setIdRequerimientoUsuario(idRequerimiento);
		DetalleProductoUsuarioDTO filtroEntrega = new DetalleProductoUsuarioDTO();
		filtroEntrega.setDetalleRequerimientoUsuario(servicioUsuario.buscarDetalleRequerimientoUsuario(linea).get(0));
		ProgramacionFrecuenciaDTO programada = servicioUsuario.buscarDetalleProducto(filtroEntrega).get(0).getProgramacionFrecuencia();
		assertEquals(junio.getIdProgramacionFrecuencia(), programada.getIdProgramacionFrecuencia());
		assertEquals(Integer.valueOf(6), programada.getMesProgramado());
		assertEquals(Integer.valueOf(2028), programada.getAnioProgramado());
	}

	@Test
	public void busquedaAplicaSoloLosFiltrosDados() throws Exception {
		// Null child lists are accepted, so a header can be registered alone.
		Long id = servicio.registrarProgramacion(cabecera(2029, null), null, null, null).getIdentificadorProgramacion();
		// Zeros act as absent filters, so only the id applies.
		assertEquals(id, servicio.buscarProgramacion(id.intValue(), 0, 0, 0, 0, null).get(0).getIdentificadorProgramacion());
		// A filter that matches nothing gives an empty list, not null; an unknown id gives null.
		assertTrue(servicio.buscarProgramacion(id.intValue(), 2030, null, null, null, null).isEmpty());
		assertTrue(servicio.buscarProgramacion(id.intValue(), null, 11, null, null, null).isEmpty());
		assertTrue(servicio.buscarProgramacion(id.intValue(), null, null, UTILES, null, null).isEmpty());
		assertTrue(servicio.buscarProgramacion(id.intValue(), null, null, null, (int) ANALISTA, null).isEmpty());
		// The header has no fecha tentativa, so any date given as a filter excludes it.
		assertTrue(servicio.buscarProgramacion(id.intValue(), null, null, null, null, new Date()).isEmpty());
		assertNull(servicio.obtenerProgramacion(99999));
		// A header registered without areas has an empty area list.
		assertTrue(servicio.buscarProgramacionArea(filtro(new ProgramacionAreaDTO(), id, null)).isEmpty());
	}

	@Test
	public void registroFallidoLanzaElErrorYActualizacionFallidaDevuelveFalse() throws Exception {
		// A header without tipo de periodo cannot be stored: registration throws, and the same gap
		// in an update gives false.
		ProgramacionDTO sinTipo = cabecera(2031, null);
		sinTipo.setTipoPeriodo(null);
		assertThrows(Exception.class, () -> servicio.registrarProgramacion(sinTipo, null, null, null));
		ProgramacionDTO guardada = servicio.registrarProgramacion(cabecera(2031, null), null, null, null);
		guardada.setTipoPeriodo(null);
		assertFalse(servicio.actualizarProgramacion(guardada, null, null, null));
	}
}
