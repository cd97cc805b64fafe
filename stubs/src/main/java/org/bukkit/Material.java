// Stand-in for the Bukkit API's Material, not the real one: named by matt-framework, unused here.
package org.bukkit;

public enum Material {
}
