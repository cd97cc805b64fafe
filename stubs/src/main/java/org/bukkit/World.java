// Stand-in for the Bukkit API's World, not the real one: named by matt-framework, unused here.
package org.bukkit;

public interface World {
}
