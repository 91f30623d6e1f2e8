/*
 * Rescales entity-on-entity damage using bonus values stored in item persistent data. A player
 * attacker adds damage and critical bonuses, each a multiple of the incoming damage, from the
 * main-hand item. The result is then divided by one plus the defender's summed armor bonuses. The
 * event damage is overwritten only when some bonus applied, and that case can also be logged.
 */
package lordalin.bonus.listeners;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

import lordalin.bonus.VSBonus;
import lordalin.bonus.configs.ConfigPlugin;

/**
 * Обработчик боевой системы.
 * <p>
 * Рассчитывает модификаторы урона на основе бонусов, хранящихся в
 * PersistentDataContainer предметов (оружие игрока и броня цели).
 * </p>
 * <p><b>Приоритет: HIGH</b> — выполняется после обработчиков с приоритетом
 * {@link EventPriority#NORMAL}.</p>
 */
public record ListenerBonusCombat(VSBonus plugin) implements Listener {

    /**
     * HIGH runs after LOWEST, LOW and NORMAL handlers, so getDamage includes their changes;
     * ignoreCancelled skips events that are already cancelled.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onCombat(EntityDamageByEntityEvent event) {
        ConfigPlugin config = plugin.getSettingsConfig();

        // 1. Базовые показатели (чистый урон предмета/моба)
        double originalDamage = event.getDamage();
        // Both attack bonuses add a multiple of originalDamage, not of this running total, so they
        // stack additively: 10 base with a 0.5 damage bonus and a 0.2 crit bonus gives 10 + 5 + 2
        // = 17, not 18.
        double damageAfterAttack = originalDamage; // Промежуточный результат после учета бонусов атакующего

        // Флаги для дебага
        boolean attackChanged = false;
        boolean defenseChanged = false;
        // Declared out here so the debug line can print the sum as a percentage.
        double totalArmorBonus = 0.0;

        // === ЧАСТЬ 1: АТАКУЮЩИЙ (Damage / Critical) ===
        if (event.getDamager() instanceof Player attacker) {
            // Projectiles and mobs as damager skip this block, so they get no attack bonus.
            ItemStack weapon = attacker.getInventory().getItemInMainHand();

            if (weapon.hasItemMeta()) {
                // УРОН (BonusDamage)
                if (config.BonusDamage.isEffectEnabled()) {
                    Double dmgBonus = weapon.getItemMeta().getPersistentDataContainer()
                            .get(VSBonus.KEY_BONUS_DAMAGE, PersistentDataType.DOUBLE);

                    // A missing key gives null, and zero or negative values are ignored, so this
                    // bonus can only raise damage.
                    if (dmgBonus != null && dmgBonus > 0) {
                        damageAfterAttack += (originalDamage * dmgBonus);
                        attackChanged = true;
                    }
                }

                // КРИТИЧЕСКИЙ УДАР (BonusCritical)
                // Работает ТОЛЬКО если игрок уже сделал крит по методу Vanilla
                if (config.BonusCritical.isEffectEnabled()) {
                    Double critBonus = weapon.getItemMeta().getPersistentDataContainer()
                            .get(VSBonus.KEY_BONUS_CRITICAL, PersistentDataType.DOUBLE);

                    if (critBonus != null && critBonus > 0) {
                        // Проверяем, что это был "настоящий" прыжок (падение > 0)
                        boolean isVanillaCrit = attacker.getFallDistance() > 0.0f &&
                                !attacker.isClimbing() &&
                                !attacker.isInWater() &&
                                !attacker.isSprinting() &&
                                !attacker.isInsideVehicle();

                        // If any condition fails, the crit bonus is skipped for this hit.
                        if (isVanillaCrit) {
                            damageAfterAttack += (originalDamage * critBonus);
                            attackChanged = true;
                        }
                    }
                }
            }
        }

        // === ЧАСТЬ 2: ЗАЩИТНИК (Armor Bonus) ===
        // Учитываем, что атака уже усилена (damageAfterAttack) выше
        double damageFinal = damageAfterAttack;

        if (event.getEntity() instanceof LivingEntity defender) {
            if (config.BonusArmor.isEffectEnabled()) {
                EntityEquipment equipment = defender.getEquipment();
                // Null equipment counts as no armor, leaving the total at 0.
                if (equipment != null) {

                    for (ItemStack armorPiece : equipment.getArmorContents()) {
                        if (armorPiece == null || !armorPiece.hasItemMeta()) continue;

                        Double armorBonus = armorPiece.getItemMeta().getPersistentDataContainer()
                                .get(VSBonus.KEY_BONUS_ARMOR, PersistentDataType.DOUBLE);

                        // Negative values are summed as well and can cancel positive ones; only a
                        // positive total triggers the reduction.
                        if (armorBonus != null) {
                            totalArmorBonus += armorBonus;
                        }
                    }
                }

                // A positive total makes the divisor exceed 1, so damage only shrinks and never
                // divides by zero: 17 damage against armor summing to 0.5 becomes 17 / 1.5 ≈
                // 11.33.
                if (totalArmorBonus > 0) {
                    // Формула: Урон_Вход / (1 + Сумма_Бонусов)
                    // Например: 100 урона -> броня 100% (сумма 1.0) -> делитель 2.0 -> урон 50
                    damageFinal = damageAfterAttack * (1.0 / (1.0 + totalArmorBonus));
                    defenseChanged = true;
                }
            }
        }

        // === ЧАСТЬ 3: ПРИМЕНЕНИЕ ===
        if (attackChanged || defenseChanged) {
            // With no bonus applied, the damage set by earlier handlers stays exactly as it was.
            event.setDamage(damageFinal);
        }

        // === ЧАСТЬ 4: ДЕБАГ ===
        if (config.debugMode && (attackChanged || defenseChanged)) {

            String attackerName = event.getDamager() instanceof Player ? event.getDamager().getName() : event.getDamager().getType().name();
            String victimName = event.getEntity() instanceof Player ? event.getEntity().getName() : event.getEntity().getType().name();

            // Итоговый урон с учетом модификаторов Minecraft
            double vanillaFinal = event.getFinalDamage();

            // The Final value comes from getFinalDamage, which includes the event's other damage
            // modifiers, so it can differ from damageFinal.
            StringBuilder log = new StringBuilder();
            log.append(String.format("[Combat] %s vs %s | ", attackerName, victimName));

            // Лог атаки
            if (attackChanged) {
                log.append(String.format("Attack (Bonus): %.2f -> %.2f | ", originalDamage, damageAfterAttack));
            } else {
                log.append(String.format("Attack (Base): %.2f | ", originalDamage));
            }

            // Лог защиты
            if (defenseChanged) {
                // A 0.5 armor sum prints as +50%.
                log.append(String.format("Defense (Bonus): +%.0f%% (Reduction to %.2f) | ", totalArmorBonus * 100, damageFinal));
            } else {
                log.append("Defense (Base) | ");
            }

            // Итог для проверки
            log.append(String.format("Final (Minecraft): %.2f", vanillaFinal));

            plugin.getLogger().info(log.toString());
        }
    }
}
