/*
 * Data access for user requirements, their detail lines and the product entries under each detail
 * line, done entirely through stored procedures in one Oracle package. Every method follows the
 * same path: look up a DataSource by a JNDI name read from the resource bundle, open a connection,
 * bind inputs by position, execute, then close the connection in finally. Search methods read a
 * REF CURSOR out parameter into a list of new DTOs, register methods copy a generated id from an
 * INTEGER out parameter back into the DTO they were given, and update methods return true once the
 * call has run. The three levels link by id: a detail search takes a requirement id, and a product
 * search takes a detail id.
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

import pe.gob.evtavio.gpa.adm.dao.RequerimientoUsuarioDAOLocal;
import pe.gob.evtavio.gpa.model.dto.AreaDTO;
import pe.gob.evtavio.gpa.model.dto.AuditoriaDTO;
import pe.gob.evtavio.gpa.model.dto.DetalleProductoUsuarioDTO;
import pe.gob.evtavio.gpa.model.dto.DetalleRequerimientoUsuarioDTO;
import pe.gob.evtavio.gpa.model.dto.EstadoDTO;
import pe.gob.evtavio.gpa.model.dto.ProductoDTO;
import pe.gob.evtavio.gpa.model.dto.ProgramacionDTO;
import pe.gob.evtavio.gpa.model.dto.ProgramacionFrecuenciaDTO;
import pe.gob.evtavio.gpa.model.dto.RequerimientoUsuarioDTO;
import pe.gob.evtavio.gpa.model.dto.TipoDTO;
import pe.gob.evtavio.gpa.model.dto.UsuarioDTO;
import pe.gob.evtavio.gpa.util.ConstanteEJB;

/**
 * Stateless bean: the only instance fields are the bundle and the logger, and every method opens
 * and closes its own connection, so any pooled instance can serve any call.
 */
@Stateless
public class RequerimientoUsuarioDAOImpl implements RequerimientoUsuarioDAOLocal {
	/**
	 * Holds the JNDI name of the DataSource under the key ConstanteEJB.CONEXION_SERVIR. Each
	 * method calls getString on it inside its try, so a missing key fails there and is logged and
	 * rethrown like any other error.
	 */
	ResourceBundle propGPA = ResourceBundle.getBundle(ConstanteEJB.PROPERTIES);

	/**
	 * Shared by all instances. Every catch block passes the exception itself as well as its
	 * message, so stack traces reach the log even when the message is null.
	 */
	static final Logger log = Logger.getLogger(RequerimientoUsuarioDAOImpl.class);

	/**
	 * Método para la busqueda de requerimiento de los usuarios.
	 * 
	 * @param numeroSolicitud, número de solicitud del requerimiento
	 * @param   identificadorTipo, identificador del tipo de requerimiento.
	 * @param   identificadorUsuario, identificador del usuario
	 * @param fechaInicio, fecha de consulta de inicio
	 * @param fechaFin, fecha de consulta de fin
	 * @param idEstado, identificador del estado.
	 * @return listaRequerimiento, lista con los resultados de requerimientos.
	 * @exception Exception, manejo de excepciones.
	 */
	@Override
	public List<RequerimientoUsuarioDTO> buscarRequerimientoUsuario(Integer numeroSolicitud, Integer identificadorTipo,
			Integer identificadorUsuario, Date fechaInicio, Date fechaFin, Integer idEstado) throws Exception {
		// Stays null until the cursor has been fetched. It is also null in the return value when
		// the NoResultException branch runs.
		List<RequerimientoUsuarioDTO> listaRequerimiento = null;
		RequerimientoUsuarioDTO requerimientoUsuario = null;
		Connection conn = null;
		CallableStatement call = null;

		// Any exception below is logged and rethrown, so callers get the error rather than null or
		// a partial list.
		try {
			// A new naming context is built on each call. Nothing is cached between calls, so the
			// DataSource is looked up every time.
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource) ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			// Placeholders 1 to 6 are the filters in the order of the method parameters, and 7 is
			// the cursor. The setXxx and registerOutParameter positions below must keep this
			// order.
			String sql = "begin PKG_REQUERIMIENTO_USUARIO.SP_BUSCR_REQUERIMIENT_USUARI(?,?,?,?,?,?,?); end;";

			call = conn.prepareCall(sql);

			// A null or zero number both reach the procedure as SQL NULL, so 0 and null cannot be
			// told apart there.
			if (numeroSolicitud != null) {
				if (numeroSolicitud != 0) {
					call.setInt(1, numeroSolicitud);
				} else {
					call.setNull(1, java.sql.Types.NULL);
				}
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}

			// The same zero-or-null rule as the number filter, in one condition. For example,
			// identificadorTipo = 0 and identificadorTipo = null both bind position 2 as SQL NULL.
			if (identificadorTipo != null && identificadorTipo != 0) {
				call.setInt(2, identificadorTipo);
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}

			if (identificadorUsuario != null && identificadorUsuario != 0) {
				call.setInt(3, identificadorUsuario);
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}

			// The java.util.Date is converted through its millisecond value. A null date becomes
			// SQL NULL, so an open range can be sent by leaving either end null.
			if (fechaInicio != null) {
			     call.setDate(4, new java.sql.Date(fechaInicio.getTime()));
			} else {
				call.setNull(4, java.sql.Types.NULL);
			}
			
			if (fechaFin != null) {
			    call.setDate(5, new java.sql.Date(fechaFin.getTime()));
			} else {
				call.setNull(5, java.sql.Types.NULL);
			}

			// The state filter follows the same rule as the other integer filters: 0 means "not
			// given".
			if (idEstado != null && idEstado != 0) {
			     call.setInt(6, idEstado);
			} else {
				call.setNull(6, java.sql.Types.NULL);
			}
			
			// The cursor must be registered before execute. Its rows are read only after the call
			// returns.
			call.registerOutParameter(7, OracleTypes.CURSOR);
			call.execute();
			// The Oracle driver returns the REF CURSOR through getObject, and it is cast to
			// ResultSet here. Reading depends on the cursor's column positions, 1 to 22, matching
			// the reads below.
			ResultSet rs = (ResultSet) call.getObject(7);
			// The list exists only after the call succeeds; a failure while reading rows is
			// rethrown.
			listaRequerimiento = new ArrayList<RequerimientoUsuarioDTO>();
			// One DTO per cursor row. Each nested DTO (programacion, usuario, tipo, auditoria,
			// estado, area) is created before its first column is read, so later columns can add
			// descriptions to the same nested instance.
			while (rs.next()) {
				requerimientoUsuario = new RequerimientoUsuarioDTO();
				// Each column read has its own try. A failed read is logged, that field keeps its
				// default, and the row is still added to the list.
				try {
					// Under the JDBC contract, getLong, getInt and getDouble return 0 for SQL
					// NULL. A NULL id therefore arrives as 0 rather than null.
					requerimientoUsuario.setIdRequerimientoUsuario(rs.getLong(1));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				// Column 2 sets this object's id and column 19 later sets its description on the
				// same instance.
				requerimientoUsuario.setProgramacion(new ProgramacionDTO());
				try {
					requerimientoUsuario.getProgramacion().setIdentificadorProgramacion(rs.getLong(2));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				requerimientoUsuario.setUsuario(new UsuarioDTO());
				try {
					requerimientoUsuario.getUsuario().setIdentificadorUsuario(rs.getLong(3));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				try {
					// getDate returns null for SQL NULL, so an unattended requirement keeps a null
					// fechaAtendido.
					requerimientoUsuario.setFechaAtendido(rs.getDate(4));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
			
				requerimientoUsuario.setTipoRequerimiento(new TipoDTO());
				try {
					requerimientoUsuario.getTipoRequerimiento().setIdentificadorTipo(rs.getInt(5));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				
				try {
					// A NULL amount reads as 0.0, so a DTO coming from this search never carries a
					// null montoTotal.
					requerimientoUsuario.setMontoTotal(rs.getDouble(6));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				try {
					// The three indicators in columns 7 to 9 are read as ints, and a NULL
					// indicator reads as 0.
					requerimientoUsuario.setIndicadorAprobado(rs.getInt(7));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				try {
					requerimientoUsuario.setIndicadorCerrado(rs.getInt(8));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				try {
    				requerimientoUsuario.setIndicadorActivo(rs.getInt(9));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				// Columns 10 to 15 fill the audit data: who registered, from which IP and when,
				// then the same three for the last modification.
				requerimientoUsuario.setAuditoria(new AuditoriaDTO());
				try {
    				requerimientoUsuario.getAuditoria().setUsuarioRegistro(rs.getString(10));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				try {
					requerimientoUsuario.getAuditoria().setDescripcionIpRegistro(rs.getString(11));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				try {
    				requerimientoUsuario.getAuditoria().setFechaRegistro(rs.getDate(12));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				try {
     				requerimientoUsuario.getAuditoria().setUsuarioModificacion(rs.getString(13));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
			
				
				try {
				    requerimientoUsuario.getAuditoria().setDescripcionIpModificacion(rs.getString(14));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				try {
    				requerimientoUsuario.getAuditoria().setFechaModificacion(rs.getDate(15));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				// Column 16 sets the state id here, and column 18 later adds its description to
				// this same object.
				requerimientoUsuario.setEstado(new EstadoDTO());
				try {
					requerimientoUsuario.getEstado().setIdentificadorEstado(rs.getInt(16));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				
				
				try {
					// The cursor does not group columns by object. Column 17 belongs to the
					// requirement itself, between the state id and the state description.
					requerimientoUsuario.setFechaEmision(rs.getDate(17));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
					 
				try {
					requerimientoUsuario.getEstado().setDescripcionEstado(rs.getString(18));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				try {
					requerimientoUsuario.getProgramacion().setDescripcionProgramacion(rs.getString(19));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
					 
				try {
					requerimientoUsuario.getUsuario().setDescripcionUsuario(rs.getString(20));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				// Columns 18 to 21 are the descriptions for state, programacion, usuario and tipo,
				// each written into the nested object created earlier in the loop.
				try {
					requerimientoUsuario.getTipoRequerimiento().setDescripcionTipo(rs.getString(21));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				
				// The area id comes from the last cursor column, 22.
				requerimientoUsuario.setArea(new AreaDTO());
				// Unlike the columns above this read has no own try; if it fails the loop stops
				// and the exception is rethrown.
				requerimientoUsuario.getArea().setIdentificadorArea(rs.getInt(22));
	
				// The row DTO is appended in cursor order. No sorting or duplicate check is done
				// here.
				listaRequerimiento.add(requerimientoUsuario);
			}

			// The cursor is closed only on the normal path.
			rs.close();
		} catch (NoResultException nre) {
			// In this branch the caller receives null instead of a list, while a cursor with no
			// rows gives an empty list.
			listaRequerimiento = null;
			log.error(nre.getMessage(), nre);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw e;
		} finally {
			// Runs on every path. A failure to close is only logged, so it cannot replace the
			// returned list or the exception already being rethrown.
			try {
				conn.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}

		return listaRequerimiento;
	}

	/**
	 * Método para registrar requerimiento de usuario.
	 * 
	 * @param   requerimientoUsuarioDTO, data transfer
	 * @return  requerimientoUsuarioDTO, data transfer
	 * @exception Exception, manejo de excepciones.
	 */
	@Override
	public RequerimientoUsuarioDTO registrarRequerimientoUsuario(RequerimientoUsuarioDTO requerimientoUsuarioDTO)
			throws Exception {

		// Binds eight inputs and reads back the generated id.
		Connection conn = null;
		CallableStatement call = null;
		
		try {
			InitialContext ic = new InitialContext();

			DataSource ds = (DataSource) ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			// Positions 1 to 8 are inputs (programacion, usuario, area, tipo, amount, registering
			// user, IP, state), and 9 returns the new id.
			String sql = "begin PKG_REQUERIMIENTO_USUARIO.SP_REGSTRR_REQUERIMINT_USUAR(?,?,?,?,?,?,?,?,?); end;";
	
			call = conn.prepareCall(sql);
		
			
			// getProgramacion(), getUsuario(), getArea(), getTipoRequerimiento(), getAuditoria()
			// and getEstado() are all dereferenced without a null check. A null nested DTO throws
			// a NullPointerException, which is logged and rethrown. For ids, 0L and null both bind
			// as NULL.
			if (requerimientoUsuarioDTO.getProgramacion().getIdentificadorProgramacion() != null && requerimientoUsuarioDTO.getProgramacion().getIdentificadorProgramacion() != 0l) {
				call.setLong(1, requerimientoUsuarioDTO.getProgramacion().getIdentificadorProgramacion());
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}
			
			if (requerimientoUsuarioDTO.getUsuario().getIdentificadorUsuario() != null && requerimientoUsuarioDTO.getUsuario().getIdentificadorUsuario() != 0l) {
				call.setLong(2, requerimientoUsuarioDTO.getUsuario().getIdentificadorUsuario());
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}
			
			// Unlike the other ids, the area is bound as is, so 0 reaches the procedure as 0 and
			// not as NULL.
			call.setInt(3, requerimientoUsuarioDTO.getArea().getIdentificadorArea());
			
			
			if (requerimientoUsuarioDTO.getTipoRequerimiento().getIdentificadorTipo() != null && requerimientoUsuarioDTO.getTipoRequerimiento().getIdentificadorTipo() != 0) {
				call.setInt(4, requerimientoUsuarioDTO.getTipoRequerimiento().getIdentificadorTipo());
			} else {
				call.setNull(4, java.sql.Types.NULL);
			}
			
			// Only null maps to NULL for the amount. A montoTotal of 0.0 is sent as 0.0.
			if (requerimientoUsuarioDTO.getMontoTotal() != null) {
			    call.setDouble(5, requerimientoUsuarioDTO.getMontoTotal());
			  
			} else {
			      call.setNull(5, java.sql.Types.NULL);
			}
				
			// An empty string is treated like null. For example, usuarioRegistro "" binds position
			// 6 as SQL NULL.
			if (requerimientoUsuarioDTO.getAuditoria().getUsuarioRegistro() != null && requerimientoUsuarioDTO.getAuditoria().getUsuarioRegistro().length() > 0) {
			    call.setString(6, requerimientoUsuarioDTO.getAuditoria().getUsuarioRegistro());
			  
			} else {
			      call.setNull(6, java.sql.Types.NULL);
			}
				
			if (requerimientoUsuarioDTO.getAuditoria().getDescripcionIpRegistro() != null && requerimientoUsuarioDTO.getAuditoria().getDescripcionIpRegistro().length() > 0) {
			    call.setString(7, requerimientoUsuarioDTO.getAuditoria().getDescripcionIpRegistro());
			  
			} else {
			      call.setNull(7, java.sql.Types.NULL);
			}
			
			if (requerimientoUsuarioDTO.getEstado().getIdentificadorEstado() != null && requerimientoUsuarioDTO.getEstado().getIdentificadorEstado() != 0) {
			    call.setInt(8, requerimientoUsuarioDTO.getEstado().getIdentificadorEstado());
			  
			} else {
			      call.setNull(8, java.sql.Types.NULL);
			}
			
			// Declared as INTEGER, and read back below through getObject.
			call.registerOutParameter(9, OracleTypes.INTEGER);

			call.execute();
			// The returned object is cast to Integer.
			Integer identificador = (Integer) call.getObject(9);
			// If the procedure leaves the id NULL, identificador is null and longValue throws. The
			// inner catch logs it, and the DTO is returned without a new id instead of the call
			// failing.
			try {
				requerimientoUsuarioDTO.setIdRequerimientoUsuario(identificador.longValue());
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		
		} catch (NoResultException nre) {
			requerimientoUsuarioDTO = null;
			log.error(nre.getMessage(), nre);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw e;
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}

		}
		// The caller's own instance is returned, now carrying the generated id, or null from the
		// NoResultException branch.
		return requerimientoUsuarioDTO;
	}
	
	/**
	 * Método para actualizar un requerimiento de usuario existente.
	 * 
	 * @param   requerimientoUsuarioDTO, data transfer
	 * @return  Boolean, retorna true
	 * @exception Exception, manejo de excepciones.
	 */
	@Override
	public Boolean actualizarRequerimientoUsuario(RequerimientoUsuarioDTO requerimientoUsuarioDTO)
			throws Exception {
		Connection conn = null;
		CallableStatement call = null;
		
		try {
			InitialContext ic = new InitialContext();

			DataSource ds = (DataSource) ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			// Positions 1 to 8 are inputs (requirement id, date attended, amount, approved flag,
			// closed flag, modifying user, IP, state), and 9 is an INTEGER output.
			String sql = "begin PKG_REQUERIMIENTO_USUARIO.SP_ACTUALZR_REQUERIMINT_USUAR(?,?,?,?,?,?,?,?,?); end;";
	
			call = conn.prepareCall(sql);
		
			
			// The requirement to update is chosen by this id. 0 or null binds as NULL.
			if (requerimientoUsuarioDTO.getIdRequerimientoUsuario() != null && requerimientoUsuarioDTO.getIdRequerimientoUsuario() != 0l) {
				call.setLong(1, requerimientoUsuarioDTO.getIdRequerimientoUsuario());
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}
			
            // A null fechaAtendido is sent as SQL NULL.
            if (requerimientoUsuarioDTO.getFechaAtendido() != null) {
			    call.setDate(2, new java.sql.Date(requerimientoUsuarioDTO.getFechaAtendido().getTime()));
			  
			} else {
			      call.setNull(2, java.sql.Types.NULL);
			}
            if (requerimientoUsuarioDTO.getMontoTotal() != null) {
			    call.setDouble(3, requerimientoUsuarioDTO.getMontoTotal());
			  
			} else {
			      call.setNull(3, java.sql.Types.NULL);
			}
			// The indicators map only null to NULL. An indicator of 0 is sent as 0, so 0 and "not
			// given" stay distinct here.
			if (requerimientoUsuarioDTO.getIndicadorAprobado() != null) {
			    call.setInt(4, requerimientoUsuarioDTO.getIndicadorAprobado());
			  
			} else {
			      call.setNull(4, java.sql.Types.NULL);
			}
			if (requerimientoUsuarioDTO.getIndicadorCerrado() != null) {
			    call.setInt(5, requerimientoUsuarioDTO.getIndicadorCerrado());
			  
			} else {
			      call.setNull(5, java.sql.Types.NULL);
			}
			
			// The modification user and IP are bound directly. An empty string is sent as an empty
			// string, not mapped to NULL as the register methods do. getAuditoria() must not be
			// null.
			call.setString(6,  requerimientoUsuarioDTO.getAuditoria().getUsuarioModificacion());
			
			call.setString(7,  requerimientoUsuarioDTO.getAuditoria().getDescripcionIpModificacion());
			
			// The state id is unboxed here, so a null Integer throws a NullPointerException, which
			// is logged and rethrown. Also, 0 is sent as 0.
			call.setInt(8,  requerimientoUsuarioDTO.getEstado().getIdentificadorEstado());
			
			// The output is registered because the procedure signature has nine placeholders; the
			// value is not read after execute.
			call.registerOutParameter(9, OracleTypes.INTEGER);
		
			// The position-9 output is registered but never read after this call.
			call.execute();
			
		
		} catch (NoResultException nre) {
			requerimientoUsuarioDTO = null;
			log.error(nre.getMessage(), nre);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw e;
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	
		// Reached only when the call was made; a failure is logged and rethrown above.
		return true;
	}

	/**
	 * Método para la busqueda del detalle de un requerimiento de usuario existente.
	 * 
	 * @param   detalleRequerimientoUsuarioDTO, data transfer
	 * @return  listaDetalleRequerimiento, lista con la consulta de resultados
	 * @exception Exception, manejo de excepciones.
	 */
	@Override
	public List<DetalleRequerimientoUsuarioDTO> buscarDetalleRequerimientoUsuario(
			DetalleRequerimientoUsuarioDTO detalleRequerimientoUsuarioDTO) throws Exception {
		List<DetalleRequerimientoUsuarioDTO> listaDetalleRequerimiento = null;
		Connection conn = null;
		CallableStatement call = null;
		
		try {
			InitialContext ic = new InitialContext();

			DataSource ds = (DataSource) ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			// Position 1 is the requirement id, 2 is an optional state filter and 3 is the cursor
			// of detail lines.
			String sql = "begin PKG_REQUERIMIENTO_USUARIO.SP_BUSCR_DETALL_REQUERIMIENT(?,?,?); end;";
	
			call = conn.prepareCall(sql);
		
			// Bound without a check. The nested requirement DTO and its id must both be non-null,
			// or unboxing throws and the error is rethrown.
			call.setLong(1, detalleRequerimientoUsuarioDTO.getRequerimientoUsuario().getIdRequerimientoUsuario());
		 
			// Unlike the register methods, the estado object itself may be null here. A null
			// estado, a null id or an id of 0 all send NULL as the state filter.
			if (detalleRequerimientoUsuarioDTO.getEstado() != null) {
				if (detalleRequerimientoUsuarioDTO.getEstado().getIdentificadorEstado() != null &&detalleRequerimientoUsuarioDTO.getEstado().getIdentificadorEstado() != 0) {
					call.setInt(2, detalleRequerimientoUsuarioDTO.getEstado().getIdentificadorEstado());
				} else {
					call.setNull(2, java.sql.Types.NULL);
				}
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}
			
			
			
			call.registerOutParameter(3, OracleTypes.CURSOR);
			call.execute();
			// The cursor is read by column positions 1 to 19, matching the reads in the loop.
			ResultSet rs = (ResultSet) call.getObject(3);
			listaDetalleRequerimiento = new ArrayList<DetalleRequerimientoUsuarioDTO>();
			while (rs.next()) {
				// The parameter variable is reused for each row. Its input values were already
				// bound, so only the returned list carries the rows.
				detalleRequerimientoUsuarioDTO = new DetalleRequerimientoUsuarioDTO();
				// No per-column try here: any failed read stops the loop and is rethrown.
				detalleRequerimientoUsuarioDTO.setIdDetalleRequerimientoUsuario(rs.getLong(1));
				detalleRequerimientoUsuarioDTO.setRequerimientoUsuario(new RequerimientoUsuarioDTO());
				detalleRequerimientoUsuarioDTO.getRequerimientoUsuario().setIdRequerimientoUsuario(rs.getLong(2));
				// The familia is held in a TipoDTO. Column 3 sets its id and column 18 its
				// description.
				detalleRequerimientoUsuarioDTO.setFamilia(new TipoDTO());
				detalleRequerimientoUsuarioDTO.getFamilia().setIdentificadorTipo(rs.getInt(3));
				detalleRequerimientoUsuarioDTO.setProducto(new ProductoDTO());
				detalleRequerimientoUsuarioDTO.getProducto().setIdentificadorProducto(rs.getInt(4));
				// Quantities and cost read as 0.0 when NULL, so a DTO from this search never holds
				// null for these three fields.
				detalleRequerimientoUsuarioDTO.setCantidadTotal(rs.getDouble(5));
				detalleRequerimientoUsuarioDTO.setCostoTotal(rs.getDouble(6));
				detalleRequerimientoUsuarioDTO.setCantidadEntregada(rs.getDouble(7));
				detalleRequerimientoUsuarioDTO.setIndicadorCerrado(rs.getInt(8));
				detalleRequerimientoUsuarioDTO.setIndicadorActivo(rs.getInt(9));
				detalleRequerimientoUsuarioDTO.setAuditoria(new AuditoriaDTO());
				detalleRequerimientoUsuarioDTO.getAuditoria().setUsuarioRegistro(rs.getString(10));
				detalleRequerimientoUsuarioDTO.getAuditoria().setDescripcionIpRegistro(rs.getString(11));
				detalleRequerimientoUsuarioDTO.getAuditoria().setFechaRegistro(rs.getDate(12));
				detalleRequerimientoUsuarioDTO.getAuditoria().setUsuarioModificacion(rs.getString(13));
				detalleRequerimientoUsuarioDTO.getAuditoria().setDescripcionIpModificacion(rs.getString(14));
				detalleRequerimientoUsuarioDTO.getAuditoria().setFechaModificacion(rs.getDate(15));
				// Column 16 is the state id and column 17 its description, both written into this
				// EstadoDTO.
				detalleRequerimientoUsuarioDTO.setEstado(new EstadoDTO());
				detalleRequerimientoUsuarioDTO.getEstado().setIdentificadorEstado(rs.getInt(16));
				detalleRequerimientoUsuarioDTO.getEstado().setDescripcionEstado(rs.getString(17));
				detalleRequerimientoUsuarioDTO.getFamilia().setDescripcionTipo(rs.getString(18));
				detalleRequerimientoUsuarioDTO.getProducto().setDescripcionProducto(rs.getString(19));

				// Rows keep cursor order.
				listaDetalleRequerimiento.add(detalleRequerimientoUsuarioDTO);
			}

			rs.close();
		} catch (NoResultException nre) {
			// Null is returned only in this branch. An empty cursor gives an empty list.
			listaDetalleRequerimiento = null;
			log.error(nre.getMessage(), nre);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw e;
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}

		}

		return listaDetalleRequerimiento;
	}
	
	/**
	 * Método para registrar un detalle de  requerimiento de usuario.
	 * 
	 * @param   detalleRequerimientoUsuarioDTO, data transfer
	 * @return  detalleRequerimientoUsuarioDTO, data transfer
	 * @exception Exception, manejo de excepciones.
	 */
	@Override
	public DetalleRequerimientoUsuarioDTO registrarDetalleRequerimientoUsuario(
			DetalleRequerimientoUsuarioDTO detalleRequerimientoUsuarioDTO) throws Exception {
		Connection conn = null;
		CallableStatement call = null;
		
		try {
			InitialContext ic = new InitialContext();

			DataSource ds = (DataSource) ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			// Positions 1 to 8 are inputs (parent requirement id, familia, product, total
			// quantity, total cost, registering user, IP, state), and 9 returns the new detail id.
			String sql = "begin PKG_REQUERIMIENTO_USUARIO.SP_REGSTRR_DETLL_REQUERIMINT(?,?,?,?,?,?,?,?,?); end;";
	
			call = conn.prepareCall(sql);
		
			// The parent requirement id links the new line. getRequerimientoUsuario(),
			// getFamilia(), getProducto(), getAuditoria() and getEstado() must all be non-null.
			if (detalleRequerimientoUsuarioDTO.getRequerimientoUsuario().getIdRequerimientoUsuario() != null && detalleRequerimientoUsuarioDTO.getRequerimientoUsuario().getIdRequerimientoUsuario() != 0l) {
				call.setLong(1, detalleRequerimientoUsuarioDTO.getRequerimientoUsuario().getIdRequerimientoUsuario());
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}
			if (detalleRequerimientoUsuarioDTO.getFamilia().getIdentificadorTipo() != null && detalleRequerimientoUsuarioDTO.getFamilia().getIdentificadorTipo() != 0) {
				// The Integer type id is sent with setLong. The value is widened, not changed, and
				// 0 becomes NULL.
				call.setLong(2, detalleRequerimientoUsuarioDTO.getFamilia().getIdentificadorTipo());
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}
			
			if (detalleRequerimientoUsuarioDTO.getProducto().getIdentificadorProducto() != null && detalleRequerimientoUsuarioDTO.getProducto().getIdentificadorProducto() != 0) {
				call.setInt(3, detalleRequerimientoUsuarioDTO.getProducto().getIdentificadorProducto());
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}
			
			// Quantity and cost map only null to NULL. For example, cantidadTotal 0.0 is sent as
			// 0.0.
			if (detalleRequerimientoUsuarioDTO.getCantidadTotal() != null) {
				call.setDouble(4, detalleRequerimientoUsuarioDTO.getCantidadTotal());
			} else {
				call.setNull(4, java.sql.Types.NULL);
			}
	 
			if (detalleRequerimientoUsuarioDTO.getCostoTotal() != null) {
				call.setDouble(5, detalleRequerimientoUsuarioDTO.getCostoTotal());
			} else {
				call.setNull(5, java.sql.Types.NULL);
			}

			
			// An empty user or IP string is sent as NULL, the same as null.
			if (detalleRequerimientoUsuarioDTO.getAuditoria().getUsuarioRegistro() != null && detalleRequerimientoUsuarioDTO.getAuditoria().getUsuarioRegistro().length() > 0) {
			    call.setString(6, detalleRequerimientoUsuarioDTO.getAuditoria().getUsuarioRegistro());
			  
			} else {
			      call.setNull(6, java.sql.Types.NULL);
			}
				
			if (detalleRequerimientoUsuarioDTO.getAuditoria().getDescripcionIpRegistro() != null && detalleRequerimientoUsuarioDTO.getAuditoria().getDescripcionIpRegistro().length() > 0) {
			    call.setString(7, detalleRequerimientoUsuarioDTO.getAuditoria().getDescripcionIpRegistro());
			  
			} else {
			      call.setNull(7, java.sql.Types.NULL);
			}
		 
			if (detalleRequerimientoUsuarioDTO.getEstado().getIdentificadorEstado() != null && detalleRequerimientoUsuarioDTO.getEstado().getIdentificadorEstado() != 0) {
			    call.setInt(8, detalleRequerimientoUsuarioDTO.getEstado().getIdentificadorEstado());
			  
			} else {
			      call.setNull(8, java.sql.Types.NULL);
			}
			
			// Position 9 carries the id generated by the procedure.
			call.registerOutParameter(9, OracleTypes.INTEGER);

			call.execute();
			// The returned object is cast to Integer.
			Integer identificador = (Integer) call.getObject(9);
			// If the returned id is NULL, longValue throws here. The exception is logged, and the
			// DTO is returned with its previous id.
			try {
				detalleRequerimientoUsuarioDTO.setIdDetalleRequerimientoUsuario(identificador.longValue());
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		
		} catch (NoResultException nre) {
			detalleRequerimientoUsuarioDTO = null;
			log.error(nre.getMessage(), nre);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw e;
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}

		}
		// The caller's instance is returned, with the new id set when the call returned one.
		return detalleRequerimientoUsuarioDTO;
	}
	
	/**
	 * Método para actualizar un detalle de  requerimiento de usuario existente.
	 * 
	 * @param   detalleRequerimientoUsuarioDTO, data transfer
	 * @return  Boolean, retorna true
	 * @exception Exception, manejo de excepciones.
	 */
	@Override
	public Boolean actualizarDetalleRequerimientoUsuario(DetalleRequerimientoUsuarioDTO detalleRequerimientoUsuarioDTO)
			throws Exception {
		Connection conn = null;
		CallableStatement call = null;

		
		try {
			InitialContext ic = new InitialContext();

			DataSource ds = (DataSource) ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			// Positions 1 to 8 are inputs (detail id, total quantity, total cost, delivered
			// quantity, closed flag, modifying user, IP, state), and 9 is an INTEGER output that
			// is not read.
			String sql = "begin PKG_REQUERIMIENTO_USUARIO.SP_ACTUALZR_DETLL_REQUERIMINT(?,?,?,?,?,?,?,?,?); end;";
	
			call = conn.prepareCall(sql);
		
			
			// The detail line to update is chosen by this id. 0 or null binds as NULL.
			if (detalleRequerimientoUsuarioDTO.getIdDetalleRequerimientoUsuario() != null && detalleRequerimientoUsuarioDTO.getIdDetalleRequerimientoUsuario() != 0l) {
				call.setLong(1, detalleRequerimientoUsuarioDTO.getIdDetalleRequerimientoUsuario());
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}
			
			 
			if (detalleRequerimientoUsuarioDTO.getCantidadTotal() != null) {
				call.setDouble(2, detalleRequerimientoUsuarioDTO.getCantidadTotal());
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}
	 
			if (detalleRequerimientoUsuarioDTO.getCostoTotal() != null) {
				call.setDouble(3, detalleRequerimientoUsuarioDTO.getCostoTotal());
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}
			
			// The delivered quantity follows the same rule as the totals: null becomes NULL, and
			// 0.0 is sent as 0.0.
			if (detalleRequerimientoUsuarioDTO.getCantidadEntregada() != null) {
				call.setDouble(4, detalleRequerimientoUsuarioDTO.getCantidadEntregada());
			} else {
				call.setNull(4, java.sql.Types.NULL);
			}
	 
			// A closed flag of 0 is sent as 0. Only null becomes NULL.
			if (detalleRequerimientoUsuarioDTO.getIndicadorCerrado() != null) {
				call.setInt(5, detalleRequerimientoUsuarioDTO.getIndicadorCerrado());
			} else {
				call.setNull(5, java.sql.Types.NULL);
			}
			
			
			// The modification strings are bound directly, so empty strings reach the procedure as
			// empty strings. getAuditoria() must not be null.
			call.setString(6,  detalleRequerimientoUsuarioDTO.getAuditoria().getUsuarioModificacion());
			
			call.setString(7,  detalleRequerimientoUsuarioDTO.getAuditoria().getDescripcionIpModificacion());
			
			// The state is unboxed, so a null id throws, and the error is logged and rethrown. A
			// value of 0 is sent as 0.
			call.setInt(8,  detalleRequerimientoUsuarioDTO.getEstado().getIdentificadorEstado());
			
			call.registerOutParameter(9, OracleTypes.INTEGER);
		
			call.execute();
			
		
		} catch (NoResultException nre) {
			detalleRequerimientoUsuarioDTO = null;
			log.error(nre.getMessage(), nre);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw e;
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}

		}

	
		// Reached only after execute returns. Any failure before that is rethrown, so callers
		// never see false.
		return true;
	}

	/**
	 * Método para la busqueda del detalle de un producto.
	 * 
	 * @param   detalleProductoDTO, data transfer
	 * @return  listaDetalleProductoDTO, lista con la consulta de resultados relacionados
	 * @exception Exception, manejo de excepciones.
	 */
	@Override
	public List<DetalleProductoUsuarioDTO> buscarDetalleProducto(DetalleProductoUsuarioDTO detalleProductoDTO)
			throws Exception {
		List<DetalleProductoUsuarioDTO> listaDetalleProductoDTO = null;
		Connection conn = null;
		CallableStatement call = null;
		
		try {
			InitialContext ic = new InitialContext();

			DataSource ds = (DataSource) ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			// Position 1 is the detail line id, 2 is an optional state filter and 3 is the cursor
			// of product entries.
			String sql = "begin PKG_REQUERIMIENTO_USUARIO.SP_BUSCAR_DETALLE_PRODUCTO(?,?,?); end;";
			
			call = conn.prepareCall(sql);
			// Bound without a check. getDetalleRequerimientoUsuario() and its id must be non-null.
			call.setLong(1, detalleProductoDTO.getDetalleRequerimientoUsuario().getIdDetalleRequerimientoUsuario());
	     	 
			// A null estado object, a null id or an id of 0 each send NULL as the state filter.
			if (detalleProductoDTO.getEstado() != null) {
				if (detalleProductoDTO.getEstado().getIdentificadorEstado() != null && detalleProductoDTO.getEstado().getIdentificadorEstado() != 0) {
					call.setInt(2, detalleProductoDTO.getEstado().getIdentificadorEstado());
				} else {
					call.setNull(2, java.sql.Types.NULL);
				}
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}
			
			call.registerOutParameter(3, OracleTypes.CURSOR);
			call.execute();
			// The cursor is read by column positions 1 to 17.
			ResultSet rs = (ResultSet) call.getObject(3);
			
			listaDetalleProductoDTO = new ArrayList<DetalleProductoUsuarioDTO>();
			while (rs.next()) {
				// The parameter variable is reused as the row DTO, as in the detail search. The
				// input values were already bound.
				detalleProductoDTO = new DetalleProductoUsuarioDTO();
				// Each column read has its own try, as in the requirement search. A failed read
				// leaves that field at its default and keeps the row.
				try {
					detalleProductoDTO.setIdentificadorDetalleProducto(rs.getLong(1));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				// Column 2 sets this object's id, and columns 15 and 16 later add the scheduled
				// month and year.
				detalleProductoDTO.setProgramacionFrecuencia(new ProgramacionFrecuenciaDTO());
				try {
					detalleProductoDTO.getProgramacionFrecuencia().setIdProgramacionFrecuencia(rs.getLong(2));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				detalleProductoDTO.setDetalleRequerimientoUsuario(new DetalleRequerimientoUsuarioDTO());
				try {
					detalleProductoDTO.getDetalleRequerimientoUsuario().setIdDetalleRequerimientoUsuario(rs.getLong(3));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				detalleProductoDTO.setProducto(new ProductoDTO());
				try {
					detalleProductoDTO.getProducto().setIdentificadorProducto(rs.getInt(4));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				try {
					// A NULL quantity reads as 0.0.
					detalleProductoDTO.setCantidad(rs.getDouble(5));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				try {
					detalleProductoDTO.setIndicadorActivo(rs.getInt(6));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				// Columns 7 to 12 are the audit data: registration user, IP and date, then the
				// same three for the last modification.
				detalleProductoDTO.setAuditoria(new AuditoriaDTO());
				try {
					detalleProductoDTO.getAuditoria().setUsuarioRegistro(rs.getString(7));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				try {
					detalleProductoDTO.getAuditoria().setDescripcionIpRegistro(rs.getString(8));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				try {
					detalleProductoDTO.getAuditoria().setFechaRegistro(rs.getDate(9));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				try {
					detalleProductoDTO.getAuditoria().setUsuarioModificacion(rs.getString(10));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				try {
					detalleProductoDTO.getAuditoria().setDescripcionIpModificacion(rs.getString(11));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				try {
					detalleProductoDTO.getAuditoria().setFechaModificacion(rs.getDate(12));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				detalleProductoDTO.setEstado(new EstadoDTO());
				try {
					detalleProductoDTO.getEstado().setIdentificadorEstado(rs.getInt(13));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				try {
					detalleProductoDTO.getEstado().setDescripcionEstado(rs.getString(14));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				
				// Month and year are read with getInt, so a NULL month or year becomes 0.
				try {    
					detalleProductoDTO.getProgramacionFrecuencia().setMesProgramado(rs.getInt(15));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
				
				try {    
					detalleProductoDTO.getProgramacionFrecuencia().setAnioProgramado(rs.getInt(16));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
					 
				// Column 17 is the product description, added to the ProductoDTO whose id came
				// from column 4.
				try {
					detalleProductoDTO.getProducto().setDescripcionProducto(rs.getString(17));
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}


				// Rows keep cursor order.
				listaDetalleProductoDTO.add(detalleProductoDTO);
			}

			rs.close();
		} catch (NoResultException nre) {
			// Null is returned only in this branch. An empty cursor gives an empty list.
			listaDetalleProductoDTO = null;
			log.error(nre.getMessage(), nre);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw e;
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}

		return listaDetalleProductoDTO;
	}


	/**
	 * Método para registrar un detalle de  un producto.
	 * 
	 * @param   detalleProductoDTO, data transfer
	 * @return  detalleProductoDTO, data transfer con el detalle del producto    
	 * @exception Exception, manejo de excepciones.
	 */
	@Override
	public DetalleProductoUsuarioDTO registrarDetalleProducto(DetalleProductoUsuarioDTO detalleProductoDTO) throws Exception {
		Connection conn = null;
		CallableStatement call = null;

		try {
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource) ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			// Positions 1 to 7 are inputs (programacion-frecuencia id, detail line id, product,
			// quantity, registering user, IP, state), and 8 returns the new id.
			String sql = "begin PKG_REQUERIMIENTO_USUARIO.SP_REGISTRAR_DETALLE_PRODUCTO(?,?,?,?,?,?,?,?); end;";
	
			call = conn.prepareCall(sql);
		
			
			// getProgramacionFrecuencia(), getDetalleRequerimientoUsuario(), getProducto(),
			// getAuditoria() and getEstado() must be non-null. For ids, 0L and null both become
			// NULL.
			if (detalleProductoDTO.getProgramacionFrecuencia().getIdProgramacionFrecuencia() != null && detalleProductoDTO.getProgramacionFrecuencia().getIdProgramacionFrecuencia() != 0l) {
				call.setLong(1, detalleProductoDTO.getProgramacionFrecuencia().getIdProgramacionFrecuencia());
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}
			if (detalleProductoDTO.getDetalleRequerimientoUsuario().getIdDetalleRequerimientoUsuario() != null && detalleProductoDTO.getDetalleRequerimientoUsuario().getIdDetalleRequerimientoUsuario() != 0l) {
				call.setLong(2, detalleProductoDTO.getDetalleRequerimientoUsuario().getIdDetalleRequerimientoUsuario());
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}
			
			if (detalleProductoDTO.getProducto().getIdentificadorProducto() != null && detalleProductoDTO.getProducto().getIdentificadorProducto() != 0) {
				call.setInt(3, detalleProductoDTO.getProducto().getIdentificadorProducto());
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}
			
			// A quantity of 0.0 is sent as 0.0. Only null becomes NULL.
			if (detalleProductoDTO.getCantidad() != null) {
				call.setDouble(4, detalleProductoDTO.getCantidad());
			} else {
				call.setNull(4, java.sql.Types.NULL);
			}
	 
			// An empty string is treated as absent and sent as NULL.
			if (detalleProductoDTO.getAuditoria().getUsuarioRegistro() != null && detalleProductoDTO.getAuditoria().getUsuarioRegistro().length() > 0) {
			    call.setString(5, detalleProductoDTO.getAuditoria().getUsuarioRegistro());
			  
			} else {
			      call.setNull(5, java.sql.Types.NULL);
			}
				
			if (detalleProductoDTO.getAuditoria().getDescripcionIpRegistro() != null && detalleProductoDTO.getAuditoria().getDescripcionIpRegistro().length() > 0) {
			    call.setString(6, detalleProductoDTO.getAuditoria().getDescripcionIpRegistro());
			  
			} else {
			      call.setNull(6, java.sql.Types.NULL);
			}
			  
			
			if (detalleProductoDTO.getEstado().getIdentificadorEstado() != null && detalleProductoDTO.getEstado().getIdentificadorEstado() != 0) {
			    call.setInt(7, detalleProductoDTO.getEstado().getIdentificadorEstado());
			  
			} else {
			      call.setNull(7, java.sql.Types.NULL);
			}
			
			// Declared as INTEGER, and read back below through getObject.
			call.registerOutParameter(8, OracleTypes.INTEGER);

			call.execute();
			// The returned object is cast to Integer.
			Integer identificador = (Integer) call.getObject(8);
			// A NULL id makes longValue throw. The exception is logged, and the DTO keeps its
			// previous id.
			try {
				detalleProductoDTO.setIdentificadorDetalleProducto(identificador.longValue());
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		
		} catch (NoResultException nre) {
			detalleProductoDTO = null;
			log.error(nre.getMessage(), nre);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw e;
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}

		}

		// The same instance the caller passed in is returned.
		return detalleProductoDTO;
	}

	/**
	 * Método para actualizar un detalle de producto.
	 * 
	 * @param   detalleProductoDTO, data transfer
	 * @return  Boolean, retorna true
	 * @exception Exception, manejo de excepciones.
	 */
	@Override
	public Boolean actualizarDetalleProducto(DetalleProductoUsuarioDTO detalleProductoDTO) throws Exception {
		Connection conn = null;
		CallableStatement call = null;
		
		try {
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource) ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			// Positions 1 to 5 are inputs (product entry id, quantity, modifying user, IP, state),
			// and 6 is an INTEGER output that is not read after execute.
			String sql = "begin PKG_REQUERIMIENTO_USUARIO.SP_ACTUALIZAR_DETALLE_PRODUCTO(?,?,?,?,?,?); end;";
	
			call = conn.prepareCall(sql);
		
			
			// The product entry to update is chosen by this id. 0L or null binds as NULL.
			if (detalleProductoDTO.getIdentificadorDetalleProducto() != null && detalleProductoDTO.getIdentificadorDetalleProducto() != 0l) {
				call.setLong(1, detalleProductoDTO.getIdentificadorDetalleProducto());
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}
			
			if (detalleProductoDTO.getCantidad() != null) {
				call.setDouble(2, detalleProductoDTO.getCantidad());
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}
	 
			// Unlike the other two update methods, this one maps an empty modification user or IP
			// to NULL.
			if (detalleProductoDTO.getAuditoria().getUsuarioModificacion() != null && detalleProductoDTO.getAuditoria().getUsuarioModificacion().length() > 0) {
			    call.setString(3, detalleProductoDTO.getAuditoria().getUsuarioModificacion());
			  
			} else {
			      call.setNull(3, java.sql.Types.NULL);
			}
			if (detalleProductoDTO.getAuditoria().getDescripcionIpModificacion() != null && detalleProductoDTO.getAuditoria().getDescripcionIpModificacion().length() > 0) {
			    call.setString(4, detalleProductoDTO.getAuditoria().getDescripcionIpModificacion());
			  
			} else {
			      call.setNull(4, java.sql.Types.NULL);
			}
			  
			
			// Here the state is null-checked, and 0 is sent as NULL, unlike the other update
			// methods, which unbox it and send 0 as is.
			if (detalleProductoDTO.getEstado().getIdentificadorEstado() != null && detalleProductoDTO.getEstado().getIdentificadorEstado() != 0) {
			    call.setInt(5, detalleProductoDTO.getEstado().getIdentificadorEstado());
			  
			} else {
			      call.setNull(5, java.sql.Types.NULL);
			}
			
			call.registerOutParameter(6, OracleTypes.INTEGER);

			call.execute();
		
		
		} catch (NoResultException nre) {
			detalleProductoDTO = null;
			log.error(nre.getMessage(), nre);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw e;
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	

		// Returned only after execute completes. Errors are logged and rethrown instead.
		return true;
	}

}
