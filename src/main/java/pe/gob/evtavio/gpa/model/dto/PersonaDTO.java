/*
 * Flat mutable bean of name strings, a birth Date, a document type and number, two mail strings,
 * two phone strings, address strings and several Integer ids, plus the audit and EstadoDTO
 * references shared with the other beans. Two lookups are held as TipoDTO objects while the rest
 * are bare Integer keys. No field is validated, trimmed or formatted, so every string and number
 * is kept exactly as the setter received it, and any field may be null.
 */
package pe.gob.evtavio.gpa.model.dto;

import java.util.Date;

public class PersonaDTO {

	/**
	 * Long rather than Integer, unlike the Integer identificadorUbigeo and identificadorProfesion
	 * below; keep the types apart when copying ids between beans.
	 */
	private Long identificadorPersona;
	private String apellidoPaterno;
	private String apellidoMaterno;
	private String nombres;
	/**
	 * tipoGenero and tipoDocumento are full TipoDTO references, whereas identificadorUbigeo and
	 * identificadorProfesion are plain Integers that hold only the key.
	 */
	private TipoDTO tipoGenero;
	/**
	 * Date is mutable and is stored and returned by reference, so a caller that edits the returned
	 * Date edits this bean.
	 */
	private Date fechaNacimiento;
	private TipoDTO tipoDocumento;
	/**
	 * Kept as a String, so leading zeros survive; nothing checks its format against tipoDocumento.
	 */
	private String numeroDocumento;
	private String correoPrincipal;
	private String correoSecundario;
	private String telefonoFijo;
	private String telefonoCelular;
	private Integer identificadorUbigeo;
	private String direccion;
	private String direccionReferencia;
	private Integer identificadorProfesion;
	/**
	 * Free text kept separately from identificadorProfesion; no code here ties the two together or
	 * clears one when the other is set.
	 */
	private String descripcionOtroProfesion;
	/**
	 * Boxed Integer with no range check; unboxing a null value throws NullPointerException.
	 */
	private Integer indicadorActivo;
	private AuditoriaDTO auditoria;
	private EstadoDTO estado;

	public Long getIdentificadorPersona() {
		return identificadorPersona;
	}

	public void setIdentificadorPersona(Long identificadorPersona) {
		this.identificadorPersona = identificadorPersona;
	}

	public String getApellidoPaterno() {
		return apellidoPaterno;
	}

	public void setApellidoPaterno(String apellidoPaterno) {
		this.apellidoPaterno = apellidoPaterno;
	}

	public String getApellidoMaterno() {
		return apellidoMaterno;
	}

	public void setApellidoMaterno(String apellidoMaterno) {
		this.apellidoMaterno = apellidoMaterno;
	}

	public String getNombres() {
		return nombres;
	}

	public void setNombres(String nombres) {
		this.nombres = nombres;
	}

	public TipoDTO getTipoGenero() {
		return tipoGenero;
	}

	public void setTipoGenero(TipoDTO tipoGenero) {
		this.tipoGenero = tipoGenero;
	}

	public Date getFechaNacimiento() {
		return fechaNacimiento;
	}

	public void setFechaNacimiento(Date fechaNacimiento) {
		this.fechaNacimiento = fechaNacimiento;
	}

	public TipoDTO getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(TipoDTO tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public String getCorreoPrincipal() {
		return correoPrincipal;
	}

	public void setCorreoPrincipal(String correoPrincipal) {
		this.correoPrincipal = correoPrincipal;
	}

	public String getCorreoSecundario() {
		return correoSecundario;
	}

	public void setCorreoSecundario(String correoSecundario) {
		this.correoSecundario = correoSecundario;
	}

	public String getTelefonoFijo() {
		return telefonoFijo;
	}

	public void setTelefonoFijo(String telefonoFijo) {
		this.telefonoFijo = telefonoFijo;
	}

	public String getTelefonoCelular() {
		return telefonoCelular;
	}

	public void setTelefonoCelular(String telefonoCelular) {
		this.telefonoCelular = telefonoCelular;
	}

	public Integer getIdentificadorUbigeo() {
		return identificadorUbigeo;
	}

	public void setIdentificadorUbigeo(Integer identificadorUbigeo) {
		this.identificadorUbigeo = identificadorUbigeo;
	}

	public String getDireccion() {
		return direccion;
	}

	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}

	public String getDireccionReferencia() {
		return direccionReferencia;
	}

	public void setDireccionReferencia(String direccionReferencia) {
		this.direccionReferencia = direccionReferencia;
	}

	public Integer getIdentificadorProfesion() {
		return identificadorProfesion;
	}

	public void setIdentificadorProfesion(Integer identificadorProfesion) {
		this.identificadorProfesion = identificadorProfesion;
	}

	public String getDescripcionOtroProfesion() {
		return descripcionOtroProfesion;
	}

	public void setDescripcionOtroProfesion(String descripcionOtroProfesion) {
		this.descripcionOtroProfesion = descripcionOtroProfesion;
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
