// Part of the stand-in for the Paper server (not Paper): the static door to the running server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    private static volatile Server server;

    private Bukkit() {
    }

    /**
     * In this stub each call replaces the server, unlike Bukkit, which throws when a server is
     * already set.
     */
    public static void setServer(final Server server) {
        Bukkit.server = server;
    }

    public static Player getPlayer(final String name) {
        return server.getPlayer(name);
    }

    public static Player getPlayer(final UUID id) {
        return server.getPlayer(id);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static Inventory createInventory(final InventoryHolder owner, final int size, final Component title) {
        return server.createInventory(owner, size, title);
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static int getCurrentTick() {
        return server.getCurrentTick();
    }
}
