/*
 * Exercises the persona service through its local EJB interface. Personas are registered, searched
 * by any mix of id, document number, document type and name fragments, updated, looked up by
 * document type and number, and checked for e-mail addresses already held by another persona. Each
 * test registers its own personas with distinct document numbers, surnames and addresses, so
 * searches on those values find only its rows. Registration that fails must throw, while an update
 * that fails must return false and leave the service usable for later calls.
 */
package pe.gob.evtavio.gpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.ejb.EJB;

import org.apache.openejb.api.LocalClient;
import org.junit.Test;

import pe.gob.evtavio.gpa.model.dto.PersonaDTO;
import pe.gob.evtavio.gpa.service.ejb.PersonaServiceLocal;

@LocalClient
public class PersonaServiceTest extends BaseServicio {

	@EJB
	private PersonaServiceLocal servicio;

	/**
	 * Always stores apellido materno "QUISPE", the gender from tipo(null) and audit user "admin".
	 * It returns whatever registrarPersona gives back, and callers read the generated id from that
	 * result.
	 */
	private PersonaDTO registrar(String paterno, String nombres, Integer tipoDocumento, String documento,
			String correo) throws Exception {
		PersonaDTO persona = new PersonaDTO();
		persona.setApellidoPaterno(paterno);
		persona.setApellidoMaterno("QUISPE");
		persona.setNombres(nombres);
		persona.setTipoGenero(tipo(null));
		persona.setTipoDocumento(tipo(tipoDocumento));
		persona.setNumeroDocumento(documento);
		persona.setCorreoPrincipal(correo);
		persona.setAuditoria(auditoria("admin"));
		return servicio.registrarPersona(persona);
	}

	/**
	 * Fills only the id and the two addresses, which is all verificarCorreos is given here. A null
	 * or zero id stands for a persona not yet stored, so any existing holder of an address makes
	 * the check fail.
	 */
	private PersonaDTO correos(Long id, String principal, String secundario) {
		PersonaDTO persona = new PersonaDTO();
		persona.setIdentificadorPersona(id);
		persona.setCorreoPrincipal(principal);
		persona.setCorreoSecundario(secundario);
		return persona;
	}

	@Test
	public void registraBuscaActualizaYConsultaPersonas() throws Exception {
		// The two personas use different document types, so the later search by CARNET alone can
		// single out luis.
		Long ana = registrar("MAMANI", "ANA LUCIA", DNI, "40000001", "ana@evtavio.gob.pe").getIdentificadorPersona();
		Long luis = registrar("HUAMAN", "LUIS", CARNET, "CE000002", "luis@evtavio.gob.pe").getIdentificadorPersona();
		assertNotNull(ana);
		assertNotNull(luis);

		// The search arguments are, in order: id, document number, document type, nombres,
		// apellido paterno and apellido materno. A value that matches nothing gives an empty list,
		// never null.
		List<PersonaDTO> porDocumento = servicio.buscarPersona(null, "40000001", null, null, null, null);
		assertEquals(1, porDocumento.size());
		PersonaDTO hallada = porDocumento.get(0);
		assertEquals(ana, hallada.getIdentificadorPersona());
		assertEquals("ANA LUCIA", hallada.getNombres());
		// The result carries the description of its document type, not only the id that was
		// registered.
		assertEquals("DNI", hallada.getTipoDocumento().getDescripcionTipo());
		assertEquals("ana@evtavio.gob.pe", hallada.getCorreoPrincipal());
		assertEquals(luis, servicio.buscarPersona(null, null, CARNET, null, null, null).get(0).getIdentificadorPersona());
		// Name fragments match partially: "LUCIA" within "ANA LUCIA", "MAMA" at the start of
		// "MAMANI" and "QUIS" at the start of "QUISPE".
		assertEquals(ana, servicio.buscarPersona(null, null, null, "LUCIA", "MAMA", "QUIS").get(0).getIdentificadorPersona());

		// The update reuses the DTO that was found, so the columns not touched here are sent with
		// their stored values, and the paterno check below confirms they survive.
		hallada.setTelefonoCelular("987654321");
		hallada.setEstado(estado(ACTIVO));
		hallada.getAuditoria().setUsuarioModificacion("admin");
		assertTrue(servicio.actualizarPersona(hallada));
		// registrarPersona yields a Long id while buscarPersona takes an Integer, hence
		// intValue().
		PersonaDTO actualizada = servicio.buscarPersona(ana.intValue(), null, null, null, null, null).get(0);
		assertEquals("987654321", actualizada.getTelefonoCelular());
		assertEquals("ACTIVO", actualizada.getEstado().getDescripcionEstado());
		assertEquals("MAMANI", actualizada.getApellidoPaterno());
		assertEquals("admin", actualizada.getAuditoria().getUsuarioModificacion());

		PersonaDTO consulta = new PersonaDTO();
		consulta.setTipoDocumento(tipo(CARNET));
		consulta.setNumeroDocumento("CE000002");
		// The lookup needs both the document type and the number. An unknown number gives null
		// instead of an empty result.
		assertEquals(luis, servicio.consultarPersonaDTO(consulta).getIdentificadorPersona());
		consulta.setNumeroDocumento("CE999999");
		assertNull(servicio.consultarPersonaDTO(consulta));
	}

	@Test
	public void verificaQueLosCorreosNoLosTengaOtraPersona() throws Exception {
		Long rosa = registrar("FLORES", "ROSA", DNI, "40000003", "rosa@evtavio.gob.pe").getIdentificadorPersona();
		Long juan = registrar("TORRES", "JUAN", DNI, "40000004", "juan@evtavio.gob.pe").getIdentificadorPersona();

		// A persona's own principal address is not counted as taken, and a new secundario nobody
		// holds passes.
		assertTrue(servicio.verificarCorreos(correos(rosa, "rosa@evtavio.gob.pe", "rosa.flores@evtavio.gob.pe")));
		assertTrue(servicio.verificarCorreos(correos(null, "nuevo@evtavio.gob.pe", null)));
		// Taken by another persona, as principal or as secundario, or by anyone for a new persona.
		assertFalse(servicio.verificarCorreos(correos(rosa, "otro@evtavio.gob.pe", "juan@evtavio.gob.pe")));
		assertFalse(servicio.verificarCorreos(correos(0L, "rosa@evtavio.gob.pe", null)));
		// juan's row is re-read and given a secundario, to show that a secundario held by someone
		// else also blocks rosa's principal.
		PersonaDTO juanConSecundario = servicio.buscarPersona(juan.intValue(), null, null, null, null, null).get(0);
		juanConSecundario.setCorreoSecundario("compartido@evtavio.gob.pe");
		assertTrue(servicio.actualizarPersona(juanConSecundario));
		assertFalse(servicio.verificarCorreos(correos(rosa, "compartido@evtavio.gob.pe", null)));
	}

	@Test
	public void filtrosVaciosOCeroNoFiltranYElIdAcotaLaLista() throws Exception {
		// A null principal address is accepted at registration. Both rows share the paterno
		// "CCAHUANA" so one paterno filter can return exactly these two.
		Long id = registrar("CCAHUANA", "PEDRO", DNI, "40000005", null).getIdentificadorPersona();
		Long otro = registrar("CCAHUANA", "PABLO", DNI, "40000006", null).getIdentificadorPersona();

		// Zero and empty strings count as absent filters, so only the paterno applies and both
		// rows match.
		assertEquals(2, servicio.buscarPersona(0, "", 0, "", "CCAHUANA", "").size());
		// All given filters must hold together: the id narrows the two CCAHUANA rows to one.
		List<PersonaDTO> acotada = servicio.buscarPersona(otro.intValue(), null, DNI, null, "CCAHUANA", null);
		assertEquals(1, acotada.size());
		assertEquals(otro, acotada.get(0).getIdentificadorPersona());
		// A right id with the wrong document type gives an empty list.
		assertTrue(servicio.buscarPersona(id.intValue(), null, CARNET, null, null, null).isEmpty());
		// PEDRO's document number with PABLO's name matches no single row, so nothing comes back.
		assertTrue(servicio.buscarPersona(null, "40000005", null, "PABLO", null, null).isEmpty());
	}

	@Test
	public void registroFallidoLanzaElErrorYActualizacionFallidaDevuelveFalseYLiberaLaConexion() throws Exception {
		// A document number longer than its column: the database refuses the persona.
		assertThrows(Exception.class, () -> registrar("QUISPE", "ROSA", DNI, "4000000700000000000000", null));
		// The same persona with a number that fits registers normally.
		Long id = registrar("QUISPE", "ROSA", DNI, "40000007", null).getIdentificadorPersona();
		PersonaDTO sinGenero = servicio.buscarPersona(id.intValue(), null, null, null, null, null).get(0);
		// A null gender makes the update fail inside the service. It must come back as false
		// rather than an exception.
		sinGenero.setTipoGenero(null);
		// More failures than the pool has connections (eight): each must give its own back.
		for (int i = 0; i < 10; i++) {
			assertFalse(servicio.actualizarPersona(sinGenero));
		}
		// After the failed updates the persona is still found exactly once, neither removed nor
		// duplicated.
		assertEquals(1, servicio.buscarPersona(id.intValue(), null, null, null, null, null).size());
	}
}
