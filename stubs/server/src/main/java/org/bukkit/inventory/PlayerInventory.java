// Part of the stand-in for the Paper server (not Paper): a player's 41 slots (hotbar, storage, armour, off-hand).
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {

    ItemStack[] getArmorContents();

    ItemStack getHelmet();

    ItemStack getChestplate();

    ItemStack getLeggings();

    ItemStack getBoots();

    ItemStack getItemInMainHand();

    ItemStack getItemInOffHand();

    void setItemInOffHand(ItemStack item);

    int getHeldItemSlot();

    void setHeldItemSlot(int slot);
}
