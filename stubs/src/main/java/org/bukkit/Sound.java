// Stand-in for the Bukkit API's Sound, not the real one: named by matt-framework, unused here.
package org.bukkit;

public enum Sound {
}
