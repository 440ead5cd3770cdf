/*
 * Mutable bean pairing one ProgramacionDTO and one ProductoDTO with a Double cantidad under its
 * own Long id, plus an EstadoDTO and audit data.
 */
package pe.gob.evtavio.gpa.model.dto;

public class ProgramacionProductoDTO {

	private Long idProgramacionProducto;
	private ProgramacionDTO programacion;
	/**
	 * Held by reference; the same ProductoDTO instance may be shared with detail beans.
	 */
	private ProductoDTO producto;
	/**
	 * Double, so fractional quantities are allowed and nothing here rejects zero, negative or null
	 * values; unboxing a null throws NullPointerException.
	 */
	private Double cantidad;
	private EstadoDTO estado;
	private AuditoriaDTO auditoria;

	public Long getIdProgramacionProducto() {
		return idProgramacionProducto;
	}

	public void setIdProgramacionProducto(Long idProgramacionProducto) {
		this.idProgramacionProducto = idProgramacionProducto;
	}

	public ProgramacionDTO getProgramacion() {
		return programacion;
	}

	public void setProgramacion(ProgramacionDTO programacion) {
		this.programacion = programacion;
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
