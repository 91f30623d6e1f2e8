/*
 * Runs a configuration reload and reports the outcome to a player sender. Console senders get no
 * message here and rely on the plugin log.
 */
package lordalin.bonus.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import lordalin.bonus.VSBonus;
import lordalin.bonus.text.TextService;

public record CommandReload(VSBonus plugin) {

    public void execute(CommandSender sender) {
        // thenRun continues on the main thread that finished the reload stage. runTask still
        // schedules syncAllPlayers for a later tick instead of running it inline.
        plugin.reloadConfiguration().thenRun(() -> {
            plugin.getServer().getScheduler().runTask(plugin, () -> plugin.getBonusManager().syncAllPlayers());

            if (sender instanceof Player) {
                final String message = plugin.getMessageConfig().ReloadSuccess;
                if (message != null) {
                    TextService.sendMessage(sender, message);
                }
            }
        }).exceptionally(error -> {
            if (sender instanceof Player) {
                TextService.sendMessage(sender, plugin.getMessageConfig().ReloadFailed);
            }
            return null;
        });
    }
}
