/*
 * Declares type access: a search taking two Integer parameters and returning a list, a
 * registration returning TipoDTO, and a Boolean update.
 */
package pe.gob.evtavio.gpa.adm.dao;

import java.util.List;

import pe.gob.evtavio.gpa.model.dto.TipoDTO;

public interface TipoDAOLocal {
	
	public List<TipoDTO> buscarTipo(Integer idTipo, Integer idEstado) throws Exception;

	public TipoDTO registrarTipo(TipoDTO tipo) throws Exception;
	
	public Boolean actualizarTipo(TipoDTO tipo) throws Exception;

}
