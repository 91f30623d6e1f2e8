// Part of the stand-in for the Paper server (not Paper): a player's view: a top inventory, the player's inventory below, raw slot numbers over both.
package standin;

import net.kyori.adventure.text.Component;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

class StandInView implements InventoryView {

    private final StandInPlayer player;
    private final StandInInventory top;

    StandInView(final StandInPlayer player, final StandInInventory top) {
        this.player = player;
        this.top = top;
    }

    /** The player's own view (no menu open): the top is the 5-slot crafting grid. */
    boolean isOwn() {
        return top.getType() == InventoryType.CRAFTING;
    }

    @Override
    public StandInInventory getTopInventory() {
        return top;
    }

    @Override
    public StandInPlayerInventory getBottomInventory() {
        return player.inventory();
    }

    @Override
    public StandInPlayer getPlayer() {
        return player;
    }

    @Override
    public ItemStack getCursor() {
        return StandInPlayerInventory.orAir(player.cursor());
    }

    @Override
    public Component title() {
        return top.title;
    }

    @Override
    public Inventory getInventory(final int rawSlot) {
        if (rawSlot < 0 || rawSlot >= countSlots()) return null;
        return rawSlot < top.getSize() ? top : getBottomInventory();
    }

    @Override
    public int convertSlot(final int rawSlot) {
        final int size = top.getSize();
        if (rawSlot < size) return rawSlot;
        if (isOwn()) {
            if (rawSlot <= 8) return 39 - (rawSlot - 5);
            if (rawSlot <= 35) return rawSlot;
            return rawSlot <= 44 ? rawSlot - 36 : 40;
        }
        final int below = rawSlot - size;
        return below < 27 ? below + 9 : below - 27;
    }

    @Override
    public int countSlots() {
        return top.getSize() + (isOwn() ? 41 : 36);
    }
}
