/*
 * Tracks the menu id each player has open and throttles menu clicks by server tick. setPlayerGui
 * records a menu. The close listener forgets the player only when the closed holder's id matches
 * the record, and quitting clears the player from both maps. closeAllInventoriesNow closes the
 * plugin menus of recorded players, and closeAllInventories runs it after the given tick delay.
 */
package lordalin.bonus.managers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import lordalin.bonus.VSBonus;
import lordalin.bonus.gui.GuiHolder;

/**
 * Запоминает открытые меню игроков, ограничивает частоту кликов и закрывает меню при перезагрузке.
 */
public class ManagerGui implements Listener {

    private static final int CLICK_COOLDOWN_TICKS = 2;

    private final VSBonus plugin;
    private final Map<UUID, String> openGuis = new HashMap<>();
    private final Map<UUID, Integer> lastClickTick = new HashMap<>();

    public ManagerGui(VSBonus plugin) {
        this.plugin = plugin;
    }

    public void setPlayerGui(UUID uuid, String id) {
        openGuis.put(uuid, id);
    }

    public boolean isOnCooldown(Player player) {
        final int now = Bukkit.getCurrentTick();
        final Integer last = lastClickTick.get(player.getUniqueId());
        // A click is refused when fewer than two ticks have passed since the last accepted one:
        // with the last click at 100, a click at 101 is blocked, and a click at 102 is accepted
        // and becomes the new mark. Refused clicks don't move the mark.
        if (last != null && now - last < CLICK_COOLDOWN_TICKS) return true;

        lastClickTick.put(player.getUniqueId(), now);
        return false;
    }

    public void closeAllInventoriesNow() {
        // Копия: закрытие меню удаляет игрока из карты
        for (UUID uuid : new HashMap<>(openGuis).keySet()) {
            final Player player = Bukkit.getPlayer(uuid);
            // Checks the open top inventory, because a recorded player may already have switched
            // to a view that is not a plugin menu.
            if (player != null && player.getOpenInventory().getTopInventory().getHolder() instanceof GuiHolder) {
                player.closeInventory();
            }
        }
    }

    public void closeAllInventories(int delay) {
        plugin.getServer().getScheduler().runTaskLater(plugin, this::closeAllInventoriesNow, delay);
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        if (!(event.getInventory().getHolder() instanceof GuiHolder holder)) return;

        // Переход между меню: забываем игрока, только если закрыто запомненное меню
        final UUID uuid = event.getPlayer().getUniqueId();
        if (holder.getId().equals(openGuis.get(uuid))) {
            openGuis.remove(uuid);
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        openGuis.remove(event.getPlayer().getUniqueId());
        lastClickTick.remove(event.getPlayer().getUniqueId());
    }
}
