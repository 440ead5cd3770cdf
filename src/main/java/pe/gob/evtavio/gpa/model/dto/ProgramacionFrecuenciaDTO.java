/*
 * Mutable bean pairing a ProgramacionDTO with a month and a year held as two separate Integers,
 * plus an EstadoDTO and audit data; DetalleProductoUsuarioDTO points to it.
 */
package pe.gob.evtavio.gpa.model.dto;

public class ProgramacionFrecuenciaDTO {

	private Long idProgramacionFrecuencia;
	private ProgramacionDTO programacion;
	/**
	 * Month and year are separate boxed Integers with no range check, so values such as 0 or 13
	 * are stored as given and either field can be null on its own.
	 */
	private Integer mesProgramado;
	private Integer anioProgramado;
	private EstadoDTO estado;
	private AuditoriaDTO auditoria;

	public Long getIdProgramacionFrecuencia() {
		return idProgramacionFrecuencia;
	}

	public void setIdProgramacionFrecuencia(Long idProgramacionFrecuencia) {
		this.idProgramacionFrecuencia = idProgramacionFrecuencia;
	}

	public ProgramacionDTO getProgramacion() {
		return programacion;
	}

	public void setProgramacion(ProgramacionDTO programacion) {
		this.programacion = programacion;
	}

	public Integer getMesProgramado() {
		return mesProgramado;
	}

	public void setMesProgramado(Integer mesProgramado) {
		this.mesProgramado = mesProgramado;
	}

	public Integer getAnioProgramado() {
		return anioProgramado;
	}

	public void setAnioProgramado(Integer anioProgramado) {
		this.anioProgramado = anioProgramado;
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
