// Part of the stand-in for the Paper server (not Paper): the item types, with the game's durability and default attributes.
package org.bukkit;

import java.util.Locale;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.inventory.EquipmentSlot;

public enum Material {
    AIR,
    AMETHYST_SHARD,
    ANVIL,
    BARRIER,
    BEACON,
    BLUE_STAINED_GLASS_PANE,
    BOOK,
    COAL,
    COMPASS,
    DIAMOND,
    EMERALD,
    GLISTERING_MELON_SLICE,
    GOLD_INGOT,
    HOPPER,
    IRON_INGOT,
    LAPIS_LAZULI,
    LIGHT_BLUE_STAINED_GLASS_PANE,
    LIME_DYE,
    NAUTILUS_SHELL,
    NETHERITE_INGOT,
    NETHER_STAR,
    ORANGE_DYE,
    RED_DYE,
    REPEATER,
    STICK,
    YELLOW_DYE,
    POTION(1, 0),
    /**
     * Gets no attack modifiers in this stub, unlike the game, where a diamond pickaxe in the main
     * hand carries attack damage and attack speed.
     */
    DIAMOND_PICKAXE(1, 1561),
    // swords: durability, attack damage
    WOODEN_SWORD(59, 4.0),
    STONE_SWORD(131, 5.0),
    IRON_SWORD(250, 6.0),
    GOLDEN_SWORD(32, 4.0),
    DIAMOND_SWORD(1561, 7.0),
    NETHERITE_SWORD(2031, 8.0),
    // armour: durability, armor, toughness, knockback resistance
    LEATHER_HELMET(55, 1, 0, 0),
    LEATHER_CHESTPLATE(80, 3, 0, 0),
    LEATHER_LEGGINGS(75, 2, 0, 0),
    LEATHER_BOOTS(65, 1, 0, 0),
    CHAINMAIL_HELMET(165, 2, 0, 0),
    CHAINMAIL_CHESTPLATE(240, 5, 0, 0),
    CHAINMAIL_LEGGINGS(225, 4, 0, 0),
    CHAINMAIL_BOOTS(195, 1, 0, 0),
    IRON_HELMET(165, 2, 0, 0),
    IRON_CHESTPLATE(240, 6, 0, 0),
    IRON_LEGGINGS(225, 5, 0, 0),
    IRON_BOOTS(195, 2, 0, 0),
    GOLDEN_HELMET(77, 2, 0, 0),
    GOLDEN_CHESTPLATE(112, 5, 0, 0),
    GOLDEN_LEGGINGS(105, 3, 0, 0),
    GOLDEN_BOOTS(91, 1, 0, 0),
    DIAMOND_HELMET(363, 3, 2, 0),
    DIAMOND_CHESTPLATE(528, 8, 2, 0),
    DIAMOND_LEGGINGS(495, 6, 2, 0),
    DIAMOND_BOOTS(429, 3, 2, 0),
    NETHERITE_HELMET(407, 3, 3, 0.1),
    NETHERITE_CHESTPLATE(592, 8, 3, 0.1),
    NETHERITE_LEGGINGS(555, 6, 3, 0.1),
    NETHERITE_BOOTS(481, 3, 3, 0.1);

    private final int maxStackSize;
    private final short maxDurability;
    private final double attackDamage;
    private final double armor;
    private final double toughness;
    private final double knockbackResistance;

    Material() {
        this(64, 0);
    }

    Material(final int maxStackSize, final int maxDurability) {
        this(maxStackSize, maxDurability, 0, 0, 0, 0);
    }

    Material(final int maxDurability, final double attackDamage) {
        this(1, maxDurability, attackDamage, 0, 0, 0);
    }

    Material(final int maxDurability, final double armor, final double toughness, final double knockbackResistance) {
        this(1, maxDurability, 0, armor, toughness, knockbackResistance);
    }

    Material(final int maxStackSize, final int maxDurability, final double attackDamage, final double armor,
             final double toughness, final double knockbackResistance) {
        this.maxStackSize = maxStackSize;
        this.maxDurability = (short) maxDurability;
        this.attackDamage = attackDamage;
        this.armor = armor;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
    }

    public boolean isAir() {
        return this == AIR;
    }

    public boolean isItem() {
        return this != AIR;
    }

    public short getMaxDurability() {
        return maxDurability;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(final EquipmentSlot slot) {
        final ImmutableMultimap.Builder<Attribute, AttributeModifier> result = ImmutableMultimap.builder();
        if (attackDamage > 0 && slot == EquipmentSlot.HAND) {
            result.put(Attribute.GENERIC_ATTACK_DAMAGE, modifier("base_attack_damage", attackDamage - 1, slot));
            result.put(Attribute.GENERIC_ATTACK_SPEED, modifier("base_attack_speed", -2.4, slot));
        }
        if (armor > 0 && slot == armorSlot()) {
            final String key = "armor." + name().substring(name().lastIndexOf('_') + 1).toLowerCase(Locale.ROOT);
            result.put(Attribute.GENERIC_ARMOR, modifier(key, armor, slot));
            if (toughness > 0) result.put(Attribute.GENERIC_ARMOR_TOUGHNESS, modifier(key, toughness, slot));
            if (knockbackResistance > 0) {
                result.put(Attribute.GENERIC_KNOCKBACK_RESISTANCE, modifier(key, knockbackResistance, slot));
            }
        }
        return result.build();
    }

    private EquipmentSlot armorSlot() {
        final String name = name();
        if (name.endsWith("_HELMET")) return EquipmentSlot.HEAD;
        if (name.endsWith("_CHESTPLATE")) return EquipmentSlot.CHEST;
        if (name.endsWith("_LEGGINGS")) return EquipmentSlot.LEGS;
        if (name.endsWith("_BOOTS")) return EquipmentSlot.FEET;
        return null;
    }

    private static AttributeModifier modifier(final String key, final double amount, final EquipmentSlot slot) {
        return new AttributeModifier(NamespacedKey.minecraft(key), amount, AttributeModifier.Operation.ADD_NUMBER,
                slot.getGroup());
    }
}
