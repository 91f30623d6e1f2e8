// Part of the stand-in for the Paper server (not Paper): the cursor stack dragged over raw slots.
package org.bukkit.event.inventory;

import java.util.Set;

import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryDragEvent extends InventoryInteractEvent {

    private final ItemStack oldCursor;
    private final Set<Integer> rawSlots;

    public InventoryDragEvent(final InventoryView view, final ItemStack oldCursor, final Set<Integer> rawSlots) {
        super(view);
        this.oldCursor = oldCursor.clone();
        this.rawSlots = Set.copyOf(rawSlots);
    }

    public ItemStack getOldCursor() {
        return oldCursor.clone();
    }

    public Set<Integer> getRawSlots() {
        return rawSlots;
    }
}
