package pe.gob.evtavio.gpa.util;

/**
 * 
 * @Descripcion Clase que contiene las constantes utilizadas para los metodos
 *              utilizados por los EBJ.
 * 
 * 
 */
public class ConstanteEJB {

	/**
	 * Bundle base name; the constants below are keys read from it.
	 */
	public static final String PROPERTIES = "gpa-bp";

	// conexion a bd.
	public static final String CONEXION_SERVIR = "servir.bp.conexion.gpa";

	// propiedades del WS.
	public static final String STD_WS_WSDL = "std.ws.wsdl";
	public static final String STD_WS_ENPOINT = "std.ws.endPoint";
	public static final String STD_WS_URI = "std.ws.uri";

	public static final Integer VALOR_CERO = 0;


}
