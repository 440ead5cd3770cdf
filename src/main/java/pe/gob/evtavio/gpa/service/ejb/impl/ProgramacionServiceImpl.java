/*
 * Service for programaciones and their three kinds of child line: producto, área and frecuencia.
 * Registration saves the header first, then links every child to the saved header and saves the
 * children in list order. The update changes the header and then, for each child, updates it if it
 * has an id or inserts it if not. The single-row methods below expose the same child operations
 * one at a time. Each method has its own failure policy: null, false or a rethrown exception.
 */
package pe.gob.evtavio.gpa.service.ejb.impl;

import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import pe.gob.evtavio.gpa.adm.dao.ProgramacionDAOLocal;
import pe.gob.evtavio.gpa.model.dto.ProgramacionAreaDTO;
import pe.gob.evtavio.gpa.model.dto.ProgramacionDTO;
import pe.gob.evtavio.gpa.model.dto.ProgramacionFrecuenciaDTO;
import pe.gob.evtavio.gpa.model.dto.ProgramacionProductoDTO;
import pe.gob.evtavio.gpa.service.ejb.ProgramacionServiceLocal;
import pe.gob.evtavio.gpa.util.ConstanteEJB;

/**
 * Stateless bean that delegates to the DAO. A failed search returns null and a failed update
 * false; a failed registration is logged and rethrown.
 */
@Stateless
public class ProgramacionServiceImpl implements ProgramacionServiceLocal {

	/**
	 * The one DAO used by every method. Both composite methods make all their calls through it,
	 * one after another.
	 */
	@EJB
	private ProgramacionDAOLocal programacionDAOLocal;

	ResourceBundle propGPA = ResourceBundle.getBundle(ConstanteEJB.PROPERTIES);
	final static Logger log = Logger.getLogger(ProgramacionServiceImpl.class);

	@Override
	public List<ProgramacionDTO> buscarProgramacion(Integer idProgramacion, Integer idPeriodo, Integer idEntidad,
			Integer idTipoPeriodo, Integer idUsuario, Date fechaTentativa) throws Exception {
		List<ProgramacionDTO> listaProgramacion = null;
		try {
			// Null filters are passed on as they are. obtenerProgramacion depends on this when it
			// sets only the id.
			listaProgramacion = programacionDAOLocal.buscarProgramacion(idProgramacion, idPeriodo, idEntidad, idTipoPeriodo, idUsuario, fechaTentativa);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return listaProgramacion;
	}

	@Override
	public ProgramacionDTO obtenerProgramacion(Integer idProgramacion) throws Exception {
		// Null when no programacion has that id, or when the search fails.
		List<ProgramacionDTO> listaProgramacion = buscarProgramacion(idProgramacion, null, null, null, null, null);
		if (listaProgramacion != null && listaProgramacion.size() > 0) {
			// If the search returns several rows, only the first is returned.
			return listaProgramacion.get(0);
		}
		return null;
	}

	@Override
	public ProgramacionDTO registrarProgramacion(ProgramacionDTO programacion,
			List<ProgramacionProductoDTO> listaProgramacionProducto, List<ProgramacionAreaDTO> listaProgramacionArea,
			List<ProgramacionFrecuenciaDTO> listaProgramacionFrecuencia) throws Exception {
		try {
			// The header is saved first so that its generated id exists for every child.
			programacion = programacionDAOLocal.registrarProgramacion(programacion);
			// A null list and an empty list both mean no children of that kind are saved.
			if (listaProgramacionProducto != null) {
				for (ProgramacionProductoDTO objeto : listaProgramacionProducto) {
					// Every child gets the header returned by the DAO, not the argument, so it
					// carries the id generated for the header.
					objeto.setProgramacion(programacion);
					programacionDAOLocal.registrarProgramacionProducto(objeto);
				}
			}
			if (listaProgramacionArea != null) {
				for (ProgramacionAreaDTO objeto : listaProgramacionArea) {
					objeto.setProgramacion(programacion);
					programacionDAOLocal.registrarProgramacionArea(objeto);
				}
			}
			if (listaProgramacionFrecuencia != null) {
				for (ProgramacionFrecuenciaDTO objeto : listaProgramacionFrecuencia) {
					objeto.setProgramacion(programacion);
					programacionDAOLocal.registrarProgramacionFrecuencia(objeto);
				}
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			// The exception is rethrown, but the header and any children saved before the failing
			// call have already been sent to the DAO.
			throw e;
		}
		return programacion;
	}

	@Override
	public Boolean actualizarProgramacion(ProgramacionDTO programacion,
			List<ProgramacionProductoDTO> listaProgramacionProducto, List<ProgramacionAreaDTO> listaProgramacionArea,
			List<ProgramacionFrecuenciaDTO> listaProgramacionFrecuencia) throws Exception {
		// Returns true only if every DAO call completes. A child with an id is updated; one
		// without is registered under this header. Children left out of the lists stay as they are.
		try {
			// The DAO's result is not read here. Only an exception, from this call or a later one,
			// makes the method return false, so the header is updated even when every list is
			// null.
			programacionDAOLocal.actualizarProgramacion(programacion);
			if (listaProgramacionProducto != null) {
				for (ProgramacionProductoDTO objeto : listaProgramacionProducto) {
					// For example, a producto line with id 12 is updated in place, while a new
					// line with a null id is attached to this header and inserted. Lines missing
					// from the list are neither updated nor deleted.
					if (objeto.getIdProgramacionProducto() != null) {
						programacionDAOLocal.actualizarProgramacionProducto(objeto);
					} else {
						objeto.setProgramacion(programacion);
						programacionDAOLocal.registrarProgramacionProducto(objeto);
					}
				}
			}
			if (listaProgramacionArea != null) {
				for (ProgramacionAreaDTO objeto : listaProgramacionArea) {
					if (objeto.getIdProgramacionArea() != null) {
						programacionDAOLocal.actualizarProgramacionArea(objeto);
					} else {
						objeto.setProgramacion(programacion);
						programacionDAOLocal.registrarProgramacionArea(objeto);
					}
				}
			}
			if (listaProgramacionFrecuencia != null) {
				for (ProgramacionFrecuenciaDTO objeto : listaProgramacionFrecuencia) {
					if (objeto.getIdProgramacionFrecuencia() != null) {
						programacionDAOLocal.actualizarProgramacionFrecuencia(objeto);
					} else {
						objeto.setProgramacion(programacion);
						programacionDAOLocal.registrarProgramacionFrecuencia(objeto);
					}
				}
			}
			// Reached only when every DAO call above has completed without throwing.
			return true;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			// The calls made before the failing one are not undone here, so part of the change may
			// already have been applied.
			return false;
		}
	}

	@Override
	public ProgramacionProductoDTO registrarProgramacionProducto(ProgramacionProductoDTO param) throws Exception {
		try {
			// Unlike registrarProgramacion, this does not set the header, so the caller must have
			// linked the line to its programacion already.
			param = programacionDAOLocal.registrarProgramacionProducto(param);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw e;
		}
		return param;
	}

	@Override
	public Boolean actualizarProgramacionProducto(ProgramacionProductoDTO param) throws Exception {
		try {
			// As in the other update methods, an exception becomes false.
			return programacionDAOLocal.actualizarProgramacionProducto(param);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return false;
		}
	}

	@Override
	public List<ProgramacionProductoDTO> buscarProgramacionProducto(ProgramacionProductoDTO param) throws Exception {
		List<ProgramacionProductoDTO> listaProgramacionProducto = null;
		try {
			// The DTO is the filter, passed as it is. The result is null when the DAO throws.
			listaProgramacionProducto = programacionDAOLocal.buscarProgramacionProducto(param);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return listaProgramacionProducto;
	}

	@Override
	public ProgramacionAreaDTO registrarProgramacionArea(ProgramacionAreaDTO param) throws Exception {
		try {
			// The caller links the área line to its programacion before this call. A failure is
			// logged and rethrown.
			param = programacionDAOLocal.registrarProgramacionArea(param);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw e;
		}
		return param;
	}

	@Override
	public Boolean actualizarProgramacionArea(ProgramacionAreaDTO param) throws Exception {
		try {
			return programacionDAOLocal.actualizarProgramacionArea(param);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return false;
		}
	}

	@Override
	public List<ProgramacionAreaDTO> buscarProgramacionArea(ProgramacionAreaDTO param) throws Exception {
		List<ProgramacionAreaDTO> listaProgramacionArea = null;
		try {
			// The DTO serves as the filter. The result is null on failure, distinct from an empty
			// list.
			listaProgramacionArea = programacionDAOLocal.buscarProgramacionArea(param);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return listaProgramacionArea;
	}

	@Override
	public ProgramacionFrecuenciaDTO registrarProgramacionFrecuencia(ProgramacionFrecuenciaDTO param) throws Exception {
		try {
			// The caller links the frecuencia line to its programacion before this call. A failure
			// is logged and rethrown.
			param = programacionDAOLocal.registrarProgramacionFrecuencia(param);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw e;
		}
		return param;
	}

	@Override
	public Boolean actualizarProgramacionFrecuencia(ProgramacionFrecuenciaDTO param) throws Exception {
		try {
			return programacionDAOLocal.actualizarProgramacionFrecuencia(param);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return false;
		}
	}

	@Override
	public List<ProgramacionFrecuenciaDTO> buscarProgramacionFrecuencia(ProgramacionFrecuenciaDTO param)
			throws Exception {
		List<ProgramacionFrecuenciaDTO> listaProgramacionFrecuencia = null;
		try {
			// The DTO serves as the filter. The result is null on failure.
			listaProgramacionFrecuencia = programacionDAOLocal.buscarProgramacionFrecuencia(param);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return listaProgramacionFrecuencia;
	}

}
