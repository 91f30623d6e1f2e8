// Part of the stand-in for the Paper server (not Paper): an event a handler may cancel.
package org.bukkit.event;

public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);
}
