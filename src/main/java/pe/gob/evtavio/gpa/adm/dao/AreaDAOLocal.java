/*
 * Declares area access: a list search over four criteria and a single AreaDTO fetch by id, both
 * declaring Exception.
 */
package pe.gob.evtavio.gpa.adm.dao;

import java.util.List;

import pe.gob.evtavio.gpa.model.dto.AreaDTO;

public interface AreaDAOLocal {
	
	public List<AreaDTO> buscarArea(Integer idArea, String nombre, String codigo, Integer idEstado) throws Exception;
	
	public AreaDTO obtenerArea(Integer idArea) throws Exception;

}
