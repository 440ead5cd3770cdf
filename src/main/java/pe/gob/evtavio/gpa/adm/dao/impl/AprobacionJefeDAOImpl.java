/*
 * Reads, creates and changes the approval rows for user requirements through stored procedures.
 * Each method looks up the data source by the JNDI name held in the properties bundle, binds each
 * argument or SQL NULL in the procedure's order, executes, and maps the cursor or out values back
 * into DTOs. No state is shared between calls except the bundle and the logger, so the methods can
 * run in any order. The update reports failure only through its boolean, and the register reports
 * it only through an id that stays unset.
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
import javax.sql.DataSource;

import oracle.jdbc.OracleTypes;

import org.apache.log4j.Logger;

import pe.gob.evtavio.gpa.adm.dao.AprobacionJefeDAOLocal;
import pe.gob.evtavio.gpa.model.dto.AprobacionJefeDTO;
import pe.gob.evtavio.gpa.model.dto.AuditoriaDTO;
import pe.gob.evtavio.gpa.model.dto.EstadoDTO;
import pe.gob.evtavio.gpa.model.dto.ProgramacionDTO;
import pe.gob.evtavio.gpa.model.dto.RequerimientoUsuarioDTO;
import pe.gob.evtavio.gpa.model.dto.UsuarioDTO;
import pe.gob.evtavio.gpa.util.ConstanteEJB;

/**
 * Stateless DAO for the jefe's approvals of user requests. Each method opens its own connection
 * from the data source, runs one procedure of PKG_APROBACION_JEFE through an anonymous PL/SQL
 * block, and closes the connection in finally. Exceptions are logged; the search rethrows them.
 */
@Stateless
public class AprobacionJefeDAOImpl implements AprobacionJefeDAOLocal
{
	// Obteniendo el RECURSO para los parametros
	ResourceBundle	propGPA	= ResourceBundle.getBundle(ConstanteEJB.PROPERTIES);

	/**
	 * Shared by all instances; every caught exception is written here with its stack trace,
	 * whether it is then rethrown or swallowed.
	 */
	static final Logger log = Logger.getLogger(AprobacionJefeDAOImpl.class);

	/**
	 * The parameters are the programación of the approved requerimiento and the jefe who decides.
	 * Null and 0 mean "no filter"; the dates bound the registration date.
	 */
	@Override
	public List<AprobacionJefeDTO> buscarAprobacionJefe(Integer identificadorProgramacion,
			Integer identificadorUsuario, Date fechaInicio, Date fechaFin) throws Exception {
		// Stays null until the cursor is read, so a failure never hands back a partial list; the
		// exception is rethrown instead.
		List<AprobacionJefeDTO> listaAprobacion = null;
		AprobacionJefeDTO aprobacion = null;
		Connection conn = null;
		CallableStatement call = null;

		try {
			// The data source is looked up again on every call rather than cached in a field.
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			// Four filters take positions 1 to 4, and the result cursor comes back in position 5.
			String sql = "begin PKG_APROBACION_JEFE.SP_BUSCAR_APROBACION_JEFE(?,?,?,?,?); end;";

			call = conn.prepareCall(sql);

			// A 0 id counts as absent, so an identificadorProgramacion of 0 binds NULL, exactly as
			// null does.
			if(identificadorProgramacion != null && identificadorProgramacion != 0) {
				call.setInt(1, identificadorProgramacion);
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}

			if(identificadorUsuario != null && identificadorUsuario != 0) {
				call.setInt(2, identificadorUsuario);
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}

			if(fechaInicio != null) {
				// The java.util.Date is wrapped in a java.sql.Date through its millisecond value
				// because setDate takes the JDBC type.
				call.setDate(3, new java.sql.Date(fechaInicio.getTime()));
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}

			if(fechaFin != null) {
				call.setDate(4, new java.sql.Date(fechaFin.getTime()));
			} else {
				call.setNull(4, java.sql.Types.NULL);
			}

			// Registered as an Oracle REF CURSOR so that getObject can return it as a ResultSet
			// after execute.
			call.registerOutParameter(5, OracleTypes.CURSOR);
			call.execute();

			// The rows come through this connection, so the loop must finish before finally closes
			// it.
			ResultSet rs = (ResultSet)call.getObject(5);
			listaAprobacion = new ArrayList<AprobacionJefeDTO>();

			// Columns 1 to 12 follow the cursor order of SP_BUSCAR_APROBACION_JEFE.
			while (rs.next())
			{
				aprobacion = new AprobacionJefeDTO();
				// getInt and getLong return 0 for a SQL NULL column, so a missing id comes back as
				// 0, and the write methods in turn send 0 as NULL.
				aprobacion.setIdAprobacionJefe(rs.getInt(1));
				aprobacion.setRequerimientoUsuario(new RequerimientoUsuarioDTO());
				// Only the ids of the requerimiento, its programacion and the usuario are filled;
				// the nested DTOs get no other data from this cursor.
				aprobacion.getRequerimientoUsuario().setIdRequerimientoUsuario(rs.getLong(2));
				aprobacion.getRequerimientoUsuario().setProgramacion(new ProgramacionDTO());
				aprobacion.getRequerimientoUsuario().getProgramacion().setIdentificadorProgramacion(rs.getLong(3));
				aprobacion.setUsuario(new UsuarioDTO());
				aprobacion.getUsuario().setIdentificadorUsuario(rs.getLong(4));
				aprobacion.setAuditoria(new AuditoriaDTO());
				aprobacion.getAuditoria().setUsuarioRegistro(rs.getString(5));
				aprobacion.getAuditoria().setDescripcionIpRegistro(rs.getString(6));
				aprobacion.getAuditoria().setFechaRegistro(rs.getDate(7));
				aprobacion.getAuditoria().setUsuarioModificacion(rs.getString(8));
				aprobacion.getAuditoria().setDescripcionIpModificacion(rs.getString(9));
				aprobacion.getAuditoria().setFechaModificacion(rs.getDate(10));
				aprobacion.setEstado(new EstadoDTO());
				aprobacion.getEstado().setIdentificadorEstado(rs.getInt(11));
				aprobacion.getEstado().setDescripcionEstado(rs.getString(12));

				listaAprobacion.add(aprobacion);
			}
			rs.close();
		}
		catch (Exception e) {
			log.error(e.getMessage(), e);
			// Rethrown so the caller sees the failure; finally still closes the connection before
			// the exception leaves.
			throw e;
		}
		finally {
			try {
				// Any error while closing is only logged, so it cannot replace the result or the
				// exception from the try.
				conn.close();
			} catch(Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return listaAprobacion;
	}

	/**
	 * Sets the approval's estado. Returns false when the call fails (the failure is logged) and
	 * true once the call is made.
	 */
	@Override
	public boolean actualizarAprobacionJefe(Integer idAprobacionJefe, Integer idEstado) {
		// Stays false unless execute returns normally.
		boolean actualizado = false;
		Connection conn = null;
		CallableStatement call = null;

		try {
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			String sql = "begin PKG_APROBACION_JEFE.SP_ACTUALIZAR_APROBACION_JEFE(?,?,?); end;";

			call = conn.prepareCall(sql);

			if(idAprobacionJefe != null && idAprobacionJefe != 0) {
				call.setInt(1, idAprobacionJefe);
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}

			// An idEstado of 0 is sent as NULL, the same as null, so this method cannot store 0 as
			// an estado.
			if(idEstado != null && idEstado != 0) {
				call.setInt(2, idEstado);
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}

			// The INTEGER out parameter has to be registered because the call has three
			// placeholders, but its value is never read.
			call.registerOutParameter(3, java.sql.Types.INTEGER);
			call.execute();
			// The result does not depend on how many rows the procedure changed.
			actualizado = true;
		}
		catch (Exception e) {
			// Swallowed after logging; the caller learns of the failure only through the false
			// result.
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
	 * requerimientoUsuario, usuario, auditoria and estado must be non-null. On success the new id
	 * is set on the DTO passed in; on failure it is logged and the id is left unchanged.
	 */
	@Override
	public void registrarAprobacionJefe(AprobacionJefeDTO aprobacionJefe) {
		Connection conn = null;
		CallableStatement call = null;

		try {
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			String sql = "begin PKG_APROBACION_JEFE.SP_REGISTRAR_APROBACION_JEFE(?,?,?,?,?,?); end;";

			call = conn.prepareCall(sql);

			//Long requerimientoUsuario, Long usuario, String usuarioRegistro, String descripcionIpRegistro,
			// Integer estado
			if(aprobacionJefe.getRequerimientoUsuario().getIdRequerimientoUsuario() != null && aprobacionJefe.getRequerimientoUsuario().getIdRequerimientoUsuario() != 0) {
				call.setLong(1, aprobacionJefe.getRequerimientoUsuario().getIdRequerimientoUsuario());
			} else {
				call.setNull(1, java.sql.Types.NULL);
			}

			if(aprobacionJefe.getUsuario().getIdentificadorUsuario() != null && aprobacionJefe.getUsuario().getIdentificadorUsuario() != 0) {
				call.setLong(2, aprobacionJefe.getUsuario().getIdentificadorUsuario());
			} else {
				call.setNull(2, java.sql.Types.NULL);
			}

			// Unlike the ids, the audit strings are checked only for null, so an empty string is
			// sent as it is.
			if(aprobacionJefe.getAuditoria().getUsuarioRegistro() != null) {
				call.setString(3, aprobacionJefe.getAuditoria().getUsuarioRegistro());
			} else {
				call.setNull(3, java.sql.Types.NULL);
			}

			if(aprobacionJefe.getAuditoria().getDescripcionIpRegistro() != null) {
				call.setString(4, aprobacionJefe.getAuditoria().getDescripcionIpRegistro());
			} else {
				call.setNull(4, java.sql.Types.NULL);
			}

			if(aprobacionJefe.getEstado().getIdentificadorEstado() != null && aprobacionJefe.getEstado().getIdentificadorEstado() != 0) {
				call.setInt(5, aprobacionJefe.getEstado().getIdentificadorEstado());
			} else {
				call.setNull(5, java.sql.Types.NULL);
			}

			// Parameter 6 carries the new id.
			call.registerOutParameter(6, java.sql.Types.INTEGER);
			call.execute();

			// If the procedure returns NULL here, the cast yields null and the DTO's id becomes
			// null instead of keeping its earlier value.
			aprobacionJefe.setIdAprobacionJefe((Integer) call.getObject(6));
		}
		catch (Exception e) {
			// Not rethrown, so this void method gives the caller no signal apart from the id.
			log.error(e.getMessage(), e);
		}
		finally {
			try {
				conn.close();
			} catch(Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}

}
