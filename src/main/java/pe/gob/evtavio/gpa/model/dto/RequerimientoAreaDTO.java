/*
 * Mutable bean at the head of a graph: it points to a ProgramacionDTO, a UsuarioDTO and an
 * AreaDTO, and owns two lists, one of DetalleRequerimientoAreaDTO and one of
 * RequerimientoAreaUsuarioDTO, whose elements each point back to a RequerimientoAreaDTO. The
 * second list links it to RequerimientoUsuarioDTO beans through RequerimientoAreaUsuarioDTO, so it
 * can reach them and be reached from them. It has the same scalar fields as
 * RequerimientoUsuarioDTO plus numeroSolicitud, and nothing here derives any field from another.
 */
package pe.gob.evtavio.gpa.model.dto;

import java.util.Date;
import java.util.List;

public class RequerimientoAreaDTO {

	private Long idRequerimientoArea;
	private ProgramacionDTO programacion;
	private UsuarioDTO usuario;
	private AreaDTO area;
	private Date fechaEmision;
	private Date fechaAtendido;
	/**
	 * numeroSolicitud is a boxed Integer set only by callers; nothing here generates it or checks
	 * it for uniqueness.
	 */
	private Integer numeroSolicitud;
	private TipoDTO tipoRequerimiento;
	/**
	 * montoTotal is not computed from the costoTotal values in listaDetalleRequerimiento; for
	 * details costing 10.0 and 5.5 it stays whatever was last set until a caller stores 15.5.
	 */
	private Double montoTotal;
	/**
	 * The three indicators are independent boxed Integers; setting one never changes another, so
	 * no combination of values is prevented here.
	 */
	private Integer indicadorAprobado;
	private Integer indicadorCerrado;
	private Integer indicadorActivo;
	private AuditoriaDTO auditoria;
	private EstadoDTO estado;
	/**
	 * Both lists are held by reference without copying and start null; assigning a list does not
	 * set its elements' back-references.
	 */
	private List<DetalleRequerimientoAreaDTO> listaDetalleRequerimiento;
	private List<RequerimientoAreaUsuarioDTO> listaRequerimientoAreaUsuario;

	public Long getIdRequerimientoArea() {
		return idRequerimientoArea;
	}

	public void setIdRequerimientoArea(Long idRequerimientoArea) {
		this.idRequerimientoArea = idRequerimientoArea;
	}

	public ProgramacionDTO getProgramacion() {
		return programacion;
	}

	public void setProgramacion(ProgramacionDTO programacion) {
		this.programacion = programacion;
	}

	public UsuarioDTO getUsuario() {
		return usuario;
	}

	public void setUsuario(UsuarioDTO usuario) {
		this.usuario = usuario;
	}

	public AreaDTO getArea() {
		return area;
	}

	public void setArea(AreaDTO area) {
		this.area = area;
	}

	public Date getFechaEmision() {
		return fechaEmision;
	}

	public void setFechaEmision(Date fechaEmision) {
		this.fechaEmision = fechaEmision;
	}

	public Date getFechaAtendido() {
		return fechaAtendido;
	}

	public void setFechaAtendido(Date fechaAtendido) {
		this.fechaAtendido = fechaAtendido;
	}

	public Integer getNumeroSolicitud() {
		return numeroSolicitud;
	}

	public void setNumeroSolicitud(Integer numeroSolicitud) {
		this.numeroSolicitud = numeroSolicitud;
	}

	public TipoDTO getTipoRequerimiento() {
		return tipoRequerimiento;
	}

	public void setTipoRequerimiento(TipoDTO tipoRequerimiento) {
		this.tipoRequerimiento = tipoRequerimiento;
	}

	public Double getMontoTotal() {
		return montoTotal;
	}

	public void setMontoTotal(Double montoTotal) {
		this.montoTotal = montoTotal;
	}

	public Integer getIndicadorAprobado() {
		return indicadorAprobado;
	}

	public void setIndicadorAprobado(Integer indicadorAprobado) {
		this.indicadorAprobado = indicadorAprobado;
	}

	public Integer getIndicadorCerrado() {
		return indicadorCerrado;
	}

	public void setIndicadorCerrado(Integer indicadorCerrado) {
		this.indicadorCerrado = indicadorCerrado;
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

	public List<DetalleRequerimientoAreaDTO> getListaDetalleRequerimiento() {
		return listaDetalleRequerimiento;
	}

	public void setListaDetalleRequerimiento(List<DetalleRequerimientoAreaDTO> listaDetalleRequerimiento) {
		this.listaDetalleRequerimiento = listaDetalleRequerimiento;
	}

	public List<RequerimientoAreaUsuarioDTO> getListaRequerimientoAreaUsuario() {
		return listaRequerimientoAreaUsuario;
	}

	public void setListaRequerimientoAreaUsuario(List<RequerimientoAreaUsuarioDTO> listaRequerimientoAreaUsuario) {
		this.listaRequerimientoAreaUsuario = listaRequerimientoAreaUsuario;
	}

}
