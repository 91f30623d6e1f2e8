/*
 * Checks what applied bonuses do at runtime: damage and critical scaling in attacks, armour
 * reduction, attribute modifiers on equipment, longer durability and longer potion effects.
 * withBonus places an item and applies bonus types through the manager without a star.
 * server.attack returns the final damage and server.effect returns the resulting duration. Each
 * test reads the rolled values back with bonus(...) so the expected numbers can be computed
 * exactly.
 */
package lordalin.bonus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collection;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.event.entity.EntityPotionEffectEvent.Cause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import lordalin.bonus.enums.BonusState;
import standin.StandInPlayer;

class EffectsTest extends PluginTestBase {

    private ItemStack withBonus(int slot, Material material, String... types) {
        final ItemStack item = item(slot, material);
        for (String type : types) plugin.getBonusManager().tryApplyBonus(item, null, type);
        return item;
    }

    @Test
    void combatBonusesChangeDamage() {
        final StandInPlayer alex = server.join("Alex");
        final ItemStack sword = withBonus(0, Material.DIAMOND_SWORD, "DAMAGE", "CRITICAL");
        final double damage = bonus(sword, "DAMAGE");
        final double critical = bonus(sword, "CRITICAL");

        // Damage scales by (1 + value): for example 10 with 0.25 gives 12.5.
        assertEquals(10 * (1 + damage), server.attack(steve, alex, 10, false), 1e-9);
        // The critical value is added into the same sum, not multiplied on top, for example 10 ×
        // (1 + 0.25 + 0.1) = 13.5.
        assertEquals(10 * (1 + damage + critical), server.attack(steve, alex, 10, true), 1e-9);
        // спринт и езда верхом не дают ванильного крита
        steve.setSprinting(true);
        assertEquals(10 * (1 + damage), server.attack(steve, alex, 10, true), 1e-9);
        steve.setSprinting(false);
        steve.setInsideVehicle(true);
        assertEquals(10 * (1 + damage), server.attack(steve, alex, 10, true), 1e-9);
        steve.setInsideVehicle(false);

        final ItemStack armorStar = star("ARMOR", 1);
        alex.getInventory().setItem(38, new ItemStack(Material.DIAMOND_CHESTPLATE));
        // This path passes a real star item instead of null.
        plugin.getBonusManager().tryApplyBonus(alex.getInventory().getItem(38), armorStar, "ARMOR");
        final double armor = bonus(alex.getInventory().getItem(38), "ARMOR");
        // Debug mode makes each attack write a combat line to the log.
        plugin.getSettingsConfig().debugMode = true;
        // Armour divides the result: 12.5 against an armour value of 0.25 gives 12.5 / 1.25 = 10.
        assertEquals(10 * (1 + damage) / (1 + armor), server.attack(steve, alex, 10, false), 1e-9);
        assertTrue(server.output().stream().anyMatch(l -> l.startsWith("[VSBonus] [Combat] Steve vs Alex | Attack (Bonus)")));

        plugin.getSettingsConfig().BonusDamage.status = BonusState.DISABLED;
        plugin.getSettingsConfig().BonusArmor.status = BonusState.DISABLED;
        // With both bonuses disabled, the hit keeps its base damage of 10.
        assertEquals(10, server.attack(steve, alex, 10, false), 1e-9);
    }

    @Test
    void attributeBonusesKeepVanillaModifiersAndFollowStatus() {
        // Inventory 36 holds the boots, 39 the helmet and 1 a hotbar pickaxe.
        final ItemStack boots = withBonus(36, Material.DIAMOND_BOOTS, "SPEED");
        final ItemStack helmet = withBonus(39, Material.DIAMOND_HELMET, "HEALTH");
        final ItemStack pickaxe = withBonus(1, Material.DIAMOND_PICKAXE, "DURABILITY");

        final ItemMeta bootsMeta = boots.getItemMeta();
        assertEquals(bonus(boots, "SPEED"), bootsMeta.getAttributeModifiers(Attribute.GENERIC_MOVEMENT_SPEED).iterator().next().getAmount());
        // The diamond boots' own armour of 3 is still present as a modifier next to the speed
        // bonus.
        assertEquals(3.0, bootsMeta.getAttributeModifiers(Attribute.GENERIC_ARMOR).iterator().next().getAmount());
        assertEquals(bonus(helmet, "HEALTH"), helmet.getItemMeta().getAttributeModifiers(Attribute.GENERIC_MAX_HEALTH).iterator().next().getAmount());
        // 1561 is the diamond pickaxe's vanilla durability, and the int cast truncates: a value of
        // 0.1 gives 1717.1, stored as 1717.
        assertEquals((int) (1561 * (1 + bonus(pickaxe, "DURABILITY"))), ((Damageable) pickaxe.getItemMeta()).getMaxDamage());

        // смена слота синхронизирует броню после выключения бонуса
        plugin.getSettingsConfig().BonusSpeed.status = BonusState.DISABLED;
        // Changing the held slot triggers a resync, which removes the disabled speed modifier and
        // leaves the armour modifier.
        server.hold(steve, 2);
        final ItemMeta synced = steve.getInventory().getItem(36).getItemMeta();
        assertNull(synced.getAttributeModifiers(Attribute.GENERIC_MOVEMENT_SPEED));
        final Collection<AttributeModifier> armor = synced.getAttributeModifiers(Attribute.GENERIC_ARMOR);
        assertEquals(3.0, armor.iterator().next().getAmount());
    }

    @Test
    void helmetLengthensEffectsFromPotionsTotemsAndFood() {
        final ItemStack helmet = withBonus(39, Material.DIAMOND_HELMET, "EFFECT");
        final double value = bonus(helmet, "EFFECT");

        // The duration is scaled and rounded: 200 with 0.15 gives 230. Potion, totem and food
        // causes all count.
        assertEquals(Math.round(200 * (1 + value)), server.effect(steve, PotionEffectType.SPEED, 200, Cause.POTION_DRINK));
        assertEquals(Math.round(100 * (1 + value)), server.effect(steve, PotionEffectType.REGENERATION, 100, Cause.TOTEM));
        assertEquals(Math.round(300 * (1 + value)), server.effect(steve, PotionEffectType.SATURATION, 300, Cause.FOOD));
        // Effects caused by plugins are left alone, and so is the infinite duration -1.
        assertEquals(200, server.effect(steve, PotionEffectType.STRENGTH, 200, Cause.PLUGIN));
        assertEquals(-1, server.effect(steve, PotionEffectType.NIGHT_VISION, -1, Cause.POTION_DRINK));

        plugin.getSettingsConfig().BonusEffect.status = BonusState.DISABLED;
        assertEquals(200, server.effect(steve, PotionEffectType.HASTE, 200, Cause.POTION_DRINK));
    }

    @Test
    void starIsNoCraftingIngredient() {
        // A plain nether star next to a bonus star shows that only the bonus star is barred from
        // crafting.
        steve.getInventory().setItem(0, new ItemStack(Material.NETHER_STAR));
        steve.getInventory().setItem(1, star("DAMAGE", 1));

        // The plain star in slot 0 still crafts a beacon, but the bonus star gives no result,
        // alone or together with the plain one.
        assertEquals(Material.BEACON, server.craft(steve, 0).getType());
        assertNull(server.craft(steve, 1));
        assertNull(server.craft(steve, 0, 1));
    }
}
