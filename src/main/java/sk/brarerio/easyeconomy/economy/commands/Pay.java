/*
 * Lets a player send a whole-number amount of money to another player by name. Checks run in a
 * fixed order: the sender must be a player, hold the pay permission, give exactly a name and a
 * numeric amount, the amount must be positive, and the balance must cover it. An online receiver
 * gets the money and a receive message, while an offline receiver must have played before and gets
 * no message. EconomyManager.pay is given the receiver first and the payer second.
 */
package sk.brarerio.easyeconomy.economy.commands;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import sk.brarerio.easyeconomy.EasyEconomy;
import sk.brarerio.easyeconomy.economy.EconomyManager;
import sk.brarerio.easyeconomy.utils.Util;

public class Pay implements CommandExecutor {

    public EconomyManager em;

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        em = EasyEconomy.getInstance().getEconomyManager();
        // Console senders get no message at all; the method only returns false.
        if (!(sender instanceof Player)) {
            return false;
        }
        if (sender.hasPermission("easyeconomy.command.pay")) {
            if (args.length == 2 && Util.isNumber(args[1])) {
                final Player payer = (Player) sender;
                int amount = Integer.parseInt(args[1]);
                // Zero is refused along with negative values, so a payment always moves at least
                // 1.
                if (amount <= 0) {
                    sender.sendMessage(Util.sendMessage("Messages.Economy.Pay-Amount"));
                    return false;
                }
                // The balance string from balMoney is parsed as an int before the comparison, so
                // equality passes: with a balance of 50, paying 50 is allowed and paying 80 is
                // refused.
                if (Integer.parseInt(em.balMoney(payer)) < amount) {
                    sender.sendMessage(Util.sendMessage("Messages.Economy.Not-Enough-Money"));
                    return false;
                }
                // getPlayerExact returns null for players who are not online
                if (Bukkit.getPlayerExact(args[0]) != null) {
                    // The online lookup is repeated here, and the result is also used to send the
                    // receive message below.
                    Player receiver = Bukkit.getPlayerExact(args[0]);
                    em.pay(receiver, payer, amount);
                    sender.sendMessage(Util.sendMessage("Messages.Economy.Pay").replace("{player}", receiver.getName()).replace("{amount}", args[1]));
                    receiver.sendMessage(Util.sendMessage("Messages.Economy.Pay-Receive").replace("{player}", payer.getName()).replace("{amount}", args[1]));
                    return true;
                } else {
                    // The receiver is offline here, so only the payer is told about the transfer.
                    OfflinePlayer receiver = Util.getOfflinePlayer(args[0]);
                    if (!receiver.hasPlayedBefore()) {
                        sender.sendMessage(Util.sendMessage("Messages.Player-Not-Found").replace("{player}", args[0]));
                        return false;
                    } else {
                        em.pay(receiver, payer, amount);
                        sender.sendMessage(Util.sendMessage("Messages.Economy.Pay").replace("{player}", receiver.getName()).replace("{amount}", args[1]));
                        return true;
                    }
                }
            } else {
                sender.sendMessage(Util.sendMessage("Messages.Bad-Args"));
            }
        } else {
            // Senders without the pay permission get the Not-Player message key in this branch,
            // not No-Permission.
            sender.sendMessage(Util.sendMessage("Messages.Not-Player"));
        }
        return false;
    }
}
