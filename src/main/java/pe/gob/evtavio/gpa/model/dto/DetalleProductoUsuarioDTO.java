/*
 * Mutable bean linking one ProgramacionFrecuenciaDTO, one DetalleRequerimientoUsuarioDTO and one
 * ProductoDTO to a Double cantidad, alongside an Integer active indicator, audit data and an
 * EstadoDTO. It appears as an element of DetalleRequerimientoUsuarioDTO's listaDetalleProducto
 * while also holding its own reference back to a DetalleRequerimientoUsuarioDTO, so the two can
 * form a cycle.
 */
package pe.gob.evtavio.gpa.model.dto;

public class DetalleProductoUsuarioDTO {

	private Long identificadorDetalleProducto;
	private ProgramacionFrecuenciaDTO programacionFrecuencia;
	/**
	 * Nothing keeps this back-reference consistent with the list that contains this object;
	 * callers set both sides themselves.
	 */
	private DetalleRequerimientoUsuarioDTO detalleRequerimientoUsuario;
	private ProductoDTO producto;
	/**
	 * A boxed Double, so it can be null; unboxing a null value into double arithmetic throws
	 * NullPointerException.
	 */
	private Double cantidad;
	private Integer indicadorActivo;
	private AuditoriaDTO auditoria;
	private EstadoDTO estado;

	public Long getIdentificadorDetalleProducto() {
		return identificadorDetalleProducto;
	}

	public void setIdentificadorDetalleProducto(Long identificadorDetalleProducto) {
		this.identificadorDetalleProducto = identificadorDetalleProducto;
	}

	public ProgramacionFrecuenciaDTO getProgramacionFrecuencia() {
		return programacionFrecuencia;
	}

	public void setProgramacionFrecuencia(ProgramacionFrecuenciaDTO programacionFrecuencia) {
		this.programacionFrecuencia = programacionFrecuencia;
	}

	public DetalleRequerimientoUsuarioDTO getDetalleRequerimientoUsuario() {
		return detalleRequerimientoUsuario;
	}

	public void setDetalleRequerimientoUsuario(DetalleRequerimientoUsuarioDTO detalleRequerimientoUsuario) {
		this.detalleRequerimientoUsuario = detalleRequerimientoUsuario;
	}

	public ProductoDTO getProducto() {
		return producto;
	}

	public void setProducto(ProductoDTO producto) {
		this.producto = producto;
	}

	public Double getCantidad() {
		return cantidad;
	}

	public void setCantidad(Double cantidad) {
		this.cantidad = cantidad;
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
