/*
 * Declares person operations: a filtered search, registration, update, a lookup driven by a
 * PersonaDTO, and an email check returning Boolean. Every method declares throws Exception.
 */
package pe.gob.evtavio.gpa.service.ejb;

import java.util.List;

import pe.gob.evtavio.gpa.model.dto.PersonaDTO;

public interface PersonaServiceLocal {
	
	public List<PersonaDTO> buscarPersona(Integer idPersona, String numeroDocumento,Integer idTipoDocumento,String nombre,String apePaterno,String apeMaterno) throws Exception;
	
	public PersonaDTO registrarPersona(PersonaDTO persona) throws Exception; 

	public Boolean actualizarPersona(PersonaDTO persona) throws Exception;

	public PersonaDTO consultarPersonaDTO(PersonaDTO param) throws Exception;

    public Boolean verificarCorreos(PersonaDTO persona) throws Exception;


}
