/*
 * Declares type operations: a search by id and status, registration returning the DTO, and an
 * update returning Boolean.
 */
package pe.gob.evtavio.gpa.service.ejb;

import java.util.List;

import pe.gob.evtavio.gpa.model.dto.TipoDTO;

public interface TipoServiceLocal {
	
	public List<TipoDTO> buscarTipo(Integer idTipo,Integer idEstado) throws Exception;
	public TipoDTO registrarTipo(TipoDTO tipo) throws Exception;
	public Boolean actualizarTipo(TipoDTO tipo) throws Exception;
}
