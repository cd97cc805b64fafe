/*
 * Handles the bare /tokens command: a player holding easyeconomy.command.tokens sees their token
 * balance inside the Messages.Tokens.Balance text, while the console and players without that
 * permission get a refusal message.
 */
package sk.brarerio.easyeconomy.tokens.commands;

import me.mattstudios.mf.annotations.Command;
import me.mattstudios.mf.annotations.Default;
import me.mattstudios.mf.base.CommandBase;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import sk.brarerio.easyeconomy.EasyEconomy;
import sk.brarerio.easyeconomy.tokens.TokenManager;
import sk.brarerio.easyeconomy.utils.Util;

@Command("tokens")
public class Tokens extends CommandBase {

    public TokenManager tm;

    @Default
    public void defaultCmd(CommandSender sender) {
        // Fetched again on every call, so the public field only holds a manager once the command
        // has run.
        tm = EasyEconomy.getInstance().getTokenManager();
        if (!(sender instanceof Player)) {
            sender.sendMessage(Util.sendMessage("Messages.Not-Player"));
        } else if (sender.hasPermission("easyeconomy.command.tokens")) {
            sender.sendMessage(Util.sendMessage("Messages.Tokens.Balance").replace("{balance}", tm.balTokens((Player) sender)));
        } else {
            sender.sendMessage(Util.sendMessage("Messages.No-Permission"));
        }
    }
}
