/*
 * Mutable link bean with its own Long id that joins one RequerimientoAreaDTO to one
 * RequerimientoUsuarioDTO, with an Integer active indicator, audit data and an EstadoDTO.
 * RequerimientoAreaDTO keeps a list of these, and each one points back to a RequerimientoAreaDTO,
 * so the graph is cyclic.
 */
package pe.gob.evtavio.gpa.model.dto;

public class RequerimientoAreaUsuarioDTO {

	private Long idRequerimientoAreaUsuario;
	private RequerimientoAreaDTO requerimientoArea;
	/**
	 * Nothing here stops the same RequerimientoUsuarioDTO from being linked by several of these
	 * beans.
	 */
	private RequerimientoUsuarioDTO requerimientoUsuario;
	private Integer indicadorActivo;
	private AuditoriaDTO auditoria;
	private EstadoDTO estado;

	public Long getIdRequerimientoAreaUsuario() {
		return idRequerimientoAreaUsuario;
	}

	public void setIdRequerimientoAreaUsuario(Long idRequerimientoAreaUsuario) {
		this.idRequerimientoAreaUsuario = idRequerimientoAreaUsuario;
	}

	public RequerimientoAreaDTO getRequerimientoArea() {
		return requerimientoArea;
	}

	public void setRequerimientoArea(RequerimientoAreaDTO requerimientoArea) {
		this.requerimientoArea = requerimientoArea;
	}

	public RequerimientoUsuarioDTO getRequerimientoUsuario() {
		return requerimientoUsuario;
	}

	public void setRequerimientoUsuario(RequerimientoUsuarioDTO requerimientoUsuario) {
		this.requerimientoUsuario = requerimientoUsuario;
	}

	public Integer getIndicadorActivo() {
		return indicadorActivo;
	}

	public void setIndicadorActivo(Integer indicadorActivo) {
		this.indicadorActivo = indicadorActivo;
	}

	public AuditoriaDTO getAuditoria() {
		return auditoria;
	}

	public void setAuditoria(AuditoriaDTO auditoria) {
		this.auditoria = auditoria;
	}

	public EstadoDTO getEstado() {
		return estado;
	}

	public void setEstado(EstadoDTO estado) {
		this.estado = estado;
	}

}
