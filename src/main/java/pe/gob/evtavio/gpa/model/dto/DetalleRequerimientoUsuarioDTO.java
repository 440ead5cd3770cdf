/*
 * Mutable bean that is an element of RequerimientoUsuarioDTO's listaDetalle: a ProductoDTO and a
 * TipoDTO held as familia, Double cantidadTotal, costoTotal and cantidadEntregada, two Integer
 * indicators, audit data, an EstadoDTO and a nested list of DetalleProductoUsuarioDTO. It sits in
 * the middle of a three-level graph, referenced from its parent's list and referencing its
 * children through listaDetalleProducto, and both the parent and each child can point back to it.
 */
package pe.gob.evtavio.gpa.model.dto;

import java.util.List;

public class DetalleRequerimientoUsuarioDTO {

	private Long idDetalleRequerimientoUsuario;
	private RequerimientoUsuarioDTO requerimientoUsuario;
	private TipoDTO familia;
	private ProductoDTO producto;
	private Double cantidadTotal;
	private Double costoTotal;
	/**
	 * cantidadEntregada is not compared with cantidadTotal anywhere here; nothing stops it from
	 * exceeding the total, being negative or being null.
	 */
	private Double cantidadEntregada;
	private Integer indicadorCerrado;
	private Integer indicadorActivo;
	private AuditoriaDTO auditoria;
	private EstadoDTO estado;
	/**
	 * The list is stored and returned as the same object with no copy, so adding to the getter's
	 * result changes this bean; it stays null until set, so callers must check before iterating.
	 */
	private List<DetalleProductoUsuarioDTO> listaDetalleProducto;

	public Long getIdDetalleRequerimientoUsuario() {
		return idDetalleRequerimientoUsuario;
	}

	public void setIdDetalleRequerimientoUsuario(Long idDetalleRequerimientoUsuario) {
		this.idDetalleRequerimientoUsuario = idDetalleRequerimientoUsuario;
	}

	public RequerimientoUsuarioDTO getRequerimientoUsuario() {
		return requerimientoUsuario;
	}

	public void setRequerimientoUsuario(RequerimientoUsuarioDTO requerimientoUsuario) {
		this.requerimientoUsuario = requerimientoUsuario;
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

	public Double getCantidadEntregada() {
		return cantidadEntregada;
	}

	public void setCantidadEntregada(Double cantidadEntregada) {
		this.cantidadEntregada = cantidadEntregada;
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

	public List<DetalleProductoUsuarioDTO> getListaDetalleProducto() {
		return listaDetalleProducto;
	}

	public void setListaDetalleProducto(List<DetalleProductoUsuarioDTO> listaDetalleProducto) {
		this.listaDetalleProducto = listaDetalleProducto;
	}

}
