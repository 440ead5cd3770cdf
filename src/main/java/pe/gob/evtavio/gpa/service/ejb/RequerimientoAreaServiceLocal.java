/*
 * Declares operations on area requirements. The main search filters by request number, type,
 * programación, user, date range and status. Registration returns a DTO and update returns a
 * Boolean. Two further searches return detail lines and user links, each filtered by a DTO.
 */
package pe.gob.evtavio.gpa.service.ejb;

import java.util.Date;
import java.util.List;

import pe.gob.evtavio.gpa.model.dto.DetalleRequerimientoAreaDTO;
import pe.gob.evtavio.gpa.model.dto.RequerimientoAreaDTO;
import pe.gob.evtavio.gpa.model.dto.RequerimientoAreaUsuarioDTO;

/**
 * The implementation logs exceptions. Searches then return null and the update returns false;
 * register rethrows the exception.
 */
public interface RequerimientoAreaServiceLocal {

	public List<RequerimientoAreaDTO> buscarRequerimientoArea(Integer numeroSolicitud, Integer identificadorTipo,
			Integer identificadorProgramacion, Integer identificadorUsuario, Date fechaInicio, Date fechaFin,
			Integer identificadorEstado) throws Exception;

	/**
	 * In RequerimientoAreaServiceImpl this also saves the detail lines and user links carried by
	 * the DTO.
	 */
	public RequerimientoAreaDTO registrarRequerimientoArea(RequerimientoAreaDTO requerimientoArea) throws Exception;

	public Boolean actualizarRequerimientoArea(RequerimientoAreaDTO requerimientoArea) throws Exception;

	public List<DetalleRequerimientoAreaDTO> buscarDetalleRequerimientoArea(
			DetalleRequerimientoAreaDTO detalleRequerimientoArea) throws Exception;

	public List<RequerimientoAreaUsuarioDTO> buscarRequerimientoAreaUsuario(
			RequerimientoAreaUsuarioDTO requerimientoAreaUsuario) throws Exception;

}
