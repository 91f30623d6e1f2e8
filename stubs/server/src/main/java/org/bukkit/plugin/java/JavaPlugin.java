// Part of the stand-in for the Paper server (not Paper): the base class of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Holds what init was given and reads config.yml from the data folder once; unlike Paper,
 * getConfig adds no defaults from a config.yml in the jar, and getCommand finds a command by its
 * own name only, not by an alias.
 */
public abstract class JavaPlugin implements Plugin {

    private Server server;
    private String name;
    private File dataFolder;
    private Logger logger;
    private Map<String, PluginCommand> commands;
    private FileConfiguration config;
    private boolean enabled;

    /** Called once by the host before onEnable. */
    public final void init(final Server server, final String name, final File dataFolder, final Logger logger,
                           final Map<String, PluginCommand> commands) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        this.logger = logger;
        this.commands = commands;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** Called by the host: runs onEnable or onDisable when the state changes. */
    public final void setEnabled(final boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) {
            onEnable();
        } else {
            onDisable();
        }
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final Server getServer() {
        return server;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    @Override
    public final Logger getLogger() {
        return logger;
    }

    public PluginCommand getCommand(final String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public FileConfiguration getConfig() {
        if (config != null) return config;
        final File file = new File(dataFolder, "config.yml");
        Object root = null;
        if (file.isFile()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                root = new Yaml().load(reader);
            } catch (IOException | RuntimeException e) {
                logger.log(Level.SEVERE, "Cannot load " + file, e);
            }
        }
        config = new FileConfiguration(root instanceof Map<?, ?> map ? map : Map.of());
        return config;
    }
}
