// Part of the stand-in for the Paper server (not Paper): the base of events about a player.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class PlayerEvent extends Event {

    protected final Player player;

    protected PlayerEvent(final Player who) {
        this.player = who;
    }

    public final Player getPlayer() {
        return player;
    }
}
