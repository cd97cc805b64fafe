/*
 * Supplies PlaceholderAPI with the easyeconomy placeholders, so %easyeconomy_money% and
 * %easyeconomy_tokens% resolve to a player's balance from the plugin's economy and token managers.
 */
package sk.brarerio.easyeconomy.utils;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.jetbrains.annotations.NotNull;

import sk.brarerio.easyeconomy.EasyEconomy;

public class PlaceholderAPIExpansion extends PlaceholderExpansion {

    private final EasyEconomy plugin;

    public PlaceholderAPIExpansion(EasyEconomy plugin) {
        this.plugin = plugin;
    }

    @Override
    public @NotNull String getIdentifier() {
        return "easyeconomy";
    }

    @Override
    public @NotNull String getAuthor() {
        return "examplefox";
    }

    @Override
    public @NotNull String getVersion() {
        return "1.0";
    }

    @Override
    public String onRequest(OfflinePlayer player, @NotNull String params) {
        // The match ignores case, so %easyeconomy_Money% also resolves.
        if (params.equalsIgnoreCase("money")) {
            return plugin.getEconomyManager().balMoney(player);
        } else if (params.equalsIgnoreCase("tokens")) {
            return plugin.getTokenManager().balTokens(player);
        }
        // Null marks the placeholder as unknown, and PlaceholderAPI then leaves it in the text as
        // written.
        return null;
    }
}
