/*
 * Mutable bean with no behaviour of its own: it holds one Integer id plus references to a
 * RequerimientoUsuarioDTO, a UsuarioDTO, an EstadoDTO and an AuditoriaDTO, each read and written
 * only through its plain getter and setter.
 */
package pe.gob.evtavio.gpa.model.dto;

public class AprobacionJefeDTO {

	private Integer idAprobacionJefe;
	/**
	 * Stored by reference with no copy, so changes made to the same RequerimientoUsuarioDTO
	 * through another holder show here too.
	 */
	private RequerimientoUsuarioDTO requerimientoUsuario;
	private UsuarioDTO usuario;
	private EstadoDTO estado;
	private AuditoriaDTO auditoria;

	public Integer getIdAprobacionJefe() {
		return idAprobacionJefe;
	}

	public void setIdAprobacionJefe(Integer idAprobacionJefe) {
		this.idAprobacionJefe = idAprobacionJefe;
	}

	public RequerimientoUsuarioDTO getRequerimientoUsuario() {
		return requerimientoUsuario;
	}

	public void setRequerimientoUsuario(RequerimientoUsuarioDTO requerimientoUsuario) {
		this.requerimientoUsuario = requerimientoUsuario;
	}

	public UsuarioDTO getUsuario() {
		return usuario;
	}

	public void setUsuario(UsuarioDTO usuario) {
		this.usuario = usuario;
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
