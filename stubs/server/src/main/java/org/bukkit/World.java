// Part of the stand-in for the Paper server (not Paper): a world, where dropped items land.
package org.bukkit;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {

    Item dropItemNaturally(Location location, ItemStack item);
}
