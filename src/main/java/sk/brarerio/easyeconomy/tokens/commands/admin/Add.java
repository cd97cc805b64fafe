/*
 * Runs the tokens add subcommand for any sender with the admin add permission, console included. A
 * positive amount is added through TokenManager to an online player, or to a named player who has
 * played before. The permission is checked first, then the argument shape, then the amount. Online
 * targets are then told their new balance; offline targets get no message.
 */
package sk.brarerio.easyeconomy.tokens.commands.admin;

import me.mattstudios.mf.annotations.Command;
import me.mattstudios.mf.annotations.SubCommand;
import me.mattstudios.mf.base.CommandBase;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import sk.brarerio.easyeconomy.EasyEconomy;
import sk.brarerio.easyeconomy.tokens.TokenManager;
import sk.brarerio.easyeconomy.utils.Util;

@Command("tokens")
public class Add extends CommandBase {

    public TokenManager tm;

    @SubCommand("add")
    public void addTokens(CommandSender sender, String[] args) {
        tm = EasyEconomy.getInstance().getTokenManager();
        // Becomes 0 when the arguments do not fit. The && keeps args[2] from being read unless
        // there are exactly three, and the value is used only after the same check passes below.
        int amount = args.length == 3 && Util.isNumber(args[2]) ? Integer.parseInt(args[2]) : 0;
        if (sender.hasPermission("easyeconomy.admin.tokens.add")) {
            if (args.length == 3 && Util.isNumber(args[2])) {
                if (amount <= 0) {
                    sender.sendMessage(Util.sendMessage("Messages.Admin.Negative-Amount"));
                    return;
                }
                final Player player = Bukkit.getPlayerExact(args[1]);
                if (player != null) {
                    tm.add(player, amount);
                    // Read after add, so a balance of 10 plus 5 is reported as 15.
                    int newAmount = Integer.parseInt(tm.balTokens(player));
                    sender.sendMessage(Util.sendMessage("Messages.Admin.Tokens.Add").replace("{amount}", args[2]).replace("{player}", player.getName()));
                    player.sendMessage(Util.sendMessage("Messages.Tokens.Balance-Update").replace("{amount}", String.valueOf(newAmount)));
                } else if (Util.getOfflinePlayer(args[1]).hasPlayedBefore()) {
                    OfflinePlayer p = Util.getOfflinePlayer(args[1]);
                    tm.add(p, amount);
                    sender.sendMessage(Util.sendMessage("Messages.Admin.Tokens.Add").replace("{amount}", args[2]).replace("{player}", p.getName()));
                } else {
                    sender.sendMessage(Util.sendMessage("Messages.Player-Not-Found").replace("{player}", args[1]));
                }
            } else {
                sender.sendMessage(Util.sendMessage("Messages.Bad-Args"));
            }
        } else {
            sender.sendMessage(Util.sendMessage("Messages.No-Permission"));
        }
    }
}
