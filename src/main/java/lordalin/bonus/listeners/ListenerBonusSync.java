/*
 * Forwards player events to two managers. Join calls the sync manager's requestUpdate, and quit
 * calls cancelUpdate with the player's UUID. A hotbar slot change passes the newly selected item
 * and each non-null armor piece to the bonus manager's syncAttributes.
 */
package lordalin.bonus.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

import lordalin.bonus.VSBonus;

public record ListenerBonusSync(VSBonus plugin) implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Запрос на обновление инвентаря игрока
        plugin.getInventorySyncManager().requestUpdate(event.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        plugin.getInventorySyncManager().cancelUpdate(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onItemHeld(PlayerItemHeldEvent event) {
        // getNewSlot is used because this event fires before the held slot actually changes.
        ItemStack newItem = event.getPlayer().getInventory().getItem(event.getNewSlot());
        if (newItem != null) {
            plugin.getBonusManager().syncAttributes(newItem);
        }
        // Также синхронизируем броню
        for (ItemStack armor : event.getPlayer().getInventory().getArmorContents()) {
            // Armor is resynced on every slot change; empty armor slots come back null and are
            // skipped.
            if (armor != null) plugin.getBonusManager().syncAttributes(armor);
        }
    }
}
