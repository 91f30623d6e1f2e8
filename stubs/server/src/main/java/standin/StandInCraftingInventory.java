// Part of the stand-in for the Paper server (not Paper): a crafting grid: slot 0 the result, then the matrix.
package standin;

import java.util.Arrays;

import net.kyori.adventure.text.Component;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

class StandInCraftingInventory extends StandInInventory implements CraftingInventory {

    StandInCraftingInventory(final InventoryHolder holder, final InventoryType type, final int size) {
        super(holder, type, size, Component.text("Crafting"));
    }

    @Override
    public ItemStack getResult() {
        return getItem(0);
    }

    @Override
    public ItemStack[] getMatrix() {
        return Arrays.copyOfRange(getContents(), 1, getSize());
    }

    @Override
    public void setResult(final ItemStack newResult) {
        setItem(0, newResult);
    }
}
