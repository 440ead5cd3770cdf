/*
 * Declares data access for area requirements at three levels: the RequerimientoAreaDTO header, its
 * DetalleRequerimientoAreaDTO lines and the RequerimientoAreaUsuarioDTO entries. Each level has a
 * search returning a list, a registration returning its DTO type and an update returning Boolean,
 * and every method declares Exception. The header search takes seven separate Integer and Date
 * parameters, while the two lower levels take an instance of their own DTO type as the argument.
 */
package pe.gob.evtavio.gpa.adm.dao;

import java.util.Date;
import java.util.List;

import pe.gob.evtavio.gpa.model.dto.DetalleRequerimientoAreaDTO;
import pe.gob.evtavio.gpa.model.dto.RequerimientoAreaDTO;
import pe.gob.evtavio.gpa.model.dto.RequerimientoAreaUsuarioDTO;

public interface RequerimientoAreaDAOLocal {
	
	public List<RequerimientoAreaDTO> buscarRequerimientoArea(Integer numeroSolicitud, Integer tipoRequerimiento, Integer identificadorProgramacion, Integer identificadorUsuario, Date fechaInicio, Date fechaFin, Integer idEstado) throws Exception;
	
	public RequerimientoAreaDTO registrarRequerimientoArea(RequerimientoAreaDTO requerimientoArea) throws Exception;
	
	public Boolean actualizarRequerimientoArea(RequerimientoAreaDTO requerimientoArea) throws Exception;
	
	/**
	 * The DTO type is both the argument and the element type of the result.
	 */
	public List<DetalleRequerimientoAreaDTO> buscarDetalleRequerimientoArea(DetalleRequerimientoAreaDTO detalleRequerimientoArea) throws Exception;
	
	public DetalleRequerimientoAreaDTO registrarDetalleRequerimientoArea(DetalleRequerimientoAreaDTO detalleRequerimientoArea) throws Exception;
	
	public Boolean actualizarDetalleRequerimientoArea(DetalleRequerimientoAreaDTO detalleRequerimientoArea) throws Exception;
	
	public List<RequerimientoAreaUsuarioDTO> buscarRequerimientoAreaUsuario(RequerimientoAreaUsuarioDTO requerimientoAreaUsuario) throws Exception;
	
	public RequerimientoAreaUsuarioDTO registrarRequerimientoAreaUsuario(RequerimientoAreaUsuarioDTO requerimientoAreaUsuario) throws Exception;
	
	public Boolean actualizarRequerimientoAreaUsuario(RequerimientoAreaUsuarioDTO requerimientoAreaUsuario) throws Exception;

}
