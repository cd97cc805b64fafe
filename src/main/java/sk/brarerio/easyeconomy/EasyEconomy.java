/*
 * Plugin entry point: on enable it picks a storage backend from SQL.Driver, registers commands,
 * the join listener and, if PlaceholderAPI is present, an expansion, then builds the money and
 * token managers. State is held in static fields reached through getInstance and the getters, and
 * on disable the chosen backend is closed or saved.
 */
package sk.brarerio.easyeconomy;

import java.util.Objects;

import me.mattstudios.mf.base.CommandManager;

import org.bukkit.plugin.java.JavaPlugin;

import sk.brarerio.easyeconomy.commands.Reload;
import sk.brarerio.easyeconomy.economy.EconomyManager;
import sk.brarerio.easyeconomy.economy.commands.Balance;
import sk.brarerio.easyeconomy.economy.commands.Pay;
import sk.brarerio.easyeconomy.economy.commands.admin.Add;
import sk.brarerio.easyeconomy.economy.commands.admin.Economy;
import sk.brarerio.easyeconomy.economy.commands.admin.Set;
import sk.brarerio.easyeconomy.economy.commands.admin.Take;
import sk.brarerio.easyeconomy.events.PlayerJoin;
import sk.brarerio.easyeconomy.sql.FileDatabase;
import sk.brarerio.easyeconomy.sql.SQLManager;
import sk.brarerio.easyeconomy.tokens.TokenManager;
import sk.brarerio.easyeconomy.tokens.commands.Tokens;
import sk.brarerio.easyeconomy.tokens.commands.admin.Help;
import sk.brarerio.easyeconomy.utils.PlaceholderAPIExpansion;

public final class EasyEconomy extends JavaPlugin {



    /**
     * initDatabase assigns only one of sql and fd, so a null sql is how other code here tells that
     * the file database is in use.
     */
    private static SQLManager sql;
    private static FileDatabase fd;
    private static EconomyManager economy;
    private static TokenManager tokens;
    private static EasyEconomy instance;

    @Override
    public void onEnable() {
        // Set first because initDatabase passes getInstance() to the backend constructors.
        instance = this;
        saveDefaultConfig();

        if (this.getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new PlaceholderAPIExpansion(this).register();
        }

        getLogger().info("-----------------------------------");
        getLogger().info("             EasyEconomy");
        getLogger().info("            by examplefox");
        getLogger().info("-----------------------------------");


        // Must run before the managers below, because EconomyManager reads getSQLManager and
        // getFileDatabase once in its constructor and would otherwise keep nulls.
        initDatabase();
        registerCommands();
        getServer().getPluginManager().registerEvents(new PlayerJoin(), this);
        economy = new EconomyManager(this);
        tokens = new TokenManager(this);

    }

    @Override
    public void onDisable() {
        if (sql != null) {
            sql.disable();
        } else {
            fd.save();
        }
        instance = null;
    }

    public void initDatabase() {
        // Any driver value other than MySQL, compared ignoring case, selects the file database.
        if (getConfig().getString("SQL.Driver").equalsIgnoreCase("MySQL")) {
            sql = new SQLManager(getInstance());
        } else {
            fd = new FileDatabase(getInstance());
        }
    }

    public static EasyEconomy getInstance() {
        return instance;
    }

    public SQLManager getSQLManager() {
        return sql;
    }

    public TokenManager getTokenManager() {
        return tokens;
    }

    public void registerCommands() {
        final CommandManager cm = new CommandManager(this);
        if (getConfig().getBoolean("Economy.Modules.Money")) {
            // The money module's admin subcommands go through the command framework, while balance
            // and pay use plain Bukkit executors; requireNonNull fails fast if either command is
            // missing from plugin.yml.
            cm.register(new Economy(), new Set(), new Add(), new Take());
            Objects.requireNonNull(getCommand("balance")).setExecutor(new Balance());
            Objects.requireNonNull(getCommand("pay")).setExecutor(new Pay());
        }
        if (getConfig().getBoolean("Economy.Modules.Tokens")) {
            // Fully qualified names keep the token command classes apart from the money command
            // classes of the same simple names imported above.
            cm.register(new Tokens(), new sk.brarerio.easyeconomy.tokens.commands.admin.Add(),
                    new sk.brarerio.easyeconomy.tokens.commands.admin.Set(),
                    new sk.brarerio.easyeconomy.tokens.commands.admin.Take(), new Help(),
                    new sk.brarerio.easyeconomy.tokens.commands.Pay());
        }
        getCommand("easyeconomy").setExecutor(new Reload());
    }

    public EconomyManager getEconomyManager() {
        return economy;
    }

    public static FileDatabase getFileDatabase() {
        return fd;
    }

}
