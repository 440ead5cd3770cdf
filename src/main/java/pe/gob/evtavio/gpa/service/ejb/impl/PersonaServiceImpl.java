/*
 * Service for personas: search, register, update, fetch one and check e-mail addresses, each
 * through one call to the injected PersonaDAO. The search adds one in-memory step, filtering the
 * DAO's rows by persona id. Each method has its own failure policy, so a caller has to handle
 * null, false or an exception depending on which method it called.
 */
package pe.gob.evtavio.gpa.service.ejb.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import pe.gob.evtavio.gpa.adm.dao.PersonaDAOLocal;
import pe.gob.evtavio.gpa.model.dto.PersonaDTO;
import pe.gob.evtavio.gpa.service.ejb.PersonaServiceLocal;
import pe.gob.evtavio.gpa.util.ConstanteEJB;

/**
 * Stateless bean that delegates to the DAO. Failures are logged. A failed registration is
 * rethrown and a failed update returns false; the other methods then return null.
 */
@Stateless
public class PersonaServiceImpl implements PersonaServiceLocal {

	@EJB
	private PersonaDAOLocal personaDAOLocal;

	ResourceBundle propGPA = ResourceBundle.getBundle(ConstanteEJB.PROPERTIES);
	final static Logger log = Logger.getLogger(PersonaServiceImpl.class);

	/**
	 * Each filter goes to the DAO parameter of the same meaning, with no estado filter. The
	 * procedure has no persona id parameter, so a non-zero idPersona narrows the DAO's list here.
	 */
	@Override
	public List<PersonaDTO> buscarPersona(Integer idPersona, String numeroDocumento, Integer idTipoDocumento,
			String nombre, String apePaterno, String apeMaterno) throws Exception {
		List<PersonaDTO> listaPersona = null;
		try {
			// The DAO takes its parameters in a different order from this method: tipo de
			// documento, número, a null estado, the two apellidos, and nombre last.
			listaPersona = personaDAOLocal.buscarPersona(idTipoDocumento, numeroDocumento, null, apePaterno, apeMaterno, nombre);
			// A null or zero idPersona keeps the DAO's whole list. For example, idPersona 7 over
			// rows with ids 3, 7 and 9 keeps only the row with id 7. A null list from the DAO is
			// returned as null.
			if (listaPersona != null && idPersona != null && idPersona != 0) {
				List<PersonaDTO> listaFiltrada = new ArrayList<PersonaDTO>();
				for (PersonaDTO persona : listaPersona) {
					// Both sides are compared through longValue(), so the id types do not have to
					// match for equal numbers to be equal.
					if (persona.getIdentificadorPersona().longValue() == idPersona.longValue()) {
						listaFiltrada.add(persona);
					}
				}
				listaPersona = listaFiltrada;
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return listaPersona;
	}

	@Override
	public PersonaDTO registrarPersona(PersonaDTO persona) throws Exception {
		try {
			persona = personaDAOLocal.registrarPersona(persona);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			// The exception is rethrown after logging, so the caller never gets back the unsaved
			// input DTO as if the registration had succeeded.
			throw e;
		}
		return persona;
	}

	@Override
	public Boolean actualizarPersona(PersonaDTO persona) throws Exception {
		try {
			return personaDAOLocal.actualizarPersona(persona);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			// An exception gives false, the same answer as an update that the DAO reports as not
			// done.
			return false;
		}
	}

	@Override
	public PersonaDTO consultarPersonaDTO(PersonaDTO param) throws Exception {
		PersonaDTO persona = null;
		try {
			persona = personaDAOLocal.consultarPersonaDTO(param);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return persona;
	}

	@Override
	public Boolean verificarCorreos(PersonaDTO persona) throws Exception {
		// Null here means the check failed. It is distinct from the DAO's true or false answer.
		Boolean correosLibres = null;
		try {
			correosLibres = personaDAOLocal.verificarCorreos(persona);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return correosLibres;
	}

}
