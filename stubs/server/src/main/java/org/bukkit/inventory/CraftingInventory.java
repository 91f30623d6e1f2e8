// Part of the stand-in for the Paper server (not Paper): a crafting grid with its result slot.
package org.bukkit.inventory;

public interface CraftingInventory extends Inventory {

    ItemStack getResult();

    ItemStack[] getMatrix();

    void setResult(ItemStack newResult);
}
