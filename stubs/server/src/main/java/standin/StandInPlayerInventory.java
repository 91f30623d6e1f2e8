// Part of the stand-in for the Paper server (not Paper): a player's inventory: 0-8 hotbar, 9-35 storage, 36-39 boots..helmet, 40 off-hand.
package standin;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

class StandInPlayerInventory extends StandInInventory implements PlayerInventory, EntityEquipment {

    private int held;

    StandInPlayerInventory(final StandInPlayer player) {
        super(player, InventoryType.PLAYER, 41, null);
    }

    @Override
    int storageSize() {
        return 36;
    }

    @Override
    public ItemStack[] getArmorContents() {
        return new ItemStack[] {getBoots(), getLeggings(), getChestplate(), getHelmet()};
    }

    @Override
    public ItemStack getBoots() {
        return getItem(36);
    }

    @Override
    public ItemStack getLeggings() {
        return getItem(37);
    }

    @Override
    public ItemStack getChestplate() {
        return getItem(38);
    }

    @Override
    public ItemStack getHelmet() {
        return getItem(39);
    }

    @Override
    public ItemStack getItemInMainHand() {
        return orAir(getItem(held));
    }

    @Override
    public ItemStack getItemInOffHand() {
        return orAir(getItem(40));
    }

    @Override
    public void setItemInOffHand(final ItemStack item) {
        setItem(40, item);
    }

    @Override
    public int getHeldItemSlot() {
        return held;
    }

    @Override
    public void setHeldItemSlot(final int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("hotbar slot must be 0-8, not " + slot);
        held = slot;
    }

    static ItemStack orAir(final ItemStack item) {
        return item != null ? item : new ItemStack(Material.AIR);
    }
}
