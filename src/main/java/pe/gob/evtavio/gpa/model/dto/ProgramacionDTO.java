/*
 * Mutable bean at the top of the references in this package: ProgramacionAreaDTO,
 * ProgramacionFrecuenciaDTO, ProgramacionProductoDTO, RequerimientoAreaDTO and
 * RequerimientoUsuarioDTO all point to it, while it holds no list of them. It carries a
 * description, a Date, a TipoDTO for tipoPeriodo, a UsuarioDTO and two Integer ids.
 */
package pe.gob.evtavio.gpa.model.dto;

import java.util.Date;

public class ProgramacionDTO {

	private Long identificadorProgramacion;
	private String descripcionProgramacion;
	/**
	 * identificadorPeriodo and identificadorEntidad are bare Integer keys, unlike tipoPeriodo
	 * which is a full TipoDTO; nothing keeps identificadorPeriodo and tipoPeriodo in agreement.
	 */
	private Integer identificadorPeriodo;
	private Integer identificadorEntidad;
	private TipoDTO tipoPeriodo;
	private UsuarioDTO usuario;
	/**
	 * Stored and returned as the same mutable Date, so edits through the getter's result reach
	 * this bean.
	 */
	private Date fechaTentativa;
	private EstadoDTO estado;
	private AuditoriaDTO auditoria;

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

	public Integer getIdentificadorPeriodo() {
		return identificadorPeriodo;
	}

	public void setIdentificadorPeriodo(Integer identificadorPeriodo) {
		this.identificadorPeriodo = identificadorPeriodo;
	}

	public Integer getIdentificadorEntidad() {
		return identificadorEntidad;
	}

	public void setIdentificadorEntidad(Integer identificadorEntidad) {
		this.identificadorEntidad = identificadorEntidad;
	}

	public TipoDTO getTipoPeriodo() {
		return tipoPeriodo;
	}

	public void setTipoPeriodo(TipoDTO tipoPeriodo) {
		this.tipoPeriodo = tipoPeriodo;
	}

	public UsuarioDTO getUsuario() {
		return usuario;
	}

	public void setUsuario(UsuarioDTO usuario) {
		this.usuario = usuario;
	}

	public Date getFechaTentativa() {
		return fechaTentativa;
	}

	public void setFechaTentativa(Date fechaTentativa) {
		this.fechaTentativa = fechaTentativa;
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
