/*
 * Declares access to AprobacionJefeDTO records: a list search over programming, user and two
 * dates, an update by two ids returning boolean, and a void registration.
 */
package pe.gob.evtavio.gpa.adm.dao;

import java.util.Date;
import java.util.List;

import pe.gob.evtavio.gpa.model.dto.AprobacionJefeDTO;

public interface AprobacionJefeDAOLocal {

	List<AprobacionJefeDTO> buscarAprobacionJefe(Integer identificadorProgramacion, Integer identificadorUsuario, Date fechaInicio,
			Date fechaFin) throws Exception;

	/**
	 * Only the search declares Exception.
	 */
	public boolean actualizarAprobacionJefe(Integer idAprobacionJefe, Integer idEstado);

	public void registrarAprobacionJefe(AprobacionJefeDTO aprobacionJefe);

}
