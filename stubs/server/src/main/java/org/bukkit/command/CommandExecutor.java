// Part of the stand-in for the Paper server (not Paper): runs a command.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
