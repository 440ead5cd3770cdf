/*
 * Declares data access for user requirements at three levels: the RequerimientoUsuarioDTO header,
 * DetalleRequerimientoUsuarioDTO lines and DetalleProductoUsuarioDTO entries. Each level offers a
 * search returning a list, a registration returning its DTO type and an update returning Boolean,
 * and every method declares Exception.
 */
package pe.gob.evtavio.gpa.adm.dao;

import java.util.Date;
import java.util.List;

import pe.gob.evtavio.gpa.model.dto.DetalleProductoUsuarioDTO;
import pe.gob.evtavio.gpa.model.dto.DetalleRequerimientoUsuarioDTO;
import pe.gob.evtavio.gpa.model.dto.RequerimientoUsuarioDTO;

public interface RequerimientoUsuarioDAOLocal {
	
	/**
	 * Takes six separate parameters, one fewer than the area header search in
	 * RequerimientoAreaDAOLocal, which also has an identificadorProgramacion.
	 */
	public List<RequerimientoUsuarioDTO> buscarRequerimientoUsuario(Integer numeroSolicitud, Integer identificadorTipo, Integer identificadorUsuario, Date fechaInicio, Date fechaFin, Integer idEstado) throws Exception;
	
	public RequerimientoUsuarioDTO registrarRequerimientoUsuario(RequerimientoUsuarioDTO requerimientoUsuario) throws Exception;
	
	public Boolean actualizarRequerimientoUsuario(RequerimientoUsuarioDTO requerimientoUsuario) throws Exception;
	
	public List<DetalleRequerimientoUsuarioDTO> buscarDetalleRequerimientoUsuario(DetalleRequerimientoUsuarioDTO detalleRequerimientoUsuario) throws Exception;
	
	public DetalleRequerimientoUsuarioDTO registrarDetalleRequerimientoUsuario(DetalleRequerimientoUsuarioDTO detalleRequerimientoUsuario) throws Exception;
	
	public Boolean actualizarDetalleRequerimientoUsuario(DetalleRequerimientoUsuarioDTO detalleRequerimientoUsuario) throws Exception;
	
	/**
	 * The product-level methods drop the Requerimiento prefix from their names.
	 */
	public List<DetalleProductoUsuarioDTO> buscarDetalleProducto(DetalleProductoUsuarioDTO detalleProductoUsuario) throws Exception;
	
	public DetalleProductoUsuarioDTO registrarDetalleProducto(DetalleProductoUsuarioDTO detalleProductoUsuario) throws Exception;
	
	public Boolean actualizarDetalleProducto(DetalleProductoUsuarioDTO detalleProductoUsuario) throws Exception;

}
