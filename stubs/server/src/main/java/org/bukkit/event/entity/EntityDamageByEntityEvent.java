// Part of the stand-in for the Paper server (not Paper): an entity hits another.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityDamageByEntityEvent extends EntityEvent implements Cancellable {

    private final Entity damager;
    private double damage;
    private boolean cancelled;

    public EntityDamageByEntityEvent(final Entity damager, final Entity damagee, final double damage) {
        super(damagee);
        this.damager = damager;
        this.damage = damage;
    }

    public Entity getDamager() {
        return damager;
    }

    public double getDamage() {
        return damage;
    }

    public void setDamage(final double damage) {
        this.damage = damage;
    }

    /**
     * Returns the set damage here; in Bukkit, armour and other modifiers change the final damage.
     */
    public double getFinalDamage() {
        return damage;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(final boolean cancel) {
        this.cancelled = cancel;
    }
}
