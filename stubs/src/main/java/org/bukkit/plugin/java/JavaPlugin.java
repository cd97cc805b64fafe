// Stand-in for the Bukkit API's JavaPlugin, not the real one: a plugin described by its plugin.yml, with its
// data folder plugins/<name>/, its config.yml and its commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private URL description;
    private String name;
    private File dataFolder;
    private FileConfiguration config;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Called by the stand-in server once, before onEnable, with the plugin.yml that names this plugin. */
    @SuppressWarnings("unchecked")
    public final void init(Server server, URL description, Map<String, Object> yml) {
        this.server = server;
        this.description = description;
        this.name = (String) yml.get("name");
        this.dataFolder = new File("plugins", name);
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
        declared.forEach((label, properties) -> {
            PluginCommand command = new PluginCommand(label, this);
            if (properties != null && properties.get("aliases") instanceof List<?> aliases) {
                command.setAliases((List<String>) aliases);
            }
            commands.put(label, command);
        });
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    @Override
    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String name) {
        // Only the exact label from plugin.yml matches here, unlike Bukkit, whose getCommand also
        // finds a command by one of its aliases.
        return commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // The config gets no defaults from the plugin's bundled config.yml here, unlike Bukkit, so
        // a key missing from the saved file reads as null or 0.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    public void saveDefaultConfig() {
        saveResource("config.yml", false);
    }

    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        if (out.exists() && !replace) {
            return;
        }
        out.getParentFile().mkdirs();
        try (InputStream in = new URL(description, resourcePath).openStream()) {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be saved", ex);
        }
    }
}
