/*
 * Mutable bean joining one ProgramacionDTO to one AreaDTO under its own Long id, with an EstadoDTO
 * and audit data; both linked objects are held by reference and may be null until set.
 */
package pe.gob.evtavio.gpa.model.dto;

public class ProgramacionAreaDTO {

	/**
	 * Long id, while AreaDTO's identifier is an Integer, so the two are not interchangeable.
	 */
	private Long idProgramacionArea;
	private ProgramacionDTO programacion;
	private AreaDTO area;
	private EstadoDTO estado;
	private AuditoriaDTO auditoria;

	public Long getIdProgramacionArea() {
		return idProgramacionArea;
	}

	public void setIdProgramacionArea(Long idProgramacionArea) {
		this.idProgramacionArea = idProgramacionArea;
	}

	public ProgramacionDTO getProgramacion() {
		return programacion;
	}

	public void setProgramacion(ProgramacionDTO programacion) {
		this.programacion = programacion;
	}

	public AreaDTO getArea() {
		return area;
	}

	public void setArea(AreaDTO area) {
		this.area = area;
	}

	public EstadoDTO getEstado() {
		return estado;
	}

	public void setEstado(EstadoDTO estado) {
		this.estado = estado;
	}

	public AuditoriaDTO getAuditoria() {
		return auditoria;
	}

	public void setAuditoria(AuditoriaDTO auditoria) {
		this.auditoria = auditoria;
	}

}
