/*
 * Lengthens finite effects that a player gains from drinking a potion, from a totem or from food
 * when the worn helmet holds a positive bonus-effect double. The event is cancelled and the same
 * effect is added again with a scaled duration. Nothing happens while the effect bonus is disabled
 * in settings, or for actions other than ADDED and CHANGED.
 */
package lordalin.bonus.listeners;

import java.util.EnumSet;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;

import lordalin.bonus.VSBonus;

/**
 * Бонус эффекта: шлем продлевает эффекты от зелий, тотемов и еды.
 */
public record ListenerBonusPotion(VSBonus plugin) implements Listener {

    private static final Set<EntityPotionEffectEvent.Cause> EXTENDED_CAUSES = EnumSet.of(
        EntityPotionEffectEvent.Cause.POTION_DRINK,
        EntityPotionEffectEvent.Cause.TOTEM,
        EntityPotionEffectEvent.Cause.FOOD);

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPotionEffect(EntityPotionEffectEvent event) {
        if (!plugin.getSettingsConfig().BonusEffect.isEffectEnabled()) return;
        if (!(event.getEntity() instanceof Player player)) return;

        if (event.getAction() != EntityPotionEffectEvent.Action.ADDED
                && event.getAction() != EntityPotionEffectEvent.Action.CHANGED) return;
        if (!EXTENDED_CAUSES.contains(event.getCause())) return;

        final PotionEffect effect = event.getNewEffect();
        // A null new effect or an infinite duration leaves nothing to scale, so the event passes
        // unchanged.
        if (effect == null || effect.isInfinite()) return;

        final ItemStack helmet = player.getInventory().getHelmet();
        if (helmet == null || !helmet.hasItemMeta()) return;

        final Double bonus = helmet.getItemMeta().getPersistentDataContainer()
                .get(VSBonus.KEY_BONUS_EFFECT, PersistentDataType.DOUBLE);
        // A missing or non-positive bonus leaves the effect as the game gave it.
        if (bonus == null || bonus <= 0) return;

        // Заменяем эффект продлённым; эффект от плагина (PLUGIN) повторно не продлевается
        event.setCancelled(true);
        // The duration grows by the bonus fraction: 600 ticks with a bonus of 0.25 becomes
        // round(600 × 1.25) = 750.
        player.addPotionEffect(effect.withDuration((int) Math.round(effect.getDuration() * (1.0 + bonus))));
    }
}
