// Part of the stand-in for the Paper server (not Paper): a player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {

    World getWorld();

    Location getLocation();

    boolean isOnline();

    void updateInventory();

    float getFallDistance();

    void setFallDistance(float distance);

    boolean isClimbing();

    boolean isInWater();

    boolean isSprinting();

    void setSprinting(boolean sprinting);

    boolean isInsideVehicle();

    boolean performCommand(String command);

    void setOp(boolean value);
}
