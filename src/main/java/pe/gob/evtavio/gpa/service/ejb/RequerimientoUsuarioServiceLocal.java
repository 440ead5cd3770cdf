/*
 * Declares operations on user requirements. The main search filters by request number, type, user,
 * date range and status, with no programación filter. Registration and update work on the header.
 * Detail lines and product details are searched with DTO criteria. Every method declares throws
 * Exception.
 */
package pe.gob.evtavio.gpa.service.ejb;

import java.util.Date;
import java.util.List;

import pe.gob.evtavio.gpa.model.dto.DetalleProductoUsuarioDTO;
import pe.gob.evtavio.gpa.model.dto.DetalleRequerimientoUsuarioDTO;
import pe.gob.evtavio.gpa.model.dto.RequerimientoUsuarioDTO;

public interface RequerimientoUsuarioServiceLocal {

	public List<RequerimientoUsuarioDTO> buscarRequerimientoUsuario(Integer numeroSolicitud, Integer identificadorTipo,
			Integer identificadorUsuario, Date fechaInicio, Date fechaFin, Integer identificadorEstado)
			throws Exception;

	public RequerimientoUsuarioDTO registrarRequerimientoUsuario(RequerimientoUsuarioDTO requerimientoUsuario)
			throws Exception;

	public Boolean actualizarRequerimientoUsuario(RequerimientoUsuarioDTO requerimientoUsuario) throws Exception;

	public List<DetalleRequerimientoUsuarioDTO> buscarDetalleRequerimientoUsuario(
			DetalleRequerimientoUsuarioDTO detalleRequerimiento) throws Exception;

	public List<DetalleProductoUsuarioDTO> buscarDetalleProducto(DetalleProductoUsuarioDTO detalleProducto)
			throws Exception;

}
