// Part of the stand-in for the Paper server (not Paper): a command declared in a plug-in's plugin.yml.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {

    private final Plugin owningPlugin;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(final String name, final Plugin owner) {
        super(name);
        this.owningPlugin = owner;
    }

    @Override
    public boolean execute(final CommandSender sender, final String label, final String[] args) {
        // Skips the plug-in-enabled check, the permission check and the usage message that Bukkit
        // runs around the executor.
        return executor != null && executor.onCommand(sender, this, label, args);
    }

    @Override
    public List<String> tabComplete(final CommandSender sender, final String alias, final String[] args) {
        if (completer == null) return List.of();
        final List<String> result = completer.onTabComplete(sender, this, alias, args);
        return result == null ? List.of() : result;
    }

    public Plugin getPlugin() {
        return owningPlugin;
    }

    public void setExecutor(final CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(final TabCompleter completer) {
        this.completer = completer;
    }
}
