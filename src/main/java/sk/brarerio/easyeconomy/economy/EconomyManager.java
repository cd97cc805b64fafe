/*
 * Routes each money operation for a player to either MySQL or the file database, chosen by the
 * SQL.Driver value captured when the manager is built. Every method runs the same switch: for
 * MySQL it prepares a statement keyed by the player's name, binds parameters and hands it to
 * SQLManager; otherwise it calls the matching FileDatabase method. Player and OfflinePlayer
 * overloads behave identically. SQL errors are printed and swallowed, so callers get no failure
 * signal.
 */
package sk.brarerio.easyeconomy.economy;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

import sk.brarerio.easyeconomy.EasyEconomy;
import sk.brarerio.easyeconomy.sql.FileDatabase;
import sk.brarerio.easyeconomy.sql.SQLManager;

public class EconomyManager {

    private EasyEconomy plugin;
    /**
     * Captured once at construction, so initDatabase must have run beforehand; driver alone
     * decides which of the two every method touches, and none of these is re-read after a config
     * reload.
     */
    private SQLManager sql;
    private FileDatabase fd;
    private String driver;

    public EconomyManager(EasyEconomy plugin) {
        this.plugin = plugin;
        this.sql = plugin.getSQLManager();
        this.fd = EasyEconomy.getFileDatabase();
        this.driver = plugin.getConfig().getString("SQL.Driver");
    }

    public boolean containsPlayer(Player player) {
        boolean contains = false;
        if (driver.equalsIgnoreCase("MySQL")) {
        // Any matching row counts as present and the lookup is by name, not UUID; if the query
        // throws, the stack trace is printed and false is returned.
        PreparedStatement stmt = sql.prepareStatement("SELECT * FROM users WHERE username = ?");
        try {
        stmt.setString(1, player.getName());
        ResultSet rs = stmt.executeQuery();
        if (rs.next()) {
        contains = true;
        }
        // Closed only after rs.next(), since closing the connection also closes its statements and
        // result sets.
        sql.closeConnection(stmt.getConnection());
        } catch (SQLException throwables) {
        throwables.printStackTrace();
        }
        } else {
            contains = fd.containsPlayer(player.getName());
        }
        return contains;
    }

    public void addPlayer(Player player) {
        if (driver.equalsIgnoreCase("MySQL")) {
            // Inserts one row holding the configured default money and tokens, e.g. defaults 100
            // and 5 give (name, 100, 5); this method does not check for an existing row first.
            PreparedStatement stmt = sql.prepareStatement("INSERT INTO users(username, money, tokens) VALUES (?,?,?)");
            try {
                stmt.setString(1, player.getName());
                stmt.setInt(2, plugin.getConfig().getInt("Economy.Money.Default"));
                stmt.setInt(3, plugin.getConfig().getInt("Economy.Tokens.Default"));
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            }
            sql.update(stmt);
        } else {
            // The file backend stores tokens and money through two separate calls, tokens first.
            fd.addPlayerTokens(player.getName(), plugin.getConfig().getInt("Economy.Tokens.Default"));
            fd.addPlayerMoney(player.getName(), plugin.getConfig().getInt("Economy.Money.Default"));
        }
    }

    public String balMoney(Player player) {
        // Starts empty, which is also what callers get back if the SQL lookup throws.
        String bal = "";
        if (driver.equalsIgnoreCase("MySQL")) {
            PreparedStatement stmt = sql.prepareStatement("SELECT * FROM users WHERE username = ?");
            try {
                stmt.setString(1, player.getName());
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            }
            // The connection is closed only after the money column has been read, e.g. a row with
            // money 250 yields "250".
            ResultSet rs = sql.query(stmt);
            try {
                if (rs.next()) {
                    bal = String.valueOf(rs.getInt("money"));
                } else {
                    bal = "01";
                }
                sql.closeConnection(stmt.getConnection());

            } catch (SQLException throwables) {
                throwables.printStackTrace();
            }
        } else {
            bal = String.valueOf(fd.getMoney(player.getName()));
        }
        return bal;
    }

    /**
     * Same as the Player overload, for players who may be offline; both backends look the balance
     * up by name.
     */
    public String balMoney(OfflinePlayer player) {
        String bal  = "";
        if (driver.equalsIgnoreCase("MySQL")) {
            PreparedStatement stmt = sql.prepareStatement("SELECT * FROM users WHERE username = ?");
            try {
                stmt.setString(1, player.getName());
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            }
            ResultSet rs = sql.query(stmt);
            try {
                if (rs.next()) {
                    bal = String.valueOf(rs.getInt("money"));
                } else {
                    bal = "01";
                }
                sql.closeConnection(stmt.getConnection());

            } catch (SQLException throwables) {
                throwables.printStackTrace();
            }
        } else {
            bal = String.valueOf(fd.getMoney(player.getName()));
        }
        return bal;
    }

    /**
     * Credits receiver and debits payer by the same amount: with amount 50, balances 100 and 80
     * become 150 and 30. No balance or sign check is made here, so callers must validate amount; a
     * negative value moves money the other way.
     */
    public void pay(OfflinePlayer receiver, Player payer, int amount) {
        if (driver.equalsIgnoreCase("MySQL")) {
            PreparedStatement stmt = sql.prepareStatement("UPDATE users SET money = money + ? WHERE username = ?");
            // The second statement is prepared from the first, and both are passed to a single
            // update call.
            PreparedStatement stmt2 = sql.prepareStatement(stmt, "UPDATE users SET money = money - ? WHERE username = ?");
            try {
                stmt.setInt(1, amount);
                stmt.setString(2, receiver.getName());
                stmt2.setInt(1, amount);
                stmt2.setString(2, payer.getName());
                sql.update(stmt, stmt2);
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            }
        } else {
            // The file branch applies the credit before the debit as two independent calls.
            fd.addMoney(receiver.getName(), amount);
            fd.removeMoney(payer.getName(), amount);
        }

    }

    /**
     * Identical to the OfflinePlayer overload; chosen when the receiver is an online Player.
     */
    public void pay(Player receiver, Player payer, int amount) {
        if (driver.equalsIgnoreCase("MySQL")) {
            PreparedStatement stmt = sql.prepareStatement("UPDATE users SET money = money + ? WHERE username = ?");
            PreparedStatement stmt2 = sql.prepareStatement(stmt, "UPDATE users SET money = money - ? WHERE username = ?");
            try {
                stmt.setInt(1, amount);
                stmt.setString(2, receiver.getName());
                stmt2.setInt(1, amount);
                stmt2.setString(2, payer.getName());
                sql.update(stmt, stmt2);
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            }
        } else {
            fd.addMoney(receiver.getName(), amount);
            fd.removeMoney(payer.getName(), amount);
        }

    }

    /**
     * Overwrites the balance outright, e.g. amount 0 empties it; a name with no row matches
     * nothing in the SQL update.
     */
    public void set(OfflinePlayer player, int amount) {
        if (driver.equalsIgnoreCase("MySQL")) {
            PreparedStatement stmt = sql.prepareStatement("UPDATE users SET money = ? WHERE username = ?");
            try {
                stmt.setInt(1, amount);
                stmt.setString(2, player.getName());
                sql.update(stmt);
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            }
        } else {
            fd.setMoney(player.getName(), amount);
        }
    }

    public void set(Player player, int amount) {
        if (driver.equalsIgnoreCase("MySQL")) {
            PreparedStatement stmt = sql.prepareStatement("UPDATE users SET money = ? WHERE username = ?");
            try {
                stmt.setInt(1, amount);
                stmt.setString(2, player.getName());
                sql.update(stmt);
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            }
        } else {
            fd.setMoney(player.getName(), amount);
        }
    }

    /**
     * The increment is done inside the SQL expression, so no balance is read into Java first:
     * money 40 plus amount 15 becomes 55.
     */
    public void add(OfflinePlayer player, int amount) {
        if (driver.equalsIgnoreCase("MySQL")) {
            PreparedStatement stmt = sql.prepareStatement("UPDATE users SET money = money + ? WHERE username = ?");
            try {
                stmt.setInt(1, amount);
                stmt.setString(2, player.getName());
                sql.update(stmt);
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            }
        } else {
            fd.addMoney(player.getName(), amount);
        }
    }

    /**
     * Player overload of add, with the same statement and file call.
     */
    public void add(Player player, int amount) {
        if (driver.equalsIgnoreCase("MySQL")) {
            PreparedStatement stmt = sql.prepareStatement("UPDATE users SET money = money + ? WHERE username = ?");
            try {
                stmt.setInt(1, amount);
                stmt.setString(2, player.getName());
                sql.update(stmt);
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            }
        } else {
            fd.addMoney(player.getName(), amount);
        }
    }

    /**
     * Subtracts with no lower bound in the statement, so money 20 minus amount 30 leaves -10 in
     * SQL unless the table itself forbids it.
     */
    public void take(OfflinePlayer player, int amount) {
        if (driver.equalsIgnoreCase("MySQL")) {
            PreparedStatement stmt = sql.prepareStatement("UPDATE users SET money = money - ? WHERE username = ?");
            try {
                stmt.setInt(1, amount);
                stmt.setString(2, player.getName());
                sql.update(stmt);
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            }
        } else {
            fd.removeMoney(player.getName(), amount);
        }
    }

    /**
     * Player overload of take, with the same statement and file call.
     */
    public void take(Player player, int amount) {
        if (driver.equalsIgnoreCase("MySQL")) {
            PreparedStatement stmt = sql.prepareStatement("UPDATE users SET money = money - ? WHERE username = ?");
            try {
                stmt.setInt(1, amount);
                stmt.setString(2, player.getName());
                sql.update(stmt);
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            }
        } else {
            fd.removeMoney(player.getName(), amount);
        }
    }
}
