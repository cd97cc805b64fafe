/*
 * Shows money balances: with no arguments a player sender sees their own balance, and with exactly
 * one argument a sender holding the admin balance permission sees the named player's balance. Each
 * call first fetches the EconomyManager from the plugin instance, then fills the {balance} and
 * {player} placeholders in the text Util.sendMessage returns for a key. Every refusal sends a
 * message and returns false.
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

public class Balance implements CommandExecutor {

    /**
     * Reassigned from the plugin instance on every command, so it holds the manager that is
     * current when the command runs rather than one captured at construction.
     */
    public EconomyManager em;

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        em = EasyEconomy.getInstance().getEconomyManager();
        // A console sender with no arguments skips this branch, and so does any call with two or
        // more arguments; both fall through to the final else and get the Not-Player message.
        if (args.length < 1 && sender instanceof Player) {
            if (!sender.hasPermission("easyeconomy.command.balance")) {
                sender.sendMessage(Util.sendMessage("Messages.No-Permission"));
                return false;
            }
            final String bal = em.balMoney((Player) sender);
            sender.sendMessage(Util.sendMessage("Messages.Economy.Balance").replace("{balance}", bal));
            return true;
        } else if (args.length == 1) {
            if (!sender.hasPermission("easyeconomy.admin.economy.balance")) {
                sender.sendMessage(Util.sendMessage("Messages.No-Permission"));
                return false;
            }
            final OfflinePlayer player = Util.getOfflinePlayer(args[0]);
            // A name is accepted if it has played before or is online right now, so an online
            // player whose hasPlayedBefore is false still passes this check.
            if (!player.hasPlayedBefore() && Bukkit.getPlayerExact(args[0]) == null) {
                sender.sendMessage(Util.sendMessage("Messages.Player-Not-Found").replace("{player}", args[0]));
                return false;
            }
            final String bal = em.balMoney(player);
            sender.sendMessage(Util.sendMessage("Messages.Admin.Economy.Balance").replace("{balance}", bal).replace("{player}", player.getName()));
            return true;
        } else {
            // Execution continues to the final return false, so the sender sees only this message.
            sender.sendMessage(Util.sendMessage("Messages.Not-Player"));
        }
        return false;
    }
}
