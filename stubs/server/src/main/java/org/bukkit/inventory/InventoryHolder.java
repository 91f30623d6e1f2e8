// Part of the stand-in for the Paper server (not Paper): whatever owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {

    Inventory getInventory();
}
