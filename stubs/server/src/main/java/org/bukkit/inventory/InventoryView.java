// Part of the stand-in for the Paper server (not Paper): what a player sees: a top inventory over the player's own, and the cursor.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.HumanEntity;

public interface InventoryView {

    Inventory getTopInventory();

    Inventory getBottomInventory();

    HumanEntity getPlayer();

    ItemStack getCursor();

    Component title();

    Inventory getInventory(int rawSlot);

    int convertSlot(int rawSlot);

    int countSlots();
}
