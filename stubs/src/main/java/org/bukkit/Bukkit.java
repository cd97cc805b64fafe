// Stand-in for the Bukkit API's Bukkit, not the real one: the static door to the running stand-in server.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {

    static Server.Console server;

    public static Server getServer() {
        return server;
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        return new Server.Human(name, server);
    }

    public static Player getPlayerExact(String name) {
        return server.online.get(name);
    }
}
