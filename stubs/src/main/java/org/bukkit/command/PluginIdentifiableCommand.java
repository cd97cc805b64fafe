// Stand-in for the Bukkit API's PluginIdentifiableCommand, not the real one.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public interface PluginIdentifiableCommand {

    Plugin getPlugin();
}
