/*
 * Keeps token and money balances in two YAML files in the plugin data folder, each keyed by player
 * name. The constructor copies a bundled default for either file that is missing and then loads
 * both into memory. Every getter and setter works on those in-memory copies, and nothing reaches
 * disk until save() writes both files back. Reading an absent name gives 0, so add and remove on a
 * new name start from zero.
 */
package sk.brarerio.easyeconomy.sql;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import sk.brarerio.easyeconomy.EasyEconomy;

public class FileDatabase {

	private EasyEconomy plugin;
	private File folder;
	private FileConfiguration TokensDB;
	private FileConfiguration EconomyDB;
	
	public FileDatabase(EasyEconomy plugin) {
		this.plugin = plugin;
		String Tokens = "tokens.yml";
		String Economy = "economy.yml";
		folder = plugin.getDataFolder();

		// saveResource copies the default from the plugin jar without overwriting, and both
		// branches then load the same path.
		if (!new File(folder, Tokens).exists()) {
			plugin.saveResource(Tokens, false);
			TokensDB = getFile(folder + "/" + Tokens);
		} else {
			TokensDB = getFile(folder + "/" + Tokens);
		}
		
		if (!new File(folder, Economy).exists()) {
			plugin.saveResource(Economy, false);
			EconomyDB = getFile(folder + "/" + Economy);
		} else {
			EconomyDB = getFile(folder + "/" + Economy);
		}
	}

	public int getTokens(String playerName) {
		return TokensDB.getInt(playerName);
	}

	public void addPlayerTokens(String playerName, int amount) {
		TokensDB.set(playerName, amount);
	}

	public void setTokens(String playerName, int amount) {
		TokensDB.set(playerName, amount);
	}

	/**
	 * Reads the in-memory value, then writes the sum back: a stored 10 plus an amount of 5 becomes
	 * 15, and an absent name becomes 5.
	 */
	public void addTokens(String playerName, int amount) {
		TokensDB.set(playerName, getTokens(playerName) + amount);
	}

	public void removeTokens(String playerName, int amount) {
		TokensDB.set(playerName, getTokens(playerName) - amount);
	}

	public int getMoney(String playerName) {
		return EconomyDB.getInt(playerName);
	}

	public void addPlayerMoney(String playerName, int amount) {
		EconomyDB.set(playerName, amount);
	}

	public void setMoney(String playerName, int amount) {
		EconomyDB.set(playerName, amount);
	}

	public void addMoney(String playerName, int amount) {
		EconomyDB.set(playerName, getMoney(playerName) + amount);
	}

	public void removeMoney(String playerName, int amount) {
		EconomyDB.set(playerName, getMoney(playerName) - amount);
	}

	/**
	 * Only the economy file is checked, so a name that appears only in the tokens file counts as
	 * absent.
	 */
	public boolean containsPlayer(String playerName) {
		return EconomyDB.contains(playerName);
	}

	public void save() {
		try {
			TokensDB.save(new File(folder, "tokens.yml"));
			EconomyDB.save(new File(folder, "economy.yml"));
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public FileConfiguration getFile(String file) {
		return YamlConfiguration.loadConfiguration(new File(file));
	}
}
