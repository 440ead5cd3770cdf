/*
 * Declares supervisor approval operations: a search by programación, user and date range, a status
 * change by id, and a registration; only the search declares a checked exception.
 */
package pe.gob.evtavio.gpa.service.ejb;

import java.util.Date;
import java.util.List;

import pe.gob.evtavio.gpa.model.dto.AprobacionJefeDTO;

public interface AprobacionJefeServiceLocal {
	public List<AprobacionJefeDTO> buscarAprobacionJefe(Integer identificadorProgramacion,Integer identificadorUsuario,Date fechaInicio,Date fechaFin) throws Exception ;
	public boolean actualizarAprobacionJefe(Integer idAprobacionJefe,Integer idEstado);

	void registraAprobacionJefe(AprobacionJefeDTO aprobacionJefe);
}
