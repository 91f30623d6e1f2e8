/*
 * On each craft preview, scans the grid and blanks the result as soon as one item has a string
 * stored under the bonus-type key.
 */
package lordalin.bonus.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

import lordalin.bonus.VSBonus;

/**
 * Запрещает использовать звёзды бонусов как ингредиент крафта.
 */
public record ListenerBonusCraft() implements Listener {

    @EventHandler
    public void onPrepareCraft(PrepareItemCraftEvent event) {
        for (ItemStack item : event.getInventory().getMatrix()) {
            if (item != null && item.hasItemMeta()
                    && item.getItemMeta().getPersistentDataContainer().has(VSBonus.KEY_BONUS_TYPE, PersistentDataType.STRING)) {
                // A null result empties the output slot; one tagged item is enough, so the scan
                // stops here.
                event.getInventory().setResult(null);
                return;
            }
        }
    }
}
