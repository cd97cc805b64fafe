/*
 * Handles the "set" subcommand of /economy (alias eco), replacing a player's balance with the
 * amount in args[2] for the name in args[1]. It checks the set permission, exactly three
 * arguments, a numeric and positive amount, then resolves the name. The name is tried first as an
 * online player, who is also told the new balance, then as an offline player who has played
 * before. An unknown name gets Player-Not-Found.
 */
package sk.brarerio.easyeconomy.economy.commands.admin;

import me.mattstudios.mf.annotations.Alias;
import me.mattstudios.mf.annotations.Command;
import me.mattstudios.mf.annotations.SubCommand;
import me.mattstudios.mf.base.CommandBase;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import sk.brarerio.easyeconomy.EasyEconomy;
import sk.brarerio.easyeconomy.economy.EconomyManager;
import sk.brarerio.easyeconomy.utils.Util;

@Command("economy")
@Alias("eco")
public class Set extends CommandBase {

    public EconomyManager em;

    @SubCommand("set")
    public void setMoney(CommandSender sender, String[] args) {
        em = EasyEconomy.getInstance().getEconomyManager();
        // Computed ahead of the permission check; the default of 0 only arises when the argument
        // check below fails, so it never reaches em.set.
        int amount = args.length == 3 && Util.isNumber(args[2]) ? Integer.parseInt(args[2]) : 0;
        if (sender.hasPermission("easyeconomy.admin.economy.set")) {
            if (args.length == 3 && Util.isNumber(args[2])) {
                // Zero is refused too, so this command cannot set a balance to 0: "set Name 0"
                // gets Negative-Amount.
                if (amount <= 0) {
                    sender.sendMessage(Util.sendMessage("Messages.Admin.Negative-Amount"));
                    return;
                }
                final Player player = Bukkit.getPlayerExact(args[1]);
                if (player != null) {
                    em.set(player, amount);
                    sender.sendMessage(Util.sendMessage("Messages.Admin.Economy.Set").replace("{amount}", args[2]).replace("{player}", player.getName()));
                    // The balance string is read back after set and inserted without parsing, so
                    // the player sees exactly what balMoney reports.
                    player.sendMessage(Util.sendMessage("Messages.Economy.Balance-Update").replace("{amount}", em.balMoney(player)));
                } else if (Util.getOfflinePlayer(args[1]).hasPlayedBefore()) {
                    OfflinePlayer p = Util.getOfflinePlayer(args[1]);
                    em.set(p, amount);
                    sender.sendMessage(Util.sendMessage("Messages.Admin.Economy.Set").replace("{amount}", args[2]).replace("{player}", p.getName()));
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
