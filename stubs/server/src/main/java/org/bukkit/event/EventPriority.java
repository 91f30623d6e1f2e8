// Part of the stand-in for the Paper server (not Paper): the order handlers run in (NORMAL before HIGH).
package org.bukkit.event;

public enum EventPriority {
    NORMAL,
    HIGH
}
