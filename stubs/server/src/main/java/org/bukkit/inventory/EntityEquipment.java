// Part of the stand-in for the Paper server (not Paper): what a living entity wears.
package org.bukkit.inventory;

public interface EntityEquipment {

    ItemStack[] getArmorContents();
}
