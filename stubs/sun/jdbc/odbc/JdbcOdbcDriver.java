/*
 * Stand-in for the JDBC-ODBC bridge, which left the JDK with Java 8 and is served by no registry.
 * A java.sql.Driver that registers itself when Class.forName loads it, accepts jdbc:odbc:<DSN>
 * and hands every DSN (PrisavoDB, ArduinoDB, leistungskurvenwka, ...) on to one MariaDB database
 * through MariaDB Connector/J, as an ODBC administrator would point all data sources at one base.
 * Setting: system properties prisavo.db.url, prisavo.db.user, prisavo.db.password
 * (defaults: jdbc:mariadb://127.0.0.1:3306/prisavo, root, empty).
 */
package sun.jdbc.odbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver
{
	static
	{
		try
		{
			DriverManager.registerDriver(new JdbcOdbcDriver());
		}
		catch (SQLException e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
			return null;
		// Info is ignored and every DSN reaches one database; the real bridge opens the named one.
		return DriverManager.getConnection(System.getProperty("prisavo.db.url", "jdbc:mariadb://127.0.0.1:3306/prisavo"),
				System.getProperty("prisavo.db.user", "root"), System.getProperty("prisavo.db.password", ""));
	}

	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith("jdbc:odbc:");
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		return 1;
	}

	public int getMinorVersion()
	{
		return 0;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
