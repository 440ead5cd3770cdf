/*
 * Declares product operations. The filtered search and the update declare throws Exception, while
 * buscarProductoIntegrix and registrarProducto declare no checked exception.
 */
package pe.gob.evtavio.gpa.service.ejb;

import java.util.List;

import pe.gob.evtavio.gpa.model.dto.ProductoDTO;

public interface ProductoServiceLocal {
	
	public List<ProductoDTO> buscarProducto(Integer idProducto,Integer idTipoProducto,String nombre,String codigo, Integer idEstado) throws Exception;
	public Boolean actualizarProducto(ProductoDTO producto) throws Exception;

	List<ProductoDTO> buscarProductoIntegrix();

	ProductoDTO registrarProducto(ProductoDTO producto);
}
