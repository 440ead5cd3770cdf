/*
 * Runs the searches, inserts and updates for three related kinds of records held in the database:
 * area requests, the detail lines of an area request, and the links between an area request and a
 * user request. Each kind has one search, one register and one update method. Searches bind
 * optional filters, read a REF CURSOR out parameter and map each row by column position into new
 * DTOs. Register methods copy the integer id returned in the last out parameter into the DTO they
 * were given and return it. Update methods return true once the call completes. The instance holds
 * only the properties bundle and the shared logger, so calls need no particular order, although
 * detail and link rows take the area request id that registrarRequerimientoArea writes back into
 * its DTO.
 */
package pe.gob.evtavio.gpa.adm.dao.impl;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.persistence.NoResultException;
import javax.sql.DataSource;

import oracle.jdbc.OracleTypes;

import org.apache.log4j.Logger;

import pe.gob.evtavio.gpa.adm.dao.RequerimientoAreaDAOLocal;
import pe.gob.evtavio.gpa.model.dto.AreaDTO;
import pe.gob.evtavio.gpa.model.dto.AuditoriaDTO;
import pe.gob.evtavio.gpa.model.dto.DetalleRequerimientoAreaDTO;
import pe.gob.evtavio.gpa.model.dto.EstadoDTO;
import pe.gob.evtavio.gpa.model.dto.ProductoDTO;
import pe.gob.evtavio.gpa.model.dto.ProgramacionDTO;
import pe.gob.evtavio.gpa.model.dto.RequerimientoAreaDTO;
import pe.gob.evtavio.gpa.model.dto.RequerimientoAreaUsuarioDTO;
import pe.gob.evtavio.gpa.model.dto.RequerimientoUsuarioDTO;
import pe.gob.evtavio.gpa.model.dto.TipoDTO;
import pe.gob.evtavio.gpa.model.dto.UsuarioDTO;
import pe.gob.evtavio.gpa.util.ConstanteEJB;

/**
 * Stateless DAO for area requests, their detail lines and their links to user requests. Each
 * method opens its own connection from the data source, runs one procedure of
 * PKG_REQUERIMIENTO_AREA through an anonymous PL/SQL block, and closes the connection in finally.
 * Exceptions are logged and rethrown to the caller.
 */
@Stateless
public class RequerimientoAreaDAOImpl implements RequerimientoAreaDAOLocal
{
	// Obteniendo el RECURSO para los parametros
	ResourceBundle	propGPA	= ResourceBundle.getBundle(ConstanteEJB.PROPERTIES);	
	
	/**
	 * One logger for the class. Every catch block here logs with the full stack trace, including
	 * the ones that then rethrow, so a single failure can show up in the log more than once.
	 */
	static final Logger log = Logger.getLogger(RequerimientoAreaDAOImpl.class);
	
	/**
	 * Every filter is optional: a null, or for the numeric ids a 0, binds SQL NULL at its
	 * position, and how a NULL filter narrows the search is decided by the procedure. It returns
	 * one DTO per cursor row, in cursor order, and an empty list when the cursor has no rows.
	 */
	@Override
	public List<RequerimientoAreaDTO> buscarRequerimientoArea(Integer numeroSolicitud, 
			Integer tipoRequerimiento, Integer identificadorProgramacion, Integer identificadorUsuario, 
			Date fechaInicio, Date fechaFin, Integer idEstado) throws Exception {	
		// Stays null until the cursor has been read, so the only way a null list reaches the
		// caller is the NoResultException branch.
		List<RequerimientoAreaDTO> listaRequerimiento = null;
		RequerimientoAreaDTO requerimientoArea = null;
		Connection conn = null;
        CallableStatement call = null;
		
		try
		{
			// A context with no environment uses the container's defaults. It is built again on
			// every call, just like the lookup below.
			InitialContext ic = new InitialContext();
			// The data source is looked up on every call, under the JNDI name held in key
			// servir.bp.conexion.gpa. A missing key throws MissingResourceException, which the
			// generic catch below logs and rethrows.
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();
			
			String sql = "begin PKG_REQUERIMIENTO_AREA.SP_BUSCAR_REQUERIMIENTO_AREA(?,?,?,?,?,?,?,?); end;";
			
			call = conn.prepareCall(sql);
			
			//Integer numeroSolicitud, Integer tipoRequerimiento, Integer identificadorProgramacion, Integer identificadorUsuario,
			// Date fechaInicio, Date fechaFin, Integer idEstado
			if(numeroSolicitud != null)
			{
				// The nested tests have the same effect as the single combined tests that follow.
				// Zero counts as not given: numeroSolicitud 0 with tipoRequerimiento 3 and the
				// rest null binds NULL, 3, NULL, NULL, NULL, NULL, NULL before the cursor.
				if(numeroSolicitud != 0) {
				call.setInt(1, numeroSolicitud);
				} else {
					call.setNull(1, java.sql.Types.NULL);
				}
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}
			
			if(tipoRequerimiento != null && tipoRequerimiento != 0) {
				call.setInt(2, tipoRequerimiento);
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}
			
			if(identificadorProgramacion != null && identificadorProgramacion != 0) {
				call.setInt(3, identificadorProgramacion);
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}
			
			if(identificadorUsuario != null && identificadorUsuario != 0) {
				call.setInt(4, identificadorUsuario);
			} else {
				call.setNull(4, java.sql.Types.NULL);
			}
			
			// setDate takes a java.sql.Date, so the java.util.Date is wrapped through its epoch
			// milliseconds. The same conversion is used for fechaFin and for every date bound
			// later in the class.
			if(fechaInicio != null) {
				call.setDate(5, new java.sql.Date(fechaInicio.getTime()));
			} else {
				call.setNull(5, java.sql.Types.NULL);
			}
			
			if(fechaFin != null) {
				call.setDate(6, new java.sql.Date(fechaFin.getTime()));
			} else {
				call.setNull(6, java.sql.Types.NULL);
			}
			
			if(idEstado != null && idEstado != 0) {
				call.setInt(7, idEstado);
			} else {
				call.setNull(7, java.sql.Types.NULL);
			}
			
			// The cursor must be registered before execute. After execute, getObject on the same
			// position returns the rows as an ordinary ResultSet.
			call.registerOutParameter(8, OracleTypes.CURSOR);
			call.execute();
			
			ResultSet rs = (ResultSet)call.getObject(8);
			// The list is created only after execute succeeds. An empty list means the cursor had
			// no rows; a failed call throws.
			listaRequerimiento = new ArrayList<RequerimientoAreaDTO>();
			
			while (rs.next()) 
			{
				// Columns are read by position, so this block depends on the exact column order of
				// the procedure's cursor: 1 request id, 2 programming id, 3 user id, 4-5 dates, 6
				// request number, 7 type id, 8 total, 9-11 flags, 12-17 audit fields, 18-19 state,
				// 20-22 descriptions, 23 area id. Adding or reordering columns in the procedure
				// means changing these indexes together.
				requerimientoArea = new RequerimientoAreaDTO();
				// The JDBC getLong, getInt and getDouble methods return 0 for SQL NULL. A missing
				// id, amount or flag therefore arrives as 0, not null, while the getDate and
				// getString reads keep null.
				requerimientoArea.setIdRequerimientoArea(rs.getLong(1));
				// The nested DTOs are created before they are filled. The description reads at the
				// end of the row reuse the programacion, usuario and tipoRequerimiento instances
				// created here and would fail without them.
				requerimientoArea.setProgramacion(new ProgramacionDTO());
				requerimientoArea.getProgramacion().setIdentificadorProgramacion(rs.getLong(2));
				requerimientoArea.setUsuario(new UsuarioDTO());
				requerimientoArea.getUsuario().setIdentificadorUsuario(rs.getLong(3));
				requerimientoArea.setFechaEmision(rs.getDate(4));
				requerimientoArea.setFechaAtendido(rs.getDate(5));
				requerimientoArea.setNumeroSolicitud(rs.getInt(6));
				requerimientoArea.setTipoRequerimiento(new TipoDTO());
				requerimientoArea.getTipoRequerimiento().setIdentificadorTipo(rs.getInt(7));
				requerimientoArea.setMontoTotal(rs.getDouble(8));
				requerimientoArea.setIndicadorAprobado(rs.getInt(9));
				requerimientoArea.setIndicadorCerrado(rs.getInt(10));
				requerimientoArea.setIndicadorActivo(rs.getInt(11));
				requerimientoArea.setAuditoria(new AuditoriaDTO());
				requerimientoArea.getAuditoria().setUsuarioRegistro(rs.getString(12));
				requerimientoArea.getAuditoria().setDescripcionIpRegistro(rs.getString(13));
				requerimientoArea.getAuditoria().setFechaRegistro(rs.getDate(14));
				requerimientoArea.getAuditoria().setUsuarioModificacion(rs.getString(15));
				requerimientoArea.getAuditoria().setDescripcionIpModificacion(rs.getString(16));
				requerimientoArea.getAuditoria().setFechaModificacion(rs.getDate(17));
				requerimientoArea.setEstado(new EstadoDTO());
				requerimientoArea.getEstado().setIdentificadorEstado(rs.getInt(18));
				requerimientoArea.getEstado().setDescripcionEstado(rs.getString(19));
				requerimientoArea.getProgramacion().setDescripcionProgramacion(rs.getString(20));
				requerimientoArea.getUsuario().setDescripcionUsuario(rs.getString(21));
				requerimientoArea.getTipoRequerimiento().setDescripcionTipo(rs.getString(22));
				requerimientoArea.setArea(new AreaDTO());
				requerimientoArea.getArea().setIdentificadorArea(rs.getInt(23));
					
				listaRequerimiento.add(requerimientoArea);
			
			}
			rs.close();
		}
		catch (NoResultException nre) {
			listaRequerimiento = null;
			log.error(nre.getMessage(), nre);
		}
		catch (Exception e) {
			// Any other exception is logged and rethrown, so the caller gets the error, not null
			// or the rows mapped so far.
			log.error(e.getMessage(), e);
			throw e;
		}
		finally {
			try {
				 // conn is still null when the bundle key, the lookup or getConnection failed. The
				 // NullPointerException from close is then caught here and only logged, so the
				 // exception from the try is the one that reaches the caller.
				 conn.close();
            } catch(Exception e) {
            	log.error(e.getMessage(), e);
            }
		}
		 // On the normal path this is a list, possibly empty. The caller receives null only when
		 // the NoResultException branch has run.
		 return listaRequerimiento;
	}

	/**
	 * Binds ten inputs, runs the insert procedure and writes the id from out parameter 11 into the
	 * same DTO, which it then returns. Null or 0 ids and null or empty audit strings bind SQL
	 * NULL. The request number and the total are sent as given, including 0.
	 */
	@Override
	public RequerimientoAreaDTO registrarRequerimientoArea(RequerimientoAreaDTO requerimientoAreaDTO) throws Exception {
		Connection conn = null;
        CallableStatement call = null;
        
        try {
        	
        	InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();
			
			String sql = "begin PKG_REQUERIMIENTO_AREA.SP_REGISTRR_REQUERIMIENT_ARE(?,?,?,?,?,?,?,?,?,?,?); end;";
			
			// Every nested object read below must be non-null: programacion, usuario, area,
			// tipoRequerimiento, auditoria and estado. A null one throws NullPointerException,
			// which the generic catch logs and rethrows.
			call = conn.prepareCall(sql);
			
			//Long identificadorProgramacion, Long identificadorUsuario, Long identificadorArea, Date fechaAtendido,
			// Integer numeroSolicitud, Integer tipoRequerimiento, Double montoTotal, String usuarioRegistro, 
			// String descripcionIpRegistro, Integer estado
			if(requerimientoAreaDTO.getProgramacion().getIdentificadorProgramacion() != null && requerimientoAreaDTO.getProgramacion().getIdentificadorProgramacion() != 0) {
				// The programming id is bound with setLong. When it is null or 0, the else branch
				// sends SQL NULL instead.
				call.setLong(1, requerimientoAreaDTO.getProgramacion().getIdentificadorProgramacion());
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}
			
			if(requerimientoAreaDTO.getUsuario().getIdentificadorUsuario() != null && requerimientoAreaDTO.getUsuario().getIdentificadorUsuario() != 0) {
				call.setLong(2, requerimientoAreaDTO.getUsuario().getIdentificadorUsuario());
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}
			
			if(requerimientoAreaDTO.getArea().getIdentificadorArea() != null && requerimientoAreaDTO.getArea().getIdentificadorArea() != 0) {
				call.setLong(3, requerimientoAreaDTO.getArea().getIdentificadorArea());
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}
			
			// fechaAtendido is optional. When it is null, the column receives SQL NULL and no date
			// conversion is done.
			if(requerimientoAreaDTO.getFechaAtendido() != null) {
				call.setDate(4, new java.sql.Date(requerimientoAreaDTO.getFechaAtendido().getTime()));
			} else {
				call.setNull(4, java.sql.Types.NULL);
			}
			
			// Unlike the search, a request number of 0 is sent as 0 here. Only null becomes SQL
			// NULL.
			if(requerimientoAreaDTO.getNumeroSolicitud() != null) {
				call.setInt(5, requerimientoAreaDTO.getNumeroSolicitud());
			} else {
				call.setNull(5, java.sql.Types.NULL);
			}
			
			// The type id goes through setInt at position 6, while the three ids before it go
			// through setLong.
			if(requerimientoAreaDTO.getTipoRequerimiento().getIdentificadorTipo() != null && requerimientoAreaDTO.getTipoRequerimiento().getIdentificadorTipo() != 0) {
				call.setInt(6, requerimientoAreaDTO.getTipoRequerimiento().getIdentificadorTipo());
			} else {
				call.setNull(6, java.sql.Types.NULL);
			}
			
			// A total of 0.0 is a real amount and is bound as given. Only null maps to SQL NULL.
			if(requerimientoAreaDTO.getMontoTotal() != null) {
				call.setDouble(7, requerimientoAreaDTO.getMontoTotal());
			} else {
				call.setNull(7, java.sql.Types.NULL);
			}
			
			// An empty string is treated as absent. Both null and "" for usuarioRegistro bind SQL
			// NULL, and the IP field that follows works the same way.
			if(requerimientoAreaDTO.getAuditoria().getUsuarioRegistro() != null && requerimientoAreaDTO.getAuditoria().getUsuarioRegistro().length() > 0) {
				call.setString(8, requerimientoAreaDTO.getAuditoria().getUsuarioRegistro());
			} else {
				call.setNull(8, java.sql.Types.NULL);
			}
			
			if(requerimientoAreaDTO.getAuditoria().getDescripcionIpRegistro() != null && requerimientoAreaDTO.getAuditoria().getDescripcionIpRegistro().length() > 0) {
				call.setString(9, requerimientoAreaDTO.getAuditoria().getDescripcionIpRegistro());
			} else {
				call.setNull(9, java.sql.Types.NULL);
			}
			
			// The state is optional here. Both null and 0 send SQL NULL, whereas the update
			// methods unbox the state id directly.
			if(requerimientoAreaDTO.getEstado().getIdentificadorEstado() != null && requerimientoAreaDTO.getEstado().getIdentificadorEstado() != 0) {
				call.setInt(10, requerimientoAreaDTO.getEstado().getIdentificadorEstado());
			} else {
				call.setNull(10, java.sql.Types.NULL);
			}
			 
			// The new id comes back as an SQL INTEGER in the last position, and it is read only
			// after execute has returned.
			call.registerOutParameter(11, java.sql.Types.INTEGER);
			call.execute(); 
			 
			// The cast sits outside the inner try. If the driver returns something other than an
			// Integer, the ClassCastException goes to the generic catch and is rethrown.
			Integer identificador = (Integer) call.getObject(11);
			 
			try
			{
				// When the procedure leaves the out parameter NULL, identificador is null. The
				// NullPointerException is then only logged, and the DTO is returned with whatever
				// id it already held, so the caller must check the id to see whether one was
				// assigned.
				requerimientoAreaDTO.setIdRequerimientoArea(identificador.longValue());
			}
			catch(Exception e)
			{
				log.error(e.getMessage(), e);
			} 
        	
        }
        catch (NoResultException nre) {
			requerimientoAreaDTO = null;
			log.error(nre.getMessage(), nre);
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
		
		// This is the caller's own instance, now carrying the generated id. The method does not
		// build a new DTO.
		return requerimientoAreaDTO;		
	}

	/**
	 * Only the first five inputs are optional. A 0 request id binds SQL NULL, so the caller must
	 * set a real id for the update to target a row.
	 */
	@Override
	public Boolean actualizarRequerimientoArea(RequerimientoAreaDTO requerimientoAreaDTO) throws Exception {
		Connection conn = null;
        CallableStatement call = null;

        try {
        	
        	InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();
			
			String sql = "begin PKG_REQUERIMIENTO_AREA.SP_ACTUALIZR_REQUERIMIENT_ARE(?,?,?,?,?,?,?,?,?); end;";
			
			call = conn.prepareCall(sql);
			
			//Long identificadorRequerimiento, Date fechaAtendido, Double montoTotal, Integer indicadorAprobado, 
			// Integer indicadorCerrado, String usuarioModificacion, String descripcionIpModificacion,
			// Integer estado
			if(requerimientoAreaDTO.getIdRequerimientoArea() != null && requerimientoAreaDTO.getIdRequerimientoArea() != 0) {
				// The id is the only field that identifies which area request row the procedure
				// should update.
				call.setLong(1, requerimientoAreaDTO.getIdRequerimientoArea());
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}
			
			if(requerimientoAreaDTO.getFechaAtendido() != null) {
				call.setDate(2, new java.sql.Date(requerimientoAreaDTO.getFechaAtendido().getTime()));
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}
			
			if(requerimientoAreaDTO.getMontoTotal() != null) {
				call.setDouble(3, requerimientoAreaDTO.getMontoTotal());
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}
			
			if(requerimientoAreaDTO.getIndicadorAprobado() != null) {
				call.setInt(4, requerimientoAreaDTO.getIndicadorAprobado());
			} else {
				call.setNull(4, java.sql.Types.NULL);
			}
			
			if(requerimientoAreaDTO.getIndicadorCerrado() != null) {
				call.setInt(5, requerimientoAreaDTO.getIndicadorCerrado());
			} else {
				call.setNull(5, java.sql.Types.NULL);
			}
			
			// Unlike registration, the audit strings go straight to setString. An empty string is
			// sent as "" and is not turned into NULL.
			call.setString(6, requerimientoAreaDTO.getAuditoria().getUsuarioModificacion());
			
			call.setString(7, requerimientoAreaDTO.getAuditoria().getDescripcionIpModificacion());
			
			// The state id is unboxed into setInt, so estado and its id are both required here. A
			// null for either throws before execute, and the exception is logged and rethrown.
			call.setInt(8, requerimientoAreaDTO.getEstado().getIdentificadorEstado());
			
			// The ninth placeholder is an out parameter and must be registered even though it is
			// never read. execute fails when any placeholder is left unbound.
			call.registerOutParameter(9, java.sql.Types.INTEGER);
			call.execute();
			
        	
        }
        catch (NoResultException nre) {
			requerimientoAreaDTO = null;
			log.error(nre.getMessage(), nre);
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
        // True once the call is made. Every exception in this method is logged and rethrown; the
        // status in parameter 9 is not consulted.
        return true;
		
	}

	/**
	 * The area request id is required. The state filter is optional. Rows map into new DTOs, and
	 * the parameter variable is reused for them once the filter values have been bound.
	 */
	@Override
	public List<DetalleRequerimientoAreaDTO> buscarDetalleRequerimientoArea(DetalleRequerimientoAreaDTO detalleRequerimientoAreaDTO) throws Exception {
		
		List<DetalleRequerimientoAreaDTO> listaDetalleRequerimiento = null;
		Connection conn = null;
        CallableStatement call = null;
        
        try {
        	InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();
			
			String sql = "begin PKG_REQUERIMIENTO_AREA.SP_BUSCR_DETALL_REQUERIMIENT(?,?,?); end;";
			
			call = conn.prepareCall(sql);	
			// Long requerimiento, Integer estado
			// The id is unboxed into setLong, so requerimientoArea and its id are required. A null
			// throws before the call, and the method rethrows it.
			call.setLong(1, detalleRequerimientoAreaDTO.getRequerimientoArea().getIdRequerimientoArea());
			
			// A missing estado, a null id or a 0 id all bind SQL NULL at position 2.
			if(detalleRequerimientoAreaDTO.getEstado() != null) {
				if(detalleRequerimientoAreaDTO.getEstado().getIdentificadorEstado() != null && detalleRequerimientoAreaDTO.getEstado().getIdentificadorEstado() != 0) {
					call.setInt(2, detalleRequerimientoAreaDTO.getEstado().getIdentificadorEstado());
				} else {
					call.setNull(2, java.sql.Types.NULL);
				}
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}
			call.registerOutParameter(3, OracleTypes.CURSOR);
			call.execute();
			
			ResultSet rs = (ResultSet)call.getObject(3);
			// The list is created after execute, so a cursor with no rows gives an empty list and
			// not null.
			listaDetalleRequerimiento = new ArrayList<DetalleRequerimientoAreaDTO>();
			
			while (rs.next()) 
			{
				// This reassigns the parameter variable. From here on it points to the row's own
				// DTO, and the caller's filter object is left unchanged.
				detalleRequerimientoAreaDTO  = new DetalleRequerimientoAreaDTO();
				// Each column read has its own try. A failing read is logged and leaves only that
				// field unset, and the row is still added. Column order: 1 detail id, 2 request
				// id, 3 family id, 4 product id, 5 quantity, 6 cost, 7 active flag, 8-13 audit
				// fields, 14-15 state, 16 family description, 17 product description.
				try
				{
					detalleRequerimientoAreaDTO.setIdDetalleRequerimientoArea(rs.getLong(1));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				detalleRequerimientoAreaDTO.setRequerimientoArea(new RequerimientoAreaDTO());
				try
				{
					detalleRequerimientoAreaDTO.getRequerimientoArea().setIdRequerimientoArea(rs.getLong(2));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				detalleRequerimientoAreaDTO.setFamilia(new TipoDTO());
				try
				{
					detalleRequerimientoAreaDTO.getFamilia().setIdentificadorTipo(rs.getInt(3));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				detalleRequerimientoAreaDTO.setProducto(new ProductoDTO());
				try
				{
					detalleRequerimientoAreaDTO.getProducto().setIdentificadorProducto(rs.getInt(4));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				try
				{
					detalleRequerimientoAreaDTO.setCantidadTotal(rs.getDouble(5));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				try
				{
					detalleRequerimientoAreaDTO.setCostoTotal(rs.getDouble(6));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				try
				{
					detalleRequerimientoAreaDTO.setIndicadorActivo(rs.getInt(7));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				detalleRequerimientoAreaDTO.setAuditoria(new AuditoriaDTO());
				try
				{
					detalleRequerimientoAreaDTO.getAuditoria().setUsuarioRegistro(rs.getString(8));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				try
				{
					detalleRequerimientoAreaDTO.getAuditoria().setDescripcionIpRegistro(rs.getString(9));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				try
				{
					detalleRequerimientoAreaDTO.getAuditoria().setFechaRegistro(rs.getDate(10));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				try
				{
					detalleRequerimientoAreaDTO.getAuditoria().setUsuarioModificacion(rs.getString(11));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				try
				{
					detalleRequerimientoAreaDTO.getAuditoria().setDescripcionIpModificacion(rs.getString(12));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				try
				{
					detalleRequerimientoAreaDTO.getAuditoria().setFechaModificacion(rs.getDate(13));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				detalleRequerimientoAreaDTO.setEstado(new EstadoDTO());
				try {
					detalleRequerimientoAreaDTO.getEstado().setIdentificadorEstado(rs.getInt(14));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				try
				{
					detalleRequerimientoAreaDTO.getEstado().setDescripcionEstado(rs.getString(15));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				
				
				try
				{
					// This writes into the TipoDTO created for familia earlier in the same row.
					// The product description below depends in the same way on the ProductoDTO
					// created before it.
					detalleRequerimientoAreaDTO.getFamilia().setDescripcionTipo(rs.getString(16));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				
				try
				{
					detalleRequerimientoAreaDTO.getProducto().setDescripcionProducto(rs.getString(17));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}

				listaDetalleRequerimiento.add(detalleRequerimientoAreaDTO);
			}
			rs.close();
			
        } 
        catch (NoResultException nre) {
        	listaDetalleRequerimiento = null;
			log.error(nre.getMessage(), nre);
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
        // The list is empty when the cursor had no rows. It is null only after a
        // NoResultException.
        return listaDetalleRequerimiento;
	}

	/**
	 * Inserts one detail line and copies the id from out parameter 9 into the given DTO. It
	 * follows the same null and zero rules as registrarRequerimientoArea.
	 */
	@Override
	public DetalleRequerimientoAreaDTO registrarDetalleRequerimientoArea(DetalleRequerimientoAreaDTO detalleRequerimientoAreaDTO) throws Exception {
		Connection conn = null;
        CallableStatement call = null;

        try {
        	InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();
			
			String sql = "begin PKG_REQUERIMIENTO_AREA.SP_REGSTRR_DETLL_REQUERIMINT(?,?,?,?,?,?,?,?,?); end;";
			
			// requerimientoArea, familia, producto, auditoria and estado must all be non-null. A
			// null one ends in the generic catch, which rethrows it.
			call = conn.prepareCall(sql);	
			// Long requerimiento, Long familia, Integer producto, Double cantidadTotal, Double costoTotal, 
			// String usuarioRegistro, String descripcionIpRegistro, Integer estado
			if(detalleRequerimientoAreaDTO.getRequerimientoArea().getIdRequerimientoArea() != null && detalleRequerimientoAreaDTO.getRequerimientoArea().getIdRequerimientoArea() != 0) {
				call.setLong(1, detalleRequerimientoAreaDTO.getRequerimientoArea().getIdRequerimientoArea());
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}
			
			if(detalleRequerimientoAreaDTO.getFamilia().getIdentificadorTipo() != null && detalleRequerimientoAreaDTO.getFamilia().getIdentificadorTipo() != 0) {
				// The family id is bound with setLong at position 2, while the product id uses
				// setInt at position 3.
				call.setLong(2, detalleRequerimientoAreaDTO.getFamilia().getIdentificadorTipo());
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}
			
			if(detalleRequerimientoAreaDTO.getProducto().getIdentificadorProducto() != null && detalleRequerimientoAreaDTO.getProducto().getIdentificadorProducto() != 0) {
				call.setInt(3, detalleRequerimientoAreaDTO.getProducto().getIdentificadorProducto());
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}
			
			// A quantity or cost of 0 is sent as 0. Only a null value becomes SQL NULL.
			if(detalleRequerimientoAreaDTO.getCantidadTotal() != null) {
				call.setDouble(4, detalleRequerimientoAreaDTO.getCantidadTotal());
			} else {
				call.setNull(4, java.sql.Types.NULL);
			}
			
			if(detalleRequerimientoAreaDTO.getCostoTotal() != null) {
				call.setDouble(5, detalleRequerimientoAreaDTO.getCostoTotal());
			} else {
				call.setNull(5, java.sql.Types.NULL);
			}
			
			// Empty audit strings are treated as absent here, just as in
			// registrarRequerimientoArea.
			if(detalleRequerimientoAreaDTO.getAuditoria().getUsuarioRegistro() != null && detalleRequerimientoAreaDTO.getAuditoria().getUsuarioRegistro().length() > 0) {
				call.setString(6, detalleRequerimientoAreaDTO.getAuditoria().getUsuarioRegistro());
			} else {
				call.setNull(6, java.sql.Types.NULL);
			}
			
			if(detalleRequerimientoAreaDTO.getAuditoria().getDescripcionIpRegistro() != null && detalleRequerimientoAreaDTO.getAuditoria().getDescripcionIpRegistro().length() > 0) {
				call.setString(7, detalleRequerimientoAreaDTO.getAuditoria().getDescripcionIpRegistro());
			} else {
				call.setNull(7, java.sql.Types.NULL);
			}
			
			if(detalleRequerimientoAreaDTO.getEstado().getIdentificadorEstado() != null && detalleRequerimientoAreaDTO.getEstado().getIdentificadorEstado() != 0) {
				call.setInt(8, detalleRequerimientoAreaDTO.getEstado().getIdentificadorEstado());
			} else {
				call.setNull(8, java.sql.Types.NULL);
			}
			
			call.registerOutParameter(9, java.sql.Types.INTEGER);
			call.execute(); 
			
			// When the procedure returns NULL, the inner try logs the NullPointerException and the
			// DTO is returned without a detail id.
			Integer identificador = (Integer) call.getObject(9);
			 
			try
			{
				detalleRequerimientoAreaDTO.setIdDetalleRequerimientoArea(identificador.longValue());
			}
			catch(Exception e)
			{
				log.error(e.getMessage(), e);
			}
        } 
        catch (NoResultException nre) {
        	detalleRequerimientoAreaDTO = null;
			log.error(nre.getMessage(), nre);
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
        
        // Returns the same instance the caller passed in, with the new detail id set when one was
        // returned.
        return detalleRequerimientoAreaDTO;
	}

	/**
	 * Updates quantity, cost, audit data and state for one detail line. A 0 or null detail id
	 * binds SQL NULL. The audit strings are sent unchanged, and the state id is required.
	 */
	@Override
	public Boolean actualizarDetalleRequerimientoArea(DetalleRequerimientoAreaDTO detalleRequerimientoAreaDTO)
			throws Exception {
		Connection conn = null;
        CallableStatement call = null;

        try {
        	
        	InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();
			
			String sql = "begin PKG_REQUERIMIENTO_AREA.SP_ACTUALZR_DETLL_REQUERIMINT(?,?,?,?,?,?,?); end;";
			
			call = conn.prepareCall(sql);	
			//Long detalleRequerimiento, Double cantidadTotal, Double costoTotal, String usuarioModificacion,
			// String descripcionIpModificacion, Integer estado
			if(detalleRequerimientoAreaDTO.getIdDetalleRequerimientoArea() != null && detalleRequerimientoAreaDTO.getIdDetalleRequerimientoArea() != 0) {
				// The detail id is the only key passed to the update procedure for the row to
				// change.
				call.setLong(1, detalleRequerimientoAreaDTO.getIdDetalleRequerimientoArea());
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}
			
			if(detalleRequerimientoAreaDTO.getCantidadTotal() != null) {
				call.setDouble(2, detalleRequerimientoAreaDTO.getCantidadTotal());
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}
			
			if(detalleRequerimientoAreaDTO.getCostoTotal() != null) {
				call.setDouble(3, detalleRequerimientoAreaDTO.getCostoTotal());
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}
			
			// Passed without the empty-string check used during registration, so "" reaches the
			// procedure as "".
			call.setString(4, detalleRequerimientoAreaDTO.getAuditoria().getUsuarioModificacion());
			
			call.setString(5, detalleRequerimientoAreaDTO.getAuditoria().getDescripcionIpModificacion());
			
			// The state id is unboxed into setInt, so a null estado or a null id throws before
			// execute and is rethrown.
			call.setInt(6, detalleRequerimientoAreaDTO.getEstado().getIdentificadorEstado());
			
			call.registerOutParameter(7, java.sql.Types.INTEGER);
			call.execute();
		
        	
        }
        catch (NoResultException nre) {
			detalleRequerimientoAreaDTO = null;
			log.error(nre.getMessage(), nre);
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
        // True once the call is made, as in actualizarRequerimientoArea. Exceptions are logged
        // and rethrown, and parameter 7 is not consulted.
        return true;
	}

	/**
	 * All three filters are optional. A null parent object, a null id or a 0 id binds SQL NULL.
	 * For example, setting only requerimientoUsuario id 42 binds NULL, 42, NULL.
	 */
	@Override
	public List<RequerimientoAreaUsuarioDTO> buscarRequerimientoAreaUsuario(RequerimientoAreaUsuarioDTO requerimientoAreaUsuarioDTO) throws Exception {
		List<RequerimientoAreaUsuarioDTO> listaRequerimientoAreaUsuarioDTO = null;
		Connection conn = null;
        CallableStatement call = null;

        try {
        	
        	InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();
			
			String sql = "begin PKG_REQUERIMIENTO_AREA.SP_BSCR_REQUERIMINT_AR_USUAR(?,?,?,?); end;";
			
			// Each filter first checks its parent object, so a filter DTO with no nested objects
			// at all is accepted and every position binds SQL NULL.
			call = conn.prepareCall(sql);	
			//Long requerimiento, Long usuarioRequerimiento, Integer estado
			if(requerimientoAreaUsuarioDTO.getRequerimientoArea() != null) {
				if(requerimientoAreaUsuarioDTO.getRequerimientoArea().getIdRequerimientoArea() != null && requerimientoAreaUsuarioDTO.getRequerimientoArea().getIdRequerimientoArea() != 0) {
					call.setLong(1, requerimientoAreaUsuarioDTO.getRequerimientoArea().getIdRequerimientoArea());
				} else {
					call.setNull(1, java.sql.Types.NULL);
				}
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}
			
			if(requerimientoAreaUsuarioDTO.getRequerimientoUsuario() != null) {
				if(requerimientoAreaUsuarioDTO.getRequerimientoUsuario().getIdRequerimientoUsuario() != null && requerimientoAreaUsuarioDTO.getRequerimientoUsuario().getIdRequerimientoUsuario() != 0) {
					call.setLong(2, requerimientoAreaUsuarioDTO.getRequerimientoUsuario().getIdRequerimientoUsuario());
				} else {
					call.setNull(2, java.sql.Types.NULL);
				}
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}
			
			if(requerimientoAreaUsuarioDTO.getEstado() != null) {
				if(requerimientoAreaUsuarioDTO.getEstado().getIdentificadorEstado() != null && requerimientoAreaUsuarioDTO.getEstado().getIdentificadorEstado() != 0) {
					call.setInt(3, requerimientoAreaUsuarioDTO.getEstado().getIdentificadorEstado());
				} else {
					call.setNull(3, java.sql.Types.NULL);
				}
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}
			
			call.registerOutParameter(4, OracleTypes.CURSOR);
			call.execute();
			
			ResultSet rs = (ResultSet)call.getObject(4);
			// The list is built after execute, so an empty cursor yields an empty list and not
			// null.
			listaRequerimientoAreaUsuarioDTO = new ArrayList<RequerimientoAreaUsuarioDTO>();
			
			while (rs.next()) 
			{
				// The parameter variable is reused for each row from here on, and the caller's
				// filter object is not modified.
				requerimientoAreaUsuarioDTO = new RequerimientoAreaUsuarioDTO();
				// Per-column tries work as in the detail search. Column order: 1 link id, 2 area
				// request id, 3 user request id, 4 active flag, 5-10 audit fields, 11 state id, 12
				// state description.
				try
				{
					requerimientoAreaUsuarioDTO.setIdRequerimientoAreaUsuario(rs.getLong(1));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				requerimientoAreaUsuarioDTO.setRequerimientoArea(new RequerimientoAreaDTO());
				try
				{
					requerimientoAreaUsuarioDTO.getRequerimientoArea().setIdRequerimientoArea(rs.getLong(2));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				requerimientoAreaUsuarioDTO.setRequerimientoUsuario(new RequerimientoUsuarioDTO());
				try
				{
					requerimientoAreaUsuarioDTO.getRequerimientoUsuario().setIdRequerimientoUsuario(rs.getLong(3));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				try
				{
					requerimientoAreaUsuarioDTO.setIndicadorActivo(rs.getInt(4));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				requerimientoAreaUsuarioDTO.setAuditoria(new AuditoriaDTO());
				try
				{
					requerimientoAreaUsuarioDTO.getAuditoria().setUsuarioRegistro(rs.getString(5));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				try
				{
					requerimientoAreaUsuarioDTO.getAuditoria().setDescripcionIpRegistro(rs.getString(6));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				try
				{
					requerimientoAreaUsuarioDTO.getAuditoria().setFechaRegistro(rs.getDate(7));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				try
				{
					requerimientoAreaUsuarioDTO.getAuditoria().setUsuarioModificacion(rs.getString(8));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				try
				{
					requerimientoAreaUsuarioDTO.getAuditoria().setDescripcionIpModificacion(rs.getString(9));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				try
				{
					requerimientoAreaUsuarioDTO.getAuditoria().setFechaModificacion(rs.getDate(10));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				requerimientoAreaUsuarioDTO.setEstado(new EstadoDTO());
				try
				{
					requerimientoAreaUsuarioDTO.getEstado().setIdentificadorEstado(rs.getInt(11));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				try
				{
					requerimientoAreaUsuarioDTO.getEstado().setDescripcionEstado(rs.getString(12));
				}
				catch (Exception e) {log.error(e.getMessage(), e);}
				
				
				listaRequerimientoAreaUsuarioDTO.add(requerimientoAreaUsuarioDTO);
			}
			
			rs.close();

        }
        catch (NoResultException nre) {
			// Null is returned only on NoResultException. Other failures are logged and
			// rethrown.
			listaRequerimientoAreaUsuarioDTO = null;
			log.error(nre.getMessage(), nre);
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
        return listaRequerimientoAreaUsuarioDTO;
	}

	/**
	 * Inserts one link between an area request and a user request, and stores the id from out
	 * parameter 6 in the given DTO.
	 */
	@Override
	public RequerimientoAreaUsuarioDTO registrarRequerimientoAreaUsuario(RequerimientoAreaUsuarioDTO requerimientoAreaUsuarioDTO) throws Exception {
		Connection conn = null;
        CallableStatement call = null;

        try {
        	
        	InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();
			
			String sql = "begin PKG_REQUERIMIENTO_AREA.SP_RGSTRR_REQUERIMNT_R_USUR(?,?,?,?,?,?); end;";
			
			// requerimientoArea, requerimientoUsuario, auditoria and estado must be non-null. A
			// null one ends in the generic catch, which rethrows it.
			call = conn.prepareCall(sql);	
			//Long requerimiento, Long requerimientoUsuario, String usuarioRegistro, String descripcionIpRegistro,
			// Integer estado
			
			if(requerimientoAreaUsuarioDTO.getRequerimientoArea().getIdRequerimientoArea() != null && requerimientoAreaUsuarioDTO.getRequerimientoArea().getIdRequerimientoArea() != 0) {
				// A 0 or null area request id binds SQL NULL at position 1, and the user request
				// id at position 2 is handled the same way.
				call.setLong(1, requerimientoAreaUsuarioDTO.getRequerimientoArea().getIdRequerimientoArea());
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}
			
			if(requerimientoAreaUsuarioDTO.getRequerimientoUsuario().getIdRequerimientoUsuario() != null && requerimientoAreaUsuarioDTO.getRequerimientoUsuario().getIdRequerimientoUsuario() != 0) {
				call.setLong(2, requerimientoAreaUsuarioDTO.getRequerimientoUsuario().getIdRequerimientoUsuario());
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}
			
			// The audit strings go to setString as given. An empty string stays "", unlike in
			// registrarRequerimientoArea.
			call.setString(3, requerimientoAreaUsuarioDTO.getAuditoria().getUsuarioRegistro());
			
			call.setString(4, requerimientoAreaUsuarioDTO.getAuditoria().getDescripcionIpRegistro());
			
			// The state id is unboxed, so estado and its id are required for registration.
			call.setInt(5, requerimientoAreaUsuarioDTO.getEstado().getIdentificadorEstado());
			
			call.registerOutParameter(6, java.sql.Types.INTEGER);
			call.execute();
		
			// As in the other register methods, a non-Integer value here ends in the generic catch
			// and is rethrown.
			Integer identificador = (Integer) call.getObject(6);
			 
			try
			{
				// A NULL out value is logged only. The DTO is returned with its previous id.
				requerimientoAreaUsuarioDTO.setIdRequerimientoAreaUsuario(identificador.longValue());
			}
			catch(Exception e)
			{
				log.error(e.getMessage(), e);
			}
        	
        }
        catch (NoResultException nre) {
        	requerimientoAreaUsuarioDTO = null;
			log.error(nre.getMessage(), nre);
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
        
        // Returns the caller's instance, now carrying the link id when one was returned.
        return requerimientoAreaUsuarioDTO;
	}

	/**
	 * Updates the audit data and state of one link. Every field except the out parameter is bound
	 * directly, with no null-to-NULL mapping.
	 */
	@Override
	public Boolean actualizarRequerimientoAreaUsuario(RequerimientoAreaUsuarioDTO requerimientoAreaUsuarioDTO)
			throws Exception {
		Connection conn = null;
        CallableStatement call = null;

        try {
        	
        	InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();
			
			String sql = "begin PKG_REQUERIMIENTO_AREA.SP_ACTULZR_REQUERIMNT_R_USUR(?,?,?,?,?); end;";

			// The link id is passed straight to setLong, so 0 is sent as 0 rather than as SQL NULL
			// as in the other update methods.
			call = conn.prepareCall(sql);	
			//Long requerimientoAreaUsuario, String usuarioModificacion, String descripcionIpModificacion,
			// Integer estado
			call.setLong(1, requerimientoAreaUsuarioDTO.getIdRequerimientoAreaUsuario());
			
			// The audit strings go to setString unchanged, with the same behaviour as in the other
			// update methods.
			call.setString(2, requerimientoAreaUsuarioDTO.getAuditoria().getUsuarioModificacion());
			
			call.setString(3, requerimientoAreaUsuarioDTO.getAuditoria().getDescripcionIpModificacion());
			
			call.setInt(4, requerimientoAreaUsuarioDTO.getEstado().getIdentificadorEstado());
			
			// The out parameter at position 5 is registered only so that every placeholder is
			// bound. Its value is never read.
			call.registerOutParameter(5, java.sql.Types.INTEGER);
			call.execute();
		
			 
        	
        }
        catch (NoResultException nre) {
        	requerimientoAreaUsuarioDTO = null;
			log.error(nre.getMessage(), nre);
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
         
        // True once the call is made. Exceptions are logged and rethrown, and parameter 5 is not
        // consulted.
        return true;
	}
	
}
