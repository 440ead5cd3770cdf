/*
 * Service for productos: filtered search, update, registration, and a read of a second producto
 * catalogue, each one call to the injected DAO. Search and catalogue failures give null, a failed
 * update gives false, and a failed registration returns the input DTO unchanged. In every case the
 * failure is only logged.
 */
package pe.gob.evtavio.gpa.service.ejb.impl;

import java.util.List;
import java.util.ResourceBundle;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import pe.gob.evtavio.gpa.adm.dao.ProductoDAOLocal;
import pe.gob.evtavio.gpa.model.dto.ProductoDTO;
import pe.gob.evtavio.gpa.service.ejb.ProductoServiceLocal;
import pe.gob.evtavio.gpa.util.ConstanteEJB;

/**
 * Stateless bean that delegates to the DAO. No method rethrows, despite the throws clauses.
 * Failures only reach the log.
 */
@Stateless
public class ProductoServiceImpl implements ProductoServiceLocal {

	@EJB
	private ProductoDAOLocal productoDAOLocal;
	
	ResourceBundle propGPA = ResourceBundle.getBundle(ConstanteEJB.PROPERTIES);
	final static Logger log = Logger.getLogger(ProductoServiceImpl.class);
	
	@Override
	public List<ProductoDTO> buscarProducto(Integer idProducto, Integer idTipoProducto, String nombre, String codigo,
			Integer idEstado) throws Exception {
		// Stays null when the DAO throws, so callers must tell a null result from an empty list.
		List<ProductoDTO> listaProducto = null;
		try {
			// Filters pass straight through. Per the tests, 0 or null skips a filter, the name
			// matches in part, and the code matches only when whole.
			listaProducto = productoDAOLocal.buscarProducto(idProducto, idTipoProducto, nombre, codigo, idEstado);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return listaProducto;
	}

	@Override
	public Boolean actualizarProducto(ProductoDTO producto) throws Exception {
		try {
			// The tests expect false for a null producto. Any exception from this call ends in the
			// catch below as false.
			return productoDAOLocal.actualizarProducto(producto);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return false;
		}
	}

	@Override
	public List<ProductoDTO> buscarProductoIntegrix() {
		List<ProductoDTO> listaProducto = null;
		try {
			// Reads a separate catalogue, whose table the tests fill by hand. The result is null
			// when the DAO throws.
			listaProducto = productoDAOLocal.buscarProductoIntegrix();
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return listaProducto;
	}

	@Override
	public ProductoDTO registrarProducto(ProductoDTO producto) {
		try {
			// On failure the argument is returned as it was passed, normally with a null id.
			// Checking the returned id is therefore how a caller tells whether the insert
			// happened.
			producto = productoDAOLocal.registraProducto(producto);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return producto;
	}

}
