// Part of the stand-in for the Paper server (not Paper): a click on a raw slot of a view.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {

    private final int rawSlot;
    private final ClickType click;

    /**
     * Unlike Bukkit's constructor, this one takes no slot type or inventory action; only the raw
     * slot and the click type are given.
     */
    public InventoryClickEvent(final InventoryView view, final int rawSlot, final ClickType click) {
        super(view);
        this.rawSlot = rawSlot;
        this.click = click;
    }

    public Inventory getClickedInventory() {
        return transaction.getInventory(rawSlot);
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public int getSlot() {
        return transaction.convertSlot(rawSlot);
    }

    public ClickType getClick() {
        return click;
    }

    public boolean isLeftClick() {
        return click.isLeftClick();
    }

    public boolean isRightClick() {
        return click.isRightClick();
    }

    public boolean isShiftClick() {
        return click.isShiftClick();
    }

    public ItemStack getCursor() {
        return transaction.getCursor();
    }

    public ItemStack getCurrentItem() {
        final Inventory clicked = getClickedInventory();
        return clicked == null ? null : clicked.getItem(getSlot());
    }
}
