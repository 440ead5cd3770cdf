/*
 * Groups two parallel sets of three values, a user string, a description string and a Date, one
 * set for registration and one for modification, and is embedded by reference in most other beans
 * of this package. Nothing links the two sets: setting one leaves the other untouched.
 */
package pe.gob.evtavio.gpa.model.dto;

import java.util.Date;

public class AuditoriaDTO {

	private String usuarioRegistro;
	private String descripcionIpRegistro;
	/**
	 * The Date is kept and returned as the same mutable object, so changing it through the
	 * getter's result changes the stored value.
	 */
	private Date fechaRegistro;
	private String usuarioModificacion;
	private String descripcionIpModificacion;
	private Date fechaModificacion;

	public String getUsuarioRegistro() {
		return usuarioRegistro;
	}

	public void setUsuarioRegistro(String usuarioRegistro) {
		this.usuarioRegistro = usuarioRegistro;
	}

	public String getDescripcionIpRegistro() {
		return descripcionIpRegistro;
	}

	public void setDescripcionIpRegistro(String descripcionIpRegistro) {
		this.descripcionIpRegistro = descripcionIpRegistro;
	}

	public Date getFechaRegistro() {
		return fechaRegistro;
	}

	public void setFechaRegistro(Date fechaRegistro) {
		this.fechaRegistro = fechaRegistro;
	}

	public String getUsuarioModificacion() {
		return usuarioModificacion;
	}

	public void setUsuarioModificacion(String usuarioModificacion) {
		this.usuarioModificacion = usuarioModificacion;
	}

	public String getDescripcionIpModificacion() {
		return descripcionIpModificacion;
	}

	public void setDescripcionIpModificacion(String descripcionIpModificacion) {
		this.descripcionIpModificacion = descripcionIpModificacion;
	}

	public Date getFechaModificacion() {
		return fechaModificacion;
	}

	public void setFechaModificacion(Date fechaModificacion) {
		this.fechaModificacion = fechaModificacion;
	}

}
