/*
 * Marks plugin inventories: listeners spot them by this holder type and tell menus apart by the
 * string id.
 */
package lordalin.bonus.gui;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.NotNull;

/**
 * Владелец инвентарей плагина; id различает меню (APPLY, SETTINGS, LEVEL_SETTINGS).
 */
public class GuiHolder implements InventoryHolder {

    private final String id;
    private Inventory inventory;

    public GuiHolder(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Attach the inventory here after creating it with this holder; getInventory only returns what
     * was set.
     */
    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public @NotNull Inventory getInventory() {
        return inventory;
    }
}
