// Stand-in for Bukkit, not the real API.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {

    public Server server;
    public Path dataFolder;
    private FileConfiguration config;

    public void onEnable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public Server getServer() {
        return server;
    }

    // Copies the bundled config.yml only when the data folder has none.
    public void saveDefaultConfig() {
        Path file = dataFolder.resolve("config.yml");
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            if (Files.notExists(file)) {
                Files.createDirectories(dataFolder);
                Files.copy(in, file);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        try {
            if (config == null) {
                // Unlike Bukkit, a missing file throws here, and the bundled config.yml supplies
                // no defaults.
                config = new FileConfiguration(new Yaml().load(Files.readString(dataFolder.resolve("config.yml"))));
            }
            return config;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
