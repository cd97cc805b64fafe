// Stand-in for the Minecraft server and the Bukkit API's Server, not the real ones. Its main loads every
// plugin.yml on the class path, enables those plugins, then reads console lines from standard input:
// join NAME, quit NAME, op NAME, as NAME <command line>, stop, or else a console command.
package org.bukkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandMap;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public interface Server {

    PluginManager getPluginManager();

    static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%6$s%n");
        Console console = new Console();
        Bukkit.server = console;
        console.enable();
        System.out.println("Done! Type join NAME, quit NAME, op NAME, as NAME <command>, stop, or a command.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            console.run(line.trim());
        }
        console.disable();
        System.exit(0);
    }

    /** The running server: its plugins, listeners, commands and players; also the console that types. */
    final class Console implements Server, PluginManager, ConsoleCommandSender {

        final Map<String, Player> online = new HashMap<>();
        final Set<String> ops = new HashSet<>();
        final Set<String> defaultPermissions = new HashSet<>();
        final Set<String> known = new HashSet<>();
        private final Path knownFile = Path.of("players.txt");
        private final SimpleCommandMap commandMap = new SimpleCommandMap();
        private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
        private final List<Object[]> handlers = new ArrayList<>();

        @SuppressWarnings("unchecked")
        void enable() throws Exception {
            if (Files.exists(knownFile)) {
                known.addAll(Files.readAllLines(knownFile));
            }
            for (URL description : Collections.list(Server.class.getClassLoader().getResources("plugin.yml"))) {
                Map<String, Object> yml;
                try (InputStream in = description.openStream()) {
                    yml = new Yaml().load(in);
                }
                JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
                plugin.init(this, description, yml);
                ((Map<String, Object>) yml.getOrDefault("commands", Map.of())).keySet()
                        .forEach(label -> commandMap.register(label, plugin.getName(), plugin.getCommand(label)));
                ((Map<String, Map<String, Object>>) yml.getOrDefault("permissions", Map.of())).forEach((node, properties) -> {
                    // Only a default of YAML true is granted to everyone; a not op default is
                    // never granted here, unlike Bukkit, which gives it to every non-op player.
                    if (Boolean.TRUE.equals(properties.get("default"))) {
                        defaultPermissions.add(node);
                    }
                });
                plugins.put(plugin.getName(), plugin);
            }
            for (JavaPlugin plugin : plugins.values()) {
                plugin.onEnable();
            }
        }

        void disable() {
            List<JavaPlugin> enabled = new ArrayList<>(plugins.values());
            Collections.reverse(enabled);
            for (JavaPlugin plugin : enabled) {
                plugin.onDisable();
                callEvent(new PluginDisableEvent(plugin));
            }
        }

        void run(String line) throws IOException {
            String[] words = line.split(" +", 3);
            switch (words[0]) {
                case "join" -> {
                    Human player = new Human(words[1], this);
                    online.put(player.getName(), player);
                    // The name is recorded before PlayerJoinEvent fires, so hasPlayedBefore is
                    // already true during a first join, unlike Bukkit, where it is false then.
                    if (known.add(player.getName())) {
                        Files.write(knownFile, known);
                    }
                    callEvent(new PlayerJoinEvent(player));
                }
                // Quitting fires no event here, unlike Bukkit's PlayerQuitEvent.
                case "quit" -> online.remove(words[1]);
                // Ops live only in memory here, unlike Bukkit, which saves them to ops.json.
                case "op" -> ops.add(words[1]);
                case "as" -> {
                    Player player = online.get(words[1]);
                    if (player == null) {
                        sendMessage(words[1] + " is not online");
                    } else {
                        commandMap.dispatch(player, words.length > 2 ? words[2] : "");
                    }
                }
                default -> commandMap.dispatch(this, line);
            }
        }

        CommandMap getCommandMap() {
            return commandMap;
        }

        @Override
        public PluginManager getPluginManager() {
            return this;
        }

        @Override
        public Plugin getPlugin(String name) {
            return plugins.get(name);
        }

        @Override
        public void registerEvents(Listener listener, Plugin plugin) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                    handlers.add(new Object[] {listener, method});
                }
            }
        }

        @Override
        public void callEvent(Object event) {
            // Handlers run in registration order with EventHandler priority ignored, unlike
            // Bukkit, which calls them by priority.
            for (Object[] handler : handlers) {
                Method method = (Method) handler[1];
                if (method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(handler[0], event);
                    } catch (ReflectiveOperationException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void sendMessage(String message) {
            System.out.println("[Console] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    }

    /** A player by name: online once joined; has played before once that name has joined this server. */
    record Human(String name, Console server) implements Player {

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean hasPlayedBefore() {
            return server.known.contains(name);
        }

        @Override
        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            // An op holds every permission here, even one declared with default false, which
            // Bukkit does not grant to ops.
            return server.ops.contains(this.name) || server.defaultPermissions.contains(name);
        }
    }
}
