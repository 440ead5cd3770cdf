/*
 * Stores and reads a programacion header and three kinds of child rows: products with a cantidad,
 * areas, and month-and-year frequencies, each through its own stored procedure. Each register
 * method binds the DTO's fields, executes, and copies the generated id from the last out parameter
 * into the same DTO, which it returns. Each update binds the row id first and returns true unless
 * an exception escapes. Each search takes a DTO whose programacion and estado act as filters and
 * maps the cursor into new DTOs. Children refer to their header only by id, so a header needs its
 * id before its rows are registered.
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

import pe.gob.evtavio.gpa.adm.dao.ProgramacionDAOLocal;
import pe.gob.evtavio.gpa.model.dto.AreaDTO;
import pe.gob.evtavio.gpa.model.dto.AuditoriaDTO;
import pe.gob.evtavio.gpa.model.dto.EstadoDTO;
import pe.gob.evtavio.gpa.model.dto.ProductoDTO;
import pe.gob.evtavio.gpa.model.dto.ProgramacionAreaDTO;
import pe.gob.evtavio.gpa.model.dto.ProgramacionDTO;
import pe.gob.evtavio.gpa.model.dto.ProgramacionFrecuenciaDTO;
import pe.gob.evtavio.gpa.model.dto.ProgramacionProductoDTO;
import pe.gob.evtavio.gpa.model.dto.TipoDTO;
import pe.gob.evtavio.gpa.model.dto.UsuarioDTO;
import pe.gob.evtavio.gpa.util.ConstanteEJB;

/**
 * Stateless DAO for the programacion and its products, areas and frequencies. Each method opens
 * its own connection from the data source, runs one procedure of PKG_PROGRAMACION and closes the
 * connection in finally. Exceptions are logged and rethrown to the caller.
 */
@Stateless
public class ProgramacionDAOImpl implements ProgramacionDAOLocal
{
	// Obteniendo el RECURSO para los parametros
	ResourceBundle	propGPA	= ResourceBundle.getBundle(ConstanteEJB.PROPERTIES);
	
	static final Logger log = Logger.getLogger(ProgramacionDAOImpl.class);

	/**
	 * Binds six optional filters, sending a null or 0 id or a null date as NULL, and turns every
	 * cursor row into a new ProgramacionDTO with its tipo, usuario, auditoria and estado filled;
	 * an empty cursor gives an empty list.
	 */
	@Override
	public List<ProgramacionDTO> buscarProgramacion(Integer idProgramacion, Integer idPeriodo, Integer idEntidad,
			Integer idTipoPeriodo, Integer idUsuario, Date fechaTentativa) throws Exception {
		List<ProgramacionDTO> listaProgramacion = null;
		ProgramacionDTO programacion = null;
		Connection conn = null;
		CallableStatement call = null;

		try {
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			// The six filters take positions 1 to 6, and the result cursor comes back in position
			// 7.
			String sql = "begin PKG_PROGRAMACION.SP_BUSCAR_PROGRAMACION(?,?,?,?,?,?,?); end;";

			call = conn.prepareCall(sql);

			if(idProgramacion != null && idProgramacion != 0) {
				call.setInt(1, idProgramacion);
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}

			if(idPeriodo != null && idPeriodo != 0) {
				call.setInt(2, idPeriodo);
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}

			if(idEntidad != null && idEntidad != 0) {
				call.setInt(3, idEntidad);
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}

			if(idTipoPeriodo != null && idTipoPeriodo != 0) {
				call.setInt(4, idTipoPeriodo);
			} else {
				call.setNull(4, java.sql.Types.NULL);
			}

			if(idUsuario != null && idUsuario != 0) {
				call.setInt(5, idUsuario);
			} else {
				call.setNull(5, java.sql.Types.NULL);
			}

			if(fechaTentativa != null) {
				// A null fechaTentativa binds NULL, just as a null or 0 id does.
				call.setDate(6, new java.sql.Date(fechaTentativa.getTime()));
			} else {
				call.setNull(6, java.sql.Types.NULL);
			}

			call.registerOutParameter(7, OracleTypes.CURSOR);
			call.execute();

			ResultSet rs = (ResultSet)call.getObject(7);
			listaProgramacion = new ArrayList<ProgramacionDTO>();

			while (rs.next())
			{
				programacion = new ProgramacionDTO();
				// The ids are read with getLong and getInt, which give 0 for NULL columns; for
				// example, a programacion with no usuario gets a UsuarioDTO whose id is 0.
				programacion.setIdentificadorProgramacion(rs.getLong(1));
				programacion.setDescripcionProgramacion(rs.getString(2));
				programacion.setIdentificadorPeriodo(rs.getInt(3));
				programacion.setIdentificadorEntidad(rs.getInt(4));
				programacion.setTipoPeriodo(new TipoDTO());
				programacion.getTipoPeriodo().setIdentificadorTipo(rs.getInt(5));
				programacion.setUsuario(new UsuarioDTO());
				programacion.getUsuario().setIdentificadorUsuario(rs.getLong(6));
				programacion.setFechaTentativa(rs.getDate(7));
				programacion.setAuditoria(new AuditoriaDTO());
				programacion.getAuditoria().setUsuarioRegistro(rs.getString(8));
				programacion.getAuditoria().setDescripcionIpRegistro(rs.getString(9));
				programacion.getAuditoria().setFechaRegistro(rs.getDate(10));
				programacion.getAuditoria().setUsuarioModificacion(rs.getString(11));
				programacion.getAuditoria().setDescripcionIpModificacion(rs.getString(12));
				programacion.getAuditoria().setFechaModificacion(rs.getDate(13));
				programacion.setEstado(new EstadoDTO());
				programacion.getEstado().setIdentificadorEstado(rs.getInt(14));
				programacion.getEstado().setDescripcionEstado(rs.getString(15));
				// Columns 16 and 17 complete the TipoDTO and UsuarioDTO created above, so those
				// objects must be created before these two lines run.
				programacion.getTipoPeriodo().setDescripcionTipo(rs.getString(16));
				programacion.getUsuario().setDescripcionUsuario(rs.getString(17));

				listaProgramacion.add(programacion);
			}
			rs.close();
		}
		catch (NoResultException nre) {
			listaProgramacion = null;
			log.error(nre.getMessage(), nre);
		}
		catch (Exception e) {
			log.error(e.getMessage(), e);
			// Any other exception goes to the caller after logging.
			throw e;
		}
		finally {
			try {
				 // This runs on every path, including the rethrow, so the connection is returned
				 // before the exception leaves the method.
				 conn.close();
            } catch(Exception e) {
            	log.error(e.getMessage(), e);
            }
		}
		return listaProgramacion;
	}

	/**
	 * Inserts a header, with nine values in and the new id out in position 10. tipoPeriodo,
	 * usuario, auditoria and estado must be non-null on the DTO, because their getters are called
	 * without checks.
	 */
	@Override
	public ProgramacionDTO registrarProgramacion(ProgramacionDTO programacionDTO) throws Exception {
		Connection conn = null;
		CallableStatement call = null;

		try {
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			String sql = "begin PKG_PROGRAMACION.SP_REGISTRAR_PROGRAMACION(?,?,?,?,?,?,?,?,?,?); end;";

			call = conn.prepareCall(sql);

			// An empty descripcion is sent as NULL, the same as a missing one.
			if(programacionDTO.getDescripcionProgramacion() != null && programacionDTO.getDescripcionProgramacion().length() > 0) {
				call.setString(1, programacionDTO.getDescripcionProgramacion());
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}

			if(programacionDTO.getIdentificadorPeriodo() != null && programacionDTO.getIdentificadorPeriodo() != 0) {
				call.setInt(2, programacionDTO.getIdentificadorPeriodo());
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}

			if(programacionDTO.getIdentificadorEntidad() != null && programacionDTO.getIdentificadorEntidad() != 0) {
				call.setInt(3, programacionDTO.getIdentificadorEntidad());
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}

			if(programacionDTO.getTipoPeriodo().getIdentificadorTipo() != null && programacionDTO.getTipoPeriodo().getIdentificadorTipo() != 0) {
				call.setInt(4, programacionDTO.getTipoPeriodo().getIdentificadorTipo());
			} else {
				call.setNull(4, java.sql.Types.NULL);
			}

			if(programacionDTO.getUsuario().getIdentificadorUsuario() != null && programacionDTO.getUsuario().getIdentificadorUsuario() != 0) {
				// The usuario id is a Long and is bound with setLong; the periodo, entidad and
				// tipo ids are Integers bound with setInt.
				call.setLong(5, programacionDTO.getUsuario().getIdentificadorUsuario());
			} else {
				call.setNull(5, java.sql.Types.NULL);
			}

			if(programacionDTO.getFechaTentativa() != null) {
				call.setDate(6, new java.sql.Date(programacionDTO.getFechaTentativa().getTime()));
			} else {
				call.setNull(6, java.sql.Types.NULL);
			}

			// Only the registration pair of the auditoria is sent; its modification fields are
			// ignored here.
			if(programacionDTO.getAuditoria().getUsuarioRegistro() != null && programacionDTO.getAuditoria().getUsuarioRegistro().length() > 0) {
				call.setString(7, programacionDTO.getAuditoria().getUsuarioRegistro());
			} else {
				call.setNull(7, java.sql.Types.NULL);
			}

			if(programacionDTO.getAuditoria().getDescripcionIpRegistro() != null && programacionDTO.getAuditoria().getDescripcionIpRegistro().length() > 0) {
				call.setString(8, programacionDTO.getAuditoria().getDescripcionIpRegistro());
			} else {
				call.setNull(8, java.sql.Types.NULL);
			}

			if(programacionDTO.getEstado().getIdentificadorEstado() != null && programacionDTO.getEstado().getIdentificadorEstado() != 0) {
				call.setInt(9, programacionDTO.getEstado().getIdentificadorEstado());
			} else {
				call.setNull(9, java.sql.Types.NULL);
			}

			// The procedure returns the generated id in this position.
			call.registerOutParameter(10, java.sql.Types.INTEGER);
			call.execute();

			Integer identificador = (Integer) call.getObject(10);

			// The inner try limits a NULL id to a log entry: identificador.longValue() throws on
			// null, the error is logged, and the DTO is returned without an id instead of the
			// whole call failing.
			try
			{
				// Widened to long because the DTO holds the programacion id as a Long while the
				// out parameter is read as an Integer; for example, 42 becomes 42L.
				programacionDTO.setIdentificadorProgramacion(identificador.longValue());
			}
			catch(Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
		catch (NoResultException nre) {
			// On this path the method returns null, so a caller cannot count on getting back the
			// DTO it passed.
			programacionDTO = null;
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
		return programacionDTO;
	}

	/**
	 * Binds the row id first, then the same fields as the register, with the modification user and
	 * IP in place of the registration ones. It registers an INTEGER out in position 11 that is
	 * never read, and returns true whenever no exception escapes. tipoPeriodo, usuario, auditoria
	 * and estado must be non-null.
	 */
	@Override
	public Boolean actualizarProgramacion(ProgramacionDTO programacionDTO) throws Exception {
		Connection conn = null;
		CallableStatement call = null;

		try {
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			String sql = "begin PKG_PROGRAMACION.SP_ACTUALIZAR_PROGRAMACION(?,?,?,?,?,?,?,?,?,?,?); end;";

			call = conn.prepareCall(sql);

			// A null or 0 id binds NULL, so the call then identifies no header row.
			if(programacionDTO.getIdentificadorProgramacion() != null && programacionDTO.getIdentificadorProgramacion() != 0) {
				call.setLong(1, programacionDTO.getIdentificadorProgramacion());
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}

			if(programacionDTO.getDescripcionProgramacion() != null && programacionDTO.getDescripcionProgramacion().length() > 0) {
				call.setString(2, programacionDTO.getDescripcionProgramacion());
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}

			if(programacionDTO.getIdentificadorPeriodo() != null && programacionDTO.getIdentificadorPeriodo() != 0) {
				call.setInt(3, programacionDTO.getIdentificadorPeriodo());
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}

			if(programacionDTO.getIdentificadorEntidad() != null && programacionDTO.getIdentificadorEntidad() != 0) {
				call.setInt(4, programacionDTO.getIdentificadorEntidad());
			} else {
				call.setNull(4, java.sql.Types.NULL);
			}

			if(programacionDTO.getTipoPeriodo().getIdentificadorTipo() != null && programacionDTO.getTipoPeriodo().getIdentificadorTipo() != 0) {
				call.setInt(5, programacionDTO.getTipoPeriodo().getIdentificadorTipo());
			} else {
				call.setNull(5, java.sql.Types.NULL);
			}

			if(programacionDTO.getUsuario().getIdentificadorUsuario() != null && programacionDTO.getUsuario().getIdentificadorUsuario() != 0) {
				call.setLong(6, programacionDTO.getUsuario().getIdentificadorUsuario());
			} else {
				call.setNull(6, java.sql.Types.NULL);
			}

			if(programacionDTO.getFechaTentativa() != null) {
				call.setDate(7, new java.sql.Date(programacionDTO.getFechaTentativa().getTime()));
			} else {
				call.setNull(7, java.sql.Types.NULL);
			}

			// Uses the modification pair of the auditoria; the registration fields on the DTO are
			// not sent.
			if(programacionDTO.getAuditoria().getUsuarioModificacion() != null && programacionDTO.getAuditoria().getUsuarioModificacion().length() > 0) {
				call.setString(8, programacionDTO.getAuditoria().getUsuarioModificacion());
			} else {
				call.setNull(8, java.sql.Types.NULL);
			}

			if(programacionDTO.getAuditoria().getDescripcionIpModificacion() != null && programacionDTO.getAuditoria().getDescripcionIpModificacion().length() > 0) {
				call.setString(9, programacionDTO.getAuditoria().getDescripcionIpModificacion());
			} else {
				call.setNull(9, java.sql.Types.NULL);
			}

			if(programacionDTO.getEstado().getIdentificadorEstado() != null && programacionDTO.getEstado().getIdentificadorEstado() != 0) {
				call.setInt(10, programacionDTO.getEstado().getIdentificadorEstado());
			} else {
				call.setNull(10, java.sql.Types.NULL);
			}

			call.registerOutParameter(11, java.sql.Types.INTEGER);
			call.execute();
		}
		catch (NoResultException nre) {
			programacionDTO = null;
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
		// Reached after a normal execute and after a caught NoResultException; any other exception
		// leaves through the rethrow and never gets here.
		return true;
	}

	/**
	 * Adds a product line under a programacion, with the programacion id, producto id and cantidad
	 * in and the new id out in position 7. programacion, producto, auditoria and estado must be
	 * set on the DTO, since their getters are called without checks.
	 */
	@Override
	public ProgramacionProductoDTO registrarProgramacionProducto(ProgramacionProductoDTO programacionProductoDTO) throws Exception {
		Connection conn = null;
		CallableStatement call = null;

		try {
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			String sql = "begin PKG_PROGRAMACION.SP_REGISTRAR_PROGRAMACION_PROD(?,?,?,?,?,?,?); end;";

			call = conn.prepareCall(sql);

			// The header id must already be on the nested ProgramacionDTO; a null or 0 id is sent
			// as NULL.
			if(programacionProductoDTO.getProgramacion().getIdentificadorProgramacion() != null && programacionProductoDTO.getProgramacion().getIdentificadorProgramacion() != 0) {
				call.setLong(1, programacionProductoDTO.getProgramacion().getIdentificadorProgramacion());
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}

			if(programacionProductoDTO.getProducto().getIdentificadorProducto() != null && programacionProductoDTO.getProducto().getIdentificadorProducto() != 0) {
				call.setInt(2, programacionProductoDTO.getProducto().getIdentificadorProducto());
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}

			// cantidad is only checked for null, so 0 is stored as 0, unlike the ids, where 0
			// means absent; a cantidad of 2.5 is bound as the double 2.5.
			if(programacionProductoDTO.getCantidad() != null) {
				call.setDouble(3, programacionProductoDTO.getCantidad());
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}

			// Registration user and IP count only when non-empty; an empty string binds NULL.
			if(programacionProductoDTO.getAuditoria().getUsuarioRegistro() != null && programacionProductoDTO.getAuditoria().getUsuarioRegistro().length() > 0) {
				call.setString(4, programacionProductoDTO.getAuditoria().getUsuarioRegistro());
			} else {
				call.setNull(4, java.sql.Types.NULL);
			}

			if(programacionProductoDTO.getAuditoria().getDescripcionIpRegistro() != null && programacionProductoDTO.getAuditoria().getDescripcionIpRegistro().length() > 0) {
				call.setString(5, programacionProductoDTO.getAuditoria().getDescripcionIpRegistro());
			} else {
				call.setNull(5, java.sql.Types.NULL);
			}

			if(programacionProductoDTO.getEstado().getIdentificadorEstado() != null && programacionProductoDTO.getEstado().getIdentificadorEstado() != 0) {
				call.setInt(6, programacionProductoDTO.getEstado().getIdentificadorEstado());
			} else {
				call.setNull(6, java.sql.Types.NULL);
			}

			call.registerOutParameter(7, java.sql.Types.INTEGER);
			call.execute();

			// Read back as an Integer and then widened into the DTO's Long id.
			Integer identificador = (Integer) call.getObject(7);

			// As in registrarProgramacion, a NULL id is only logged, and the DTO comes back
			// without an idProgramacionProducto.
			try
			{
				programacionProductoDTO.setIdProgramacionProducto(identificador.longValue());
			}
			catch(Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
		catch (NoResultException nre) {
			// Returns null on this path instead of the DTO that was passed in.
			programacionProductoDTO = null;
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
		return programacionProductoDTO;
	}

	/**
	 * Changes an existing product line, chosen by idProgramacionProducto, to the given producto,
	 * cantidad and estado, together with the modification audit pair. The programacion id is not
	 * sent, so this method cannot move a line to another header. Returns true unless an exception
	 * escapes.
	 */
	@Override
	public Boolean actualizarProgramacionProducto(ProgramacionProductoDTO programacionProductoDTO) throws Exception {
		Connection conn = null;
		CallableStatement call = null;

		try {
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			String sql = "begin PKG_PROGRAMACION.SP_ACTUALZR_PROGRAMACION_PROD(?,?,?,?,?,?,?); end;";

			call = conn.prepareCall(sql);

			// A null or 0 line id binds NULL, so no line is identified.
			if(programacionProductoDTO.getIdProgramacionProducto() != null && programacionProductoDTO.getIdProgramacionProducto() != 0) {
				call.setLong(1, programacionProductoDTO.getIdProgramacionProducto());
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}

			if(programacionProductoDTO.getProducto().getIdentificadorProducto() != null && programacionProductoDTO.getProducto().getIdentificadorProducto() != 0) {
				call.setInt(2, programacionProductoDTO.getProducto().getIdentificadorProducto());
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}

			// A cantidad of 0 is sent as 0, not NULL.
			if(programacionProductoDTO.getCantidad() != null) {
				call.setDouble(3, programacionProductoDTO.getCantidad());
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}

			if(programacionProductoDTO.getAuditoria().getUsuarioModificacion() != null && programacionProductoDTO.getAuditoria().getUsuarioModificacion().length() > 0) {
				call.setString(4, programacionProductoDTO.getAuditoria().getUsuarioModificacion());
			} else {
				call.setNull(4, java.sql.Types.NULL);
			}

			if(programacionProductoDTO.getAuditoria().getDescripcionIpModificacion() != null && programacionProductoDTO.getAuditoria().getDescripcionIpModificacion().length() > 0) {
				call.setString(5, programacionProductoDTO.getAuditoria().getDescripcionIpModificacion());
			} else {
				call.setNull(5, java.sql.Types.NULL);
			}

			if(programacionProductoDTO.getEstado().getIdentificadorEstado() != null && programacionProductoDTO.getEstado().getIdentificadorEstado() != 0) {
				call.setInt(6, programacionProductoDTO.getEstado().getIdentificadorEstado());
			} else {
				call.setNull(6, java.sql.Types.NULL);
			}

			// The out value in position 7 is registered but never read.
			call.registerOutParameter(7, java.sql.Types.INTEGER);
			call.execute();
		}
		catch (NoResultException nre) {
			programacionProductoDTO = null;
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
		// Reached after a normal execute or a caught NoResultException; it does not reflect how
		// many rows changed.
		return true;
	}

	/**
	 * Lists the product lines that match the DTO's programacion id and estado. Unlike the register
	 * and update methods, this one allows a null programacion or estado on the DTO and binds NULL
	 * for it; the DTO itself must not be null.
	 */
	@Override
	public List<ProgramacionProductoDTO> buscarProgramacionProducto(ProgramacionProductoDTO programacionProductoDTO) throws Exception {
		List<ProgramacionProductoDTO> listaProgramacionProducto = null;
		ProgramacionProductoDTO programacionProducto = null;
		Connection conn = null;
		CallableStatement call = null;

		try {
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			String sql = "begin PKG_PROGRAMACION.SP_BUSCAR_PROGRAMACION_PROD(?,?,?); end;";

			call = conn.prepareCall(sql);

			// A missing ProgramacionDTO and an id of null or 0 both end up as NULL in position 1.
			if(programacionProductoDTO.getProgramacion() != null) {
				if(programacionProductoDTO.getProgramacion().getIdentificadorProgramacion() != null && programacionProductoDTO.getProgramacion().getIdentificadorProgramacion() != 0) {
					call.setLong(1, programacionProductoDTO.getProgramacion().getIdentificadorProgramacion());
				} else {
					call.setNull(1, java.sql.Types.NULL);
				}
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}

			// The estado filter follows the same rule, so passing only a programacion id lists
			// that header's lines in every estado the procedure returns.
			if(programacionProductoDTO.getEstado() != null) {
				if(programacionProductoDTO.getEstado().getIdentificadorEstado() != null && programacionProductoDTO.getEstado().getIdentificadorEstado() != 0) {
					call.setInt(2, programacionProductoDTO.getEstado().getIdentificadorEstado());
				} else {
					call.setNull(2, java.sql.Types.NULL);
				}
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}

			call.registerOutParameter(3, OracleTypes.CURSOR);
			call.execute();

			// The cursor comes back in position 3, after the two filters.
			ResultSet rs = (ResultSet)call.getObject(3);
			listaProgramacionProducto = new ArrayList<ProgramacionProductoDTO>();

			while (rs.next())
			{
				programacionProducto = new ProgramacionProductoDTO();
				// Every row gets its own nested ProgramacionDTO, ProductoDTO, AuditoriaDTO and
				// EstadoDTO, so changing one result never affects another.
				programacionProducto.setIdProgramacionProducto(rs.getLong(1));
				programacionProducto.setProgramacion(new ProgramacionDTO());
				programacionProducto.getProgramacion().setIdentificadorProgramacion(rs.getLong(2));
				programacionProducto.setProducto(new ProductoDTO());
				// Only the producto's id and, from column 13, its descripcion are filled; its
				// other fields stay unset.
				programacionProducto.getProducto().setIdentificadorProducto(rs.getInt(3));
				// getDouble yields 0.0 for a NULL cantidad, so a stored NULL and a stored 0 look
				// the same here.
				programacionProducto.setCantidad(rs.getDouble(4));
				programacionProducto.setAuditoria(new AuditoriaDTO());
				programacionProducto.getAuditoria().setUsuarioRegistro(rs.getString(5));
				programacionProducto.getAuditoria().setDescripcionIpRegistro(rs.getString(6));
				programacionProducto.getAuditoria().setFechaRegistro(rs.getDate(7));
				programacionProducto.getAuditoria().setUsuarioModificacion(rs.getString(8));
				programacionProducto.getAuditoria().setDescripcionIpModificacion(rs.getString(9));
				programacionProducto.getAuditoria().setFechaModificacion(rs.getDate(10));
				programacionProducto.setEstado(new EstadoDTO());
				programacionProducto.getEstado().setIdentificadorEstado(rs.getInt(11));
				programacionProducto.getEstado().setDescripcionEstado(rs.getString(12));
				// Column 13 fills the ProductoDTO created above, so that creation must stay ahead
				// of this line.
				programacionProducto.getProducto().setDescripcionProducto(rs.getString(13));

				listaProgramacionProducto.add(programacionProducto);
			}
			rs.close();
		}
		catch (NoResultException nre) {
			// Returns null on this path, while an empty cursor gives an empty list, so callers
			// must handle both.
			listaProgramacionProducto = null;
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
		return listaProgramacionProducto;
	}

	/**
	 * Links an area to a programacion: both ids, the registration audit pair and the estado go in,
	 * and the new id comes out in position 6. programacion, area, auditoria and estado on the DTO
	 * must be non-null.
	 */
	@Override
	public ProgramacionAreaDTO registrarProgramacionArea(ProgramacionAreaDTO programacionAreaDTO) throws Exception {
		Connection conn = null;
		CallableStatement call = null;

		try {
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			String sql = "begin PKG_PROGRAMACION.SP_REGISTRAR_PROGRAMACION_AREA(?,?,?,?,?,?); end;";

			call = conn.prepareCall(sql);

			if(programacionAreaDTO.getProgramacion().getIdentificadorProgramacion() != null && programacionAreaDTO.getProgramacion().getIdentificadorProgramacion() != 0) {
				call.setLong(1, programacionAreaDTO.getProgramacion().getIdentificadorProgramacion());
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}

			// The area id is an Integer bound with setInt, while the programacion id is a Long
			// bound with setLong.
			if(programacionAreaDTO.getArea().getIdentificadorArea() != null && programacionAreaDTO.getArea().getIdentificadorArea() != 0) {
				call.setInt(2, programacionAreaDTO.getArea().getIdentificadorArea());
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}

			if(programacionAreaDTO.getAuditoria().getUsuarioRegistro() != null && programacionAreaDTO.getAuditoria().getUsuarioRegistro().length() > 0) {
				call.setString(3, programacionAreaDTO.getAuditoria().getUsuarioRegistro());
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}

			if(programacionAreaDTO.getAuditoria().getDescripcionIpRegistro() != null && programacionAreaDTO.getAuditoria().getDescripcionIpRegistro().length() > 0) {
				call.setString(4, programacionAreaDTO.getAuditoria().getDescripcionIpRegistro());
			} else {
				call.setNull(4, java.sql.Types.NULL);
			}

			// A null or 0 estado binds NULL, as with the ids.
			if(programacionAreaDTO.getEstado().getIdentificadorEstado() != null && programacionAreaDTO.getEstado().getIdentificadorEstado() != 0) {
				call.setInt(5, programacionAreaDTO.getEstado().getIdentificadorEstado());
			} else {
				call.setNull(5, java.sql.Types.NULL);
			}

			call.registerOutParameter(6, java.sql.Types.INTEGER);
			call.execute();

			Integer identificador = (Integer) call.getObject(6);

			// As with the other registers, a NULL out id is caught here and logged, and the DTO
			// comes back without an idProgramacionArea.
			try
			{
				programacionAreaDTO.setIdProgramacionArea(identificador.longValue());
			}
			catch(Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
		catch (NoResultException nre) {
			// Returns null on this path instead of the DTO that was passed in.
			programacionAreaDTO = null;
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
		return programacionAreaDTO;
	}

	/**
	 * Updates the area link chosen by idProgramacionArea, setting its area, estado and
	 * modification audit pair. The programacion id is not sent, so the link stays under its
	 * header. Returns true unless an exception escapes, and the out value in position 6 is never
	 * read.
	 */
	@Override
	public Boolean actualizarProgramacionArea(ProgramacionAreaDTO programacionAreaDTO) throws Exception {
		Connection conn = null;
		CallableStatement call = null;

		try {
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			String sql = "begin PKG_PROGRAMACION.SP_ACTUALZR_PROGRAMACION_AREA(?,?,?,?,?,?); end;";

			call = conn.prepareCall(sql);

			// A null or 0 link id binds NULL, so no link is identified.
			if(programacionAreaDTO.getIdProgramacionArea() != null && programacionAreaDTO.getIdProgramacionArea() != 0) {
				call.setLong(1, programacionAreaDTO.getIdProgramacionArea());
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}

			if(programacionAreaDTO.getArea().getIdentificadorArea() != null && programacionAreaDTO.getArea().getIdentificadorArea() != 0) {
				call.setInt(2, programacionAreaDTO.getArea().getIdentificadorArea());
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}

			// Only the modification pair is sent; an empty user or IP binds NULL.
			if(programacionAreaDTO.getAuditoria().getUsuarioModificacion() != null && programacionAreaDTO.getAuditoria().getUsuarioModificacion().length() > 0) {
				call.setString(3, programacionAreaDTO.getAuditoria().getUsuarioModificacion());
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}

			if(programacionAreaDTO.getAuditoria().getDescripcionIpModificacion() != null && programacionAreaDTO.getAuditoria().getDescripcionIpModificacion().length() > 0) {
				call.setString(4, programacionAreaDTO.getAuditoria().getDescripcionIpModificacion());
			} else {
				call.setNull(4, java.sql.Types.NULL);
			}

			if(programacionAreaDTO.getEstado().getIdentificadorEstado() != null && programacionAreaDTO.getEstado().getIdentificadorEstado() != 0) {
				call.setInt(5, programacionAreaDTO.getEstado().getIdentificadorEstado());
			} else {
				call.setNull(5, java.sql.Types.NULL);
			}

			call.registerOutParameter(6, java.sql.Types.INTEGER);
			call.execute();
		}
		catch (NoResultException nre) {
			programacionAreaDTO = null;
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
		return true;
	}

	/**
	 * Lists the area links filtered by the DTO's programacion id and estado; null nested DTOs and
	 * 0 ids bind NULL. Each row carries only the area id, so a caller that needs an area's codigo
	 * or nombre must look it up separately, for example with AreaDAOImpl.obtenerArea.
	 */
	@Override
	public List<ProgramacionAreaDTO> buscarProgramacionArea(ProgramacionAreaDTO programacionAreaDTO) throws Exception {
		List<ProgramacionAreaDTO> listaProgramacionArea = null;
		ProgramacionAreaDTO programacionArea = null;
		Connection conn = null;
		CallableStatement call = null;

		try {
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			String sql = "begin PKG_PROGRAMACION.SP_BUSCAR_PROGRAMACION_AREA(?,?,?); end;";

			call = conn.prepareCall(sql);

			// The filters are bound in the same nested way as in buscarProgramacionProducto.
			if(programacionAreaDTO.getProgramacion() != null) {
				if(programacionAreaDTO.getProgramacion().getIdentificadorProgramacion() != null && programacionAreaDTO.getProgramacion().getIdentificadorProgramacion() != 0) {
					call.setLong(1, programacionAreaDTO.getProgramacion().getIdentificadorProgramacion());
				} else {
					call.setNull(1, java.sql.Types.NULL);
				}
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}

			if(programacionAreaDTO.getEstado() != null) {
				if(programacionAreaDTO.getEstado().getIdentificadorEstado() != null && programacionAreaDTO.getEstado().getIdentificadorEstado() != 0) {
					call.setInt(2, programacionAreaDTO.getEstado().getIdentificadorEstado());
				} else {
					call.setNull(2, java.sql.Types.NULL);
				}
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}

			call.registerOutParameter(3, OracleTypes.CURSOR);
			call.execute();

			// The cursor comes back in position 3, after the two filters.
			ResultSet rs = (ResultSet)call.getObject(3);
			listaProgramacionArea = new ArrayList<ProgramacionAreaDTO>();

			while (rs.next())
			{
				programacionArea = new ProgramacionAreaDTO();
				// getLong and getInt give 0 for a NULL column, so a link without an area gets an
				// AreaDTO whose id is 0.
				programacionArea.setIdProgramacionArea(rs.getLong(1));
				programacionArea.setProgramacion(new ProgramacionDTO());
				programacionArea.getProgramacion().setIdentificadorProgramacion(rs.getLong(2));
				programacionArea.setArea(new AreaDTO());
				programacionArea.getArea().setIdentificadorArea(rs.getInt(3));
				programacionArea.setAuditoria(new AuditoriaDTO());
				programacionArea.getAuditoria().setUsuarioRegistro(rs.getString(4));
				programacionArea.getAuditoria().setDescripcionIpRegistro(rs.getString(5));
				programacionArea.getAuditoria().setFechaRegistro(rs.getDate(6));
				programacionArea.getAuditoria().setUsuarioModificacion(rs.getString(7));
				programacionArea.getAuditoria().setDescripcionIpModificacion(rs.getString(8));
				programacionArea.getAuditoria().setFechaModificacion(rs.getDate(9));
				programacionArea.setEstado(new EstadoDTO());
				// This cursor has eleven columns, two fewer than the product one, because it has
				// no cantidad and no descripcion column.
				programacionArea.getEstado().setIdentificadorEstado(rs.getInt(10));
				programacionArea.getEstado().setDescripcionEstado(rs.getString(11));

				listaProgramacionArea.add(programacionArea);
			}
			rs.close();
		}
		catch (NoResultException nre) {
			// Returns null on this path, while an empty cursor gives an empty list.
			listaProgramacionArea = null;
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
		return listaProgramacionArea;
	}

	/**
	 * Adds a frequency row for a programacion, with a month, a year, the registration audit pair
	 * and the estado; the new id from position 7 is set on the DTO. programacion, auditoria and
	 * estado must be non-null.
	 */
	@Override
	public ProgramacionFrecuenciaDTO registrarProgramacionFrecuencia(ProgramacionFrecuenciaDTO programacionFrecuenciaDTO) throws Exception {
		Connection conn = null;
		CallableStatement call = null;

		try {
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			String sql = "begin PKG_PROGRAMACION.SP_REGISTRAR_PROGRAMACION_FREC(?,?,?,?,?,?,?); end;";

			call = conn.prepareCall(sql);

			if(programacionFrecuenciaDTO.getProgramacion().getIdentificadorProgramacion() != null && programacionFrecuenciaDTO.getProgramacion().getIdentificadorProgramacion() != 0) {
				call.setLong(1, programacionFrecuenciaDTO.getProgramacion().getIdentificadorProgramacion());
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}

			// Month and year are only checked for null, so 0 is bound as 0 rather than NULL, and
			// no range check is made here: a month of 13 reaches the procedure unchanged.
			if(programacionFrecuenciaDTO.getMesProgramado() != null) {
				call.setInt(2, programacionFrecuenciaDTO.getMesProgramado());
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}

			if(programacionFrecuenciaDTO.getAnioProgramado() != null) {
				call.setInt(3, programacionFrecuenciaDTO.getAnioProgramado());
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}

			if(programacionFrecuenciaDTO.getAuditoria().getUsuarioRegistro() != null && programacionFrecuenciaDTO.getAuditoria().getUsuarioRegistro().length() > 0) {
				call.setString(4, programacionFrecuenciaDTO.getAuditoria().getUsuarioRegistro());
			} else {
				call.setNull(4, java.sql.Types.NULL);
			}

			if(programacionFrecuenciaDTO.getAuditoria().getDescripcionIpRegistro() != null && programacionFrecuenciaDTO.getAuditoria().getDescripcionIpRegistro().length() > 0) {
				call.setString(5, programacionFrecuenciaDTO.getAuditoria().getDescripcionIpRegistro());
			} else {
				call.setNull(5, java.sql.Types.NULL);
			}

			// Unlike the month and year, an estado of 0 is sent as NULL.
			if(programacionFrecuenciaDTO.getEstado().getIdentificadorEstado() != null && programacionFrecuenciaDTO.getEstado().getIdentificadorEstado() != 0) {
				call.setInt(6, programacionFrecuenciaDTO.getEstado().getIdentificadorEstado());
			} else {
				call.setNull(6, java.sql.Types.NULL);
			}

			call.registerOutParameter(7, java.sql.Types.INTEGER);
			call.execute();

			Integer identificador = (Integer) call.getObject(7);

			// A NULL out id is only logged here, and idProgramacionFrecuencia stays unset.
			try
			{
				programacionFrecuenciaDTO.setIdProgramacionFrecuencia(identificador.longValue());
			}
			catch(Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
		catch (NoResultException nre) {
			// Returns null on this path instead of the DTO that was passed in.
			programacionFrecuenciaDTO = null;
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
		return programacionFrecuenciaDTO;
	}

	/**
	 * Updates the frequency row chosen by idProgramacionFrecuencia with a new month, year, estado
	 * and modification audit pair. The programacion id is not sent. Returns true unless an
	 * exception escapes, and the out value in position 7 is never read.
	 */
	@Override
	public Boolean actualizarProgramacionFrecuencia(ProgramacionFrecuenciaDTO programacionFrecuenciaDTO) throws Exception {
		Connection conn = null;
		CallableStatement call = null;

		try {
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			String sql = "begin PKG_PROGRAMACION.SP_ACTUALZR_PROGRAMACION_FREC(?,?,?,?,?,?,?); end;";

			call = conn.prepareCall(sql);

			if(programacionFrecuenciaDTO.getIdProgramacionFrecuencia() != null && programacionFrecuenciaDTO.getIdProgramacionFrecuencia() != 0) {
				call.setLong(1, programacionFrecuenciaDTO.getIdProgramacionFrecuencia());
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}

			// As in the register, a month or year of 0 is sent as 0.
			if(programacionFrecuenciaDTO.getMesProgramado() != null) {
				call.setInt(2, programacionFrecuenciaDTO.getMesProgramado());
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}

			if(programacionFrecuenciaDTO.getAnioProgramado() != null) {
				call.setInt(3, programacionFrecuenciaDTO.getAnioProgramado());
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}

			if(programacionFrecuenciaDTO.getAuditoria().getUsuarioModificacion() != null && programacionFrecuenciaDTO.getAuditoria().getUsuarioModificacion().length() > 0) {
				call.setString(4, programacionFrecuenciaDTO.getAuditoria().getUsuarioModificacion());
			} else {
				call.setNull(4, java.sql.Types.NULL);
			}

			if(programacionFrecuenciaDTO.getAuditoria().getDescripcionIpModificacion() != null && programacionFrecuenciaDTO.getAuditoria().getDescripcionIpModificacion().length() > 0) {
				call.setString(5, programacionFrecuenciaDTO.getAuditoria().getDescripcionIpModificacion());
			} else {
				call.setNull(5, java.sql.Types.NULL);
			}

			if(programacionFrecuenciaDTO.getEstado().getIdentificadorEstado() != null && programacionFrecuenciaDTO.getEstado().getIdentificadorEstado() != 0) {
				call.setInt(6, programacionFrecuenciaDTO.getEstado().getIdentificadorEstado());
			} else {
				call.setNull(6, java.sql.Types.NULL);
			}

			call.registerOutParameter(7, java.sql.Types.INTEGER);
			call.execute();
		}
		catch (NoResultException nre) {
			programacionFrecuenciaDTO = null;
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
		return true;
	}

	/**
	 * Lists the frequency rows filtered by the DTO's programacion id and estado; each null nested
	 * DTO or 0 id binds NULL, and the DTO itself must not be null.
	 */
	@Override
	public List<ProgramacionFrecuenciaDTO> buscarProgramacionFrecuencia(ProgramacionFrecuenciaDTO programacionFrecuenciaDTO) throws Exception {
		List<ProgramacionFrecuenciaDTO> listaProgramacionFrecuencia = null;
		ProgramacionFrecuenciaDTO programacionFrecuencia = null;
		Connection conn = null;
		CallableStatement call = null;

		try {
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			String sql = "begin PKG_PROGRAMACION.SP_BUSCAR_PROGRAMACION_FREC(?,?,?); end;";

			call = conn.prepareCall(sql);

			// The filters are bound in the same nested way as in the product and area searches.
			if(programacionFrecuenciaDTO.getProgramacion() != null) {
				if(programacionFrecuenciaDTO.getProgramacion().getIdentificadorProgramacion() != null && programacionFrecuenciaDTO.getProgramacion().getIdentificadorProgramacion() != 0) {
					call.setLong(1, programacionFrecuenciaDTO.getProgramacion().getIdentificadorProgramacion());
				} else {
					call.setNull(1, java.sql.Types.NULL);
				}
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}

			if(programacionFrecuenciaDTO.getEstado() != null) {
				if(programacionFrecuenciaDTO.getEstado().getIdentificadorEstado() != null && programacionFrecuenciaDTO.getEstado().getIdentificadorEstado() != 0) {
					call.setInt(2, programacionFrecuenciaDTO.getEstado().getIdentificadorEstado());
				} else {
					call.setNull(2, java.sql.Types.NULL);
				}
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}

			call.registerOutParameter(3, OracleTypes.CURSOR);
			call.execute();

			ResultSet rs = (ResultSet)call.getObject(3);
			listaProgramacionFrecuencia = new ArrayList<ProgramacionFrecuenciaDTO>();

			while (rs.next())
			{
				programacionFrecuencia = new ProgramacionFrecuenciaDTO();
				// Ids are read with getLong, so a NULL id becomes 0.
				programacionFrecuencia.setIdProgramacionFrecuencia(rs.getLong(1));
				programacionFrecuencia.setProgramacion(new ProgramacionDTO());
				programacionFrecuencia.getProgramacion().setIdentificadorProgramacion(rs.getLong(2));
				// getInt turns a NULL month or year into 0, which actualizarProgramacionFrecuencia
				// would then store as 0 rather than NULL if the DTO were passed back unchanged.
				programacionFrecuencia.setMesProgramado(rs.getInt(3));
				programacionFrecuencia.setAnioProgramado(rs.getInt(4));
				programacionFrecuencia.setAuditoria(new AuditoriaDTO());
				programacionFrecuencia.getAuditoria().setUsuarioRegistro(rs.getString(5));
				programacionFrecuencia.getAuditoria().setDescripcionIpRegistro(rs.getString(6));
				programacionFrecuencia.getAuditoria().setFechaRegistro(rs.getDate(7));
				programacionFrecuencia.getAuditoria().setUsuarioModificacion(rs.getString(8));
				programacionFrecuencia.getAuditoria().setDescripcionIpModificacion(rs.getString(9));
				programacionFrecuencia.getAuditoria().setFechaModificacion(rs.getDate(10));
				programacionFrecuencia.setEstado(new EstadoDTO());
				programacionFrecuencia.getEstado().setIdentificadorEstado(rs.getInt(11));
				programacionFrecuencia.getEstado().setDescripcionEstado(rs.getString(12));

				listaProgramacionFrecuencia.add(programacionFrecuencia);
			}
			rs.close();
		}
		catch (NoResultException nre) {
			// Returns null on this path, while an empty cursor gives an empty list, so callers
			// must handle both.
			listaProgramacionFrecuencia = null;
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
		return listaProgramacionFrecuencia;
	}

}
