// Part of the stand-in for the Paper server (not Paper): the kinds of inventory the stand-in has.
package org.bukkit.event.inventory;

/**
 * Only four kinds here; the real enum has many more, such as FURNACE.
 */
public enum InventoryType {
    CHEST,
    PLAYER,
    CRAFTING,
    WORKBENCH
}
