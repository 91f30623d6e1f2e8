// Part of the stand-in for the Paper server (not Paper): the server as plug-ins see it.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    Player getPlayer(String name);

    Player getPlayer(UUID id);

    Collection<? extends Player> getOnlinePlayers();

    Inventory createInventory(InventoryHolder owner, int size, Component title);

    BukkitScheduler getScheduler();

    PluginManager getPluginManager();

    int getCurrentTick();
}
