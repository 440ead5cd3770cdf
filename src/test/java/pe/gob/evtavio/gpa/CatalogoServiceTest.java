/*
 * Integration tests of the three catalogue services, áreas, tipos and productos, against the
 * reference rows from BaseServicio. The first test follows the normal path: search áreas,
 * register, find and update a tipo, then a producto of that tipo, then read the separate catalogue
 * table. The other tests check which filters apply, how partial updates keep stored values, and
 * how bad input is reported. New rows get their own descriptions and codes, so searches stay
 * unambiguous even though data persists between tests.
 */
package pe.gob.evtavio.gpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import javax.ejb.EJB;

import org.apache.openejb.api.LocalClient;
import org.junit.Test;

import pe.gob.evtavio.gpa.model.dto.AreaDTO;
import pe.gob.evtavio.gpa.model.dto.ProductoDTO;
import pe.gob.evtavio.gpa.model.dto.TipoDTO;
import pe.gob.evtavio.gpa.service.ejb.AreaServiceLocal;
import pe.gob.evtavio.gpa.service.ejb.ProductoServiceLocal;
import pe.gob.evtavio.gpa.service.ejb.TipoServiceLocal;

@LocalClient
public class CatalogoServiceTest extends BaseServicio {

	/**
	 * Área inserted by BaseServicio with estado ANULADO, used to check the estado filter.
	 */
	private static final int ARCHIVO = 903;

	@EJB
	private AreaServiceLocal areas;

	@EJB
	private TipoServiceLocal tipos;

	@EJB
	private ProductoServiceLocal productos;

	/**
	 * Registers an ACTIVO tipo and returns the service's result, whose id the callers read. A
	 * failed registration propagates as an exception.
	 */
	private TipoDTO nuevoTipo(String descripcion) throws Exception {
		TipoDTO tipo = new TipoDTO();
		tipo.setDescripcionTipo(descripcion);
		tipo.setEstado(estado(ACTIVO));
		return tipos.registrarTipo(tipo);
	}

	/**
	 * Registers an ACTIVO producto by analista. The service swallows failures here, so a failure
	 * shows up as a null id on the returned DTO rather than as an exception.
	 */
	private ProductoDTO nuevoProducto(Integer tipo, String codigo, String nombre) {
		ProductoDTO producto = new ProductoDTO();
		producto.setTipoProducto(tipo(tipo));
		producto.setCodigoProducto(codigo);
		producto.setDescripcionProducto(nombre);
		producto.setAuditoria(auditoria("analista"));
		producto.setEstado(estado(ACTIVO));
		return productos.registrarProducto(producto);
	}

	/**
	 * Reduces a search result to its área ids, so the checks do not depend on other fields or on
	 * order.
	 */
	private static List<Integer> areasHalladas(List<AreaDTO> lista) {
		return lista.stream().map(AreaDTO::getIdentificadorArea).collect(Collectors.toList());
	}

	@Test
	public void buscaAreasYRegistraBuscaYActualizaTiposYProductos() throws Exception {
		// Nothing registers áreas: BaseServicio inserts them. The service takes nombre before codigo.
		List<AreaDTO> halladas = areas.buscarArea(null, "SISTEMAS", "SIS", ACTIVO);
		assertEquals(1, halladas.size());
		assertEquals(Integer.valueOf(SISTEMAS), halladas.get(0).getIdentificadorArea());
		AreaDTO logistica = areas.obtenerArea(LOGISTICA);
		assertEquals("LOG", logistica.getCodigoArea());
		assertEquals("LOGISTICA", logistica.getNombreArea());

		Integer idTipo = nuevoTipo("MOBILIARIO").getIdentificadorTipo();
		assertNotNull(idTipo);
		// Searching by the new id finds exactly that tipo, so get(0) is it.
		TipoDTO tipo = tipos.buscarTipo(idTipo, ACTIVO).get(0);
		assertEquals("MOBILIARIO", tipo.getDescripcionTipo());
		assertEquals("ACTIVO", tipo.getEstado().getDescripcionEstado());
		tipo.setDescripcionTipo("MUEBLES");
		assertTrue(tipos.actualizarTipo(tipo));
		// With a null estado filter the tipo is still found, now with its new description.
		assertEquals("MUEBLES", tipos.buscarTipo(idTipo, null).get(0).getDescripcionTipo());

		Integer id = nuevoProducto(idTipo, "MB-001", "ESCRITORIO").getIdentificadorProducto();
		assertNotNull(id);
		// All five filters at once still find the new producto. Its tipo comes back as MUEBLES,
		// the description after the update, so the search reads the tipo row as it is now.
		ProductoDTO producto = productos.buscarProducto(id, idTipo, "ESCRITORIO", "MB-001", ACTIVO).get(0);
		assertEquals("MUEBLES", producto.getTipoProducto().getDescripcionTipo());
		assertEquals("ACTIVO", producto.getEstado().getDescripcionEstado());
		assertEquals("analista", producto.getAuditoria().getUsuarioRegistro());
		assertNotNull(producto.getAuditoria().getFechaRegistro());
		producto.setDescripcionProducto("ESCRITORIO DE MELAMINA");
		producto.setAuditoria(auditoria("jefe"));
		// The new auditoria names jefe as the modifying user. The code is sent unchanged and must
		// stay as it was.
		assertTrue(productos.actualizarProducto(producto));
		ProductoDTO actualizado = productos.buscarProducto(id, null, null, null, null).get(0);
		assertEquals("ESCRITORIO DE MELAMINA", actualizado.getDescripcionProducto());
		assertEquals("MB-001", actualizado.getCodigoProducto());
		assertEquals("jefe", actualizado.getAuditoria().getUsuarioModificacion());
		assertNotNull(actualizado.getAuditoria().getFechaModificacion());

		// The Integrix catalogue is a table of its own, which nothing here registers.
		sql("INSERT INTO PRODUCTO_INTEGRIX VALUES (9101, 'INT-01', 'SILLA GIRATORIA'), (9102, 'INT-02', 'ARCHIVADOR')");
		// Ids above 9100 pick out only the two rows inserted here, since the table may hold
		// others. The checks below also rely on the DAO returning 9101 before 9102.
		List<ProductoDTO> integrix = productos.buscarProductoIntegrix().stream()
				.filter(p -> p.getIdentificadorProducto() > 9100).collect(Collectors.toList());
		assertEquals(2, integrix.size());
		assertEquals("INT-01", integrix.get(0).getCodigoProducto());
		assertEquals("SILLA GIRATORIA", integrix.get(0).getDescripcionProducto());
	}

	@Test
	public void busquedaAplicaSoloLosFiltrosDadosYNombresEnParte() throws Exception {
		// 0 and null mean "no filter"; a name matches in part, a code only whole.
		List<Integer> conIst = areasHalladas(areas.buscarArea(0, "IST", null, 0));
		// IST occurs in LOGISTICA and SISTEMAS but not in ARCHIVO.
		assertTrue(conIst.contains(LOGISTICA) && conIst.contains(SISTEMAS));
		assertFalse(conIst.contains(ARCHIVO));
		// SI is only the start of the code SIS, and codes match only when whole.
		assertTrue(areas.buscarArea(null, null, "SI", null).isEmpty());
		// ARCHIVO exists but is ANULADO, so the ACTIVO filter excludes it.
		assertTrue(areas.buscarArea(ARCHIVO, null, null, ACTIVO).isEmpty());
		assertNull(areas.obtenerArea(999));
		assertNull(areas.obtenerArea(null));

		Integer id = nuevoProducto(UTILES, "UT-001", "CUADERNO RAYADO").getIdentificadorProducto();
		// Part of the name, RAYA, together with the full code and 0 for id and estado, finds the
		// one new producto.
		assertEquals(1, productos.buscarProducto(0, UTILES, "RAYA", "UT-001", 0).size());
		// Each search below changes a single filter from the matching set, so that filter alone
		// excludes the row: wrong tipo, partial code, unrelated name, other estado.
		assertTrue(productos.buscarProducto(id, BIENES, null, null, null).isEmpty());
		assertTrue(productos.buscarProducto(id, null, null, "UT-00", null).isEmpty());
		assertTrue(productos.buscarProducto(id, null, "LAPIZ", null, null).isEmpty());
		assertTrue(productos.buscarProducto(id, null, null, null, ANULADO).isEmpty());
		// UTILES is inserted as ACTIVO, so a search for ANULADO finds nothing.
		assertTrue(tipos.buscarTipo(UTILES, ANULADO).isEmpty());
	}

	@Test
	public void actualizacionConservaLoQueNoSeEnviaYFallaSinDatos() throws Exception {
		Integer idTipo = nuevoTipo("ENSERES").getIdentificadorTipo();
		// A DTO carrying only the id and a new estado. The description is left null.
		TipoDTO cambioTipo = tipo(idTipo);
		cambioTipo.setEstado(estado(ANULADO));
		assertTrue(tipos.actualizarTipo(cambioTipo));
		// The stored description survives the update, and the tipo is now found under ANULADO.
		assertEquals("ENSERES", tipos.buscarTipo(idTipo, ANULADO).get(0).getDescripcionTipo());

		Integer id = nuevoProducto(idTipo, "EN-001", "ESCOBA").getIdentificadorProducto();
		// The same check for productos: only the estado is sent, and the description, code, tipo
		// and registering user must all be kept.
		ProductoDTO cambio = producto(id);
		cambio.setEstado(estado(ANULADO));
		assertTrue(productos.actualizarProducto(cambio));
		ProductoDTO guardado = productos.buscarProducto(id, null, null, null, ANULADO).get(0);
		assertEquals("ESCOBA", guardado.getDescripcionProducto());
		assertEquals("EN-001", guardado.getCodigoProducto());
		assertEquals(idTipo, guardado.getTipoProducto().getIdentificadorTipo());
		assertEquals("analista", guardado.getAuditoria().getUsuarioRegistro());

		// Without a DTO the call is never made, and the update reports false.
		assertFalse(tipos.actualizarTipo(null));
		assertFalse(productos.actualizarProducto(null));
		// A tipo that the database refuses, its description longer than the column, is not taken as saved.
		assertThrows(Exception.class, () -> nuevoTipo(new String(new char[201]).replace('\0', 'X')));
	}
}
