/*
 * Looks up areas through two stored procedures. One filters by id, nombre, codigo and estado and
 * returns every match; the other fetches a single area by id. Both map the same three cursor
 * columns, id, codigo and nombre, into AreaDTO, so a change to that cursor layout must be made in
 * both loops.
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

import pe.gob.evtavio.gpa.adm.dao.AreaDAOLocal;
import pe.gob.evtavio.gpa.model.dto.AreaDTO;
import pe.gob.evtavio.gpa.util.ConstanteEJB;

/**
 * Stateless DAO for areas. Each method opens its own connection from the data source, runs one
 * procedure of PKG_AREA through an anonymous PL/SQL block, and closes the connection in finally.
 * Exceptions are logged and rethrown to the caller.
 */
@Stateless
public class AreaDAOImpl implements AreaDAOLocal
{
	// Obteniendo el RECURSO para los parametros
	ResourceBundle	propGPA	= ResourceBundle.getBundle(ConstanteEJB.PROPERTIES);
	
	static final Logger log = Logger.getLogger(AreaDAOImpl.class);
	
	/**
	 * The parameters follow AreaServiceLocal: nombre before codigo. Null, 0 and empty filters are
	 * sent as SQL NULL. Returns an empty list if no area matches.
	 */
	@Override
	public List<AreaDTO> buscarArea(Integer idArea, String nombre, String codigo, Integer idEstado) throws Exception {
		List<AreaDTO> listaArea = null;
		AreaDTO area = null;
		Connection conn = null;
		CallableStatement call = null;
		
		try
		{
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();
			
			String sql = "begin PKG_AREA.SP_BUSCAR_AREA(?,?,?,?,?); end;";
			
			call = conn.prepareCall(sql);
			
			// Both 0 and null bind NULL, so this filter can never select an area with id 0.
			if(idArea != null && idArea != 0) {
				call.setInt(1, idArea);
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}
			
			// A string filter counts only when it is non-empty; an empty nombre is sent as NULL,
			// just like a null one.
			if(nombre != null && nombre.length() > 0) {
				call.setString(2, nombre);
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}
			
			if(codigo != null && codigo.length() > 0) {
				call.setString(3, codigo);
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}
			
			if(idEstado != null && idEstado != 0) {
				call.setInt(4, idEstado);
			} else {
				call.setNull(4, java.sql.Types.NULL);
			}
			
			call.registerOutParameter(5, OracleTypes.CURSOR);
			call.execute();
			
			ResultSet rs = (ResultSet)call.getObject(5);
			listaArea = new ArrayList<AreaDTO>();
			
			// Columns 1 to 3 follow the cursor of SP_BUSCAR_AREA.
			while (rs.next()) 
			{
				area = new AreaDTO();
				// getInt yields 0 when the id column is NULL.
				area.setIdentificadorArea(rs.getInt(1));
				area.setCodigoArea(rs.getString(2));
				area.setNombreArea(rs.getString(3));
				
				listaArea.add(area);
			}
			rs.close();
		}
		catch (Exception e) {
			log.error(e.getMessage(), e);
			// Rethrown after logging; the list is never returned on this path, so callers never
			// see a partial result.
			throw e;
		}
		finally {
			try {
				conn.close();
			} catch(Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return listaArea;
	}

	/**
	 * Returns the area with that id, or null when there is none.
	 */
	@Override
	public AreaDTO obtenerArea(Integer idArea) throws Exception {
		AreaDTO area = null;
		Connection conn = null;
		CallableStatement call = null;
		
		try
		{
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();
			
			String sql = "begin PKG_AREA.SP_OBTENER_AREA(?,?); end;";
			
			call = conn.prepareCall(sql);
			
			// A null or 0 idArea binds NULL; whatever the procedure returns then, only its first
			// row is used.
			if(idArea != null && idArea != 0) {
				call.setInt(1, idArea);
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}
			
			call.registerOutParameter(2, OracleTypes.CURSOR);
			call.execute();
			
			ResultSet rs = (ResultSet)call.getObject(2);
			
			// Columns 1 to 3 follow the cursor of SP_OBTENER_AREA.
			if (rs.next()) 
			{
				area = new AreaDTO();
				area.setIdentificadorArea(rs.getInt(1));
				area.setCodigoArea(rs.getString(2));
				area.setNombreArea(rs.getString(3));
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
		return area;
	}

}
