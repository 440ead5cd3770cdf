/*
 * Service for tipos: search, registration and update, each a single call to the injected TipoDAO.
 * The tests rely on the differing failure policies: a registration the database refuses throws,
 * while an update given a null tipo returns false.
 */
package pe.gob.evtavio.gpa.service.ejb.impl;

import java.util.List;
import java.util.ResourceBundle;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import pe.gob.evtavio.gpa.adm.dao.TipoDAOLocal;
import pe.gob.evtavio.gpa.model.dto.TipoDTO;
import pe.gob.evtavio.gpa.service.ejb.TipoServiceLocal;
import pe.gob.evtavio.gpa.util.ConstanteEJB;

/**
 * Stateless bean that delegates to the DAO. A failed search returns null and a failed update
 * false; a failed registration is logged and rethrown.
 */
@Stateless
public class TipoServiceImpl implements TipoServiceLocal {

	@EJB
	private TipoDAOLocal tipoDAOLocal;
	
	ResourceBundle propGPA = ResourceBundle.getBundle(ConstanteEJB.PROPERTIES);
	final static Logger log = Logger.getLogger(TipoServiceImpl.class);
	
	@Override
	public List<TipoDTO> buscarTipo(Integer idTipo, Integer idEstado) throws Exception {
		// Stays null when the DAO throws, so callers must tell a null result from an empty list.
		List<TipoDTO> listaTipo = null;
		try {
			// A null or 0 estado skips that filter. For example, buscarTipo(UTILES, ANULADO) is
			// empty because UTILES is inserted as ACTIVO.
			listaTipo = tipoDAOLocal.buscarTipo(idTipo, idEstado);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return listaTipo;
	}

	@Override
	public TipoDTO registrarTipo(TipoDTO tipo) throws Exception {
		try {
			// The generated id comes back on the returned DTO, which callers read it from.
			tipo = tipoDAOLocal.registrarTipo(tipo);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw e;
		}
		return tipo;
	}

	@Override
	public Boolean actualizarTipo(TipoDTO tipo) throws Exception {
		try {
			// Per the tests, fields sent as null keep their stored values, so a DTO carrying only
			// an id and a new estado changes just the estado.
			return tipoDAOLocal.actualizarTipo(tipo);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return false;
		}
	}

}
