// Part of the stand-in for the Paper server (not Paper): a position in a world.
package org.bukkit;

public class Location {

    private final World world;

    public Location(final World world, final double x, final double y, final double z) {
        this.world = world;
    }

    public World getWorld() {
        return world;
    }
}
