/*
 * Queues player IDs and syncs their inventories in small batches on a repeating task, calling
 * syncInventory on the bonus manager for each player. Requests go into an insertion-ordered set
 * under a lock, and the timer is started if it is not already running. Each tick takes up to three
 * queued players, and the task cancels itself once the queue is empty, so a later request starts
 * it again.
 */
package lordalin.bonus.managers;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

import lordalin.bonus.VSBonus;

public class ManagerInventorySync {
    private final VSBonus plugin;
    /**
     * A LinkedHashSet keeps the requests in first-in order and merges repeated requests for the
     * same player.
     */
    private final Set<UUID> pendingUpdates = new LinkedHashSet<>();
    private BukkitTask task;
    private static final int BATCH_SIZE = 3; // Обрабатываем 3 игрока за тик

    public ManagerInventorySync(VSBonus plugin) {
        this.plugin = plugin;
    }

    public void requestUpdate(Player player) {
        if (player == null || !player.isOnline()) return;
        synchronized (pendingUpdates) {
            pendingUpdates.add(player.getUniqueId());
        }
        ensureTaskRunning();
    }

    public void requestUpdateAll() {
        synchronized (pendingUpdates) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                pendingUpdates.add(player.getUniqueId());
            }
        }
        ensureTaskRunning();
    }

    public void cancelUpdate(UUID uuid) {
        synchronized (pendingUpdates) {
            pendingUpdates.remove(uuid);
        }
    }

    private void ensureTaskRunning() {
        // Only one timer runs at a time; after it cancels itself, task is null and the next
        // request starts a new one.
        if (task != null && !task.isCancelled()) return;

        // The task first runs one tick after it is scheduled and then runs every tick.
        task = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            synchronized (pendingUpdates) {
                if (pendingUpdates.isEmpty()) {
                    if (task != null) {
                        task.cancel();
                        task = null;
                    }
                    return;
                }

                Iterator<UUID> iterator = pendingUpdates.iterator();
                int processed = 0;

                while (iterator.hasNext() && processed < BATCH_SIZE) {
                    UUID uuid = iterator.next();
                    // Each ID is removed before its sync runs, so players who are offline by then
                    // are dropped rather than retried.
                    iterator.remove();

                    Player player = Bukkit.getPlayer(uuid);
                    if (player != null && player.isOnline()) {
                        plugin.getBonusManager().syncInventory(player);
                    }
                    // Offline players also count toward the batch limit.
                    processed++;
                }
            }
        }, 1L, 1L);
    }
}
