// Part of the stand-in for the Paper server (not Paper): marks a class holding event handlers.
package org.bukkit.event;

public interface Listener {
}
