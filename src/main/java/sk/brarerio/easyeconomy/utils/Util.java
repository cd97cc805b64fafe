/*
 * Static helpers that turn config paths into colour-translated chat messages, read config string
 * lists, check numeric input and look up players by name.
 */
package sk.brarerio.easyeconomy.utils;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;

import sk.brarerio.easyeconomy.EasyEconomy;

public class Util {

    /**
     * Read once, when this class is first loaded, so every later call reuses that same plugin
     * instance and its config.
     */
    private static EasyEconomy plugin = EasyEconomy.getInstance();


    public static String sendMessage(String path) {
        // Translates the configured prefix and the message separately with '&' codes and joins
        // them with one space.
        return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Prefix")) + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString(path));
    }

    @SuppressWarnings("unchecked")
    public static List<String> getList(String path) {
        return (List<String>) plugin.getConfig().getList(path);
    }

    public static String sendMessageWithoutPrefix(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    public static boolean isNumber(String amount) {
        try {
            // Only whole numbers within int range pass, so "3.5" or "3000000000" return false.
            Integer.parseInt(amount);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    public static OfflinePlayer getOfflinePlayer(String username) {
        return Bukkit.getOfflinePlayer(username);
    }

}
