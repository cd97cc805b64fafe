/*
 * Wraps a connection pool for a users table that holds a username with money and tokens.
 * Construction builds the pool and creates the table if it does not exist. A caller gets a
 * statement from prepareStatement, which borrows a pooled connection and leaves it open, binds the
 * parameters, and then passes the statement to update, which executes it and gives the connection
 * back. A statement passed to query instead leaves its connection for the caller to close. The
 * two-statement overloads put both updates on one connection and commit them or roll them back
 * together.
 */
package sk.brarerio.easyeconomy.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import sk.brarerio.easyeconomy.EasyEconomy;

public class SQLManager {

	private EasyEconomy plugin;
	private ConnectionPoolManager pool;
	
	
	public SQLManager(EasyEconomy plugin){
		this.plugin = plugin;
		pool = new ConnectionPoolManager(this.plugin);
		
		makeTable();
		
		
	}
	public void disable(){
		pool.closePool();
	}
	
	
		
	private void makeTable(){
		try {
			Connection con = pool.getConnection();
			PreparedStatement stmt = con.prepareStatement("CREATE TABLE IF NOT EXISTS users("
					+ "id INT NOT NULL AUTO_INCREMENT,"
					+ "username varchar(36), "
					+ "money INT ,"
					+ "tokens INT, "
					+ "PRIMARY KEY (id))");
			stmt.executeUpdate();
			pool.close(con, stmt, null);
			
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Returns null if no statement could be prepared. The borrowed connection is released only
	 * through update or closeConnection.
	 */
	public PreparedStatement prepareStatement(String sql){
		PreparedStatement stmt = null;
			try {
				stmt = pool.getConnection().prepareStatement(sql);
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		return stmt;
	}
	
	public void update(PreparedStatement stmt){
		try {
			stmt.executeUpdate();
		} 
		catch (SQLException ex) {
			ex.printStackTrace();
		}finally{
			try {
				pool.close(stmt.getConnection(), stmt, null);
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}
	
	
	}
	
	/** A second statement on the connection of the first, so that update(stmt, stmt2) runs both in one transaction. */
	public PreparedStatement prepareStatement(PreparedStatement stmt, String sql){
		PreparedStatement stmt2 = null;
			try {
				stmt2 = stmt.getConnection().prepareStatement(sql);
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		return stmt2;
	}
	
	public void update(PreparedStatement stmt, PreparedStatement stmt2){
		Connection connection = null;
		try {
			connection = stmt.getConnection();
			// With auto-commit off, neither update takes effect until commit, so a failure in
			// stmt2 also rolls back stmt.
			connection.setAutoCommit(false);
			stmt.executeUpdate();
			stmt2.executeUpdate();
			connection.commit();
		} 
		catch (SQLException ex) {
			ex.printStackTrace();
			try {
				connection.rollback();
			} catch (SQLException ex2) {
				ex2.printStackTrace();
			}
		}finally{
			// stmt2 is closed without its connection, because the shared connection is released
			// only once, together with stmt.
			pool.close(null, stmt2, null);
			pool.close(connection, stmt, null);
		}
	}
	
	/**
	 * Returns null on failure. The result set and its connection stay open for the caller to
	 * close.
	 */
	public ResultSet query(PreparedStatement preparedStatement) {
		try {
			return preparedStatement.executeQuery();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return null; 
	}
	
	public void closeConnection(Connection connection) {
		pool.close(connection, null, null);
	}
	
	public void closeConnection(PreparedStatement preparedStatement) {
		pool.close(null, preparedStatement, null);
	}
	
	public void closeConnection(ResultSet resultSet) {
		pool.close(null, null, resultSet);
	}
	
	/**
	 * Borrows a connection and hands it straight back. A second request is made only when the pool
	 * returned null.
	 */
	public void reload() {
		try {
			Connection connection = pool.getConnection();
			if (connection != null){
				closeConnection(connection);
			} else {
				pool.getConnection();
			}	
		} catch(SQLException ex) {
			ex.printStackTrace();
		}
	}



}
