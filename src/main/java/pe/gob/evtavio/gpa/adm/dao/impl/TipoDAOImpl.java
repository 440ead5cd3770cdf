/*
 * Reads, inserts and updates tipo rows through procedures of PKG_TIPO and maps them to TipoDTO
 * objects holding a nested EstadoDTO. Every method follows one path: look up the data source, open
 * a connection, bind inputs with null, 0 or empty values turned into SQL NULL, read the out
 * parameter, then close the connection. The only shared state is the bundle and the static logger,
 * so the methods need no call order.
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

import pe.gob.evtavio.gpa.adm.dao.TipoDAOLocal;
import pe.gob.evtavio.gpa.model.dto.EstadoDTO;
import pe.gob.evtavio.gpa.model.dto.TipoDTO;
import pe.gob.evtavio.gpa.util.ConstanteEJB;

/**
 * Stateless DAO for tipos. Each method opens its own connection from the data source, runs one
 * procedure of PKG_TIPO through an anonymous PL/SQL block, and closes the connection in finally.
 * Exceptions are logged; a failed update returns false, any other failure is rethrown.
 */
@Stateless
public class TipoDAOImpl implements TipoDAOLocal
{
	// Obteniendo el RECURSO para los parametros
	ResourceBundle	propGPA	= ResourceBundle.getBundle(ConstanteEJB.PROPERTIES);
	
	/**
	 * Static, so one logger serves every bean instance, and each catch block logs the message and
	 * stack trace through it.
	 */
	static final Logger log = Logger.getLogger(TipoDAOImpl.class);
	
	/**
	 * Null and 0 filters are sent as SQL NULL. Returns an empty list if no tipo matches.
	 */
	@Override
	public List<TipoDTO> buscarTipo(Integer idTipo, Integer idEstado) throws Exception {
		List<TipoDTO> listaTipo = null;
		TipoDTO tipo = null;
		Connection conn = null;
		CallableStatement call = null;
		
		try
		{
			InitialContext ic = new InitialContext();
			// The JNDI name is read from the bundle entry under ConstanteEJB.CONEXION_SERVIR and
			// looked up again on every call, as the other two methods also do.
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();
			
			String sql = "begin PKG_TIPO.SP_BUSCAR_TIPO(?,?,?); end;";
			
			call = conn.prepareCall(sql);
			
			// The null check comes first, so the unboxing in idTipo != 0 never meets null.
			// Example: idTipo 5 and idEstado 0 bind as (5, NULL), and parameter 3 is left for the
			// cursor.
			if(idTipo != null && idTipo != 0) {
				call.setInt(1, idTipo);
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}
			
			if(idEstado != null && idEstado != 0) {
				call.setInt(2, idEstado);
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}
			
			call.registerOutParameter(3, OracleTypes.CURSOR);
			call.execute();
			
			ResultSet rs = (ResultSet)call.getObject(3);
			listaTipo = new ArrayList<TipoDTO>();
			
			// Columns 1 to 4 follow the cursor of SP_BUSCAR_TIPO.
			while (rs.next()) 
			{
				tipo = new TipoDTO();
				tipo.setIdentificadorTipo(rs.getInt(1));
				tipo.setDescripcionTipo(rs.getString(2));
				// A new EstadoDTO is attached first so that getEstado on the next two lines
				// returns this object when columns 3 and 4 are stored.
				tipo.setEstado(new EstadoDTO());
				tipo.getEstado().setIdentificadorEstado(rs.getInt(3));
				tipo.getEstado().setDescripcionEstado(rs.getString(4));
				
				listaTipo.add(tipo);
			}
			rs.close();
		}
		catch (Exception e) {
			log.error(e.getMessage(), e);
			throw e;
		}
		finally {
			// If the lookup or getConnection failed, conn is still null and close throws; that
			// exception is caught and logged here, so the one from the try block is what leaves
			// the method.
			try {
				conn.close();
			} catch(Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return listaTipo;
	}

	/**
	 * Returns the same DTO with the new id from parameter 3.
	 */
	@Override
	public TipoDTO registrarTipo(TipoDTO tipoDTO) throws Exception {
		Connection conn = null;
		CallableStatement call = null;
		
		try {
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();
			
			String sql = "begin PKG_TIPO.SP_REGISTRAR_TIPO(?,?,?); end;";
			
			call = conn.prepareCall(sql);
			
			//String descripcion, Integer estado
			if(tipoDTO.getDescripcionTipo() != null && tipoDTO.getDescripcionTipo().length() > 0) {
				call.setString(1, tipoDTO.getDescripcionTipo());
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}
			
			// A null EstadoDTO, a null id and id 0 all bind SQL NULL, and the short-circuit order
			// keeps the unboxing from reaching null.
			if(tipoDTO.getEstado() != null && tipoDTO.getEstado().getIdentificadorEstado() != null && tipoDTO.getEstado().getIdentificadorEstado() != 0) {
				call.setInt(2, tipoDTO.getEstado().getIdentificadorEstado());
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}
			
			call.registerOutParameter(3, java.sql.Types.INTEGER);
			call.execute();
			
			// The new id is written into the caller's own DTO, so the object passed in is changed
			// as well as returned.
			Integer identificador = (Integer) call.getObject(3);
			tipoDTO.setIdentificadorTipo(identificador);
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
		return tipoDTO;
	}

	/**
	 * A null or empty field is sent as SQL NULL, and the procedure keeps the stored value for it.
	 * Returns true once the call is made, false if it fails; the row count in parameter 4 is not
	 * consulted.
	 */
	@Override
	public Boolean actualizarTipo(TipoDTO tipoDTO) throws Exception {
		// Starts false, so any path that does not reach the line after execute reports failure.
		Boolean actualizado = false;
		Connection conn = null;
		CallableStatement call = null;
		
		try {
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();
			
			String sql = "begin PKG_TIPO.SP_ACTUALIZAR_TIPO(?,?,?,?); end;";
			
			call = conn.prepareCall(sql);
			
			//Integer identificadorTipo, String descripcion, Integer estado
			if(tipoDTO.getIdentificadorTipo() != null && tipoDTO.getIdentificadorTipo() != 0) {
				call.setInt(1, tipoDTO.getIdentificadorTipo());
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}
			
			// An empty description is treated like null. Example: id 7, description "" and estado
			// 2 bind as (7, NULL, 2).
			if(tipoDTO.getDescripcionTipo() != null && tipoDTO.getDescripcionTipo().length() > 0) {
				call.setString(2, tipoDTO.getDescripcionTipo());
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}
			
			if(tipoDTO.getEstado() != null && tipoDTO.getEstado().getIdentificadorEstado() != null && tipoDTO.getEstado().getIdentificadorEstado() != 0) {
				call.setInt(3, tipoDTO.getEstado().getIdentificadorEstado());
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}
			
			call.registerOutParameter(4, java.sql.Types.INTEGER);
			call.execute();
			// Reached only when execute returns without throwing; the catch below logs without
			// rethrowing, so a failure comes back as false instead of an exception.
			actualizado = true;
		}
		catch (Exception e) {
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

}
