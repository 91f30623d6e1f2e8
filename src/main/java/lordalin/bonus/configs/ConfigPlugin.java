/*
 * Defines the plugin's main settings: the debug flag, the sub-command words, the application mode,
 * one SettingsBonus per bonus kind with per-difficulty level ranges and chances, display names,
 * star item templates, status labels and lore lines. The Okaeri config library maps each field to
 * its @CustomKey and uses the initializers as defaults. SettingsBonus and BonusVisual extend
 * OkaeriConfig, so they are read and written as nested sections. Default level tables come from
 * createDefaultLevels, which only builds contiguous ranges. fullValidation then pushes every bonus
 * section through SettingsBonus.validateAndFix and writes the file back only when a value was
 * corrected.
 */
package lordalin.bonus.configs;

import java.util.List;

import org.bukkit.Material;

import lordalin.bonus.enums.ApplicationMode;
import lordalin.bonus.enums.BonusDifficulty;
import lordalin.bonus_libs.eu.okaeri.configs.OkaeriConfig;
import lordalin.bonus_libs.eu.okaeri.configs.annotation.Comment;
import lordalin.bonus_libs.eu.okaeri.configs.annotation.Comments;
import lordalin.bonus_libs.eu.okaeri.configs.annotation.CustomKey;

public class ConfigPlugin extends OkaeriConfig {

    @Comments({
            @Comment("# ========================================================================"),
            @Comment("#  MAIN CONFIGURATION WK-BONUS"),
            @Comment("# ========================================================================"),
            @Comment("# Debugging mode (Available options: true, false)")
    })
    @CustomKey("Debug-Mode")
    public boolean debugMode = false;

    @Comments({
            @Comment(""),
            @Comment("# ========================================================================"),
            @Comment("#  COMMAND SETTINGS"),
            @Comment("# ========================================================================")
    })
    @CustomKey("Command-Reload")
    public String CommandReload = "reload";
    @CustomKey("Command-Settings")
    public String CommandSettings = "settings";
    /**
     * Only the command words are configurable here; ConfigMessage's Usage-Give text hard-codes
     * "give", so renaming CommandGive leaves that message stale.
     */
    @CustomKey("Command-Give")
    public String CommandGive = "give";
    @CustomKey("Command-Apply")
    public String CommandApply = "apply";

    @Comments({
            @Comment(""),
            @Comment("# ========================================================================"),
            @Comment("#  BONUS SETTINGS"),
            @Comment("# ========================================================================"),
            @Comment("# Application mode (Available options: ALL, DRAG, GUI)")
    })
    @CustomKey("Application-Mode")
    public ApplicationMode applicationMode = ApplicationMode.ALL;

    /**
     * Each array pair gives, per difficulty in BonusDifficulty declaration order, the top of the
     * level range and its chance. For Damage, the first three difficulties become 1–3 at 30.0, 4–5
     * at 25.0 and 6–8 at 20.0. The last listed max is 100, the ceiling that validateAndFix
     * enforces.
     */
    @CustomKey("Bonus-Damage")
    public SettingsBonus BonusDamage = createDefaultLevels(new int[]{3, 5, 8, 20, 25, 30, 40, 50, 75, 100}, new double[]{30.0, 25.0, 20.0, 15.0, 5.0, 3.0, 1.1, 0.5, 0.3, 0.1});
    @CustomKey("Bonus-Critical")
    public SettingsBonus BonusCritical = createDefaultLevels(new int[]{5, 10, 15, 20, 25, 30, 40, 50, 75, 100}, new double[]{25.0, 20.0, 18.0, 15.0, 10.0, 7.5, 3.0, 1.5, 0.4, 0.1});
    @CustomKey("Bonus-Speed")
    public SettingsBonus BonusSpeed = createDefaultLevels(new int[]{2, 4, 6, 8, 10, 12, 15, 18, 20, 25}, new double[]{25.0, 20.0, 18.0, 15.0, 10.0, 7.0, 3.0, 1.5, 0.4, 0.1});
    @CustomKey("Bonus-Health")
    public SettingsBonus BonusHealth = createDefaultLevels(new int[]{2, 4, 6, 10, 14, 20, 30, 40, 50, 60}, new double[]{30.0, 25.0, 20.0, 15.0, 5.0, 2.5, 1.5, 0.5, 0.3, 0.2});
    @CustomKey("Bonus-Armor")
    public SettingsBonus BonusArmor = createDefaultLevels(new int[]{2, 4, 6, 8, 10, 12, 14, 16, 18, 20}, new double[]{30.0, 25.0, 20.0, 15.0, 6.0, 2.5, 1.0, 0.3, 0.1, 0.1});
    /**
     * These maxes run past 100, and validateAndFix caps each one at 100. Durability ends up as
     * 1–10, 11–25, 26–40, 41–60, 61–80 and 81–100, then 100–100 for the last four levels. Effect
     * likewise collapses its 150, 200 and 300 levels to 100–100.
     */
    @CustomKey("Bonus-Durability")
    public SettingsBonus BonusDurability = createDefaultLevels(new int[]{10, 25, 40, 60, 80, 100, 150, 200, 300, 500}, new double[]{20.0, 18.0, 16.0, 14.0, 12.0, 10.0, 6.0, 3.0, 0.9, 0.1});
    @CustomKey("Bonus-Effect")
    public SettingsBonus BonusEffect = createDefaultLevels(new int[]{10, 20, 30, 40, 50, 75, 100, 150, 200, 300}, new double[]{20.0, 18.0, 16.0, 14.0, 12.0, 10.0, 6.0, 3.0, 0.9, 0.1});

    // Builds consecutive level ranges; difficulties beyond the given arrays get a zero-chance single-value range
    private static SettingsBonus createDefaultLevels(int[] maxes, double[] chances) {
        SettingsBonus settings = new SettingsBonus();
        int min = 1;
        BonusDifficulty[] diffs = BonusDifficulty.values();
        for (int i = 0; i < diffs.length; i++) {
            // Both arrays are read at the same index, so a shorter chances array ends the filled
            // ranges early even when maxes has more entries. Entries beyond the number of
            // difficulties are ignored.
            if (i < maxes.length && i < chances.length) {
                settings.levels.put(diffs[i], new SettingsBonus.LevelData(min, maxes[i], chances[i]));
                // The next range starts right after this max, keeping the ranges contiguous: maxes
                // {3, 5, 8} yield mins 1, 4 and 6.
                min = maxes[i] + 1;
            } else {
                // min here is one past the last filled max, for example 101 when the arrays end at
                // 100. This method does not cap it; SettingsBonus.validateAndFix does.
                settings.levels.put(diffs[i], new SettingsBonus.LevelData(min, min, 0.0));
            }
        }
        return settings;
    }

    /**
     * Each name repeats the gradient colors used by the matching star item and lore line, so a
     * color change has to be made in all three places to stay consistent.
     */
    @Comments({
            @Comment(""),
            @Comment("# ========================================================================"),
            @Comment("#  BONUS DISPLAY NAMES")
            , @Comment("# ========================================================================")
    })
    @CustomKey("Bonus-Name-Damage")
    public String BonusNameDamage = "<gradient:#FF5555:#CC0000>Damage</gradient>";
    @CustomKey("Bonus-Name-Critical")
    public String BonusNameCritical = "<gradient:#FFFF55:#FFAA00>Critical Damage</gradient>";
    @CustomKey("Bonus-Name-Speed")
    public String BonusNameSpeed = "<gradient:#AAFFFF:#55FFFF>Speed</gradient>";
    @CustomKey("Bonus-Name-Health")
    public String BonusNameHealth = "<gradient:#FF55FF:#FF00AA>Health</gradient>";
    @CustomKey("Bonus-Name-Armor")
    public String BonusNameArmor = "<gradient:#5555FF:#0000AA>Armor</gradient>";
    @CustomKey("Bonus-Name-Durability")
    public String BonusNameDurability = "<gradient:#FFFFFF:#AAAAAA>Durability</gradient>";
    @CustomKey("Bonus-Name-Effect")
    public String BonusNameEffect = "<gradient:#55FF55:#00AA00>Effect</gradient>";

    /**
     * Every star template defaults to a nether star with model data 0 and a three-line lore whose
     * first line carries {TYPE}. The default lore lists are immutable List.of lists, so replace a
     * list rather than editing it in place.
     */
    @Comments({
            @Comment(""),
            @Comment("# ========================================================================"),
            @Comment("#  BONUS ITEMS"),
            @Comment("# ========================================================================")
    })
    @CustomKey("Bonus-Item-Damage")
    public BonusVisual BonusItemDamage = new BonusVisual(
            Material.NETHER_STAR,
            "<gradient:#FF5555:#CC0000>Damage Star</gradient>",
            0,
            List.of(
                    "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus type:</gray> <#FF5555>{TYPE}</#FF5555>",
                    "<dark_gray><bold>|</bold></dark_gray> <gray>Item required to apply the bonus</gray>",
                    "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus to apply on</gray> <#FF5555>Sword</#FF5555>"
            )
    );

    @CustomKey("Bonus-Item-Critical")
    public BonusVisual BonusItemCritical = new BonusVisual(
            Material.NETHER_STAR,
            "<gradient:#FFFF55:#FFAA00>Critical Damage Star</gradient>",
            0,
            List.of(
                    "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus type:</gray> <#FFFF55>{TYPE}</#FFFF55>",
                    "<dark_gray><bold>|</bold></dark_gray> <gray>Item required to apply the bonus</gray>",
                    "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus to apply on</gray> <#FFFF55>Sword</#FFFF55>"
            )
    );

    @CustomKey("Bonus-Item-Speed")
    public BonusVisual BonusItemSpeed = new BonusVisual(
            Material.NETHER_STAR,
            "<gradient:#AAFFFF:#55FFFF>Speed Star</gradient>",
            0,
            List.of(
                    "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus type:</gray> <#AAFFFF>{TYPE}</#AAFFFF>",
                    "<dark_gray><bold>|</bold></dark_gray> <gray>Item required to apply the bonus</gray>",
                    "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus to apply on</gray> <#AAFFFF>Boots</#AAFFFF>"
            )
    );

    @CustomKey("Bonus-Item-Health")
    public BonusVisual BonusItemHealth = new BonusVisual(
            Material.NETHER_STAR,
            "<gradient:#FF55FF:#FF00AA>Health Star</gradient>",
            0,
            List.of(
                    "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus type:</gray> <#FF55FF>{TYPE}</#FF55FF>",
                    "<dark_gray><bold>|</bold></dark_gray> <gray>Item required to apply the bonus</gray>",
                    "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus to apply on</gray> <#FF55FF>Helmet</#FF55FF>"
            )
    );

    @CustomKey("Bonus-Item-Armor")
    public BonusVisual BonusItemArmor = new BonusVisual(
            Material.NETHER_STAR,
            "<gradient:#5555FF:#0000AA>Armor Star</gradient>",
            0,
            List.of(
                    "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus type:</gray> <#5555FF>{TYPE}</#5555FF>",
                    "<dark_gray><bold>|</bold></dark_gray> <gray>Item required to apply the bonus</gray>",
                    "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus to apply on</gray> <#5555FF>Armor</#5555FF>"
            )
    );

    @CustomKey("Bonus-Item-Durability")
    public BonusVisual BonusItemDurability = new BonusVisual(
            Material.NETHER_STAR,
            "<gradient:#FFFFFF:#AAAAAA>Durability Star</gradient>",
            0,
            List.of(
                    "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus type:</gray> <#FFFFFF>{TYPE}</#FFFFFF>",
                    "<dark_gray><bold>|</bold></dark_gray> <gray>Item required to apply the bonus</gray>",
                    "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus to apply on</gray> <#FFFFFF>Armor</#FFFFFF> <gray>and</gray> <#FFFFFF>Tools</#FFFFFF>"
            )
    );

    @CustomKey("Bonus-Item-Effect")
    public BonusVisual BonusItemEffect = new BonusVisual(
            Material.NETHER_STAR,
            "<gradient:#55FF55:#00AA00>Effect Star</gradient>",
            0,
            List.of(
                    "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus type:</gray> <#55FF55>{TYPE}</#55FF55>",
                    "<dark_gray><bold>|</bold></dark_gray> <gray>Item required to apply the bonus</gray>",
                    "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus to apply on</gray> <#55FF55>Helmet</#55FF55>"
            )
    );

    /**
     * Three labels for a bonus state. SettingsBonus.isEffectEnabled returns true for both ENABLED
     * and NO_APPLICATION, so No Application labels a state whose effect still counts.
     */
    @Comments({
            @Comment(""),
            @Comment("# ========================================================================"),
            @Comment("#  BONUS STATES"),
            @Comment("# ========================================================================")
    })
    @CustomKey("Status-Enabled")
    public String StatusEnabled = "<green>Enabled</green>";
    @CustomKey("Status-NoApplication")
    public String StatusNoApplication = "<yellow>No Application</yellow>";
    @CustomKey("Status-Disabled")
    public String StatusDisabled = "<red>Disabled</red>";

    @Comments({
            @Comment(""),
            @Comment("# ========================================================================"),
            @Comment("#  LORE FORMATTING"),
            @Comment("# ========================================================================")
    })
    @CustomKey("Lore-Header")
    public List<String> LoreHeader = List.of("<gradient:#00FF00:#FFFF00:#FF0000>  BONUSES  </gradient>");
    /**
     * Each per-bonus line fills {VALUE}; all of them show a percent except Health, which shows
     * flat HP.
     */
    @CustomKey("Lore-Damage")
    public String LoreDamage = "<dark_gray><bold>|</bold></dark_gray> <gradient:#FF5555:#CC0000>Damage:</gradient> <#FF5555>+{VALUE}%</#FF5555>";
    @CustomKey("Lore-Critical")
    public String LoreCritical = "<dark_gray><bold>|</bold></dark_gray> <gradient:#FFFF55:#FFAA00>Critical Damage:</gradient> <#FFFF55>+{VALUE}%</#FFFF55>";
    @CustomKey("Lore-Speed")
    public String LoreSpeed = "<dark_gray><bold>|</bold></dark_gray> <gradient:#AAFFFF:#55FFFF>Speed:</gradient> <#AAFFFF>+{VALUE}%</#AAFFFF>";
    @CustomKey("Lore-Health")
    public String LoreHealth = "<dark_gray><bold>|</bold></dark_gray> <gradient:#FF55FF:#FF00AA>Health:</gradient> <#FF55FF>+{VALUE} HP</#FF55FF>";
    @CustomKey("Lore-Armor")
    public String LoreArmor = "<dark_gray><bold>|</bold></dark_gray> <gradient:#5555FF:#0000AA>Armor:</gradient> <#5555FF>+{VALUE}%</#5555FF>";
    @CustomKey("Lore-Durability")
    public String LoreDurability = "<dark_gray><bold>|</bold></dark_gray> <gradient:#FFFFFF:#AAAAAA>Durability:</gradient> <#FFFFFF>+{VALUE}%</#FFFFFF>";
    @CustomKey("Lore-Effect")
    public String LoreEffect = "<dark_gray><bold>|</bold></dark_gray> <gradient:#55FF55:#00AA00>Effect Time:</gradient> <#55FF55>+{VALUE}%</#55FF55>";

    @Comments({
            @Comment(""),
            @Comment("# ========================================================================"),
            @Comment("#  DISPLAY FORMATS"),
            @Comment("# ========================================================================")
    })
    @CustomKey("Format-Current-Value")
    public String FormatCurrentValue = "+{VALUE}";
    @CustomKey("Format-Current-None")
    public String FormatCurrentNone = "<red>No bonus</red>";

    @Comments({
            @Comment(""),
            @Comment("# ========================================================================"),
            @Comment("#  LEVEL SETTINGS GUI - DYNAMIC LABELS")
            , @Comment("# ========================================================================")
    })
    @CustomKey("Level-Mode-Value")
    public String LevelModeValue = "<yellow>Value</yellow>";
    @CustomKey("Level-Mode-Chance")
    public String LevelModeChance = "<gold>Chance</gold>";

    /**
     * Runs validateAndFix on all seven bonus sections. It uses |= rather than ||, so every section
     * is checked even after an earlier one has already changed. Each of the seven fields must be
     * non-null or this throws.
     */
    public void fullValidation() {
        boolean changed = false;
        changed |= BonusDamage.validateAndFix();
        changed |= BonusCritical.validateAndFix();
        changed |= BonusSpeed.validateAndFix();
        changed |= BonusHealth.validateAndFix();
        changed |= BonusArmor.validateAndFix();
        changed |= BonusDurability.validateAndFix();
        changed |= BonusEffect.validateAndFix();
        // Writes the corrected values back only if at least one section reported a change, so an
        // already valid file is not rewritten.
        if (changed) save();
    }

    /**
     * Template for one star item: material, formatted display name, model data number and lore
     * lines, stored as a nested config section.
     */
    public static class BonusVisual extends OkaeriConfig {
        public Material material;
        public String name;
        public int modelData;
        public List<String> lore;

        /**
         * No-argument constructor, so the config library can create the object before filling its
         * public fields from the file; until then every field is null or 0.
         */
        public BonusVisual() {
        }

        /**
         * Keeps the given lore list itself, not a copy.
         */
        public BonusVisual(Material material, String name, int modelData, List<String> lore) {
            this.material = material;
            this.name = name;
            this.modelData = modelData;
            this.lore = lore;
        }
    }

}
