// Part of the stand-in for the Paper server (not Paper): the kinds of entity the stand-in has.
package org.bukkit.entity;

/**
 * Only two kinds here; the real enum lists every entity type.
 */
public enum EntityType {
    PLAYER,
    ITEM
}
