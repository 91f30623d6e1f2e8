// Part of the stand-in for the Paper server (not Paper): a player joined.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {

    public PlayerJoinEvent(final Player who) {
        super(who);
    }
}
