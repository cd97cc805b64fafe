// Stand-in for the Bukkit API's CommandMap, not the real one.
package org.bukkit.command;

public interface CommandMap {

    boolean register(String label, String fallbackPrefix, Command command);

    Command getCommand(String name);
}
