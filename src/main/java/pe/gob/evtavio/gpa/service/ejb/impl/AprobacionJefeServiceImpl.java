/*
 * Service layer for jefe approvals, in which each method passes its arguments unchanged to the
 * injected AprobacionJefe DAO and returns what the DAO gives back. The search catches any
 * exception, logs it and returns null. The update and the registration have no catch, so a DAO
 * exception reaches the caller.
 */
package pe.gob.evtavio.gpa.service.ejb.impl;

import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import pe.gob.evtavio.gpa.adm.dao.AprobacionJefeDAOLocal;
import pe.gob.evtavio.gpa.model.dto.AprobacionJefeDTO;
import pe.gob.evtavio.gpa.service.ejb.AprobacionJefeServiceLocal;
import pe.gob.evtavio.gpa.util.ConstanteEJB;

/**
 * Stateless bean that delegates to the DAO. Failures only reach the log.
 */
@Stateless
public class AprobacionJefeServiceImpl implements AprobacionJefeServiceLocal {

	@EJB
	private AprobacionJefeDAOLocal aprobacionJefeDAOLocal;

	ResourceBundle propGPA = ResourceBundle.getBundle(ConstanteEJB.PROPERTIES);
	final static Logger log = Logger.getLogger(AprobacionJefeServiceImpl.class);

	@Override
	public List<AprobacionJefeDTO> buscarAprobacionJefe(Integer identificadorProgramacion, Integer identificadorUsuario,
			Date fechaInicio, Date fechaFin) throws Exception {
		// Stays null when the DAO throws, so callers must tell a null result from an empty list.
		List<AprobacionJefeDTO> listaAprobacion = null;
		try {
			// Filters reach the DAO in the same order. The tests show that null, or 0 for the
			// usuario, skips a filter, and that the programación is matched through the approval's
			// requerimiento.
			listaAprobacion = aprobacionJefeDAOLocal.buscarAprobacionJefe(identificadorProgramacion, identificadorUsuario, fechaInicio, fechaFin);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return listaAprobacion;
	}

	@Override
	public boolean actualizarAprobacionJefe(Integer idAprobacionJefe, Integer idEstado) {
		// The boolean is the DAO's own answer. The tests expect true even for a null estado, which
		// leaves the stored estado as it was.
		return aprobacionJefeDAOLocal.actualizarAprobacionJefe(idAprobacionJefe, idEstado);
	}

	@Override
	public void registraAprobacionJefe(AprobacionJefeDTO aprobacionJefe) {
		// Callers read the generated id back from the DTO they passed in, so the DAO fills it in
		// place. When the DTO has no requerimiento, the tests expect no exception and a null id.
		aprobacionJefeDAOLocal.registrarAprobacionJefe(aprobacionJefe);
	}

}
