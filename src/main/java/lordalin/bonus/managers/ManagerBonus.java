/*
 * Builds bonus items that carry a bonus type tag, applies a rolled bonus from the config to a
 * target item's persistent data, and keeps the item's attributes and lore in step with those
 * stored values. tryApplyBonus checks compatibility, rolls a tier and a value, stores the value,
 * adds attributes when the effect is enabled, and then rebuilds the lore through updateLore.
 * syncAttributes rebuilds the attributes from the stored values alone. updateLore saves hashes of
 * the lines it writes so the next rebuild can remove exactly those lines. Items without saved
 * hashes fall back to matching against cachedCleanTemplates, which holds the config as of the last
 * reloadCache call.
 */
package lordalin.bonus.managers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;
import java.util.regex.Pattern;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

import lordalin.bonus.VSBonus;
import lordalin.bonus.configs.ConfigPlugin;
import lordalin.bonus.configs.SettingsBonus;
import lordalin.bonus.enums.BonusDifficulty;
import lordalin.bonus.text.TextBuilder;
import lordalin.bonus.utils.UtilsItem;
import lordalin.bonus.utils.UtilsMath;

public class ManagerBonus {

    private final VSBonus plugin;

    /**
     * Holds the constant text of the seven lore templates. It is read only by
     * isPluginLoreLineLegacy, to find bonus lines on items that have no saved hash list.
     */
    private final List<String> cachedCleanTemplates = new ArrayList<>();

    /**
     * TAG_PATTERN removes <...> markup and BRACKET_PATTERN removes {...} placeholders; stripTags
     * applies both, in that order.
     */
    private static final Pattern TAG_PATTERN = Pattern.compile("<[^>]*>");
    private static final Pattern BRACKET_PATTERN = Pattern.compile("\\{[^}]*}");
    /**
     * DecimalFormat is not thread-safe, so each thread gets its own copy. US symbols give a dot
     * separator, and "0.##" keeps at most two decimals: 12.5 gives "12.5", 7.0 gives "7" and 3.456
     * gives "3.46".
     */
    private static final ThreadLocal<DecimalFormat> DECIMAL_FORMAT = ThreadLocal.withInitial(() -> {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        return new DecimalFormat("0.##", symbols);
    });

    public ManagerBonus(VSBonus plugin) {
        this.plugin = plugin;
        // The cache is filled as soon as the object is built; if the settings config is still null
        // at that point, the cache stays empty until reloadCache is called again.
        reloadCache();
    }

    public void reloadCache() {
        // Clearing first keeps repeated reloads from piling up duplicate templates.
        cachedCleanTemplates.clear();
        ConfigPlugin lang = plugin.getSettingsConfig();
        if (lang == null) return;

        List<String> rawTemplates = Arrays.asList(
                lang.LoreDamage, lang.LoreCritical, lang.LoreSpeed,
                lang.LoreHealth, lang.LoreArmor, lang.LoreDurability, lang.LoreEffect
        );

        // For example, "<green>+{VALUE}% Damage" loses "<green>" and "{VALUE}" in stripTags,
        // giving "+% Damage"; removing "%" and "+" and trimming then leaves "Damage".
        for (String template : rawTemplates) {
            if (template == null) continue;
            // Оставляем только постоянный текст шаблона для поиска старых строк лора
            String clean = stripTags(template)
                    .replace("{VALUE}", "")
                    .replace("%", "")
                    .replace("+", "")
                    .trim();
            // A template made only of tags, placeholders and symbols becomes empty and is skipped,
            // because an empty string is contained in every line and would match all lore.
            if (!clean.isEmpty()) {
                cachedCleanTemplates.add(clean);
            }
        }
    }

    /**
     * Returns a plain NETHER_STAR stack with no type tag when the config is missing or the type is
     * unknown.
     */
    public ItemStack createBonusItem(String type, int amount) {
        ConfigPlugin lang = plugin.getSettingsConfig();
        ConfigPlugin.BonusVisual visual = getVisualForType(type, lang);

        if (visual == null) return new ItemStack(Material.NETHER_STAR, amount);

        ItemStack item = new ItemStack(visual.material, amount);
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return item;

        PersistentDataContainer container = meta.getPersistentDataContainer();
        // The type is stored exactly as passed, not uppercased; the lookups below uppercase it
        // before they compare.
        container.set(VSBonus.KEY_BONUS_TYPE, PersistentDataType.STRING, type);

        // {TYPE} is replaced with the configured display name of the bonus, in both the item name
        // and the lore.
        TextBuilder replacer = TextBuilder.of("{TYPE}", getBonusName(type));

        if (visual.name != null) {
            // Italic is switched off because the client draws custom names and lore in italics by
            // default.
            meta.displayName(
                    replacer.parse(visual.name).decoration(TextDecoration.ITALIC, false)
            );
        }

        // A value of 0 means no custom model data is set.
        if (visual.modelData != 0) {
            meta.setCustomModelData(visual.modelData);
        }

        List<Component> lore = createLore(visual.lore, replacer);
        if (!lore.isEmpty()) {
            meta.lore(lore);
        }

        item.setItemMeta(meta);
        return item;
    }

    private List<Component> createLore(List<String> lines, TextBuilder replacer) {
        if (lines == null || lines.isEmpty()) return Collections.emptyList();
        List<Component> lore = new ArrayList<>();

        for (String line : lines) {
            lore.add(replacer.parse(line).decoration(TextDecoration.ITALIC, false));
        }
        return lore;
    }

    /**
     * The type is uppercased, so "speed" and "SPEED" match. getBonusName, getBonusKey and
     * getSettings use the same seven cases, so a new type must be added to all four switches.
     */
    private ConfigPlugin.BonusVisual getVisualForType(String type, ConfigPlugin lang) {
        if (lang == null) return null;
        return switch (type.toUpperCase()) {
            case "DAMAGE" -> lang.BonusItemDamage;
            case "CRITICAL" -> lang.BonusItemCritical;
            case "SPEED" -> lang.BonusItemSpeed;
            case "HEALTH" -> lang.BonusItemHealth;
            case "ARMOR" -> lang.BonusItemArmor;
            case "DURABILITY" -> lang.BonusItemDurability;
            case "EFFECT" -> lang.BonusItemEffect;
            default -> null;
        };
    }

    public String getBonusName(String rawType) {
        ConfigPlugin lang = plugin.getSettingsConfig();
        // Falls back to the raw type when the config is missing, and the default case does the
        // same for unknown types.
        if (lang == null) return rawType;

        return switch (rawType.toUpperCase()) {
            case "DAMAGE" -> lang.BonusNameDamage;
            case "CRITICAL" -> lang.BonusNameCritical;
            case "SPEED" -> lang.BonusNameSpeed;
            case "HEALTH" -> lang.BonusNameHealth;
            case "ARMOR" -> lang.BonusNameArmor;
            case "DURABILITY" -> lang.BonusNameDurability;
            case "EFFECT" -> lang.BonusNameEffect;
            default -> rawType;
        };
    }

    public NamespacedKey getBonusKey(String type) {
        // Returns null for a null or unknown type; callers treat that as "no bonus".
        if (type == null) return null;
        return switch (type.toUpperCase()) {
            case "DAMAGE" -> VSBonus.KEY_BONUS_DAMAGE;
            case "CRITICAL" -> VSBonus.KEY_BONUS_CRITICAL;
            case "SPEED" -> VSBonus.KEY_BONUS_SPEED;
            case "HEALTH" -> VSBonus.KEY_BONUS_HEALTH;
            case "ARMOR" -> VSBonus.KEY_BONUS_ARMOR;
            case "DURABILITY" -> VSBonus.KEY_BONUS_DURABILITY;
            case "EFFECT" -> VSBonus.KEY_BONUS_EFFECT;
            default -> null;
        };
    }

    public double getBonusValue(ItemStack item, String bonusType) {
        // Returns 0.0 when the item has no meta, the type is unknown or nothing is stored. Stored
        // values are fractions for most types (0.15 for 15) but absolute for HEALTH.
        if (item == null || !item.hasItemMeta()) return 0.0;

        NamespacedKey key = getBonusKey(bonusType);
        if (key == null) return 0.0;

        return item.getItemMeta().getPersistentDataContainer()
                .getOrDefault(key, PersistentDataType.DOUBLE, 0.0);
    }

    public SettingsBonus getSettings(String bonusType) {
        // Returns null for a null or unknown type.
        if (bonusType == null) return null;
        ConfigPlugin cfg = plugin.getSettingsConfig();
        return switch (bonusType.toUpperCase()) {
            case "DAMAGE" -> cfg.BonusDamage;
            case "CRITICAL" -> cfg.BonusCritical;
            case "SPEED" -> cfg.BonusSpeed;
            case "HEALTH" -> cfg.BonusHealth;
            case "ARMOR" -> cfg.BonusArmor;
            case "DURABILITY" -> cfg.BonusDurability;
            case "EFFECT" -> cfg.BonusEffect;
            default -> null;
        };
    }

    /**
     * Проверяет, подходит ли предмет для применения бонуса определенного типа.
     */
    public boolean canApplyBonusToItem(ItemStack targetItem, String bonusType) {
        // Compatibility depends on the material name: names ending in _SWORD take DAMAGE and
        // CRITICAL, _BOOTS take SPEED, _HELMET take EFFECT, and any material with a maximum
        // durability above 0 takes DURABILITY. HEALTH and ARMOR follow UtilsItem.isArmor.
        if (targetItem == null || targetItem.getType().isAir()) return false;

        String typeName = targetItem.getType().name();
        boolean isArmor = UtilsItem.isArmor(typeName);

        return switch (bonusType.toUpperCase()) {
            case "DAMAGE", "CRITICAL" -> typeName.endsWith("_SWORD");
            case "SPEED" -> typeName.endsWith("_BOOTS");
            case "HEALTH", "ARMOR" -> isArmor;
            case "DURABILITY" -> targetItem.getType().getMaxDurability() > 0;
            case "EFFECT" -> typeName.endsWith("_HELMET");
            default -> false;
        };
    }

    public void syncAllPlayers() {
        // Only queues the work; the inventory sync manager spreads it over later ticks.
        plugin.getInventorySyncManager().requestUpdateAll();
        if (plugin.getSettingsConfig().debugMode) {
            plugin.getLogger().info("Requested sync for all online players");
        }
    }

    public void syncInventory(Player player) {
        ItemStack[] contents = player.getInventory().getContents();
        for (ItemStack item : contents) {
            // Null and air slots are skipped.
            if (item != null && !item.getType().isAir()) {
                syncAttributes(item);
            }
        }
    }

    public void syncAttributes(ItemStack item) {
        // Only speed, health and durability attributes are rebuilt here. For each one with a
        // positive stored value, the old modifier is removed first so repeated syncs never stack,
        // and it is added again only if that effect is enabled, so turning an effect off in the
        // config removes it on the next sync.
        if (item == null || !item.hasItemMeta()) return;

        ItemMeta meta = item.getItemMeta();
        boolean changed = false;

        // 1. СКОРОСТЬ
        double speedVal = getBonusValue(item, "SPEED");
        if (speedVal > 0) {
            SettingsBonus set = getSettings("SPEED");
            UtilsItem.removeAttribute(plugin, meta, Attribute.GENERIC_MOVEMENT_SPEED, "wkstudio_speed");
            // Set even when the effect is disabled, because the removal alone has already changed
            // the meta.
            changed = true;
            if (set.isEffectEnabled()) {
                applySpeedAttribute(meta, speedVal, item.getType());
            }
        }

        // 2. ЗДОРОВЬЕ
        double hpVal = getBonusValue(item, "HEALTH");
        if (hpVal > 0) {
            SettingsBonus set = getSettings("HEALTH");
            EquipmentSlot slot = UtilsItem.getArmorSlot(item.getType());
            // The name must match the one applyHealthAttribute builds ("wkstudio_hp_" plus the
            // slot) so the removal hits the same modifier. The slotless name is used only for
            // removal, because applyHealthAttribute adds nothing without a slot.
            String attrName = (slot != null) ? "wkstudio_hp_" + slot.name() : "wkstudio_hp";

            UtilsItem.removeAttribute(plugin, meta, Attribute.GENERIC_MAX_HEALTH, attrName);
            changed = true;
            if (set.isEffectEnabled()) {
                applyHealthAttribute(meta, hpVal, item.getType());
            }
        }

        // 3. ПРОЧНОСТЬ
        double duraVal = getBonusValue(item, "DURABILITY");
        if (duraVal > 0) {
            SettingsBonus set = getSettings("DURABILITY");
            UtilsItem.resetDurability(meta, item.getType());
            changed = true;
            if (set.isEffectEnabled()) {
                UtilsItem.setDurabilityBonus(meta, duraVal, item.getType());
            }
        }

        // getItemMeta returns a copy, so changes reach the item only when they are written back.
        if (changed) {
            item.setItemMeta(meta);
        }
    }

    public boolean tryApplyBonus(ItemStack targetItem, ItemStack star, String bonusType) {
        // Быстрая проверка совместимости через общий метод
        if (!canApplyBonusToItem(targetItem, bonusType)) return false;

        ItemMeta meta = targetItem.getItemMeta();
        if (meta == null) return false;

        SettingsBonus settings = getSettings(bonusType);
        // The bonus type must have settings, and its status must allow applying.
        if (settings == null || !settings.status.canApply()) return false;

        // First a difficulty tier is picked from the configured levels, then a value is rolled
        // inside that tier's data.
        BonusDifficulty rolledTier = UtilsMath.rollTier(settings.levels);
        if (rolledTier == null) return false;

        SettingsBonus.LevelData data = settings.levels.get(rolledTier);
        if (data == null) return false;

        double rawValue = UtilsMath.rollValue(data);

        NamespacedKey key = getBonusKey(bonusType);
        if (key == null) {
            plugin.getLogger().warning("Could not find key for bonus: " + bonusType);
            return false;
        }

        // For example, a SPEED roll of 15 is stored as 0.15, while a HEALTH roll of 4 is stored as
        // 4.0. A value of the same type already on the item is overwritten.
        double storedValue = bonusType.equalsIgnoreCase("HEALTH") ? rawValue : rawValue / 100.0;
        // Checked before the new value is written, so it reflects only the bonuses the item had
        // before this call; updateLore uses it to decide whether the legacy cleanup is needed.
        boolean hadBonusData = hasAnyBonusData(meta);
        meta.getPersistentDataContainer().set(key, PersistentDataType.DOUBLE, storedValue);

        if (settings.isEffectEnabled()) {
            try {
                switch (bonusType.toUpperCase()) {
                    // MULTIPLY_SCALAR_1 scales by (1 + amount), so 0.15 gives +15% movement speed.
                    case "SPEED" -> applySpeedAttribute(meta, rawValue / 100.0, targetItem.getType());
                    case "HEALTH" -> applyHealthAttribute(meta, rawValue, targetItem.getType());
                    case "DURABILITY" -> UtilsItem.setDurabilityBonus(meta, rawValue / 100.0, targetItem.getType());
                }
            } catch (Exception e) {
                plugin.getLogger().log(Level.WARNING, "Error applying attributes for " + bonusType, e);
                // The value is already set on the meta copy, but that meta is never written back,
                // so the target item stays unchanged and the star is not used up.
                return false;
            }
        }

        // The lore is rebuilt before the meta is written back, and the star is reduced by one only
        // after everything has succeeded.
        updateLore(meta, hadBonusData);
        targetItem.setItemMeta(meta);

        if (star != null) star.subtract(1);
        return true;
    }

    private void applySpeedAttribute(ItemMeta meta, double finalVal, Material mat) {
        // The speed modifier is always bound to the FEET slot, and the same name is used for
        // removal in syncAttributes.
        UtilsItem.addAttribute(plugin, meta, Attribute.GENERIC_MOVEMENT_SPEED, "wkstudio_speed",
                finalVal, AttributeModifier.Operation.MULTIPLY_SCALAR_1, EquipmentSlot.FEET, mat);
    }

    private void applyHealthAttribute(ItemMeta meta, double rawValue, Material mat) {
        EquipmentSlot slot = UtilsItem.getArmorSlot(mat);
        // Materials without an armor slot get no health modifier.
        if (slot != null) {
            String attrName = "wkstudio_hp_" + slot.name();
            UtilsItem.addAttribute(plugin, meta, Attribute.GENERIC_MAX_HEALTH, attrName,
                    rawValue, AttributeModifier.Operation.ADD_NUMBER, slot, mat);
        }
    }

    // Пересобирает строки лора с бонусами и сохраняет их хэши
    private void updateLore(ItemMeta meta, boolean hadBonusData) {
        ConfigPlugin lang = plugin.getSettingsConfig();
        List<Component> currentLore = new ArrayList<>();

        // The lore may be null on an item without lore.
        List<Component> originalLore = meta.lore();
        if (originalLore != null) {
            currentLore.addAll(originalLore);
        }

        // Удаляем старый лор бонусов
        int[] cachedHashes = meta.getPersistentDataContainer().get(VSBonus.KEY_BONUS_LORE_CACHE, PersistentDataType.INTEGER_ARRAY);

        // Removes every line whose plain-text hash is in the saved list, which includes any other
        // line that happens to have the same text.
        if (cachedHashes != null && cachedHashes.length > 0) {
            Set<Integer> hashesToRemove = new HashSet<>();
            for (int h : cachedHashes) hashesToRemove.add(h);
            currentLore.removeIf(component -> {
                String plain = PlainTextComponentSerializer.plainText().serialize(component);
                return hashesToRemove.contains(plain.hashCode());
            });
        } else {
            // Legacy-режим, если кэша нет, а бонусы были до этого применения
            if (hadBonusData) {
                // The old header is stored as a single string whose lines are separated by "\n".
                String oldHeader = meta.getPersistentDataContainer().get(VSBonus.KEY_BONUS_HEADER, PersistentDataType.STRING);
                currentLore.removeIf(component -> {
                    String plain = PlainTextComponentSerializer.plainText().serialize(component);
                    return isPluginLoreLineLegacy(plain, lang, oldHeader);
                });
            }
        }

        // Bonus lines are always added after the item's remaining lore lines.
        List<Component> newBonusLines = new ArrayList<>();
        List<Integer> newCacheHashes = new ArrayList<>();

        // Хедер
        if (lang.LoreHeader != null) {
            for (String line : lang.LoreHeader) {
                Component comp = TextBuilder.create().parse(line).decoration(TextDecoration.ITALIC, false);
                newBonusLines.add(comp);
                newCacheHashes.add(PlainTextComponentSerializer.plainText().serialize(comp).hashCode());
            }
        }

        // The values are read back from the persistent data, so they include the one tryApplyBonus
        // has just written.
        double dmg = getPdcValue(meta, VSBonus.KEY_BONUS_DAMAGE);
        double crit = getPdcValue(meta, VSBonus.KEY_BONUS_CRITICAL);
        double armor = getPdcValue(meta, VSBonus.KEY_BONUS_ARMOR);
        double dura = getPdcValue(meta, VSBonus.KEY_BONUS_DURABILITY);
        double speedVal = getPdcValue(meta, VSBonus.KEY_BONUS_SPEED);
        double hpVal = getPdcValue(meta, VSBonus.KEY_BONUS_HEALTH);
        double effectVal = getPdcValue(meta, VSBonus.KEY_BONUS_EFFECT);

        boolean hasAnyBonus = dmg > 0 || crit > 0 || armor > 0 || dura > 0 || speedVal > 0 || hpVal > 0 || effectVal > 0;

        if (hasAnyBonus) {
            // Fractions are multiplied by 100 for display, so a damage value of 0.125 shows as
            // "12.5"; health is shown as it is stored.
            addBonusLine(newBonusLines, newCacheHashes, lang.LoreDamage, dmg * 100);
            addBonusLine(newBonusLines, newCacheHashes, lang.LoreCritical, crit * 100);

            addBonusLine(newBonusLines, newCacheHashes, lang.LoreSpeed, speedVal * 100);
            addBonusLine(newBonusLines, newCacheHashes, lang.LoreHealth, hpVal);

            addBonusLine(newBonusLines, newCacheHashes, lang.LoreArmor, armor * 100);
            addBonusLine(newBonusLines, newCacheHashes, lang.LoreDurability, dura * 100);
            addBonusLine(newBonusLines, newCacheHashes, lang.LoreEffect, effectVal * 100);
        }

        currentLore.addAll(newBonusLines);
        meta.lore(currentLore);

        // The saved hash list is replaced each time, so the next rebuild removes exactly the lines
        // written here.
        int[] hashesToSave = newCacheHashes.stream().mapToInt(i -> i).toArray();
        meta.getPersistentDataContainer().set(VSBonus.KEY_BONUS_LORE_CACHE, PersistentDataType.INTEGER_ARRAY, hashesToSave);
    }

    // Добавляет строку лора с бонусом и её хэш
    private void addBonusLine(List<Component> loreList, List<Integer> cacheList, String template, double value) {
        // A zero or negative value adds no line and no hash.
        if (value <= 0) return;

        String valStr = DECIMAL_FORMAT.get().format(value);
        Component comp = TextBuilder.of("{VALUE}", valStr)
                .parse(template)
                .decoration(TextDecoration.ITALIC, false);

        loreList.add(comp);
        cacheList.add(PlainTextComponentSerializer.plainText().serialize(comp).hashCode());
    }

    private double getPdcValue(ItemMeta meta, NamespacedKey key) {
        return meta.getPersistentDataContainer().getOrDefault(key, PersistentDataType.DOUBLE, 0.0);
    }

    /**
     * The legacy header key also counts, so old-format items get the legacy cleanup.
     */
    private boolean hasAnyBonusData(ItemMeta meta) {
        PersistentDataContainer pdc = meta.getPersistentDataContainer();
        return pdc.has(VSBonus.KEY_BONUS_DAMAGE, PersistentDataType.DOUBLE) ||
                pdc.has(VSBonus.KEY_BONUS_CRITICAL, PersistentDataType.DOUBLE) ||
                pdc.has(VSBonus.KEY_BONUS_SPEED, PersistentDataType.DOUBLE) ||
                pdc.has(VSBonus.KEY_BONUS_HEALTH, PersistentDataType.DOUBLE) ||
                pdc.has(VSBonus.KEY_BONUS_ARMOR, PersistentDataType.DOUBLE) ||
                pdc.has(VSBonus.KEY_BONUS_DURABILITY, PersistentDataType.DOUBLE) ||
                pdc.has(VSBonus.KEY_BONUS_EFFECT, PersistentDataType.DOUBLE) ||
                pdc.has(VSBonus.KEY_BONUS_HEADER, PersistentDataType.STRING);
    }

    private boolean isPluginLoreLineLegacy(String plainLine, ConfigPlugin lang, String oldHeader) {
        // Lines are checked against the current header, then the stored old header lines, then the
        // cleaned templates. Matching uses substrings, so any line containing text such as
        // "Damage" is removed.
        if (lang.LoreHeader != null) {
            for (String header : lang.LoreHeader) {
                String cleanHeader = stripTags(header);
                if (!cleanHeader.isEmpty() && plainLine.contains(cleanHeader)) return true;
            }
        }
        if (oldHeader != null && !oldHeader.isEmpty()) {
            String[] oldLines = oldHeader.split("\n");
            for (String oldLine : oldLines) {
                if (!oldLine.isBlank() && plainLine.contains(oldLine)) return true;
            }
        }
        for (String cleanTemplate : cachedCleanTemplates) {
            if (plainLine.contains(cleanTemplate)) return true;
        }
        return false;
    }

    private String stripTags(String input) {
        // Tags are removed before placeholders, and the result is trimmed.
        String noTags = TAG_PATTERN.matcher(input).replaceAll("");
        return BRACKET_PATTERN.matcher(noTags).replaceAll("").trim();
    }
}
