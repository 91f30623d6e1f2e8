// Part of the stand-in for the Paper server (not Paper): the persistent data of one item meta.
package org.bukkit.persistence;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.NamespacedKey;

/**
 * Keeps values by key in insertion order and stores the complex values themselves, with int arrays
 * cloned on the way in and out.
 */
public final class PersistentDataContainerImpl implements PersistentDataContainer {

    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    @Override
    public <P, C> void set(final NamespacedKey key, final PersistentDataType<P, C> type, final C value) {
        values.put(key, copyOf(value));
    }

    @Override
    public <P, C> C get(final NamespacedKey key, final PersistentDataType<P, C> type) {
        final Object value = values.get(key);
        // A stored value of another type gives null here, where Paper throws
        // IllegalArgumentException.
        return type.getComplexType().isInstance(value) ? type.getComplexType().cast(copyOf(value)) : null;
    }

    @Override
    public <P, C> C getOrDefault(final NamespacedKey key, final PersistentDataType<P, C> type, final C defaultValue) {
        final C value = get(key, type);
        return value == null ? defaultValue : value;
    }

    @Override
    public <P, C> boolean has(final NamespacedKey key, final PersistentDataType<P, C> type) {
        return type.getComplexType().isInstance(values.get(key));
    }

    @Override
    public Set<NamespacedKey> getKeys() {
        return new LinkedHashSet<>(values.keySet());
    }

    public PersistentDataContainerImpl copy() {
        final PersistentDataContainerImpl copy = new PersistentDataContainerImpl();
        values.forEach((key, value) -> copy.values.put(key, copyOf(value)));
        return copy;
    }

    private static Object copyOf(final Object value) {
        return value instanceof int[] array ? array.clone() : value;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof PersistentDataContainerImpl other) || !values.keySet().equals(other.values.keySet())) {
            return false;
        }
        for (Map.Entry<NamespacedKey, Object> entry : values.entrySet()) {
            if (!Objects.deepEquals(entry.getValue(), other.values.get(entry.getKey()))) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (Map.Entry<NamespacedKey, Object> entry : values.entrySet()) {
            hash += entry.getKey().hashCode() ^ Arrays.deepHashCode(new Object[] {entry.getValue()});
        }
        return hash;
    }

    @Override
    public String toString() {
        final StringBuilder text = new StringBuilder("{");
        values.forEach((key, value) -> text.append(text.length() > 1 ? ", " : "").append(key).append('=')
                .append(value instanceof int[] array ? Arrays.toString(array) : value));
        return text.append('}').toString();
    }
}
