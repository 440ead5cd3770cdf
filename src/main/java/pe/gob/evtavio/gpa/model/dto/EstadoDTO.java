/*
 * Pairs an Integer identifier with a description string; many beans in this package reference one,
 * and nothing checks that the two fields agree.
 */
package pe.gob.evtavio.gpa.model.dto;

public class EstadoDTO {

	private Integer identificadorEstado;
	private String descripcionEstado;

	public Integer getIdentificadorEstado() {
		return identificadorEstado;
	}

	public void setIdentificadorEstado(Integer identificadorEstado) {
		this.identificadorEstado = identificadorEstado;
	}

	public String getDescripcionEstado() {
		return descripcionEstado;
	}

	public void setDescripcionEstado(String descripcionEstado) {
		this.descripcionEstado = descripcionEstado;
	}

}
