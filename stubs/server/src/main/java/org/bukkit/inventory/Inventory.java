// Part of the stand-in for the Paper server (not Paper): a row of item slots.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;

public interface Inventory {

    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    ItemStack[] getContents();

    int firstEmpty();

    InventoryType getType();

    InventoryHolder getHolder();
}
