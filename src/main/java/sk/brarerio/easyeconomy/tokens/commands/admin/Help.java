/*
 * Handles /tokens help: a sender with easyeconomy.admin.tokens.help gets each line of the
 * Messages.Admin.Tokens.Help list without the message prefix; anyone else gets the no-permission
 * message.
 */
package sk.brarerio.easyeconomy.tokens.commands.admin;

import me.mattstudios.mf.annotations.Command;
import me.mattstudios.mf.annotations.SubCommand;
import me.mattstudios.mf.base.CommandBase;

import org.bukkit.command.CommandSender;

import sk.brarerio.easyeconomy.utils.Util;

@Command("tokens")
public class Help extends CommandBase {

    @SubCommand("help")
    public void helpCmd(CommandSender sender) {
        if (sender.hasPermission("easyeconomy.admin.tokens.help")) {
            for (String s : Util.getList("Messages.Admin.Tokens.Help")) {
                sender.sendMessage(Util.sendMessageWithoutPrefix(s));
            }
        } else {
            sender.sendMessage(Util.sendMessage("Messages.No-Permission"));
        }
    }
}
