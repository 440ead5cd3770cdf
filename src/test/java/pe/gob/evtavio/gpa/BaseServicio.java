/*
 * Base for the service tests. Before each test it binds the test object into the embedded
 * container so its injected fields are filled, then inserts the reference rows the first time
 * through. The constants repeat the ids of those rows. The static builders make DTOs that carry
 * only an id, which is how the tests point at existing rows.
 */
package pe.gob.evtavio.gpa;

import java.sql.Connection;
import java.sql.Statement;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Before;

import pe.gob.evtavio.gpa.model.dto.AreaDTO;
import pe.gob.evtavio.gpa.model.dto.AuditoriaDTO;
import pe.gob.evtavio.gpa.model.dto.EstadoDTO;
import pe.gob.evtavio.gpa.model.dto.ProductoDTO;
import pe.gob.evtavio.gpa.model.dto.ProgramacionDTO;
import pe.gob.evtavio.gpa.model.dto.TipoDTO;
import pe.gob.evtavio.gpa.model.dto.UsuarioDTO;
import pe.gob.evtavio.gpa.stub.Servidor;

/**
 * Joins each test to the one container of the JVM (its @EJB fields) and inserts, once, the
 * reference rows that the tests read: estados, tipos, áreas, usuarios, productos, a programación
 * and its frecuencias. Data from one test stays for the next. Each test class is a @LocalClient,
 * so that the container injects it.
 */
public abstract class BaseServicio {

	/**
	 * Estado ids, equal to the ESTADO rows inserted below.
	 */
	protected static final int ACTIVO = 1, ANULADO = 2, APROBADO = 3;
	/**
	 * Ids of the four TIPO rows inserted below, all in the same table.
	 */
	protected static final int BIENES = 901, UTILES = 902, DNI = 903, CARNET = 904;
	/**
	 * Área ids. A third área, 903, is inserted with estado 2, ANULADO.
	 */
	protected static final int LOGISTICA = 901, SISTEMAS = 902;
	/**
	 * Usuario ids, as long because UsuarioDTO takes a Long.
	 */
	protected static final long JEFE = 1, ANALISTA = 2;
	protected static final int PAPEL = 901, LAPICERO = 902;
	/**
	 * Id of the programación row inserted below, which the two frecuencia rows belong to.
	 */
	protected static final long PROGRAMACION_2027 = 901;
	protected static final long MARZO_2027 = 901, ABRIL_2027 = 902;
	/**
	 * Static, so it lasts across test classes in the same JVM. It is set only after every insert
	 * has run, so if an insert fails it stays false and the next test runs the inserts again.
	 */
	private static boolean datosCargados;

	@Resource(name = "gpaDS")
	private DataSource ds;

	@Before
	public void unirAlContenedor() throws Exception {
		// Binding this instance under "inject" is what makes the container fill its fields. It has
		// to come first, because the inserts below use ds.
		Servidor.contenedor().getContext().bind("inject", this);
		if (!datosCargados) {
			sql("INSERT INTO ESTADO VALUES (1, 'ACTIVO'), (2, 'ANULADO'), (3, 'APROBADO')",
					"INSERT INTO TIPO (ID_TIPO, DESCRIPCION, ID_ESTADO) VALUES (901, 'BIENES', 1), (902, 'UTILES', 1), "
							+ "(903, 'DNI', 1), (904, 'CARNET DE EXTRANJERIA', 1)",
					"INSERT INTO AREA (ID_AREA, CODIGO, NOMBRE, ID_ESTADO) VALUES (901, 'LOG', 'LOGISTICA', 1), "
							+ "(902, 'SIS', 'SISTEMAS', 1), (903, 'ARC', 'ARCHIVO', 2)",
					"INSERT INTO USUARIO VALUES (1, 'JEFE DE LOGISTICA'), (2, 'ANALISTA')",
					"INSERT INTO PRODUCTO (ID_PRODUCTO, DESCRIPCION, ID_ESTADO) VALUES (901, 'PAPEL A4', 1), "
							+ "(902, 'LAPICERO AZUL', 1)",
					"INSERT INTO PROGRAMACION (ID_PROGRAMACION, DESCRIPCION, ID_ESTADO) VALUES (901, 'PROGRAMACION 2027', 1)",
					"INSERT INTO PROGRAMACION_FRECUENCIA (ID_PROGRAMACION_FRECUENCIA, ID_PROGRAMACION, MES_PROGRAMADO, "
							+ "ANIO_PROGRAMADO, ID_ESTADO) VALUES (901, 901, 3, 2027, 1), (902, 901, 4, 2027, 1)");
			datosCargados = true;
		}
	}

	/** Runs statements on the module's DataSource, as the reference rows are put there. */
	protected void sql(String... sentencias) throws Exception {
		// Each call opens and closes its own connection. Statements run in the order given, and
		// the first one to fail throws and skips the rest.
		try (Connection conn = ds.getConnection(); Statement st = conn.createStatement()) {
			for (String sentencia : sentencias) {
				st.execute(sentencia);
			}
		}
	}

	/**
	 * Each builder sets only the id and leaves every other field null, which is all the tests pass
	 * when they refer to an existing row.
	 */
	protected static EstadoDTO estado(Integer id) {
		EstadoDTO estado = new EstadoDTO();
		estado.setIdentificadorEstado(id);
		return estado;
	}

	protected static TipoDTO tipo(Integer id) {
		TipoDTO tipo = new TipoDTO();
		tipo.setIdentificadorTipo(id);
		return tipo;
	}

	protected static ProductoDTO producto(Integer id) {
		ProductoDTO producto = new ProductoDTO();
		producto.setIdentificadorProducto(id);
		return producto;
	}

	protected static AreaDTO area(Integer id) {
		AreaDTO area = new AreaDTO();
		area.setIdentificadorArea(id);
		return area;
	}

	protected static UsuarioDTO usuario(Long id) {
		UsuarioDTO usuario = new UsuarioDTO();
		usuario.setIdentificadorUsuario(id);
		return usuario;
	}

	protected static ProgramacionDTO programacion(Long id) {
		ProgramacionDTO programacion = new ProgramacionDTO();
		programacion.setIdentificadorProgramacion(id);
		return programacion;
	}

	/** Audit data for a register and for an update alike. */
	protected static AuditoriaDTO auditoria(String usuario) {
		AuditoriaDTO auditoria = new AuditoriaDTO();
		auditoria.setUsuarioRegistro(usuario);
		auditoria.setDescripcionIpRegistro("127.0.0.1");
		auditoria.setUsuarioModificacion(usuario);
		auditoria.setDescripcionIpModificacion("127.0.0.1");
		return auditoria;
	}
}
