// Part of the stand-in for the Paper server (not Paper): a namespace:key name (persistent data, attribute modifiers).
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {

    private final String namespace;
    private final String key;

    public NamespacedKey(final Plugin plugin, final String key) {
        // No character check here, unlike Bukkit, which throws IllegalArgumentException when the
        // lowercased key has invalid characters.
        this(plugin.getName().toLowerCase(Locale.ROOT), key.toLowerCase(Locale.ROOT));
    }

    private NamespacedKey(final String namespace, final String key) {
        this.namespace = namespace;
        this.key = key;
    }

    public static NamespacedKey minecraft(final String key) {
        return new NamespacedKey("minecraft", key);
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof NamespacedKey other && namespace.equals(other.namespace) && key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + key.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
