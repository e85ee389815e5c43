// Stand-in for a Minecraft server, not the real one.
package org.bukkit;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    final Map<String, Player> players = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<?, ?> commands;
    public final JavaPlugin plugin;

    // Enables the plugin named by the loader's plugin.yml.
    public Server(ClassLoader loader, Path pluginsFolder) throws Exception {
        Bukkit.server = this;
        Map<?, ?> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        commands = (Map<?, ?>) description.get("commands");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.server = this;
        plugin.dataFolder = pluginsFolder.resolve((String) description.get("name"));
        plugin.onEnable();
    }

    // Takes the plugin jar, then console lines.
    public static void main(String[] args) throws Exception {
        URL jar = Path.of(args[0]).toUri().toURL();
        Server server = new Server(new URLClassLoader(new URL[] {jar}, Server.class.getClassLoader()), Path.of("plugins"));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            server.dispatch(in.nextLine());
        }
    }

    // A console line, as the README lists them.
    public void dispatch(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "join" -> players.put(words[1].toLowerCase(), new Player(words[1], new World(words[2]), words.length > 3 && words[3].equals("op")));
            case "use" -> callEvent(new PlayerInteractEvent(Bukkit.getPlayer(words[1])));
            case "as" -> command(Bukkit.getPlayer(words[1]), Arrays.copyOfRange(words, 2, words.length));
            default -> command(new CommandSender(), words);
        }
    }

    private void command(CommandSender sender, String[] words) {
        if (commands.containsKey(words[0])) {
            // The result of onCommand is ignored; Bukkit sends the command's usage when it returns
            // false.
            plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
        } else {
            sender.sendMessage("Unknown command.");
        }
    }

    public Server getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    /**
     * Handlers run in registration order with no priorities, and a handler's exception propagates,
     * whereas Bukkit sorts by EventHandler priority and logs a failing handler.
     */
    public void callEvent(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }
}
