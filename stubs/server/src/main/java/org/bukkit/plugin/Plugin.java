// Part of the stand-in for the Paper server (not Paper): what a loaded plug-in offers the server.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

    String getName();

    Server getServer();

    File getDataFolder();

    Logger getLogger();

    FileConfiguration getConfig();

    boolean isEnabled();
}
