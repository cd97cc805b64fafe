/*
 * Handles the admin reload subcommand: with the easyeconomy.admin.reload permission and exactly
 * one argument equal to reload in any case, it reloads the config and, for a MySQL setup, the SQL
 * manager, then sends the configured reply.
 */
package sk.brarerio.easyeconomy.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

import sk.brarerio.easyeconomy.EasyEconomy;
import sk.brarerio.easyeconomy.utils.Util;

public class Reload implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (sender.hasPermission("easyeconomy.admin.reload")) {
            if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
                // EconomyManager keeps the driver it read when built, so changing SQL.Driver here
                // does not switch backends until the plugin is enabled again.
                EasyEconomy.getInstance().reloadConfig();
                if (EasyEconomy.getInstance().getSQLManager() != null) {
                    EasyEconomy.getInstance().getSQLManager().reload();
                }
                sender.sendMessage(Util.sendMessage("Messages.Admin.Reload"));
            } else {
                sender.sendMessage(Util.sendMessage("Messages.Bad-Args"));
            }
        } else {
            sender.sendMessage(Util.sendMessage("Messages.No-Permission"));
        }
        return false;
    }
}
