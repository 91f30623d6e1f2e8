// Part of the stand-in for the Paper server (not Paper): the scheduler: main-thread tasks run by the server's ticks, async tasks on other threads.
package standin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Main-thread tasks run only when tick is called, on the caller's thread, with no tick loop of
 * their own; a task scheduled during a tick goes into the concurrent queue and first runs on a
 * later tick, because its due tick is always past the current one.
 */
class StandInScheduler implements BukkitScheduler {

    private final Queue<Task> queued = new ConcurrentLinkedQueue<>();
    private final List<Task> pending = new ArrayList<>();
    private final AtomicInteger ids = new AtomicInteger();
    private final ExecutorService async = Executors.newCachedThreadPool(runnable -> {
        final Thread thread = new Thread(runnable, "StandIn async");
        thread.setDaemon(true);
        return thread;
    });
    private volatile int currentTick;

    int currentTick() {
        return currentTick;
    }

    /** One tick: the counter goes up, then every task due runs, in the order they were queued. */
    void tick() {
        currentTick++;
        for (Task task = queued.poll(); task != null; task = queued.poll()) {
            pending.add(task);
        }
        for (final Iterator<Task> it = pending.iterator(); it.hasNext(); ) {
            final Task task = it.next();
            if (task.cancelled) {
                it.remove();
                continue;
            }
            if (task.nextTick > currentTick) continue;
            task.run();
            if (task.period <= 0 || task.cancelled) {
                it.remove();
            } else {
                task.nextTick += task.period;
            }
        }
    }

    /** Cancels every task and waits for the async threads to end. */
    void shutdown() {
        queued.forEach(Task::cancel);
        pending.forEach(Task::cancel);
        queued.clear();
        pending.clear();
        async.shutdown();
        try {
            async.awaitTermination(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private BukkitTask schedule(final Plugin plugin, final Runnable runnable, final long delay, final long period) {
        final Task task = new Task(plugin, runnable, currentTick + Math.max(1, delay), period);
        queued.add(task);
        return task;
    }

    @Override
    public BukkitTask runTask(final Plugin plugin, final Runnable task) {
        return schedule(plugin, task, 0, 0);
    }

    @Override
    public BukkitTask runTaskLater(final Plugin plugin, final Runnable task, final long delay) {
        return schedule(plugin, task, delay, 0);
    }

    @Override
    public BukkitTask runTaskTimer(final Plugin plugin, final Runnable task, final long delay, final long period) {
        return schedule(plugin, task, delay, Math.max(1, period));
    }

    @Override
    public BukkitTask runTaskAsynchronously(final Plugin plugin, final Runnable runnable) {
        final Task task = new Task(plugin, runnable, 0, 0);
        async.execute(() -> {
            if (!task.cancelled) task.run();
        });
        return task;
    }

    @Override
    public Executor getMainThreadExecutor(final Plugin plugin) {
        return command -> runTask(plugin, command);
    }

    private final class Task implements BukkitTask {

        private final int id = ids.incrementAndGet();
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long nextTick;
        private volatile boolean cancelled;

        Task(final Plugin plugin, final Runnable runnable, final long nextTick, final long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextTick = nextTick;
            this.period = period;
        }

        void run() {
            try {
                runnable.run();
            } catch (Throwable t) {
                plugin.getLogger().log(Level.WARNING,
                    "Plugin " + plugin.getName() + " generated an exception while executing task " + id, t);
            }
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
