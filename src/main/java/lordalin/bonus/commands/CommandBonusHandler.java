/*
 * Dispatches /bonus subcommands whose names come from the settings config and are matched
 * case-insensitively. A sender without the needed permission gets the UnknownCommand message, the
 * same reply an unknown name gets. Apply and settings open GUIs and need a player, while reload
 * and give also work from the console. The method always returns true, so Bukkit never prints the
 * plugin.yml usage text.
 */
package lordalin.bonus.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import lordalin.bonus.VSBonus;
import lordalin.bonus.configs.ConfigMessage;
import lordalin.bonus.configs.ConfigPlugin;
import lordalin.bonus.enums.ApplicationMode;
import lordalin.bonus.text.TextService;

public record CommandBonusHandler(VSBonus plugin) implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        final ConfigMessage msg = plugin.getMessageConfig();
        final ConfigPlugin config = plugin.getSettingsConfig();

        // Returns silently while either config is not loaded yet.
        if (msg == null || config == null) return true;

        if (args.length == 0) {
            TextService.sendMessage(sender, msg.UsageCommand);
            return true;
        }

        final String subCommand = args[0].toLowerCase();
        final boolean isPlayer = sender instanceof Player;

        // Checks run in the order reload, apply, settings, give, so if two configured names are
        // equal, the earlier subcommand wins.
        if (subCommand.equalsIgnoreCase(config.CommandReload)) {
            if (!sender.hasPermission("vs_bonus.command.reload")) {
                TextService.sendMessage(sender, msg.UnknownCommand);
                return true;
            }

            new CommandReload(plugin).execute(sender);
            return true;
        }

        if (subCommand.equalsIgnoreCase(config.CommandApply)) {
            if (!isPlayer) {
                // This reply is a fixed string and does not come from the messages config.
                sender.sendMessage("[WK-Bonus] The command is not available in the console.");
                return true;
            }

            if (!sender.hasPermission("vs_bonus.command.apply")) {
                TextService.sendMessage(sender, msg.UnknownCommand);
                return true;
            }

            // In DRAG application mode the apply GUI is refused, and players get
            // ApplicationModeBlocked instead.
            if (plugin.getSettingsConfig().applicationMode == ApplicationMode.DRAG) {
                TextService.sendMessage(sender, msg.ApplicationModeBlocked);
                return true;
            }
            plugin.getApplyGuiListener().open((Player) sender);
            return true;
        }

        if (subCommand.equalsIgnoreCase(config.CommandSettings)) {
            if (!isPlayer) {
                sender.sendMessage("[WK-Bonus] The command is not available in the console.");
                return true;
            }

            if (!sender.hasPermission("vs_bonus.command.settings")) {
                TextService.sendMessage(sender, msg.UnknownCommand);
                return true;
            }
            plugin.getSettingsGuiListener().open((Player) sender);
            return true;
        }

        // Give has no player check, so it also works from the console.
        if (subCommand.equalsIgnoreCase(config.CommandGive)) {
            if (!sender.hasPermission("vs_bonus.command.give")) {
                TextService.sendMessage(sender, msg.UnknownCommand);
                return true;
            }

            new CommandGive(plugin).execute(sender, args);
            return true;
        }

        TextService.sendMessage(sender, msg.UnknownCommand);
        return true;
    }
}
