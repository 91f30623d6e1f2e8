/*
 * Handles "/bonus give <player> <type> [amount]". It checks each argument in turn, sends a
 * specific message and returns at the first invalid one, then asks ManagerBonus to build the item
 * and hands it to the target. The sender is told who received which bonus.
 */
package lordalin.bonus.commands;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import lordalin.bonus.VSBonus;
import lordalin.bonus.configs.ConfigMessage;
import lordalin.bonus.text.TextBuilder;
import lordalin.bonus.text.TextService;

public record CommandGive(VSBonus plugin) {

    /**
     * These are the accepted type names after upper-casing. CommandTabCompleter offers the same
     * names from its own list.
     */
    private static final List<String> BONUS_TYPES = List.of(
        "DAMAGE",
        "CRITICAL",
        "SPEED",
        "HEALTH",
        "ARMOR",
        "DURABILITY",
        "EFFECT");

    public void execute(CommandSender sender, String[] args) {
        final ConfigMessage msg = plugin.getMessageConfig();

        // args[0] is the subcommand itself, so for example "give Steve damage" has length 3 and
        // passes this check, while "give Steve" gets UsageGive.
        if (args.length < 3) {
            TextService.sendMessage(sender, msg.UsageGive);
            return;
        }

        // The player lookup only finds online players, so offline names get PlayerOffline.
        final Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            TextBuilder.of("{PLAYER}", Component.text(args[1])).sendTo(sender, msg.PlayerOffline);
            return;
        }

        // Upper-casing lets "damage" match "DAMAGE".
        final String type = args[2].toUpperCase();
        if (!BONUS_TYPES.contains(type)) {
            TextService.sendMessage(sender, msg.UnknownBonusType);
            return;
        }

        // Without a fourth argument the amount is 1, and any parsable int is passed on unchanged.
        int amount = 1;
        if (args.length >= 4) {
            try {
                amount = Integer.parseInt(args[3]);
            } catch (NumberFormatException e) {
                TextService.sendMessage(sender, msg.InvalidNumber);
                return;
            }
        }

        final ItemStack item = plugin.getBonusManager().createBonusItem(type, amount);

        // firstEmpty returns -1 when there is no empty slot. The item is then dropped at the
        // target's feet, and the success message below is still sent.
        if (target.getInventory().firstEmpty() == -1) {
            target.getWorld().dropItemNaturally(target.getLocation(), item);
            TextService.sendMessage(sender, msg.InventoryFull);
        } else {
            target.getInventory().addItem(item);
        }

        TextBuilder.of("{PLAYER}", Component.text(target.getName()))
            .add("{TYPE}", plugin.getBonusManager().getBonusName(type))
            .sendTo(sender, msg.BonusItemGiven);
    }
}
