// Part of the stand-in for the Paper server (not Paper): a player selects another hotbar slot.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerItemHeldEvent extends PlayerEvent implements Cancellable {

    private final int current;
    private boolean cancelled;

    public PlayerItemHeldEvent(final Player who, final int previous, final int current) {
        super(who);
        this.current = current;
    }

    public int getNewSlot() {
        return current;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(final boolean cancel) {
        this.cancelled = cancel;
    }
}
