// Part of the stand-in for the Paper server (not Paper): finds @EventHandler methods and calls them by priority.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * Gives an event to every handler whose parameter type accepts it, subclasses included, with no
 * handler list per event class as in Paper; handlers run by priority, and ties keep registration
 * order because the sort is stable.
 */
class StandInPluginManager implements PluginManager {

    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    @Override
    public void registerEvents(final Listener listener, final Plugin plugin) {
        final Set<Method> methods = new LinkedHashSet<>(List.of(listener.getClass().getMethods()));
        methods.addAll(List.of(listener.getClass().getDeclaredMethods()));
        for (final Method method : methods) {
            final EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation == null || method.isBridge() || method.isSynthetic()) continue;
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                plugin.getLogger().severe("Invalid EventHandler method " + method);
                continue;
            }
            method.setAccessible(true);
            handlers.add(new Handler(plugin, listener, method, annotation));
        }
    }

    @Override
    public void callEvent(final Event event) {
        final List<Handler> matching = handlers.stream()
            .filter(h -> h.method.getParameterTypes()[0].isInstance(event))
            .sorted(Comparator.comparing(h -> h.annotation.priority()))
            .toList();
        for (final Handler handler : matching) {
            if (handler.annotation.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException e) {
                handler.plugin.getLogger().log(Level.SEVERE,
                    "Could not pass event " + event.getEventName() + " to " + handler.plugin.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private record Handler(Plugin plugin, Listener listener, Method method, EventHandler annotation) {
    }
}
