/*
 * Reads and changes player token balances in one of two stores, chosen by the SQL.Driver config
 * value. A value equal to MySQL, ignoring case, selects the users table through SQLManager; any
 * other value selects the in-memory YAML data of FileDatabase. Each operation has an OfflinePlayer
 * overload and a Player overload with the same body, and both key balances by the player's name.
 * The driver is read once in the constructor, so a changed config value takes effect only in a new
 * instance. Writes to the file store stay in memory until FileDatabase.save runs.
 */
package sk.brarerio.easyeconomy.tokens;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

import sk.brarerio.easyeconomy.EasyEconomy;
import sk.brarerio.easyeconomy.sql.FileDatabase;
import sk.brarerio.easyeconomy.sql.SQLManager;

public class TokenManager {

	private EasyEconomy plugin;
	private SQLManager sql;
	private String driver;
	private FileDatabase fd;

	public TokenManager(EasyEconomy plugin){

		this.plugin = plugin;
		sql = plugin.getSQLManager();
		fd = EasyEconomy.getFileDatabase();

		driver = plugin.getConfig().getString("SQL.Driver");

	}

	/**
	 * Returns the balance as text. On the SQL path, a missing row leaves the initial string
	 * unchanged, a NULL tokens column reads as 0, and only the connection is closed afterwards. On
	 * the file path, an unknown name yields "0".
	 */
	public String balTokens(OfflinePlayer player){

		String bal = "01";

		if(driver.equalsIgnoreCase("MySQL")){

			PreparedStatement stmt = sql.prepareStatement("SELECT * FROM users WHERE username = ?");

			try {
				stmt.setString(1, player.getName());
				ResultSet rs = sql.query(stmt);
				if(rs.next()){
					bal = String.valueOf(rs.getInt("tokens"));
				}
				sql.closeConnection(stmt.getConnection());

			} catch (SQLException ex) {
				ex.printStackTrace();

			}
			return bal;

		} else{

			bal = String.valueOf(fd.getTokens(player.getName()));
			return bal;
		}

	}
	
	public String balTokens(Player player){

		String bal = "01";

		if(driver.equalsIgnoreCase("MySQL")){

			PreparedStatement stmt = sql.prepareStatement("SELECT * FROM users WHERE username = ?");

			try {
				stmt.setString(1, player.getName());
				ResultSet rs = sql.query(stmt);
				if(rs.next()){
					bal = String.valueOf(rs.getInt("tokens"));
				}
				sql.closeConnection(stmt.getConnection());

			} catch (SQLException ex) {
				ex.printStackTrace();

			}
			return bal;

		} else{

			bal = String.valueOf(fd.getTokens(player.getName()));
			return bal;
		}

	}


	/**
	 * On SQL, stmt adds to the receiver and stmt2, prepared on the same connection, subtracts from
	 * the payer, and update commits both or neither. The file path subtracts first and then adds
	 * in memory: a payer with 20 and a receiver with 5 end at 12 and 13 for an amount of 8.
	 */
	public void pay(OfflinePlayer receiver, Player payer, int amount){

		if(driver.equalsIgnoreCase("MySQL")){

			PreparedStatement stmt = sql.prepareStatement("UPDATE users SET tokens = tokens + ? WHERE username = ?");
			PreparedStatement stmt2 = sql.prepareStatement(stmt, "UPDATE users SET tokens = tokens - ? WHERE username = ?");

			try {

				stmt.setInt(1, amount);
				stmt.setString(2, receiver.getName());
				
				stmt2.setInt(1, amount);
				stmt2.setString(2, payer.getName());

				// update catches its own SQL errors, so the catch here covers only parameter
				// binding.
				sql.update(stmt, stmt2);

			} catch (SQLException ex) {
				ex.printStackTrace();
			}

		} else{

			fd.removeTokens(payer.getName(), amount);
			fd.addTokens(receiver.getName(), amount);
		}

	}
	
	public void pay(Player receiver, Player payer, int amount){

		if(driver.equalsIgnoreCase("MySQL")){

			PreparedStatement stmt = sql.prepareStatement("UPDATE users SET tokens = tokens + ? WHERE username = ?");
			PreparedStatement stmt2 = sql.prepareStatement(stmt, "UPDATE users SET tokens = tokens - ? WHERE username = ?");

			try {

				stmt.setInt(1, amount);
				stmt.setString(2, receiver.getName());
				
				stmt2.setInt(1, amount);
				stmt2.setString(2, payer.getName());

				sql.update(stmt, stmt2);

			} catch (SQLException ex) {
				ex.printStackTrace();
			}

		} else{

			fd.removeTokens(payer.getName(), amount);
			fd.addTokens(receiver.getName(), amount);
		}

	}

	/**
	 * Overwrites the balance. On SQL, a name with no row still has no row afterwards, because
	 * UPDATE inserts nothing, while the file path creates the key.
	 */
	public void set(OfflinePlayer player, int amount){

		if(driver.equalsIgnoreCase("MySQL")){

			PreparedStatement stmt = sql.prepareStatement("UPDATE users SET tokens = ? WHERE username = ?");

			try {

				stmt.setInt(1, amount);
				stmt.setString(2, player.getName());
				sql.update(stmt);

			} catch (SQLException ex) {
				ex.printStackTrace();
			}

		} else{

			fd.setTokens(player.getName(), amount);
		}

	}

	public void set(Player player, int amount){

		if(driver.equalsIgnoreCase("MySQL")){

			PreparedStatement stmt = sql.prepareStatement("UPDATE users SET tokens = ? WHERE username = ?");

			try {

				stmt.setInt(1, amount);
				stmt.setString(2, player.getName());
				sql.update(stmt);

			} catch (SQLException ex) {
				ex.printStackTrace();
			}

		} else{

			fd.setTokens(player.getName(), amount);
		}

	}

	/**
	 * Adds to the current balance. On SQL a NULL tokens column stays NULL, because NULL plus a
	 * number is NULL.
	 */
	public void add(OfflinePlayer player, int amount){

		if(driver.equalsIgnoreCase("MySQL")){

			PreparedStatement stmt = sql.prepareStatement("UPDATE users SET tokens = tokens + ? WHERE username = ?");

			try {

				stmt.setInt(1, amount);
				stmt.setString(2, player.getName());
				sql.update(stmt);

			} catch (SQLException ex) {
				ex.printStackTrace();
			}

		} else{

			fd.addTokens(player.getName(), amount);
		}

	}

	public void add(Player player, int amount){

		if(driver.equalsIgnoreCase("MySQL")){

			PreparedStatement stmt = sql.prepareStatement("UPDATE users SET tokens = tokens + ? WHERE username = ?");

			try {

				stmt.setInt(1, amount);
				stmt.setString(2, player.getName());
				sql.update(stmt);

			} catch (SQLException ex) {
				ex.printStackTrace();
			}

		} else{

			fd.addTokens(player.getName(), amount);
		}

	}

	/**
	 * Subtracts without comparing against the current balance, so 3 minus 5 stores -2 on either
	 * path.
	 */
	public void take(OfflinePlayer player, int amount){

		if(driver.equalsIgnoreCase("MySQL")){

			PreparedStatement stmt = sql.prepareStatement("UPDATE users SET tokens = tokens - ? WHERE username = ?");

			try {

				stmt.setInt(1, amount);
				stmt.setString(2, player.getName());
				sql.update(stmt);

			} catch (SQLException ex) {
				ex.printStackTrace();
			}

		} else{

			fd.removeTokens(player.getName(), amount);
		}

	}

	public void take(Player player, int amount){

		if(driver.equalsIgnoreCase("MySQL")){

			PreparedStatement stmt = sql.prepareStatement("UPDATE users SET tokens = tokens - ? WHERE username = ?");

			try {

				stmt.setInt(1, amount);
				stmt.setString(2, player.getName());
				sql.update(stmt);

			} catch (SQLException ex) {
				ex.printStackTrace();
			}

		} else{

			fd.removeTokens(player.getName(), amount);
		}

	}
	
}
