// Part of the stand-in for the Paper server (not Paper): runs tasks on the server's ticks or on other threads.
package org.bukkit.scheduler;

import java.util.concurrent.Executor;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    BukkitTask runTask(Plugin plugin, Runnable task);

    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);

    BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task);

    Executor getMainThreadExecutor(Plugin plugin);
}
