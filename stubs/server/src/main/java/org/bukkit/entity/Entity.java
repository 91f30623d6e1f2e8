// Part of the stand-in for the Paper server (not Paper): anything that lives in a world.
package org.bukkit.entity;

import java.util.UUID;

public interface Entity {

    String getName();

    UUID getUniqueId();

    EntityType getType();
}
