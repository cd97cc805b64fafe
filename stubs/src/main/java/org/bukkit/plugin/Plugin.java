// Stand-in for the Bukkit API's Plugin, not the real one.
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {

    String getName();

    Logger getLogger();

    Server getServer();
}
