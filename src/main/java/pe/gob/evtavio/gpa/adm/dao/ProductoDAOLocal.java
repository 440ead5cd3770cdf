/*
 * Declares product access: a five-criteria list search, a Boolean update, a parameterless
 * buscarProductoIntegrix list and registraProducto returning a ProductoDTO.
 */
package pe.gob.evtavio.gpa.adm.dao;

import java.util.List;

import pe.gob.evtavio.gpa.model.dto.ProductoDTO;

public interface ProductoDAOLocal {
	
	public List<ProductoDTO> buscarProducto(Integer idProducto, Integer idTipoProducto, String nombre, String codigo, Integer idEstado) throws Exception;

	public Boolean actualizarProducto(ProductoDTO producto) throws Exception;

	/**
	 * Only the search and update declare Exception.
	 */
	public List<ProductoDTO> buscarProductoIntegrix();

	public ProductoDTO registraProducto(ProductoDTO producto);

}
