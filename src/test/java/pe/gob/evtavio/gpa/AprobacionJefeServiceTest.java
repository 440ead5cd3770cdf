/*
 * Integration tests of the jefe-approval service, run in the embedded container through
 * BaseServicio. Each test first registers requerimientos de usuario with the other service,
 * because an approval points at one. It then registers approvals, searches them with different
 * filter combinations and changes their estado. Rows from earlier tests stay in the database, so
 * assertions find the test's own rows with de instead of counting results, except under the
 * programación that only one test inserts.
 */
package pe.gob.evtavio.gpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;

import org.apache.openejb.api.LocalClient;
import org.junit.Test;

import pe.gob.evtavio.gpa.model.dto.AprobacionJefeDTO;
import pe.gob.evtavio.gpa.model.dto.RequerimientoUsuarioDTO;
import pe.gob.evtavio.gpa.service.ejb.AprobacionJefeServiceLocal;
import pe.gob.evtavio.gpa.service.ejb.RequerimientoUsuarioServiceLocal;

@LocalClient
public class AprobacionJefeServiceTest extends BaseServicio {

	/**
	 * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000, used to build yesterday and
	 * tomorrow from the current time.
	 */
	private static final long DIA = 24L * 60 * 60 * 1000;
	/**
	 * A programación that exists only once the second test inserts it, so a search on it sees only
	 * that test's approval.
	 */
	private static final long PROGRAMACION_2028 = 950;

	@EJB
	private AprobacionJefeServiceLocal servicio;

	@EJB
	private RequerimientoUsuarioServiceLocal servicioUsuario;

	/**
	 * Builds the requerimiento with the shared helper of RequerimientoUsuarioServiceTest, points
	 * it at the given programación, and returns the id the service assigned, which approvals need
	 * to link to it.
	 */
	private Long requerimientoDeUsuario(long programacion) throws Exception {
		RequerimientoUsuarioDTO requerimiento = RequerimientoUsuarioServiceTest.requerimiento(BIENES, ANALISTA);
		requerimiento.setProgramacion(programacion(programacion));
		return servicioUsuario.registrarRequerimientoUsuario(requerimiento).getIdRequerimientoUsuario();
	}

	/**
	 * Builds an unsaved approval by usuario JEFE in estado ACTIVO, recorded by analista. Only the
	 * requerimiento's id is set, which is all the link needs.
	 */
	private AprobacionJefeDTO aprobacion(Long idRequerimientoUsuario) {
		AprobacionJefeDTO aprobacion = new AprobacionJefeDTO();
		aprobacion.setRequerimientoUsuario(new RequerimientoUsuarioDTO());
		aprobacion.getRequerimientoUsuario().setIdRequerimientoUsuario(idRequerimientoUsuario);
		aprobacion.setUsuario(usuario(JEFE));
		aprobacion.setAuditoria(auditoria("analista"));
		aprobacion.setEstado(estado(ACTIVO));
		return aprobacion;
	}

	/** The approval of that requerimiento among those found, or null. */
	private static AprobacionJefeDTO de(Long idRequerimientoUsuario, List<AprobacionJefeDTO> halladas) {
		// Calls equals on each found row's requerimiento id, so every row in the list must carry a
		// requerimiento with an id.
		return halladas.stream().filter(a -> a.getRequerimientoUsuario().getIdRequerimientoUsuario()
				.equals(idRequerimientoUsuario)).findFirst().orElse(null);
	}

	@Test
	public void registraBuscaYApruebaLasAprobacionesDeDosRequerimientos() throws Exception {
		Long primero = requerimientoDeUsuario(PROGRAMACION_2027);
		Long segundo = requerimientoDeUsuario(PROGRAMACION_2027);
		AprobacionJefeDTO aprobacion = aprobacion(primero);
		// The first DTO is kept so the id that registration writes into it can be read back.
		servicio.registraAprobacionJefe(aprobacion);
		servicio.registraAprobacionJefe(aprobacion(segundo));
		Integer id = aprobacion.getIdAprobacionJefe();
		assertNotNull(id);

		Date hoy = new Date();
		// Today as both the start and the end still finds the approvals registered moments ago,
		// and the test depends on that.
		List<AprobacionJefeDTO> halladas = servicio.buscarAprobacionJefe((int) PROGRAMACION_2027, (int) JEFE, hoy, hoy);
		AprobacionJefeDTO hallada = de(primero, halladas);
		assertEquals(id, hallada.getIdAprobacionJefe());
		assertEquals(Long.valueOf(PROGRAMACION_2027),
				hallada.getRequerimientoUsuario().getProgramacion().getIdentificadorProgramacion());
		assertEquals(Long.valueOf(JEFE), hallada.getUsuario().getIdentificadorUsuario());
		assertEquals("ACTIVO", hallada.getEstado().getDescripcionEstado());
		assertEquals("analista", hallada.getAuditoria().getUsuarioRegistro());
		assertNotNull(hallada.getAuditoria().getFechaRegistro());
		assertNotNull(de(segundo, halladas));
		// Each filter alone finds both.
		for (List<AprobacionJefeDTO> porFiltro : Arrays.asList(
				servicio.buscarAprobacionJefe((int) PROGRAMACION_2027, null, null, null),
				servicio.buscarAprobacionJefe(null, (int) JEFE, null, null),
				servicio.buscarAprobacionJefe(null, null, hoy, hoy))) {
			assertNotNull(de(primero, porFiltro));
			assertNotNull(de(segundo, porFiltro));
		}

		// Only the first approval is changed, to APROBADO. The second must still read ACTIVO
		// afterwards.
		assertTrue(servicio.actualizarAprobacionJefe(id, APROBADO));
		halladas = servicio.buscarAprobacionJefe((int) PROGRAMACION_2027, (int) JEFE, null, null);
		assertEquals("APROBADO", de(primero, halladas).getEstado().getDescripcionEstado());
		assertNotNull(de(primero, halladas).getAuditoria().getFechaModificacion());
		assertEquals("ACTIVO", de(segundo, halladas).getEstado().getDescripcionEstado());
	}

	@Test
	public void busquedaFiltraPorLaProgramacionDelRequerimientoYSoloPorLoDado() throws Exception {
		// Inserted by hand because no service registers programaciones. The id equals
		// PROGRAMACION_2028.
		sql("INSERT INTO PROGRAMACION (ID_PROGRAMACION, DESCRIPCION, ID_ESTADO) VALUES (950, 'PROGRAMACION 2028', 1)");
		Long requerimiento = requerimientoDeUsuario(PROGRAMACION_2028);
		servicio.registraAprobacionJefe(aprobacion(requerimiento));
		Date manana = new Date(System.currentTimeMillis() + DIA);
		Date ayer = new Date(System.currentTimeMillis() - DIA);

		// 0 and null mean "no filter"; the programación is the requerimiento's.
		List<AprobacionJefeDTO> halladas = servicio.buscarAprobacionJefe((int) PROGRAMACION_2028, 0, ayer, manana);
		assertEquals(1, halladas.size());
		assertEquals(requerimiento, halladas.get(0).getRequerimientoUsuario().getIdRequerimientoUsuario());
		// The same requerimiento must not appear under the other programación, which shows the
		// filter follows the requerimiento's programación.
		assertNull(de(requerimiento, servicio.buscarAprobacionJefe((int) PROGRAMACION_2027, null, null, null)));
		// A filter that matches nothing gives an empty list, not null.
		assertTrue(servicio.buscarAprobacionJefe((int) PROGRAMACION_2028, (int) ANALISTA, null, null).isEmpty());
		// A start date after today, or an end date before today, leaves the approval registered
		// today out of the result.
		assertTrue(servicio.buscarAprobacionJefe((int) PROGRAMACION_2028, null, manana, null).isEmpty());
		assertTrue(servicio.buscarAprobacionJefe((int) PROGRAMACION_2028, null, null, ayer).isEmpty());
	}

	@Test
	public void registroSinRequerimientoQuedaSinIdYActualizarSinEstadoLoConserva() throws Exception {
		AprobacionJefeDTO sinRequerimiento = aprobacion(null);
		// aprobacion(null) still builds a requerimiento DTO, with a null id, so it is removed here
		// to register with no requerimiento at all.
		sinRequerimiento.setRequerimientoUsuario(null);
		servicio.registraAprobacionJefe(sinRequerimiento);
		// No exception is expected: the call returns normally and the id stays null.
		assertNull(sinRequerimiento.getIdAprobacionJefe());

		Long requerimiento = requerimientoDeUsuario(PROGRAMACION_2027);
		AprobacionJefeDTO aprobacion = aprobacion(requerimiento);
		servicio.registraAprobacionJefe(aprobacion);
		// A null estado still reports true, and the search afterwards shows ACTIVO kept.
		assertTrue(servicio.actualizarAprobacionJefe(aprobacion.getIdAprobacionJefe(), null));
		assertEquals("ACTIVO", de(requerimiento, servicio.buscarAprobacionJefe(null, (int) JEFE, null, null)).getEstado()
				.getDescripcionEstado());
	}
}
