// Part of the stand-in for the Paper server (not Paper): the server console as a command sender.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
