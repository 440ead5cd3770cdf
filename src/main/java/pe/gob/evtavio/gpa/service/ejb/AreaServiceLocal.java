/*
 * Declares read operations for areas: a filtered search returning a list, and a lookup by id.
 */
package pe.gob.evtavio.gpa.service.ejb;

import java.util.List;

import pe.gob.evtavio.gpa.model.dto.AreaDTO;

public interface AreaServiceLocal {
	
	public List<AreaDTO> buscarArea(Integer idArea, String nombre,String codigo,Integer idEstado) throws Exception;
	
	public AreaDTO obtenerArea(Integer idArea) throws Exception;
	
}
