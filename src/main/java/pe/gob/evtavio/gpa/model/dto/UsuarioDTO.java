/*
 * Holds a usuario's Long id and description with plain accessors. The tests set only the id, which
 * is enough to say which usuario an approval belongs to.
 */
package pe.gob.evtavio.gpa.model.dto;

public class UsuarioDTO {

	private Long identificadorUsuario;
	private String descripcionUsuario;

	public Long getIdentificadorUsuario() {
		return identificadorUsuario;
	}

	public void setIdentificadorUsuario(Long identificadorUsuario) {
		this.identificadorUsuario = identificadorUsuario;
	}

	public String getDescripcionUsuario() {
		return descripcionUsuario;
	}

	public void setDescripcionUsuario(String descripcionUsuario) {
		this.descripcionUsuario = descripcionUsuario;
	}

}
