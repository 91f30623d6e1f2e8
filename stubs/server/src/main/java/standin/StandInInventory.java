// Part of the stand-in for the Paper server (not Paper): an inventory of slots holding live stacks (menus and the base of the others).
package standin;

import java.util.HashMap;

import net.kyori.adventure.text.Component;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

class StandInInventory implements Inventory {

    private final ItemStack[] slots;
    private final InventoryHolder holder;
    private final InventoryType type;
    final Component title;

    StandInInventory(final InventoryHolder holder, final InventoryType type, final int size, final Component title) {
        this.slots = new ItemStack[size];
        this.holder = holder;
        this.type = type;
        this.title = title;
    }

    /** Stores the stack itself (no copy); an empty stack clears the slot. */
    void put(final int index, final ItemStack item) {
        slots[index] = item == null || item.isEmpty() ? null : item;
    }

    /** How many slots from 0 take items in firstEmpty/addItem. */
    int storageSize() {
        return slots.length;
    }

    @Override
    public int getSize() {
        return slots.length;
    }

    @Override
    public ItemStack getItem(final int index) {
        put(index, slots[index]);
        return slots[index];
    }

    @Override
    public void setItem(final int index, final ItemStack item) {
        put(index, item == null ? null : item.clone());
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(final ItemStack... items) {
        final HashMap<Integer, ItemStack> leftovers = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            final ItemStack item = items[i];
            int left = item.getAmount();
            for (int slot = 0; slot < storageSize() && left > 0; slot++) {
                final ItemStack current = getItem(slot);
                if (current == null || !current.isSimilar(item)) continue;
                // Only the item's own maximum caps a stack here, while Bukkit also applies the
                // inventory's maximum stack size.
                final int moved = Math.min(left, current.getMaxStackSize() - current.getAmount());
                if (moved <= 0) continue;
                current.setAmount(current.getAmount() + moved);
                left -= moved;
            }
            for (int slot = 0; slot < storageSize() && left > 0; slot++) {
                if (getItem(slot) != null) continue;
                final ItemStack part = item.clone();
                part.setAmount(Math.min(left, item.getMaxStackSize()));
                put(slot, part);
                left -= part.getAmount();
            }
            if (left > 0) {
                final ItemStack rest = item.clone();
                rest.setAmount(left);
                leftovers.put(i, rest);
            }
        }
        return leftovers;
    }

    @Override
    public ItemStack[] getContents() {
        final ItemStack[] contents = new ItemStack[slots.length];
        for (int i = 0; i < slots.length; i++) {
            contents[i] = getItem(i);
        }
        return contents;
    }

    @Override
    public int firstEmpty() {
        for (int i = 0; i < storageSize(); i++) {
            if (getItem(i) == null) return i;
        }
        return -1;
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }
}
