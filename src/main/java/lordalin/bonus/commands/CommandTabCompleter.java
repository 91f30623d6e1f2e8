/*
 * Tab completion for /bonus that offers only what the sender has permission to use. It suggests
 * subcommand names from the settings config first, then online player names and then bonus type
 * names for give. The candidates are filtered against the word being typed.
 */
package lordalin.bonus.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;
import org.jetbrains.annotations.NotNull;

import lordalin.bonus.VSBonus;
import lordalin.bonus.configs.ConfigPlugin;

public record CommandTabCompleter(VSBonus plugin) implements TabCompleter {

    private static final List<String> BASE_BONUS_TYPES = List.of(
        "DAMAGE",
        "CRITICAL",
        "SPEED",
        "HEALTH",
        "ARMOR",
        "DURABILITY",
        "EFFECT");

    @Override
    public @NotNull List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        final ConfigPlugin config = plugin.getSettingsConfig();
        if (config == null) return Collections.emptyList();

        List<String> completions = new ArrayList<>();

        // The first word suggests subcommands, each gated by the same permission
        // CommandBonusHandler checks.
        if (args.length == 1) {
            if (sender.hasPermission("vs_bonus.command.apply")) completions.add(config.CommandApply);
            if (sender.hasPermission("vs_bonus.command.give")) completions.add(config.CommandGive);
            if (sender.hasPermission("vs_bonus.command.reload")) completions.add(config.CommandReload);
            if (sender.hasPermission("vs_bonus.command.settings")) completions.add(config.CommandSettings);
        }

        else if (args.length == 2) {
            // The second word after give suggests every online player name.
            if (args[0].equalsIgnoreCase(config.CommandGive) && sender.hasPermission("vs_bonus.command.give")) {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    completions.add(p.getName());
                }
            }
        }

        else if (args.length == 3) {
            if (args[0].equalsIgnoreCase(config.CommandGive) && sender.hasPermission("vs_bonus.command.give")) {
                completions.addAll(BASE_BONUS_TYPES);
            }
        }

        // copyPartialMatches keeps candidates that start with the last typed word, ignoring case,
        // so "gi" keeps "give". Four or more words leave the list empty, so nothing is suggested.
        return StringUtil.copyPartialMatches(args[args.length - 1], completions, new ArrayList<>());
    }
}
