/*
 * Declares person access: a six-criteria list search, a registration returning a PersonaDTO, a
 * Boolean update, a lookup taking a PersonaDTO argument, and a Boolean email check.
 */
package pe.gob.evtavio.gpa.adm.dao;

import java.util.List;

import pe.gob.evtavio.gpa.model.dto.PersonaDTO;

public interface PersonaDAOLocal {
	
	public List<PersonaDTO> buscarPersona(Integer identificadorTipo, String numeroDocumento, Integer identificadorEstado,
			String descripcionApellidoPaterno, String descripcionApellidoMaterno, String descripcionNombres) throws Exception;
	
	/**
	 * Every method here declares Exception, so callers must catch or propagate it.
	 */
	public PersonaDTO registrarPersona(PersonaDTO persona) throws Exception;
	
	public Boolean actualizarPersona(PersonaDTO persona) throws Exception;
	
	public PersonaDTO consultarPersonaDTO(PersonaDTO persona) throws Exception;

	public Boolean verificarCorreos(PersonaDTO persona) throws Exception;
}
