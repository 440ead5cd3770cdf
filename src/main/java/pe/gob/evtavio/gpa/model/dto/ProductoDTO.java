package pe.gob.evtavio.gpa.model.dto;

public class ProductoDTO {

	private Integer identificadorProducto;
	private String descripcionProducto;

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

}
