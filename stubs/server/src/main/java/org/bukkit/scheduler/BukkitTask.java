// Part of the stand-in for the Paper server (not Paper): a scheduled task.
package org.bukkit.scheduler;

public interface BukkitTask {

    boolean isCancelled();

    void cancel();
}
