// Part of the stand-in for the Paper server (not Paper): the order handlers run in (LOWEST first).
package org.bukkit.event;

public enum EventPriority {
    LOWEST,
    LOW,
    NORMAL,
    HIGH,
    HIGHEST,
    MONITOR
}
