/*
 * Runs the tokens pay subcommand. A player sender with the pay permission hands tokens to an
 * online player, or to a named player who has played before. The checks run in a fixed order: the
 * sender is a player, the permission, three arguments with a numeric amount, an amount above zero,
 * and enough balance. The first check that fails sends its configured message and ends the call.
 * Balances come from TokenManager as strings and are parsed with Integer.parseInt.
 */
package sk.brarerio.easyeconomy.tokens.commands;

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
public class Pay extends CommandBase {

    public TokenManager tm;

    @SubCommand("pay")
    public void payTokens(CommandSender sender, String[] args) {
        // Fetched again on every call, so the command uses whichever manager the plugin holds at
        // that moment.
        tm = EasyEconomy.getInstance().getTokenManager();
        if (!(sender instanceof Player)) {
            sender.sendMessage(Util.sendMessage("Messages.Not-Player"));
            return;
        }
        if (sender.hasPermission("easyeconomy.command.tokens.pay")) {
            // args[0] is not read here; args[1] names the receiver and args[2] holds the amount.
            if (args.length == 3 && Util.isNumber(args[2])) {
                final Player payer = (Player) sender;
                int amount = Integer.parseInt(args[2]);
                if (amount <= 0) {
                    sender.sendMessage(Util.sendMessage("Messages.Tokens.Pay-Amount"));
                    return;
                }
                // Checked before the receiver is looked up. With 10 tokens, paying 11 is refused
                // (10 < 11), while paying 10 passes and leaves 0.
                if (Integer.parseInt(tm.balTokens(payer)) < amount) {
                    sender.sendMessage(Util.sendMessage("Messages.Tokens.Not-Enough-Tokens"));
                    return;
                }
                final Player receiver = Bukkit.getPlayerExact(args[1]);
                if (receiver != null) {
                    tm.pay(receiver, payer, amount);
                    // {amount} is filled from args[2] as typed, not from the parsed int.
                    sender.sendMessage(Util.sendMessage("Messages.Tokens.Pay").replace("{player}", receiver.getName()).replace("{amount}", args[2]));
                    receiver.sendMessage(Util.sendMessage("Messages.Tokens.Pay-Receive").replace("{player}", payer.getName()).replace("{amount}", args[2]));
                } else if (Util.getOfflinePlayer(args[1]).hasPlayedBefore()) {
                    OfflinePlayer p = Util.getOfflinePlayer(args[1]);
                    // An offline receiver gets the tokens but no message.
                    tm.pay(p, payer, amount);
                    sender.sendMessage(Util.sendMessage("Messages.Tokens.Pay").replace("{player}", p.getName()).replace("{amount}", args[2]));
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
