/*
 * The bare /economy or /eco command with no subcommand sends the Help list line by line through
 * Util.sendMessageWithoutPrefix. It does this only for senders holding the help permission; any
 * other sender gets No-Permission.
 */
package sk.brarerio.easyeconomy.economy.commands.admin;

import me.mattstudios.mf.annotations.Alias;
import me.mattstudios.mf.annotations.Command;
import me.mattstudios.mf.annotations.Default;
import me.mattstudios.mf.base.CommandBase;

import org.bukkit.command.CommandSender;

import sk.brarerio.easyeconomy.utils.Util;

@Command("economy")
@Alias("eco")
public class Economy extends CommandBase {

    @Default
    public void defaultCmd(CommandSender sender) {
        if (sender.hasPermission("easyeconomy.admin.economy.help")) {
            for (String s : Util.getList("Messages.Admin.Economy.Help")) {
                sender.sendMessage(Util.sendMessageWithoutPrefix(s));
            }
        } else {
            sender.sendMessage(Util.sendMessage("Messages.No-Permission"));
        }
    }
}
