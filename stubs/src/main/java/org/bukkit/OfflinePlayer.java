// Stand-in for the Bukkit API's OfflinePlayer, not the real one.
package org.bukkit;

public interface OfflinePlayer {

    String getName();

    boolean hasPlayedBefore();
}
