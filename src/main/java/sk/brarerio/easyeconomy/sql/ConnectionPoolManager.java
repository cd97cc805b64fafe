/*
 * Opens a HikariCP pool to the MySQL database named by the SQL section of the plugin config (host,
 * port, database, username, password). Callers borrow connections with getConnection, hand them
 * back through close together with their statement and result set, and end the pool with
 * closePool.
 */
package sk.brarerio.easyeconomy.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.configuration.file.FileConfiguration;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import sk.brarerio.easyeconomy.EasyEconomy;

public class ConnectionPoolManager {

	private HikariDataSource dataSource;

	public ConnectionPoolManager(EasyEconomy plugin) {
		FileConfiguration config = plugin.getConfig();
		HikariConfig hikari = new HikariConfig();
		hikari.setJdbcUrl("jdbc:mysql://" + config.getString("SQL.Host") + ":" + config.getInt("SQL.Port") + "/"
				+ config.getString("SQL.Database"));
		hikari.setUsername(config.getString("SQL.Username"));
		hikari.setPassword(config.getString("SQL.Password"));
		dataSource = new HikariDataSource(hikari);
	}

	public Connection getConnection() throws SQLException {
		return dataSource.getConnection();
	}

	public void close(Connection conn, PreparedStatement ps, ResultSet res) {
		try {
			// Closes in the reverse order of opening, and any argument may be null; if one close
			// throws, the trace is printed and the closes after it are skipped.
			if (res != null) {
				res.close();
			}
			if (ps != null) {
				ps.close();
			}
			if (conn != null) {
				conn.close();
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	public void closePool() {
		if (dataSource != null && !dataSource.isClosed()) {
			dataSource.close();
		}
	}
}
