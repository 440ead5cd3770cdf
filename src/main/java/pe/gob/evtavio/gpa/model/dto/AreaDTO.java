/*
 * Plain mutable bean holding an Integer identifier and two strings with no validation; every field
 * starts null and stays null until its setter is called, and other beans point to it by reference.
 */
package pe.gob.evtavio.gpa.model.dto;

public class AreaDTO {

	private Integer identificadorArea;
	private String codigoArea;
	private String nombreArea;

	public Integer getIdentificadorArea() {
		return identificadorArea;
	}

	public void setIdentificadorArea(Integer identificadorArea) {
		this.identificadorArea = identificadorArea;
	}

	public String getCodigoArea() {
		return codigoArea;
	}

	public void setCodigoArea(String codigoArea) {
		this.codigoArea = codigoArea;
	}

	public String getNombreArea() {
		return nombreArea;
	}

	public void setNombreArea(String nombreArea) {
		this.nombreArea = nombreArea;
	}

}
