/*
 * Declares operations on a programación header and its three child collections: products, areas
 * and frequencies. Registration and update take the header together with all three child lists in
 * one call. Each child kind also has its own register, update and search methods. Those child
 * searches take their criteria as a DTO of the same type as the results, while the header search
 * takes separate nullable parameters. Every method declares throws Exception.
 */
package pe.gob.evtavio.gpa.service.ejb;

import java.util.Date;
import java.util.List;

import pe.gob.evtavio.gpa.model.dto.ProgramacionAreaDTO;
import pe.gob.evtavio.gpa.model.dto.ProgramacionDTO;
import pe.gob.evtavio.gpa.model.dto.ProgramacionFrecuenciaDTO;
import pe.gob.evtavio.gpa.model.dto.ProgramacionProductoDTO;

public interface ProgramacionServiceLocal {

	public List<ProgramacionDTO> buscarProgramacion(Integer idProgramacion, Integer idPeriodo, Integer idEntidad,
			Integer idTipoPeriodo, Integer idUsuario, Date fechaTentativa) throws Exception;

	public ProgramacionDTO obtenerProgramacion(Integer idProgramacion) throws Exception;

	/**
	 * The header and the three lists arrive together, and a ProgramacionDTO is returned. Update
	 * below takes the same four arguments but reports only a Boolean.
	 */
	public ProgramacionDTO registrarProgramacion(ProgramacionDTO programacion,
			List<ProgramacionProductoDTO> listaProgramacionProducto, List<ProgramacionAreaDTO> listaProgramacionArea,
			List<ProgramacionFrecuenciaDTO> listaProgramacionFrecuencia) throws Exception;

	public Boolean actualizarProgramacion(ProgramacionDTO programacion,
			List<ProgramacionProductoDTO> listaProgramacionProducto, List<ProgramacionAreaDTO> listaProgramacionArea,
			List<ProgramacionFrecuenciaDTO> listaProgramacionFrecuencia) throws Exception;

	public ProgramacionProductoDTO registrarProgramacionProducto(ProgramacionProductoDTO param) throws Exception;

	public Boolean actualizarProgramacionProducto(ProgramacionProductoDTO param) throws Exception;

	/**
	 * Criteria are read from the fields of the given DTO instead of from separate parameters.
	 */
	public List<ProgramacionProductoDTO> buscarProgramacionProducto(ProgramacionProductoDTO param) throws Exception;

	public ProgramacionAreaDTO registrarProgramacionArea(ProgramacionAreaDTO param) throws Exception;

	public Boolean actualizarProgramacionArea(ProgramacionAreaDTO param) throws Exception;

	public List<ProgramacionAreaDTO> buscarProgramacionArea(ProgramacionAreaDTO param) throws Exception;

	public ProgramacionFrecuenciaDTO registrarProgramacionFrecuencia(ProgramacionFrecuenciaDTO param) throws Exception;

	public Boolean actualizarProgramacionFrecuencia(ProgramacionFrecuenciaDTO param) throws Exception;

	public List<ProgramacionFrecuenciaDTO> buscarProgramacionFrecuencia(ProgramacionFrecuenciaDTO param)
			throws Exception;

}
