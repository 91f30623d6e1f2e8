// Part of the stand-in for the Paper server (not Paper): a crafting grid offers its result.
package org.bukkit.event.inventory;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;

public class PrepareItemCraftEvent extends InventoryEvent {

    private final CraftingInventory matrix;

    public PrepareItemCraftEvent(final CraftingInventory what, final InventoryView view, final boolean isRepair) {
        super(view);
        this.matrix = what;
    }

    @Override
    public CraftingInventory getInventory() {
        return matrix;
    }
}
