/*
 * Declares the data-access operations for a programacion header and its three kinds of child rows,
 * which ProgramacionDAOImpl carries out through stored procedures. Child rows point to their
 * header only by its id, so a header must be registered first and its returned id set on each
 * product, area or frequency row before that row is registered.
 */
package pe.gob.evtavio.gpa.adm.dao;

import java.util.Date;
import java.util.List;

import pe.gob.evtavio.gpa.model.dto.ProgramacionAreaDTO;
import pe.gob.evtavio.gpa.model.dto.ProgramacionDTO;
import pe.gob.evtavio.gpa.model.dto.ProgramacionFrecuenciaDTO;
import pe.gob.evtavio.gpa.model.dto.ProgramacionProductoDTO;

/**
 * Covers the programacion header and its products, areas and frequencies, each with a search, a
 * register and an update method. The row searches take a DTO whose programacion and estado are
 * the filters.
 */
public interface ProgramacionDAOLocal {

	/**
	 * In the implementation a null or 0 id and a null date are each sent as SQL NULL, so passing
	 * only nulls leaves every filter unset.
	 */
	public List<ProgramacionDTO> buscarProgramacion(Integer idProgramacion, Integer idPeriodo, Integer idEntidad,
			Integer idTipoPeriodo, Integer idUsuario, Date fechaTentativa) throws Exception;

	/**
	 * Returns the same DTO, now carrying the id that the procedure generated.
	 */
	public ProgramacionDTO registrarProgramacion(ProgramacionDTO programacion) throws Exception;

	/**
	 * The implementation returns true whenever no exception escapes; it never reports how many
	 * rows changed.
	 */
	public Boolean actualizarProgramacion(ProgramacionDTO programacion) throws Exception;

	public List<ProgramacionProductoDTO> buscarProgramacionProducto(ProgramacionProductoDTO programacionProducto) throws Exception;

	public ProgramacionProductoDTO registrarProgramacionProducto(ProgramacionProductoDTO programacionProducto) throws Exception;

	public Boolean actualizarProgramacionProducto(ProgramacionProductoDTO programacionProducto) throws Exception;

	public List<ProgramacionAreaDTO> buscarProgramacionArea(ProgramacionAreaDTO programacionArea) throws Exception;

	public ProgramacionAreaDTO registrarProgramacionArea(ProgramacionAreaDTO programacionArea) throws Exception;

	public Boolean actualizarProgramacionArea(ProgramacionAreaDTO programacionArea) throws Exception;

	public List<ProgramacionFrecuenciaDTO> buscarProgramacionFrecuencia(ProgramacionFrecuenciaDTO programacionFrecuencia) throws Exception;

	public ProgramacionFrecuenciaDTO registrarProgramacionFrecuencia(ProgramacionFrecuenciaDTO programacionFrecuencia) throws Exception;

	public Boolean actualizarProgramacionFrecuencia(ProgramacionFrecuenciaDTO programacionFrecuencia) throws Exception;

}
