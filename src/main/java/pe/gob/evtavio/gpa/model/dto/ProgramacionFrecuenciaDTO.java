package pe.gob.evtavio.gpa.model.dto;

public class ProgramacionFrecuenciaDTO {

	private Long idProgramacionFrecuencia;
	private Integer mesProgramado;
	private Integer anioProgramado;

	public Long getIdProgramacionFrecuencia() {
		return idProgramacionFrecuencia;
	}

	public void setIdProgramacionFrecuencia(Long idProgramacionFrecuencia) {
		this.idProgramacionFrecuencia = idProgramacionFrecuencia;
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

}
