// Part of the stand-in for the Paper server (not Paper): named values stored on an item.
package org.bukkit.persistence;

import java.util.Set;

import org.bukkit.NamespacedKey;

public interface PersistentDataContainer {

    <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value);

    <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type);

    <P, C> C getOrDefault(NamespacedKey key, PersistentDataType<P, C> type, C defaultValue);

    <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type);

    Set<NamespacedKey> getKeys();
}
