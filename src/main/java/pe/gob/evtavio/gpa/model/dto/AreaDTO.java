package pe.gob.evtavio.gpa.model.dto;

public class AreaDTO {

	private Integer identificadorArea;

	public Integer getIdentificadorArea() {
		return identificadorArea;
	}

	public void setIdentificadorArea(Integer identificadorArea) {
		this.identificadorArea = identificadorArea;
	}

}
