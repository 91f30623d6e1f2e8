// Part of the stand-in for the Paper server (not Paper): a potion effect reaches a living entity.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.potion.PotionEffect;

public class EntityPotionEffectEvent extends EntityEvent implements Cancellable {

    private final PotionEffect newEffect;
    private final Cause cause;
    private final Action action;
    private boolean cancelled;

    /**
     * Drops the old effect, which Bukkit keeps for getOldEffect.
     */
    public EntityPotionEffectEvent(final LivingEntity entity, final PotionEffect oldEffect, final PotionEffect newEffect,
                                   final Cause cause, final Action action) {
        super(entity);
        this.newEffect = newEffect;
        this.cause = cause;
        this.action = action;
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) entity;
    }

    public PotionEffect getNewEffect() {
        return newEffect;
    }

    public Cause getCause() {
        return cause;
    }

    public Action getAction() {
        return action;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(final boolean cancel) {
        this.cancelled = cancel;
    }

    public enum Cause {
        POTION_DRINK,
        POTION_SPLASH,
        TOTEM,
        FOOD,
        COMMAND,
        PLUGIN,
        BEACON,
        UNKNOWN
    }

    /**
     * Bukkit also has CLEARED and REMOVED actions.
     */
    public enum Action {
        ADDED,
        CHANGED
    }
}
