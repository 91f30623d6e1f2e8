// Part of the stand-in for the Paper server (not Paper): a player left.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {

    public PlayerQuitEvent(final Player who) {
        super(who);
    }
}
