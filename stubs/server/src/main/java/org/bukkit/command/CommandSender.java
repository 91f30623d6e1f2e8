// Part of the stand-in for the Paper server (not Paper): whoever runs a command (a player or the console).
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

public interface CommandSender extends Audience {

    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);
}
