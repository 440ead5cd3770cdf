package pe.gob.evtavio.gpa.model.dto;

public class ProgramacionDTO {

	private Long identificadorProgramacion;
	private String descripcionProgramacion;

	public Long getIdentificadorProgramacion() {
		return identificadorProgramacion;
	}

	public void setIdentificadorProgramacion(Long identificadorProgramacion) {
		this.identificadorProgramacion = identificadorProgramacion;
	}

	public String getDescripcionProgramacion() {
		return descripcionProgramacion;
	}

	public void setDescripcionProgramacion(String descripcionProgramacion) {
		this.descripcionProgramacion = descripcionProgramacion;
	}

}
