/*
 * Reads and writes person records through stored procedures of PKG_PERSONA, one bean method per
 * procedure. Each call looks up a DataSource by a JNDI name taken from the properties bundle,
 * opens its own connection, binds positional parameters, executes, and closes the connection in
 * finally. Calls share no state beyond the bundle and the logger. Input values that are null,
 * empty or zero are mostly bound as SQL NULL. The two searches read an Oracle REF CURSOR out
 * parameter and map its columns by position into PersonaDTO and its nested TipoDTO, AuditoriaDTO
 * and EstadoDTO. Failures are handled differently by method: search, registration and document
 * lookup rethrow, update returns false, and the email check returns null.
 */
package pe.gob.evtavio.gpa.adm.dao.impl;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.persistence.NoResultException;
import javax.sql.DataSource;

import oracle.jdbc.OracleTypes;

import org.apache.log4j.Logger;

import pe.gob.evtavio.gpa.adm.dao.PersonaDAOLocal;
import pe.gob.evtavio.gpa.model.dto.AuditoriaDTO;
import pe.gob.evtavio.gpa.model.dto.EstadoDTO;
import pe.gob.evtavio.gpa.model.dto.PersonaDTO;
import pe.gob.evtavio.gpa.model.dto.TipoDTO;
import pe.gob.evtavio.gpa.util.ConstanteEJB;

/**
 * The container may hand any call to any pooled instance, so every method keeps its connection,
 * statement and results in locals and reads only the bundle and logger from fields.
 */
@Stateless
public class PersonaDAOImpl implements PersonaDAOLocal{

	/**
	 * Loaded when each bean instance is built, so a missing bundle fails creation of the bean
	 * rather than a single call; the data source key is read again on every call.
	 */
	ResourceBundle propGPA = ResourceBundle.getBundle(ConstanteEJB.PROPERTIES);
	final static Logger log = Logger.getLogger(PersonaDAOImpl.class);

	/**
	 * Null, zero and empty criteria are sent as SQL NULL, never as 0 or an empty string. If there
	 * are no rows, this returns an empty list. Exceptions are logged and rethrown.
	 */
	@Override
	public List<PersonaDTO> buscarPersona(Integer identificadorTipo, String numeroDocumento, Integer identificadorEstado,
			String descripcionApellidoPaterno, String descripcionApellidoMaterno, String descripcionNombres) throws Exception {
		List<PersonaDTO> listaPersona = null;
		PersonaDTO persona = null;
		Connection conn = null;
		CallableStatement call = null;

		try {
			InitialContext ic = new InitialContext();

			DataSource ds = (DataSource) ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			String sql = "begin PKG_PERSONA.SP_BUSCAR_PERSONA(?,?,?,?,?,?,?); end;";

			call = conn.prepareCall(sql);

			// Zero counts as no filter, just like null: buscarPersona(0, "", 2, null, "X", null)
			// binds NULL, NULL, 2, NULL, "X" and NULL to parameters 1 through 6.
			if (identificadorTipo != null && identificadorTipo != 0) {
				call.setInt(1, identificadorTipo);
			} else {
				call.setNull(1, Types.NULL);
			}
			if (numeroDocumento != null && numeroDocumento.length() > 0) {
				call.setString(2, numeroDocumento);
			} else {
				call.setNull(2, Types.NULL);
			}
			// The state is bound with setLong, while the type filter at position 1 uses setInt;
			// either way it reaches the procedure as a number.
			if( identificadorEstado != null && identificadorEstado != 0 ){
				call.setLong(3,identificadorEstado.longValue());
			} else {
				call.setNull(3, Types.NULL);
			}
			if (descripcionApellidoPaterno != null && descripcionApellidoPaterno.length() > 0) {
				call.setString(4, descripcionApellidoPaterno);
			} else {
				call.setNull(4, Types.NULL);
			}
			if (descripcionApellidoMaterno != null && descripcionApellidoMaterno.length() > 0) {
				call.setString(5, descripcionApellidoMaterno);
			} else {
				call.setNull(5, Types.NULL);
			}
			if (descripcionNombres != null && descripcionNombres.length() > 0) {
				call.setString(6, descripcionNombres);
			} else {
				call.setNull(6, Types.NULL);
			}

			// The cursor must be registered before execute; afterwards it is read back through
			// getObject and cast to a JDBC ResultSet.
			call.registerOutParameter(7, OracleTypes.CURSOR);
			call.execute();

			ResultSet rs = (ResultSet) call.getObject(7);
			listaPersona = new ArrayList<PersonaDTO>();
			// Columns are read by index, so the procedure's cursor must keep this exact order of
			// 27 columns.
			while (rs.next()) {
				persona = new PersonaDTO();
				// Each column has its own try, so a failed read is logged, that field keeps the
				// PersonaDTO default, and the row is still added to the list.
				try {
					persona.setIdentificadorPersona(rs.getLong(1));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				try {
					persona.setApellidoPaterno(rs.getString(2));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				try {
					persona.setApellidoMaterno(rs.getString(3));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				try {
					persona.setNombres(rs.getString(4));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				// The nested TipoDTO is created outside the try, so the getter inside it never
				// returns null; getInt yields 0 when the column is SQL NULL.
				persona.setTipoGenero( new TipoDTO()  );
				try {
					persona.getTipoGenero().setIdentificadorTipo(rs.getInt(5));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				try {
					persona.setFechaNacimiento(rs.getDate(6));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				// The same tipoDocumento object receives the document description from column 27
				// further down.
				persona.setTipoDocumento( new TipoDTO() );
				try {
					persona.getTipoDocumento().setIdentificadorTipo(rs.getInt(7));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				try {
					persona.setNumeroDocumento(rs.getString(8));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				try {
					persona.setCorreoPrincipal(rs.getString(9));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				try {
					persona.setCorreoSecundario(rs.getString(10));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				try {
					persona.setTelefonoFijo(rs.getString(11));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				try {
					persona.setTelefonoCelular(rs.getString(12));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				try {
					persona.setIdentificadorUbigeo(rs.getInt(13));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				try {
					persona.setDireccion(rs.getString(14));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				try {
					persona.setDireccionReferencia(rs.getString(15));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				try {
					persona.setIdentificadorProfesion(rs.getInt(16));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				try {
					persona.setDescripcionOtroProfesion(rs.getString(17));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				try {
					persona.setIndicadorActivo(rs.getInt(18));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				// Audit and state holders are created before any of their columns are read, so
				// each one exists even when every read into it fails.
				persona.setAuditoria( new AuditoriaDTO() );
				try {
					persona.getAuditoria().setUsuarioRegistro(rs.getString(19));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				try {
					persona.getAuditoria().setDescripcionIpRegistro(rs.getString(20));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				try {
					persona.getAuditoria().setFechaRegistro(rs.getDate(21));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				try {
					persona.getAuditoria().setUsuarioModificacion(rs.getString(22));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				try {
					persona.getAuditoria().setDescripcionIpModificacion(rs.getString(23));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				try {
					persona.getAuditoria().setFechaModificacion(rs.getDate(24));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				persona.setEstado( new EstadoDTO() );
				try {
					persona.getEstado().setIdentificadorEstado(rs.getInt(25));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				try {
					persona.getEstado().setDescripcionEstado(rs.getString(26));
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				try {
					persona.getTipoDocumento().setDescripcionTipo( rs.getString(27) );
				} catch (Exception e) {
					log.error(e.getMessage(),e);
				}
				listaPersona.add(persona);
			}
			// The cursor is closed only on the normal path; an exception in the loop skips this
			// line and goes to the catch blocks.
			rs.close();

		} catch (NoResultException nre) {
			listaPersona = null;
			log.error(nre.getMessage(),nre);
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			throw e;
		} finally {
			try {
				// If the lookup or getConnection fails, conn is still null, so this close throws a
				// NullPointerException; it is logged here, and the original exception is still
				// rethrown.
				conn.close();
			} catch (Exception e) {
				log.error(e.getMessage(),e);
			}
		}
		return listaPersona;
	}


	/**
	 * Sends 16 values to SP_ACTUALIZAR_PERSONA. It returns TRUE once execute completes and FALSE
	 * on any exception, which is logged and not rethrown. tipoGenero, tipoDocumento, auditoria and
	 * estado must be non-null; otherwise a NullPointerException is thrown before execute and the
	 * result is FALSE.
	 */
	@Override
	public Boolean actualizarPersona(PersonaDTO personaDTO) throws Exception {
		Connection conn = null;
		CallableStatement call = null;
		
		try{
			InitialContext ic = new InitialContext();
			DataSource ds = (DataSource) ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();
			String sql = "begin PKG_PERSONA.SP_ACTUALIZAR_PERSONA(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
			call = conn.prepareCall(sql);
			
			// The identifier has no null branch: if it is null, longValue throws, and the method
			// returns FALSE without calling the procedure.
			call.setLong(1,personaDTO.getIdentificadorPersona().longValue());
			
			if( personaDTO.getApellidoPaterno() != null && personaDTO.getApellidoPaterno().length() > 0 ){
				call.setString(2,personaDTO.getApellidoPaterno());
			} else {
				call.setNull(2, Types.NULL);
			}
			if( personaDTO.getApellidoMaterno() != null && personaDTO.getApellidoMaterno().length() > 0 ){
				call.setString(3,personaDTO.getApellidoMaterno());
			} else {
				call.setNull(3, Types.NULL);
			}
			if( personaDTO.getNombres() != null && personaDTO.getNombres().length() > 0 ){
				call.setString(4,personaDTO.getNombres());
			} else {
				call.setNull(4, Types.NULL);
			}
			if( personaDTO.getTipoGenero().getIdentificadorTipo() != null && personaDTO.getTipoGenero().getIdentificadorTipo() != 0 ){
				call.setInt(5,personaDTO.getTipoGenero().getIdentificadorTipo().intValue() );
			} else {
				call.setNull(5, Types.NULL);
			}
			// java.util.Date is converted to java.sql.Date through its millisecond value, so only
			// the date part is bound.
			if( personaDTO.getFechaNacimiento() != null ){
				call.setDate(6, new Date( personaDTO.getFechaNacimiento().getTime() ) );
			} else {
				call.setNull(6, Types.NULL);
			}
			if( personaDTO.getTipoDocumento().getIdentificadorTipo() != null && personaDTO.getTipoDocumento().getIdentificadorTipo() != 0 ){
				call.setInt(7,personaDTO.getTipoDocumento().getIdentificadorTipo().intValue() );
			} else {
				call.setNull(7, Types.NULL);
			}
			if( personaDTO.getNumeroDocumento() != null && personaDTO.getNumeroDocumento().length() > 0 ){
				call.setString(8,personaDTO.getNumeroDocumento() );
			} else {
				call.setNull(8, Types.NULL);
			}
			if( personaDTO.getCorreoPrincipal() != null && personaDTO.getCorreoPrincipal().length() > 0 ){
				call.setString(9,personaDTO.getCorreoPrincipal() );
			} else {
				call.setNull(9, Types.NULL);
			}
			if( personaDTO.getCorreoSecundario() != null && personaDTO.getCorreoSecundario().length() > 0 ){
				call.setString(10,personaDTO.getCorreoSecundario() );
			} else {
				call.setNull(10, Types.NULL);
			}
			if( personaDTO.getTelefonoFijo() != null && personaDTO.getTelefonoFijo().length() > 0 ){
				call.setString(11,personaDTO.getTelefonoFijo() );
			} else {
				call.setNull(11, Types.NULL);
			}
			if( personaDTO.getTelefonoCelular() != null && personaDTO.getTelefonoCelular().length() > 0 ){
				call.setString(12,personaDTO.getTelefonoCelular() );
			} else {
				call.setNull(12, Types.NULL);
			}
			if( personaDTO.getDireccion() != null && personaDTO.getDireccion().length() > 0 ){
				call.setString(13,personaDTO.getDireccion() );
			} else {
				call.setNull(13, Types.NULL);
			}
			// The two audit fields are checked only for null, so an empty string is sent as is,
			// unlike the name and contact fields above.
			if( personaDTO.getAuditoria().getUsuarioModificacion() != null ){
				call.setString(14,personaDTO.getAuditoria().getUsuarioModificacion() );
			} else {
				call.setNull(14, Types.NULL);
			}
			if( personaDTO.getAuditoria().getDescripcionIpModificacion() != null ){
				call.setString(15,personaDTO.getAuditoria().getDescripcionIpModificacion() );
			} else {
				call.setNull(15, Types.NULL);
			}
			// State is checked only for null, so an identifier of 0 is sent as 0, not as NULL.
			if( personaDTO.getEstado().getIdentificadorEstado() != null ){
				call.setInt(16,personaDTO.getEstado().getIdentificadorEstado().intValue() );
			} else {
				call.setNull(16, Types.NULL);
			}
			
			// The update has no out parameter, so TRUE means only that the procedure raised no
			// error, not that a row changed.
			call.execute();
			
			// The finally block still runs after this return and closes the connection.
			return true;
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			return false;
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
				log.error(e.getMessage(),e);
			}
		}
	}

	/**
	 * Parameters 1 to 14 are inputs and 15 returns the new identifier. The same DTO is returned
	 * with the identifier set. On failure the exception is logged and rethrown. tipoGenero,
	 * tipoDocumento and auditoria must be non-null, or the call is never made.
	 */
	@Override
	public PersonaDTO registrarPersona(PersonaDTO personaDTO) throws Exception {
		Connection conn = null;
		CallableStatement call = null;
		Integer identificador = null;

		try {
			
			InitialContext ic = new InitialContext();

			DataSource ds = (DataSource) ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			String sql = "begin PKG_PERSONA.SP_REGISTRAR_PERSONA(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";

			call = conn.prepareCall(sql);

			// Parameters here sit one position lower than in the update because there is no
			// identifier to send; this call's identifier comes back at position 15.
			if( personaDTO.getApellidoPaterno() != null && personaDTO.getApellidoPaterno().length() > 0 ){
				call.setString(1,personaDTO.getApellidoPaterno());
			} else {
				call.setNull(1, Types.NULL);
			}
			if( personaDTO.getApellidoMaterno() != null && personaDTO.getApellidoMaterno().length() > 0 ){
				call.setString(2,personaDTO.getApellidoMaterno());
			} else {
				call.setNull(2, Types.NULL);
			}
			if( personaDTO.getNombres() != null && personaDTO.getNombres().length() > 0 ){
				call.setString(3,personaDTO.getNombres());
			} else {
				call.setNull(3, Types.NULL);
			}
			if( personaDTO.getTipoGenero().getIdentificadorTipo() != null && personaDTO.getTipoGenero().getIdentificadorTipo() != 0 ){
				call.setInt(4,personaDTO.getTipoGenero().getIdentificadorTipo().intValue() );
			} else {
				call.setNull(4, Types.NULL);
			}
			if( personaDTO.getFechaNacimiento() != null ){
				call.setDate(5, new Date( personaDTO.getFechaNacimiento().getTime() ) );
			} else {
				call.setNull(5, Types.NULL);
			}
			if( personaDTO.getTipoDocumento().getIdentificadorTipo() != null && personaDTO.getTipoDocumento().getIdentificadorTipo() != 0 ){
				call.setInt(6,personaDTO.getTipoDocumento().getIdentificadorTipo().intValue() );
			} else {
				call.setNull(6, Types.NULL);
			}
			if( personaDTO.getNumeroDocumento() != null && personaDTO.getNumeroDocumento().length() > 0 ){
				call.setString(7,personaDTO.getNumeroDocumento() );
			} else {
				call.setNull(7, Types.NULL);
			}
			if( personaDTO.getCorreoPrincipal() != null && personaDTO.getCorreoPrincipal().length() > 0 ){
				call.setString(8,personaDTO.getCorreoPrincipal() );
			} else {
				call.setNull(8, Types.NULL);
			}
			if( personaDTO.getCorreoSecundario() != null && personaDTO.getCorreoSecundario().length() > 0 ){
				call.setString(9,personaDTO.getCorreoSecundario() );
			} else {
				call.setNull(9, Types.NULL);
			}
			if( personaDTO.getTelefonoFijo() != null && personaDTO.getTelefonoFijo().length() > 0 ){
				call.setString(10,personaDTO.getTelefonoFijo() );
			} else {
				call.setNull(10, Types.NULL);
			}
			if( personaDTO.getTelefonoCelular() != null && personaDTO.getTelefonoCelular().length() > 0 ){
				call.setString(11,personaDTO.getTelefonoCelular() );
			} else {
				call.setNull(11, Types.NULL);
			}
			if( personaDTO.getDireccion() != null && personaDTO.getDireccion().length() > 0 ){
				call.setString(12,personaDTO.getDireccion() );
			} else {
				call.setNull(12, Types.NULL);
			}
			// Unlike the update, registration audit strings are checked for both null and empty.
			if( personaDTO.getAuditoria().getUsuarioRegistro() != null && personaDTO.getAuditoria().getUsuarioRegistro().length() > 0 ){
				call.setString(13,personaDTO.getAuditoria().getUsuarioRegistro() );
			} else {
				call.setNull(13, Types.NULL);
			}
			if( personaDTO.getAuditoria().getDescripcionIpRegistro() != null && personaDTO.getAuditoria().getDescripcionIpRegistro().length() > 0 ){
				call.setString(14,personaDTO.getAuditoria().getDescripcionIpRegistro() );
			} else {
				call.setNull(14, Types.NULL);
			}
						
			// Registered as INTEGER and read back at the next step with a cast to Integer; a
			// different returned type would throw ClassCastException, which is rethrown.
			call.registerOutParameter(15, Types.INTEGER);
			call.execute();
			
			identificador = (Integer) call.getObject(15);

			// If the procedure leaves the out parameter NULL, identificador is null, and the
			// NullPointerException is logged here, so the DTO is returned without an identifier
			// instead of failing.
			try {
				personaDTO.setIdentificadorPersona( identificador.longValue() );
			} catch (Exception e) {
				log.error(e.getMessage(),e);
			}

		} catch (NoResultException nre) {
			// On this branch the method returns null instead of the DTO it was given.
			personaDTO = null;
			log.error(nre.getMessage(),nre);
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			throw e;
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
				log.error(e.getMessage(),e);
			}
		}
		return personaDTO;
	}
	
	/**
	 * Looks up a person by document type and number. It returns a new DTO carrying only the
	 * identifier, or null when no row matches; a failure is logged and rethrown. If several rows
	 * match, the last one read wins.
	 */
	@Override
	public PersonaDTO consultarPersonaDTO(PersonaDTO solicitudPersonaDTO) throws Exception {
		PersonaDTO persona = null;
		Connection conn = null;
		CallableStatement call = null;

		try {
			InitialContext ic = new InitialContext();

			DataSource ds = (DataSource) ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			String sql = "begin PKG_PERSONA.SP_BUSCAR_DOCUMENTO(?,?,?); end;";

			call = conn.prepareCall(sql);

			// Both criteria fall back to NULL, so a request with type 0 and an empty number still
			// calls the procedure with two NULLs.
			if ( solicitudPersonaDTO.getTipoDocumento().getIdentificadorTipo() != null && solicitudPersonaDTO.getTipoDocumento().getIdentificadorTipo() != 0) {
				call.setInt(1, solicitudPersonaDTO.getTipoDocumento().getIdentificadorTipo() );
			} else {
				call.setNull(1, Types.NULL);
			}
			// tipoDocumento must be non-null, or this check throws before the call, and the
			// exception is rethrown.
			if ( solicitudPersonaDTO.getNumeroDocumento() != null && solicitudPersonaDTO.getNumeroDocumento().length() > 0 ) {
				call.setString(2, solicitudPersonaDTO.getNumeroDocumento() );
			} else {
				call.setNull(2, Types.NULL);
			}
			
			call.registerOutParameter(3, OracleTypes.CURSOR);
			call.execute();

			ResultSet rs = (ResultSet) call.getObject(3);
			while (rs.next()) {
				persona = new PersonaDTO();
				persona.setIdentificadorPersona( rs.getLong(1) );
			}
			rs.close();

		} catch (NoResultException nre) {
			log.error(nre.getMessage(),nre);
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			throw e;
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
				log.error(e.getMessage(),e);
			}
		}
		return persona;
	}


	/**
	 * Counts, through SP_VERIFICAR_CORREOS, the other personas (anyone, for a persona not yet
	 * registered) that hold correoPrincipal or correoSecundario as either of their addresses.
	 * Returns TRUE when none does and FALSE when one does. On failure the exception is logged and
	 * null is returned.
	 */
	@Override
	public Boolean verificarCorreos(PersonaDTO personaDTO) throws Exception {
		Connection conn = null;
		CallableStatement call = null;
		Boolean correosLibres = null;

		try {
			InitialContext ic = new InitialContext();

			DataSource ds = (DataSource) ic.lookup(propGPA.getString(ConstanteEJB.CONEXION_SERVIR));
			conn = ds.getConnection();

			String sql = "begin PKG_PERSONA.SP_VERIFICAR_CORREOS(?,?,?,?); end;";

			call = conn.prepareCall(sql);

			// An identifier that is null or 0 is bound as NULL, so a persona not yet saved can be
			// checked the same way as a saved one.
			if( personaDTO.getIdentificadorPersona() != null && personaDTO.getIdentificadorPersona() != 0 ){
				call.setLong(1,personaDTO.getIdentificadorPersona().longValue());
			} else {
				call.setNull(1, Types.NULL);
			}
			if( personaDTO.getCorreoPrincipal() != null && personaDTO.getCorreoPrincipal().length() > 0 ){
				call.setString(2,personaDTO.getCorreoPrincipal() );
			} else {
				call.setNull(2, Types.NULL);
			}
			if( personaDTO.getCorreoSecundario() != null && personaDTO.getCorreoSecundario().length() > 0 ){
				call.setString(3,personaDTO.getCorreoSecundario() );
			} else {
				call.setNull(3, Types.NULL);
			}

			// The count comes back through an INTEGER out parameter and is read with a cast to
			// Integer.
			call.registerOutParameter(4, Types.INTEGER);
			call.execute();

			Integer cantidad = (Integer) call.getObject(4);
			// Worked values: a count of 0 gives TRUE and a count of 2 gives FALSE; a NULL count
			// makes intValue throw, which the catch below turns into a null result.
			correosLibres = cantidad.intValue() == 0;

		} catch (Exception e) {
			log.error(e.getMessage(),e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
				log.error(e.getMessage(),e);
			}
		}
		return correosLibres;
	}

	
}
