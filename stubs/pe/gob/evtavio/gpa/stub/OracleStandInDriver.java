/*
 * Stand-in for the Oracle database, for the tests and the start only (not part of the module): a
 * JDBC driver that hands on to in-memory HSQLDB. It rewrites "begin PKG.SP(?,...); end;" to
 * "call PKG.SP(?,...)", turns a cursor OUT parameter (OracleTypes.CURSOR) into the
 * procedure's dynamic result set and passes all else through. On its first connection it runs
 * gpa-oracle.sql, which creates the tables and the PKG_* procedures that the DAOs call.
 */
package pe.gob.evtavio.gpa.stub;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Types;
import java.util.HashSet;
import java.util.Properties;
import java.util.Scanner;
import java.util.Set;
import java.util.logging.Logger;

import oracle.jdbc.OracleTypes;

public class OracleStandInDriver implements Driver {

	public static final String URL = "jdbc:gpa-standin:";
	private static boolean esquemaCreado;

	static {
		try {
			DriverManager.registerDriver(new OracleStandInDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		Connection real = DriverManager.getConnection("jdbc:hsqldb:mem:" + url.substring(URL.length()), "SA", "");
		crearEsquema(real);
		return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class },
				(proxy, method, args) -> {
					if (method.getName().equals("prepareCall")) {
						// Only the exact form "begin ...; end;" becomes a call; any other PL/SQL
						// text reaches HSQLDB unchanged, whereas the Oracle driver would run it as
						// a block.
						args[0] = ((String) args[0]).trim().replaceFirst("(?is)^begin\\s+(.*?);\\s*end;$", "call $1");
						return llamada((CallableStatement) invocar(method, real, args));
					}
					return invocar(method, real, args);
				});
	}

	/** Wraps a CallableStatement so that a cursor OUT parameter reads the dynamic result set. */
	private CallableStatement llamada(CallableStatement real) {
		Set<Integer> cursores = new HashSet<Integer>();
		return (CallableStatement) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { CallableStatement.class }, (proxy, method, args) -> {
					// A cursor OUT parameter is registered as INTEGER, and getObject on its index
					// returns the statement's current result set, unlike the Oracle driver, where
					// each cursor parameter yields its own ResultSet.
					if (method.getName().equals("registerOutParameter") && args.length == 2
							&& args[1].equals(OracleTypes.CURSOR)) {
						cursores.add((Integer) args[0]);
						args[1] = Types.INTEGER;
					} else if (method.getName().equals("getObject") && args.length == 1
							&& cursores.contains(args[0])) {
						return real.getResultSet();
					}
					return invocar(method, real, args);
				});
	}

	private static Object invocar(Method method, Object real, Object[] args) throws Throwable {
		try {
			return method.invoke(real, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	/** Runs gpa-oracle.sql once; its statements end with a line holding only "/". */
	private static synchronized void crearEsquema(Connection conn) throws SQLException {
		if (esquemaCreado) {
			return;
		}
		InputStream in = OracleStandInDriver.class.getResourceAsStream("/gpa-oracle.sql");
		String script = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
		try (Statement st = conn.createStatement()) {
			for (String sentencia : script.split("(?m)^/\\s*$")) {
				if (!sentencia.replaceAll("(?m)^\\s*--.*$", "").trim().isEmpty()) {
					st.execute(sentencia);
				}
			}
		}
		esquemaCreado = true;
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(URL);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
