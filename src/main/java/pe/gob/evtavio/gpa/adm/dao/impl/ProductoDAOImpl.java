/*
 * Searches, updates and registers productos, and lists a separate Integrix catalogue, each through
 * one stored-procedure call. The write methods check the nested tipo, auditoria and estado for
 * null at every level, so a partly filled DTO sends NULL for the missing parts instead of failing.
 * Apart from the search, failures come back as false, a null list or the DTO without a new id, so
 * callers must check those results. Both search loops build a new DTO for every row, so the
 * returned objects share no state with the caller.
 */
package pe.gob.evtavio.gpa.adm.dao.impl;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import oracle.jdbc.OracleTypes;

import org.apache.log4j.Logger;

import pe.gob.evtavio.gpa.adm.dao.ProductoDAOLocal;
import pe.gob.evtavio.gpa.model.dto.AuditoriaDTO;
import pe.gob.evtavio.gpa.model.dto.EstadoDTO;
import pe.gob.evtavio.gpa.model.dto.ProductoDTO;
import pe.gob.evtavio.gpa.model.dto.TipoDTO;
import pe.gob.evtavio.gpa.util.ConstanteEJB;

/**
 * Stateless DAO for productos and the Integrix catalogue. Each method opens its own connection
 * from the data source, runs one procedure of PKG_PRODUCTO through an anonymous PL/SQL block, and
 * closes the connection in finally. Exceptions are logged; buscarProducto rethrows them.
 */
@Stateless
public class ProductoDAOImpl implements ProductoDAOLocal
{
	// Obteniendo el RECURSO para los parametros
	ResourceBundle	propGPA	= ResourceBundle.getBundle(ConstanteEJB.PROPERTIES);
	
	static final Logger log = Logger.getLogger(ProductoDAOImpl.class);
	
	/**
	 * The parameters follow ProductoServiceLocal: nombre before codigo. Null, 0 and empty filters
	 * are sent as SQL NULL. Returns an empty list if no producto matches.
	 */
	@Override
	public List<ProductoDTO> buscarProducto(Integer idProducto, Integer idTipoProducto, String nombre, String codigo,
			Integer idEstado) throws Exception {
		List<ProductoDTO> listaProducto = null;
		ProductoDTO producto = null;
		Connection conn = null;
		CallableStatement call = null;
		
		try
		{
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();
			
			String sql = "begin PKG_PRODUCTO.SP_BUSCAR_PRODUCTO(?,?,?,?,?,?); end;";
			
			call = conn.prepareCall(sql);
			
			// Null and 0 both bind NULL for the id and tipo filters, so 0 can never be used as a
			// filter value.
			if(idProducto != null && idProducto != 0) {
				call.setInt(1, idProducto);
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}
			
			if(idTipoProducto != null && idTipoProducto != 0) {
				call.setInt(2, idTipoProducto);
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}
			
			// The procedure takes nombre in position 3 and codigo in position 4, although the
			// result maps codigo before descripcion.
			if(nombre != null && nombre.length() > 0) {
				call.setString(3, nombre);
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}
			
			if(codigo != null && codigo.length() > 0) {
				call.setString(4, codigo);
			} else {
				call.setNull(4, java.sql.Types.NULL);
			}
			
			if(idEstado != null && idEstado != 0) {
				call.setInt(5, idEstado);
			} else {
				call.setNull(5, java.sql.Types.NULL);
			}
			
			call.registerOutParameter(6, OracleTypes.CURSOR);
			call.execute();
			
			// The cursor is the sixth parameter, after the five filters.
			ResultSet rs = (ResultSet)call.getObject(6);
			listaProducto = new ArrayList<ProductoDTO>();
			
			// Columns 1 to 13 follow the cursor of SP_BUSCAR_PRODUCTO.
			while (rs.next()) 
			{
				producto = new ProductoDTO();
				// Columns 2 and 3 carry the tipo's id and description, so each producto gets its
				// own TipoDTO; no other method here fills descripcionTipo.
				producto.setIdentificadorProducto(rs.getInt(1));
				producto.setTipoProducto(new TipoDTO());
				producto.getTipoProducto().setIdentificadorTipo(rs.getInt(2));
				producto.getTipoProducto().setDescripcionTipo(rs.getString(3));
				producto.setCodigoProducto(rs.getString(4));
				producto.setDescripcionProducto(rs.getString(5));
				producto.setAuditoria(new AuditoriaDTO());
				producto.getAuditoria().setUsuarioRegistro(rs.getString(6));
				producto.getAuditoria().setDescripcionIpRegistro(rs.getString(7));
				producto.getAuditoria().setFechaRegistro(rs.getDate(8));
				producto.getAuditoria().setUsuarioModificacion(rs.getString(9));
				producto.getAuditoria().setDescripcionIpModificacion(rs.getString(10));
				producto.getAuditoria().setFechaModificacion(rs.getDate(11));
				producto.setEstado(new EstadoDTO());
				// getInt gives 0 for a NULL estado, and the write methods treat 0 as absent, so
				// such an estado goes back to the database as NULL.
				producto.getEstado().setIdentificadorEstado(rs.getInt(12));
				producto.getEstado().setDescripcionEstado(rs.getString(13));
				
				listaProducto.add(producto);
			}
			rs.close();
		}
		catch (Exception e) {
			log.error(e.getMessage(), e);
			throw e;
		}
		finally {
			try {
				conn.close();
			} catch(Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return listaProducto;
	}

	/**
	 * A null or empty field is sent as SQL NULL, and the procedure keeps the stored value for it;
	 * the modification user and IP are stored as sent. Returns true once the call is made, false
	 * if it fails; the row count in parameter 8 is not consulted.
	 */
	@Override
	public Boolean actualizarProducto(ProductoDTO productoDTO) throws Exception {
		// Declared as a Boolean object, yet it only ever holds false or true, never null.
		Boolean actualizado = false;
		Connection conn = null;
		CallableStatement call = null;
		
		try {
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();
			
			String sql = "begin PKG_PRODUCTO.SP_ACTUALIZAR_PRODUCTO(?,?,?,?,?,?,?,?); end;";
			
			call = conn.prepareCall(sql);
			
			//Integer identificadorProducto, Integer tipo, String codigo, String descripcion,
			// String usuarioModificacion, String descripcionIpModificacion, Integer estado
			if(productoDTO.getIdentificadorProducto() != null && productoDTO.getIdentificadorProducto() != 0) {
				call.setInt(1, productoDTO.getIdentificadorProducto());
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}
			
			// Each nested DTO is checked before its getter is called. For example, a DTO with only
			// id 5 and a descripcion set binds 5, NULL, NULL, the descripcion, NULL, NULL, NULL.
			if(productoDTO.getTipoProducto() != null && productoDTO.getTipoProducto().getIdentificadorTipo() != null && productoDTO.getTipoProducto().getIdentificadorTipo() != 0) {
				call.setInt(2, productoDTO.getTipoProducto().getIdentificadorTipo());
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}
			
			if(productoDTO.getCodigoProducto() != null && productoDTO.getCodigoProducto().length() > 0) {
				call.setString(3, productoDTO.getCodigoProducto());
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}
			
			if(productoDTO.getDescripcionProducto() != null && productoDTO.getDescripcionProducto().length() > 0) {
				call.setString(4, productoDTO.getDescripcionProducto());
			} else {
				call.setNull(4, java.sql.Types.NULL);
			}
			
			// Only the modification pair of the auditoria is sent; the registration fields are not
			// passed to this update.
			if(productoDTO.getAuditoria() != null && productoDTO.getAuditoria().getUsuarioModificacion() != null && productoDTO.getAuditoria().getUsuarioModificacion().length() > 0) {
				call.setString(5, productoDTO.getAuditoria().getUsuarioModificacion());
			} else {
				call.setNull(5, java.sql.Types.NULL);
			}
			
			if(productoDTO.getAuditoria() != null && productoDTO.getAuditoria().getDescripcionIpModificacion() != null && productoDTO.getAuditoria().getDescripcionIpModificacion().length() > 0) {
				call.setString(6, productoDTO.getAuditoria().getDescripcionIpModificacion());
			} else {
				call.setNull(6, java.sql.Types.NULL);
			}
			
			if(productoDTO.getEstado() != null && productoDTO.getEstado().getIdentificadorEstado() != null && productoDTO.getEstado().getIdentificadorEstado() != 0) {
				call.setInt(7, productoDTO.getEstado().getIdentificadorEstado());
			} else {
				call.setNull(7, java.sql.Types.NULL);
			}
			
			call.registerOutParameter(8, java.sql.Types.INTEGER);
			call.execute();
			actualizado = true;
		}
		catch (Exception e) {
			// Not rethrown despite the throws clause, so a failure reaches the caller only as
			// false.
			log.error(e.getMessage(), e);
		}
		finally {
			try {
				conn.close();
			} catch(Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return actualizado;
	}

	/**
	 * Lists the Integrix catalogue: id, codigo and descripcion of each product. Returns null if the
	 * call fails.
	 */
	@Override
	public List<ProductoDTO> buscarProductoIntegrix() {
		// Remains null if anything fails before the cursor is read, which lets a caller tell a
		// failure from an empty catalogue.
		List<ProductoDTO> listaProducto = null;
		ProductoDTO producto = null;
		Connection conn = null;
		CallableStatement call = null;
		
		try
		{
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();
			
			// Takes no filters; its only parameter is the cursor it returns.
			String sql = "begin PKG_PRODUCTO.SP_BUSCAR_PRODUCTO_INTEGRIX(?); end;";
			
			call = conn.prepareCall(sql);
			
			call.registerOutParameter(1, OracleTypes.CURSOR);
			call.execute();
			
			ResultSet rs = (ResultSet)call.getObject(1);
			listaProducto = new ArrayList<ProductoDTO>();
			
			// Columns 1 to 3 follow the cursor of SP_BUSCAR_PRODUCTO_INTEGRIX.
			while (rs.next()) 
			{
				producto = new ProductoDTO();
				// Only id, codigo and descripcion are set; this loop never sets tipo, auditoria or
				// estado.
				producto.setIdentificadorProducto(rs.getInt(1));
				producto.setCodigoProducto(rs.getString(2));
				producto.setDescripcionProducto(rs.getString(3));
				
				listaProducto.add(producto);
			}
			rs.close();
		}
		catch (Exception e) {
			// Only logged, since the method declares no checked exception; it then returns the
			// list, which is still null.
			log.error(e.getMessage(), e);
		}
		finally {
			try {
				conn.close();
			} catch(Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return listaProducto;
	}

	/**
	 * Returns the same DTO with the new id from parameter 7, or without it if the call fails.
	 */
	@Override
	public ProductoDTO registraProducto(ProductoDTO productoDTO) {
		Connection conn = null;
		CallableStatement call = null;
		
		try {
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();
			
			String sql = "begin PKG_PRODUCTO.SP_REGISTRAR_PRODUCTO(?,?,?,?,?,?,?); end;";
			
			// No id is sent: the procedure assigns it and hands it back in position 7.
			call = conn.prepareCall(sql);
			
			//Integer tipo, String codigo, String descripcion, String usuarioRegistro,
			// String descripcionIpRegistro, Integer estado
			if(productoDTO.getTipoProducto() != null && productoDTO.getTipoProducto().getIdentificadorTipo() != null && productoDTO.getTipoProducto().getIdentificadorTipo() != 0) {
				call.setInt(1, productoDTO.getTipoProducto().getIdentificadorTipo());
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}
			
			if(productoDTO.getCodigoProducto() != null && productoDTO.getCodigoProducto().length() > 0) {
				call.setString(2, productoDTO.getCodigoProducto());
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}
			
			if(productoDTO.getDescripcionProducto() != null && productoDTO.getDescripcionProducto().length() > 0) {
				call.setString(3, productoDTO.getDescripcionProducto());
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}
			
			// The registration user and IP must be non-empty to be sent; an empty string counts as
			// missing, whereas AprobacionJefeDAOImpl checks only for null.
			if(productoDTO.getAuditoria() != null && productoDTO.getAuditoria().getUsuarioRegistro() != null && productoDTO.getAuditoria().getUsuarioRegistro().length() > 0) {
				call.setString(4, productoDTO.getAuditoria().getUsuarioRegistro());
			} else {
				call.setNull(4, java.sql.Types.NULL);
			}
			
			if(productoDTO.getAuditoria() != null && productoDTO.getAuditoria().getDescripcionIpRegistro() != null && productoDTO.getAuditoria().getDescripcionIpRegistro().length() > 0) {
				call.setString(5, productoDTO.getAuditoria().getDescripcionIpRegistro());
			} else {
				call.setNull(5, java.sql.Types.NULL);
			}
			
			if(productoDTO.getEstado() != null && productoDTO.getEstado().getIdentificadorEstado() != null && productoDTO.getEstado().getIdentificadorEstado() != 0) {
				call.setInt(6, productoDTO.getEstado().getIdentificadorEstado());
			} else {
				call.setNull(6, java.sql.Types.NULL);
			}
			
			call.registerOutParameter(7, java.sql.Types.INTEGER);
			call.execute();
			
			// A NULL out value sets identificadorProducto to null, overwriting any id the DTO held
			// before.
			Integer identificador = (Integer) call.getObject(7);
			productoDTO.setIdentificadorProducto(identificador);
		}
		catch (Exception e) {
			// When the call fails, any id the DTO already held is left in place, so a non-null id
			// alone does not prove this call succeeded.
			log.error(e.getMessage(), e);
		}
		finally {
			try {
				conn.close();
			} catch(Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		// The DTO passed in is returned, not a new object.
		return productoDTO;
	}

}
