/*
 * Stand-in host for the start and the tests (not part of the module): starts OpenEJB embedded,
 * once per JVM, with the module's beans and the DataSource gpaDS on the Oracle stand-in
 * (OracleStandInDriver). main() logs the deployed beans and waits until it is stopped.
 */
package pe.gob.evtavio.gpa.stub;

import java.util.HashMap;
import java.util.Map;

import javax.ejb.embeddable.EJBContainer;

import org.apache.log4j.Logger;
import org.apache.openejb.BeanContext;
import org.apache.openejb.BeanType;
import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;

public final class Servidor {

	static final Logger log = Logger.getLogger(Servidor.class);
	private static EJBContainer contenedor;

	private Servidor() {
	}

	/**
	 * The container is built on the first call and reused for the whole JVM, so data in the
	 * in-memory database carries over between tests.
	 */
	public static synchronized EJBContainer contenedor() {
		if (contenedor == null) {
			Map<String, Object> propiedades = new HashMap<String, Object>();
			propiedades.put("gpaDS", "new://Resource?type=DataSource");
			propiedades.put("gpaDS.JdbcDriver", OracleStandInDriver.class.getName());
			propiedades.put("gpaDS.JdbcUrl", OracleStandInDriver.URL + "gpa");
			propiedades.put("gpaDS.JtaManaged", "false");
			propiedades.put("gpaDS.MaxWaitTime", "5 seconds");
			contenedor = EJBContainer.createEJBContainer(propiedades);
		}
		return contenedor;
	}

	public static void main(String[] args) throws InterruptedException {
		EJBContainer ejb = contenedor();
		Runtime.getRuntime().addShutdownHook(new Thread(ejb::close));
		for (BeanContext bean : SystemInstance.get().getComponent(ContainerSystem.class).deployments()) {
			if (bean.getComponentType() == BeanType.STATELESS)
				log.info("Bean desplegado: " + bean.getEjbName() + " (" + bean.getBeanClass().getName() + ")");
		}
		log.info("Back end en marcha; Ctrl+C para detenerlo.");
		Thread.currentThread().join();
	}
}
