// Part of the stand-in for the Paper server (not Paper): the meta of an item that can wear out.
package org.bukkit.inventory.meta;

public interface Damageable extends ItemMeta {

    boolean hasMaxDamage();

    int getMaxDamage();

    void setMaxDamage(Integer maxDamage);
}
