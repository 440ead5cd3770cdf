/*
 * Mutable bean tying a ProductoDTO and a TipoDTO held as familia to a RequerimientoAreaDTO, with
 * Double cantidadTotal and costoTotal, an Integer active indicator, audit data and an EstadoDTO.
 * RequerimientoAreaDTO keeps a list of these beans while each one points back to a
 * RequerimientoAreaDTO, so the object graph can be cyclic.
 */
package pe.gob.evtavio.gpa.model.dto;

public class DetalleRequerimientoAreaDTO {

	private Long idDetalleRequerimientoArea;
	private RequerimientoAreaDTO requerimientoArea;
	private TipoDTO familia;
	private ProductoDTO producto;
	/**
	 * cantidadTotal and costoTotal are independent fields: no setter recomputes one from the
	 * other, so code that changes a quantity must update the cost itself.
	 */
	private Double cantidadTotal;
	private Double costoTotal;
	/**
	 * Boxed Integer with no range check; null is a distinct state from any number.
	 */
	private Integer indicadorActivo;
	private AuditoriaDTO auditoria;
	private EstadoDTO estado;

	public Long getIdDetalleRequerimientoArea() {
		return idDetalleRequerimientoArea;
	}

	public void setIdDetalleRequerimientoArea(Long idDetalleRequerimientoArea) {
		this.idDetalleRequerimientoArea = idDetalleRequerimientoArea;
	}

	public RequerimientoAreaDTO getRequerimientoArea() {
		return requerimientoArea;
	}

	public void setRequerimientoArea(RequerimientoAreaDTO requerimientoArea) {
		this.requerimientoArea = requerimientoArea;
	}

	public TipoDTO getFamilia() {
		return familia;
	}

	public void setFamilia(TipoDTO familia) {
		this.familia = familia;
	}

	public ProductoDTO getProducto() {
		return producto;
	}

	public void setProducto(ProductoDTO producto) {
		this.producto = producto;
	}

	public Double getCantidadTotal() {
		return cantidadTotal;
	}

	public void setCantidadTotal(Double cantidadTotal) {
		this.cantidadTotal = cantidadTotal;
	}

	public Double getCostoTotal() {
		return costoTotal;
	}

	public void setCostoTotal(Double costoTotal) {
		this.costoTotal = costoTotal;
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
