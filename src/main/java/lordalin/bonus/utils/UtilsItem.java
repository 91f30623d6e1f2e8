/*
 * Manages named bonus attribute modifiers on item metadata while keeping the item's default
 * attribute values. init scans every item material once and caches, per material, the default
 * modifiers reported for each equipment slot. addAttribute uses that cache to restore defaults the
 * meta lacks, then removes an earlier bonus with the same name and adds the new one under a
 * plugin-scoped key. Names map to NamespacedKeys through a shared cache, so a name always resolves
 * to the key used for removal. Durability helpers scale or reset max damage from the material's
 * base value, and the armor helpers derive slots from material names.
 */
package lordalin.bonus.utils;

import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.EquipmentSlotGroup;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public final class UtilsItem {

    public static final String ATTR_UID_SPEED = "wkstudio_speed";
    public static final String ATTR_UID_HP = "wkstudio_hp";

    // Кэш ключей (название -> NamespacedKey)
    private static final Map<String, NamespacedKey> KEY_CACHE = new ConcurrentHashMap<>();
    /**
     * Only materials with at least one default modifier get an entry. Lookups for any other
     * material return null and restore nothing.
     */
    private static final Map<Material, List<VanillaModifier>> VANILLA_STATS = new EnumMap<>(Material.class);
    /**
     * Set only after loadVanillaStats returns, so if loading throws, this stays false and the next
     * ensureInitialized call tries again.
     */
    private static boolean INITIALIZED = false;

    private UtilsItem() {}

    public static void init(Plugin plugin) {
        if (INITIALIZED) return;
        loadVanillaStats(plugin);
        INITIALIZED = true;
    }

    private static void loadVanillaStats(Plugin plugin) {
        long start = System.nanoTime();
        int count = 0;

        for (Material mat : Material.values()) {
            // Air and materials with no item form are skipped, because they cannot carry item
            // metadata.
            if (mat.isAir() || !mat.isItem()) continue;

            List<VanillaModifier> modifiers = new ArrayList<>();

            for (EquipmentSlot slot : EquipmentSlot.values()) {
                try {
                    // Any error for one material and slot is swallowed, so the scan continues and
                    // that slot simply adds nothing to the list.
                    Multimap<Attribute, AttributeModifier> defaults = mat.getDefaultAttributeModifiers(slot);

                    if (!defaults.isEmpty()) {
                        for (Map.Entry<Attribute, AttributeModifier> entry : defaults.entries()) {
                            AttributeModifier mod = entry.getValue();
                            if (mod == null) continue;

                            modifiers.add(new VanillaModifier(
                                    entry.getKey(),
                                    mod.getAmount(),
                                    mod.getSlotGroup(),
                                    mod.getKey()    // <-- ВАЖНО! Запоминаем ключ!
                            ));
                        }
                    }
                } catch (Throwable ignored) {}
            }

            if (!modifiers.isEmpty()) {
                VANILLA_STATS.put(mat, modifiers);
                count++;
            }
        }

        // Timing is logged only when the plugin config's Debug-Mode is true. The count is the
        // number of materials stored, not the number of modifiers.
        if (plugin.getConfig().getBoolean("Debug-Mode", false)) {
            double ms = (System.nanoTime() - start) / 1_000_000.0;
            plugin.getLogger().info("Default attributes have been loaded for " 
                    + count + " items in " + ms + "ms.");
        }
    }

    private static void ensureInitialized(Plugin plugin) {
        if (!INITIALIZED) init(plugin);
    }

    /**
     * Изменяет максимальную прочность предмета на указанный процент
     * @param meta Мета-данные предмета
     * @param bonusPercent Процент бонуса, например 0.1 для +10%
     */
    public static void setDurabilityBonus(ItemMeta meta, double bonusPercent, Material material) {
        if (meta instanceof Damageable damageable) {
            int base = material.getMaxDurability();
            // Materials without durability (a base of 0) are left untouched, and
            // setDurabilityBonus also does nothing for metadata that is not Damageable.
            if (base <= 0) return;
            // Example: a base of 250 with 0.1 gives (int)(250 * 1.1) = 275. The cast truncates, so
            // 0.15 gives 287 rather than 288, and a value of -1.0 gives 0.
            int newMax = (int) (base * (1.0 + bonusPercent));
            damageable.setMaxDamage(newMax);
        }
    }

    /**
     * Восстанавливает базовую максимальную прочность предмета
     */
    public static void resetDurability(ItemMeta meta, Material material) {
        if (meta instanceof Damageable damageable) {
            int base = material.getMaxDurability();
            if (base <= 0) return;
            damageable.setMaxDamage(base);
        }
    }

    // ==========================================
    // АТРИБУТЫ (ЛОГИКА ВОССТАНОВЛЕНИЯ)
    // ==========================================

    /**
     * Добавляет атрибут.
     * АЛГОРИТМ:
     * 1. ПРОВЕРКА INIT: Если кэш не готов -> Инициализация
     * 2. RESTORE: Если атрибутов нет -> Добавляем ВСЕ дефолтные статы (Чистый предмет)
     *    Если атрибуты есть -> Проверяем каждый дефолтный стат и восстанавливаем недостающие
     * 3. CLEANUP: Удаляем старый бонус с таким же названием (если был).
     * 4. ADD: Добавляем новый бонус
     */
    public static void addAttribute(Plugin plugin, ItemMeta meta, Attribute attribute, String name, double value, AttributeModifier.Operation operation, EquipmentSlot slot, Material material) {
        // 1. INIT Check
        ensureInitialized(plugin);

        // 2. RESTORE Logic
        restoreVanillaAttributes(meta, material);

        // 3. CLEANUP
        removeAttribute(plugin, meta, attribute, name);

        // 4. ADD
        NamespacedKey key = KEY_CACHE.computeIfAbsent(name, k -> new NamespacedKey(plugin, k));
        // The modifier applies to the whole slot group that contains slot, not only to the single
        // slot.
        AttributeModifier modifier = new AttributeModifier(key, value, operation, slot.getGroup());

        meta.addAttributeModifier(attribute, modifier);
    }

    /**
     * Проверяет каждый дефолтный модификатор.
     * Если такой атрибут Отсутствует -> Восстанавливает.
     */
    private static void restoreVanillaAttributes(ItemMeta meta, Material material) {
        // Если модификаторов нет вообще, восстанавливаем все дефолтные
        if (!meta.hasAttributeModifiers()) {
            // A meta with no modifiers gets every cached default copied in as explicit modifiers
            // before the bonus is added beside them.
            applyAllVanillaStats(meta, material);
            return;
        }

        // Если модификаторы есть, восстанавливаем только недостающие дефолтные
        List<VanillaModifier> stats = VANILLA_STATS.get(material);
        if (stats != null) {
            for (VanillaModifier vm : stats) {
                applyVanillaIfMissing(meta, vm);
            }
        }
    }

    private static void applyAllVanillaStats(ItemMeta meta, Material material) {
        List<VanillaModifier> stats = VANILLA_STATS.get(material);
        if (stats != null) {
            for (VanillaModifier vm : stats) {
                addSingleVanilla(meta, vm);
            }
        }
    }

    private static void applyVanillaIfMissing(ItemMeta meta, VanillaModifier vm) {

        Collection<AttributeModifier> currentModifiers = meta.getAttributeModifiers(vm.attribute);

        if (currentModifiers != null) {
            for (AttributeModifier mod : currentModifiers) {
                if (mod == null) continue;

                // A default counts as present if any modifier on the same attribute has an amount
                // within 0.0001 and a slot group that is equal or ANY. The key is not compared.
                // For example, an existing 6.00005 in ANY satisfies a default of 6.0 in MAINHAND.
                boolean slotMatch = mod.getSlotGroup().equals(vm.slotGroup) || mod.getSlotGroup().equals(EquipmentSlotGroup.ANY);
                boolean amountMatch = Math.abs(mod.getAmount() - vm.amount) < 0.0001;

                if (slotMatch && amountMatch) {
                    return; // Такой атрибут уже существует
                }
            }
        }

        // No match was found, so the default is added again under its original cached key.
        addSingleVanilla(meta, vm);
    }

    private static void addSingleVanilla(ItemMeta meta, VanillaModifier vm) {
        // Defaults are rebuilt from the cached key, amount and slot group, always with ADD_NUMBER
        // as the operation.
        AttributeModifier mod = new AttributeModifier(vm.key, vm.amount, AttributeModifier.Operation.ADD_NUMBER, vm.slotGroup);
        meta.addAttributeModifier(vm.attribute, mod);
    }

    /**
     * Удаляет конкретный бонус по названию.
     */
    public static void removeAttribute(Plugin plugin, ItemMeta meta, Attribute attribute, String name) {
        ensureInitialized(plugin);
        // If the meta has no modifiers, there is nothing to remove, and it returns before creating
        // a key for the name.
        if (!meta.hasAttributeModifiers()) return;

        Collection<AttributeModifier> modifiers = meta.getAttributeModifiers(attribute);
        if (modifiers == null || modifiers.isEmpty()) return;

        // This uses the same name-to-key cache as addAttribute. Only modifiers whose key equals
        // this plugin-namespaced key are removed, so default modifiers and bonuses with other
        // names stay.
        NamespacedKey targetKey = KEY_CACHE.computeIfAbsent(name, k -> new NamespacedKey(plugin, k));

        // Итерируемся по копии, чтобы избежать ConcurrentModificationException
        for (AttributeModifier modifier : new ArrayList<>(modifiers)) {
            if (modifier != null && modifier.getKey().equals(targetKey)) {
                meta.removeAttributeModifier(attribute, modifier);
            }
        }
    }

    /**
     * Хелпер для брони.
     */
    public static boolean isArmor(String type) {
        // Matches only by name suffix, e.g. "IRON_HELMET" is true and "ELYTRA" is false.
        return type.endsWith("_HELMET") || type.endsWith("_CHESTPLATE") ||
                type.endsWith("_LEGGINGS") || type.endsWith("_BOOTS");
    }

    /**
     * Хелпер для получения слота экипировки.
     */
    public static EquipmentSlot getArmorSlot(Material mat) {
        String name = mat.name();
        if (name.endsWith("_HELMET")) return EquipmentSlot.HEAD;
        if (name.endsWith("_CHESTPLATE")) return EquipmentSlot.CHEST;
        if (name.endsWith("_LEGGINGS")) return EquipmentSlot.LEGS;
        if (name.endsWith("_BOOTS")) return EquipmentSlot.FEET;
        // Any material without one of the four armor suffixes returns null, so callers must check
        // the result before using it as a slot.
        return null;
    }

    // Храним полный ключ (NamespacedKey)
    private record VanillaModifier(
            Attribute attribute,
            double amount,
            EquipmentSlotGroup slotGroup,
            NamespacedKey key
    ) {}
}
