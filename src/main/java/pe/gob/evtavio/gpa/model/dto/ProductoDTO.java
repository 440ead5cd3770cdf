/*
 * Mutable bean holding an Integer identifier, a description string, a code string and a TipoDTO,
 * plus audit and EstadoDTO references; the detail and programacion beans of this package point to
 * it.
 */
package pe.gob.evtavio.gpa.model.dto;

public class ProductoDTO {

	private Integer identificadorProducto;
	private String descripcionProducto;
	/**
	 * Held by reference, so other beans sharing the same TipoDTO instance see its changes.
	 */
	private TipoDTO tipoProducto;
	/**
	 * codigoProducto and identificadorProducto are independent: nothing here keeps them unique or
	 * consistent with each other.
	 */
	private String codigoProducto;
	private AuditoriaDTO auditoria;
	private EstadoDTO estado;

	public Integer getIdentificadorProducto() {
		return identificadorProducto;
	}

	public void setIdentificadorProducto(Integer identificadorProducto) {
		this.identificadorProducto = identificadorProducto;
	}

	public String getDescripcionProducto() {
		return descripcionProducto;
	}

	public void setDescripcionProducto(String descripcionProducto) {
		this.descripcionProducto = descripcionProducto;
	}

	public TipoDTO getTipoProducto() {
		return tipoProducto;
	}

	public void setTipoProducto(TipoDTO tipoProducto) {
		this.tipoProducto = tipoProducto;
	}

	public String getCodigoProducto() {
		return codigoProducto;
	}

	public void setCodigoProducto(String codigoProducto) {
		this.codigoProducto = codigoProducto;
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
