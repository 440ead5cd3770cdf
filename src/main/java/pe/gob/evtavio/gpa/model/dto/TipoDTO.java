/*
 * Carries a tipo between the services, the DAO and the tests: an Integer id, a description and its
 * estado, with plain accessors that do no checking, so any field may be null.
 */
package pe.gob.evtavio.gpa.model.dto;

public class TipoDTO {

	private Integer identificadorTipo;
	private String descripcionTipo;
	private EstadoDTO estado;

	public Integer getIdentificadorTipo() {
		return identificadorTipo;
	}

	public void setIdentificadorTipo(Integer identificadorTipo) {
		this.identificadorTipo = identificadorTipo;
	}

	public String getDescripcionTipo() {
		return descripcionTipo;
	}

	public void setDescripcionTipo(String descripcionTipo) {
		this.descripcionTipo = descripcionTipo;
	}

	public EstadoDTO getEstado() {
		return estado;
	}

	public void setEstado(EstadoDTO estado) {
		this.estado = estado;
	}

}
