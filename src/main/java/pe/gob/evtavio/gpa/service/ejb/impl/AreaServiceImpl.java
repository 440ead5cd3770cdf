/*
 * Read-only service for áreas: a filtered search and a fetch by id, each a single call to the
 * injected DAO. Both methods catch any exception, log it and return null. For obtenerArea this
 * means a failure looks the same to the caller as an id that matches nothing.
 */
package pe.gob.evtavio.gpa.service.ejb.impl;

import java.util.List;
import java.util.ResourceBundle;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import pe.gob.evtavio.gpa.adm.dao.AreaDAOLocal;
import pe.gob.evtavio.gpa.model.dto.AreaDTO;
import pe.gob.evtavio.gpa.service.ejb.AreaServiceLocal;
import pe.gob.evtavio.gpa.util.ConstanteEJB;

/**
 * Stateless bean that delegates to the DAO. No method rethrows, despite the throws clauses.
 * Failures only reach the log.
 */
@Stateless
public class AreaServiceImpl implements AreaServiceLocal {

	@EJB
	private AreaDAOLocal areaDAOLocal;
	
	ResourceBundle propGPA = ResourceBundle.getBundle(ConstanteEJB.PROPERTIES);
	final static Logger log = Logger.getLogger(AreaServiceImpl.class);
	
	@Override
	public List<AreaDTO> buscarArea(Integer idArea, String nombre, String codigo, Integer idEstado) throws Exception {
		// Stays null when the DAO throws, so callers must tell a null result from an empty list.
		List<AreaDTO> listaArea = null;
		try {
			// Arguments go to the DAO in this method's order: id, nombre, codigo, estado. Per the
			// tests, 0 or null skips a filter, nombre matches in part and codigo matches only when
			// whole.
			listaArea = areaDAOLocal.buscarArea(idArea, nombre, codigo, idEstado);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return listaArea;
	}

	@Override
	public AreaDTO obtenerArea(Integer idArea) throws Exception {
		AreaDTO area = null;
		try {
			// The tests expect null, not an exception, both for an id with no row and for a null
			// id.
			area = areaDAOLocal.obtenerArea(idArea);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return area;
	}

}
