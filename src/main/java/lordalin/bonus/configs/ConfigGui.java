/*
 * Holds the default titles, layouts and item definitions for three inventory menus as public
 * fields of an OkaeriConfig subclass: a bonus settings menu, a per-level editor and a bonus apply
 * menu. Each field is bound to a file key through @CustomKey. Each menu has a title, a pattern of
 * six rows of nine space-separated symbols, String fields that say which symbol plays which button
 * role, and a map from symbol to DataGuiItem. Field initializers set the titles, patterns, role
 * letters and the two apply fallback items, and the constructor then fills the three maps. Letters
 * are scoped to one menu, so the same letter can mean different things in different menus.
 */
package lordalin.bonus.configs;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;

import lordalin.bonus.data.DataGuiItem;
import lordalin.bonus_libs.eu.okaeri.configs.OkaeriConfig;
import lordalin.bonus_libs.eu.okaeri.configs.annotation.Comment;
import lordalin.bonus_libs.eu.okaeri.configs.annotation.Comments;
import lordalin.bonus_libs.eu.okaeri.configs.annotation.CustomKey;

/**
 * Default configuration for the settings, level and apply menus.
 */
public class ConfigGui extends OkaeriConfig {
    @Comments({
            @Comment("# ========================================================================"),
            @Comment("#  GUI SETTINGS"),
            @Comment("# ========================================================================")
    })
    @CustomKey("Settings-Title")
    public String SettingsTitle = "<dark_gray>Settings</dark_gray>";

    /**
     * Six rows of nine one-letter symbols separated by single spaces give 54 cells, the slot count
     * of a six-row, nine-column inventory. Row 2 holds the seven bonus letters D, C, S, H, A, U, P
     * in columns 2 to 8, between two Y panes. Row 5 holds M in column 2 and V in column 8. X and Y
     * fill every other cell. List.of makes this default unmodifiable and rejects null rows, so any
     * code that changes the layout must assign a new list.
     */
    @CustomKey("Settings-Pattern")
    public List<String> SettingsPattern = List.of(
            "X Y X Y X Y X Y X",
            "Y D C S H A U P Y",
            "X Y X Y X Y X Y X",
            "Y X Y X Y X Y X Y",
            "X M X Y X Y X V X",
            "Y X Y X Y X Y X Y"
    );

    /**
     * The defaults keep each role letter in three places at once: a cell of Settings-Pattern, this
     * field and a key of Settings-Items. V, for example, sits at row 5 column 8, is named here,
     * and is the first key put into Settings-Items. If only one of the three is changed, that
     * correspondence no longer holds.
     */
    @CustomKey("Settings-Button-Save")
    public String SettingsFunctionSaveKey = "V";
    /**
     * M occurs once in the pattern, at row 5 column 2. Its Settings-Items entry lists three modes
     * (ALL, DRAG and GUI) and shows the current one through the {MODE} token.
     */
    @CustomKey("Settings-Button-Mode")
    public String SettingsFunctionModeKey = "M";

    /**
     * The seven bonus letters D, C, S, H, A, U and P each appear exactly once in Settings-Pattern,
     * in columns 2 to 8 of row 2, so each bonus has a single slot. Apply-Pattern reuses the same
     * seven letters in the same order on its row 4.
     */
    @CustomKey("Settings-Button-Damage")
    public String SettingsFunctionDamageKey = "D";
    /**
     * C is also the default Common symbol in the level section. The two never meet, because they
     * sit in separate fields and separate item maps, each tied to its own pattern.
     */
    @CustomKey("Settings-Button-Critical")
    public String SettingsFunctionCriticalKey = "C";
    /**
     * S means the speed bonus here, while Level-Button-Step also defaults to S. Both can keep the
     * letter because the settings and level menus each have their own pattern, fields and map.
     * Only letters inside one menu's pattern have to be distinct for roles to be told apart.
     */
    @CustomKey("Settings-Button-Speed")
    public String SettingsFunctionSpeedKey = "S";
    /**
     * H is the health bonus. Its Settings-Items entry uses a glistering melon slice icon and the
     * same Status/{STATE} and Max/{MAX} lore layout as the other bonus entries.
     */
    @CustomKey("Settings-Button-Health")
    public String SettingsFunctionHealthKey = "H";
    /**
     * A is reused by Level-Button-Ancient in the level section. As with C and S, that overlap is
     * harmless because the letters belong to different menus.
     */
    @CustomKey("Settings-Button-Armor")
    public String SettingsFunctionArmorKey = "A";
    /**
     * U is the durability bonus letter in this menu and the Uncommon level letter in the level
     * menu.
     */
    @CustomKey("Settings-Button-Durability")
    public String SettingsFunctionDurabilityKey = "U";
    /**
     * P sits at the end of row 2, in column 8. Its item lore has two description lines, one more
     * than the other six bonus entries, which gives it nine lines in place of eight.
     */
    @CustomKey("Settings-Button-Effect")
    public String SettingsFunctionEffectKey = "P";

    /**
     * Map from symbol to item for the settings menu. It is empty at declaration and filled in the
     * constructor. A LinkedHashMap iterates in insertion order, so entries come out in the order
     * of the put calls: V, L, M, the seven bonuses from D to P, then X and Y.
     */
    @CustomKey("Settings-Items")
    public Map<String, DataGuiItem> SettingsItems = new LinkedHashMap<>();

    // Level Settings GUI Config
    @Comments({
            @Comment(""),
            @Comment("# ========================================================================"),
            @Comment("#  GUI LEVELS"),
            @Comment("# ========================================================================")
    })
    @CustomKey("Level-Settings-Title")
    public String LevelSettingsTitle = "<dark_gray>Edit Levels</dark_gray>";

    @CustomKey("Level-Settings-Pattern")
    public List<String> LevelSettingsPattern = List.of(
            "X Y X Y X Y X Y X",
            "Y C U R E L M A Y",
            "X Y X O K Z X Y X",
            "Y X Y X Y X Y X Y",
            "X S T Y I Y B V X",
            "Y X Y X Y X Y X Y"
    );

    /**
     * V repeats the settings save letter, but it points to a different entry in Level-Items:
     * orange dye named "Save to memory". That entry's lore says the main menu's save-settings
     * button must still be clicked to apply the changes.
     */
    @CustomKey("Level-Button-Save")
    public String LevelSettingsFunctionSaveKey = "V";
    /**
     * The mode button defaults to T, not M, because M is the Mythic level symbol in this same
     * pattern. Putting both roles on M would leave one letter standing for two buttons.
     */
    @CustomKey("Level-Button-Mode")
    public String LevelSettingsFunctionModeKey = "T";
    /**
     * B is the red dye cell at row 5 column 7. Its lore describes returning to the main menu
     * without saving, in contrast to V.
     */
    @CustomKey("Level-Button-Back")
    public String LevelSettingsFunctionBackKey = "B";
    /**
     * The step button shows its current value through {STEP}. The same token appears in the
     * +{STEP} and -{STEP} click lines of every level entry.
     */
    @CustomKey("Level-Button-Step")
    public String LevelSettingsFunctionStepKey = "S";

    /**
     * The ten level letters are the prefixes of the Level-Items keys. Each level has a
     * "<letter>_Value" and a "<letter>_Chance" entry, so C goes with C_Value and C_Chance. The
     * bare letter C has no entry of its own in that map. Each pair matches the two edit modes
     * named in its lore, Value and Chance.
     */
    @CustomKey("Level-Button-Common")
    public String LevelSymbolCommon = "C";
    /**
     * U goes with U_Value and U_Chance, whose icon is an iron ingot. Those two literal keys share
     * this letter as their prefix, so renaming the letter leaves the old prefix in the keys unless
     * they are renamed as well.
     */
    @CustomKey("Level-Button-Uncommon")
    public String LevelSymbolUncommon = "U";
    /**
     * R goes with R_Value and R_Chance, whose icon is lapis lazuli, in row 2 column 4.
     */
    @CustomKey("Level-Button-Rare")
    public String LevelSymbolRare = "R";
    /**
     * E goes with E_Value and E_Chance, whose icon is an amethyst shard, in row 2 column 5.
     */
    @CustomKey("Level-Button-Epic")
    public String LevelSymbolEpic = "E";
    /**
     * L is Legendary in this menu. Settings-Items also holds an L entry for language, but the two
     * live in different maps and do not overwrite each other.
     */
    @CustomKey("Level-Button-Legendary")
    public String LevelSymbolLegendary = "L";
    /**
     * M goes with M_Value and M_Chance, whose icon is a diamond, in row 2 column 7.
     */
    @CustomKey("Level-Button-Mythic")
    public String LevelSymbolMythic = "M";
    /**
     * A goes with A_Value and A_Chance, whose icon is an emerald. It is the last level that fits
     * in row 2, at column 8.
     */
    @CustomKey("Level-Button-Ancient")
    public String LevelSymbolAncient = "A";
    /**
     * O opens row 3 at column 4 and goes with O_Value and O_Chance, whose icon is a nautilus
     * shell.
     */
    @CustomKey("Level-Button-Artifact")
    public String LevelSymbolArtifact = "O";
    /**
     * K sits at row 3 column 5 and goes with K_Value and K_Chance, whose icon is a netherite
     * ingot.
     */
    @CustomKey("Level-Button-Relict")
    public String LevelSymbolRelict = "K";
    /**
     * Z is the last level, at row 3 column 6, and goes with Z_Value and Z_Chance, whose icon is a
     * nether star.
     */
    @CustomKey("Level-Button-Eternal")
    public String LevelSymbolEternal = "Z";

    /**
     * Holds two kinds of keys. Button and decor entries use single letters (V, T, B, S, I, X and
     * Y). Level entries use "<letter>_Value" and "<letter>_Chance", giving twenty entries for ten
     * levels. Insertion order is buttons, then decor, then the levels from Common to Eternal, with
     * each Value entry before its Chance entry.
     */
    @CustomKey("Level-Items")
    public Map<String, DataGuiItem> LevelSettingsItems = new LinkedHashMap<>();

    // Apply GUI
    @Comments({
            @Comment(""),
            @Comment("# ========================================================================"),
            @Comment("#  GUI APPLICATION (APPLY)"),
            @Comment("# ========================================================================")
    })
    @CustomKey("Apply-Title")
    public String ApplyTitle = "<dark_gray>Select bonus</dark_gray>";

    @CustomKey("Apply-Pattern")
    public List<String> ApplyPattern = List.of(
            "X Y X Y X Y X Y X",
            "Y X Y X I X Y X Y",
            "X Y X Y X Y X Y X",
            "Y D C S H A U P Y",
            "X Y X Y X Y X Y X",
            "Y X Y X Y X Y X Y"
    );

    @CustomKey("Apply-Button-Item")
    public String ApplyFunctionItemKey = "I";

    /**
     * The apply letters default to the same values as the settings letters, but they are separate
     * fields. One menu's symbols can therefore be moved or renamed without touching the other, as
     * long as Apply-Pattern and Apply-Items are changed to match.
     */
    @CustomKey("Apply-Button-Damage")
    public String ApplyFunctionDamageKey = "D";
    /**
     * C is critical damage. Like every bonus entry in Apply-Items, its entry shows {AMOUNT},
     * {CURRENT} and {MAX}.
     */
    @CustomKey("Apply-Button-Critical")
    public String ApplyFunctionCriticalKey = "C";
    /**
     * S is speed in this menu. No step button exists here, so no letter overlaps with it.
     */
    @CustomKey("Apply-Button-Speed")
    public String ApplyFunctionSpeedKey = "S";
    /**
     * H is health, at row 4 column 5, directly below I's column.
     */
    @CustomKey("Apply-Button-Health")
    public String ApplyFunctionHealthKey = "H";
    /**
     * A is armor, at row 4 column 6.
     */
    @CustomKey("Apply-Button-Armor")
    public String ApplyFunctionArmorKey = "A";
    /**
     * U is durability, at row 4 column 7.
     */
    @CustomKey("Apply-Button-Durability")
    public String ApplyFunctionDurabilityKey = "U";
    /**
     * P is effect, in the last bonus cell, row 4 column 8.
     */
    @CustomKey("Apply-Button-Effect")
    public String ApplyFunctionEffectKey = "P";

    @CustomKey("Apply-Items")
    public Map<String, DataGuiItem> ApplyItems = new LinkedHashMap<>();

    /**
     * A standalone fallback item that is neither an Apply-Items entry nor a pattern cell. Its
     * display name is the literal {BONUS} token, and its lore says the bonus cannot be applied to
     * this item. As a field initializer it is already built when the constructor body starts.
     */
    @CustomKey("Apply-Invalid-Item")
    public DataGuiItem ApplyInvalidItem = new DataGuiItem(
            Material.BARRIER,
            "{BONUS}",
            List.of("<dark_gray><bold>|</bold></dark_gray> <red>Bonus cannot be applied to this item</red>"),
            0
    );

    @CustomKey("Apply-Empty-Hand")
    public DataGuiItem ApplyEmptyHand = new DataGuiItem(
            Material.BARRIER,
            "{BONUS}",
            List.of("<dark_gray><bold>|</bold></dark_gray> <red>No item in hand</red>"),
            0
    );

    /**
     * Java runs the field initializers above before this body, so the three LinkedHashMap fields
     * are already non-null when the put calls run. Map.put replaces the value for a key that is
     * already present, so repeating a key here would silently drop the earlier item. Every
     * DataGuiItem built here passes 0 as its last argument. Each lore comes from List.of, which
     * gives an unmodifiable list and rejects null elements, so lore cannot be edited in place.
     */
    public ConfigGui() {
        // ======================================================================
        // SETTINGS MENU ITEMS
        // ======================================================================

        // General
        this.SettingsItems.put("V", new DataGuiItem(
                Material.LIME_DYE,
                "<green>Save settings</green>",
                List.of("<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <green>LMB</green><gray> to save changes</gray>"),
                0));

        // The language entry shows the current value through {LANG}, followed by a left-click
        // hint.
        this.SettingsItems.put("L", new DataGuiItem(
                Material.BOOK,
                "<yellow>Change language</yellow>",
                List.of(
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current:</gray> <yellow>{LANG}</yellow>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <yellow>LMB</yellow><gray> to change language</gray>"),
                0));

        // Lore lines keep their list order. The single-space strings act as blank spacer lines
        // between groups: here they split the current mode, the three mode descriptions and the
        // click hint, for nine lines in all.
        this.SettingsItems.put("M", new DataGuiItem(
                Material.HOPPER,
                "<gold>Application mode</gold>",
                List.of(
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current:</gray> <gold>{MODE}</gold>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>ALL  - GUI + Drag and drop</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>DRAG - Drag and drop only</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>GUI  - GUI only</gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <gold>LMB</gold><gray> to change mode</gray>"),
                0));

        // Damage
        this.SettingsItems.put("D", new DataGuiItem(
                Material.DIAMOND_SWORD,
                "<gradient:#FF5555:#CC0000>Damage</gradient>",
                List.of(
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus description</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <#FF5555>Increases damage dealt</#FF5555>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Status:</gray> {STATE}",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Max bonus:</gray> <#FF5555>{MAX}</#FF5555>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <#FF5555>LMB</#FF5555><gray> to Toggle Status</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <#FF5555>RMB</#FF5555><gray> to edit levels (Values and Chances)</gray>"),
                0));

        // Critical
        this.SettingsItems.put("C", new DataGuiItem(
                Material.GOLDEN_SWORD,
                "<gradient:#FFFF55:#FFAA00>Critical Damage</gradient>",
                List.of(
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus description</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <#FFFF55>Increases critical damage dealt</#FFFF55>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Status:</gray> {STATE}",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Max bonus:</gray> <#FFFF55>{MAX}</#FFFF55>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <#FFFF55>LMB</#FFFF55><gray> to Toggle Status</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <#FFFF55>RMB</#FFFF55><gray> to edit levels (Values and Chances)</gray>"),
                0));

        // Speed
        this.SettingsItems.put("S", new DataGuiItem(
                Material.LEATHER_BOOTS,
                "<gradient:#AAFFFF:#55FFFF>Speed</gradient>",
                List.of(
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus description</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <#AAFFFF>Increases movement speed</#AAFFFF>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Status:</gray> {STATE}",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Max bonus:</gray> <#AAFFFF>{MAX}</#AAFFFF>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <#AAFFFF>LMB</#AAFFFF><gray> to Toggle Status</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <#AAFFFF>RMB</#AAFFFF><gray> to edit levels (Values and Chances)</gray>"),
                0));

        // Health
        this.SettingsItems.put("H", new DataGuiItem(
                Material.GLISTERING_MELON_SLICE,
                "<gradient:#FF55FF:#FF00AA>Health</gradient>",
                List.of(
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus description</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <#FF55FF>Increases heart amount</#FF55FF>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Status:</gray> {STATE}",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Max bonus:</gray> <#FF55FF>{MAX}</#FF55FF>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <#FF55FF>LMB</#FF55FF><gray> to Toggle Status</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <#FF55FF>RMB</#FF55FF><gray> to edit levels (Values and Chances)</gray>"),
                0));

        // Armor
        this.SettingsItems.put("A", new DataGuiItem(
                Material.DIAMOND_CHESTPLATE,
                "<gradient:#5555FF:#0000AA>Armor</gradient>",
                List.of(
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus description</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <#5555FF>Increases armor</#5555FF>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Status:</gray> {STATE}",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Max bonus:</gray> <#5555FF>{MAX}</#5555FF>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <#5555FF>LMB</#5555FF><gray> to Toggle Status</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <#5555FF>RMB</#5555FF><gray> to edit levels (Values and Chances)</gray>"),
                0));

        // Durability
        this.SettingsItems.put("U", new DataGuiItem(
                Material.ANVIL,
                "<gradient:#FFFFFF:#AAAAAA>Durability</gradient>",
                List.of(
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus description</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <#FFFFFF>Increases durability of armor or tools</#FFFFFF>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Status:</gray> {STATE}",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Max bonus:</gray> <#FFFFFF>{MAX}</#FFFFFF>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <#FFFFFF>LMB</#FFFFFF><gray> to Toggle Status</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <#FFFFFF>RMB</#FFFFFF><gray> to edit levels (Values and Chances)</gray>"),
                0));

        // Effect
        this.SettingsItems.put("P", new DataGuiItem(
                Material.POTION,
                "<gradient:#55FF55:#00AA00>Effect</gradient>",
                List.of(
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus description</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <#55FF55>Extends duration of positive and negative effects</#55FF55>",
                        "<dark_gray><bold>|</bold></dark_gray> <#55FF55>Works on effects from totems, potions and food</#55FF55>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Status:</gray> {STATE}",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Max bonus:</gray> <#55FF55>{MAX}</#55FF55>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <#55FF55>LMB</#55FF55><gray> to Toggle Status</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <#55FF55>RMB</#55FF55><gray> to edit levels (Values and Chances)</gray>"),
                0));

        // Decor
        this.SettingsItems.put("X", new DataGuiItem(Material.BLUE_STAINED_GLASS_PANE, "", List.of(), 0));
        // X and Y differ only in pane colour, blue and light blue. Each takes an empty name string
        // and an empty List.of() lore. Together they fill every cell of Settings-Pattern that is
        // not a button letter.
        this.SettingsItems.put("Y", new DataGuiItem(Material.LIGHT_BLUE_STAINED_GLASS_PANE, "", List.of(), 0));

        // ======================================================================
        // LEVEL MENU ITEMS
        // ======================================================================

        // General
        this.LevelSettingsItems.put("V", new DataGuiItem(
                Material.ORANGE_DYE,
                "<gold>Save to memory</gold>",
                List.of(
                        "<dark_gray><bold>|</bold></dark_gray> <gray>You will be redirected to main menu</gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Remember that if you want to apply changes in main menu</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>You must click <gold>save settings</gold> button</gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <gold>LMB</gold><gray> to save settings to memory</gray>"),
                0));

        // Mode toggle. {MODE} shows the current edit mode, which the level entries' lore names as
        // either Value or Chance.
        this.LevelSettingsItems.put("T", new DataGuiItem(
                Material.REPEATER,
                "<red>Edit mode</red>",
                List.of(
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current mode:</gray> {MODE}",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <red>LMB</red><gray> to change mode</gray>"),
                0));

        // The back button's lore mirrors V's: B leaves without saving, while V's lore describes
        // saving to memory before returning.
        this.LevelSettingsItems.put("B", new DataGuiItem(
                Material.RED_DYE,
                "<red>Back</red>",
                List.of(
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Back to main menu without saving</gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <red>LMB</red><gray> to go back to main menu</gray>"),
                0));

        // Compass icon. {STEP} here and the +{STEP} / -{STEP} lines in the twenty level entries
        // use the same token.
        this.LevelSettingsItems.put("S", new DataGuiItem(
                Material.COMPASS,
                "<gold>Change step</gold>",
                List.of(
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current step:</gray> <gold>{STEP}</gold>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <gold>LMB</gold><gray> to change value</gray>"),
                0));

        // Static help text with no tokens. It says that setting a level's chance to 0.0 stops that
        // level from being rolled.
        this.LevelSettingsItems.put("I", new DataGuiItem(
                Material.YELLOW_DYE,
                "<yellow>Information</yellow>",
                List.of(
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Setting</gray> <gold>chance</gold> <gray>to</gray> <gold>0.0</gold>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Disables level from being rolled</gray>"),
                0));

        // Decor
        this.LevelSettingsItems.put("X", new DataGuiItem(Material.BLUE_STAINED_GLASS_PANE, "", List.of(), 0));
        // The same two pane items as in the settings menu, stored again as separate DataGuiItem
        // objects in this menu's own map.
        this.LevelSettingsItems.put("Y", new DataGuiItem(Material.LIGHT_BLUE_STAINED_GLASS_PANE, "", List.of(), 0));

        // Common
        this.LevelSettingsItems.put("C_Value", new DataGuiItem(
                Material.COAL,
                "<gray>Level:</gray> <white>Common</white>",
                List.of("<dark_gray><bold>|</bold></dark_gray> <#FFFF55>Values: Min:</#FFFF55> <#FFFFB7>{MIN}</#FFFFB7> <dark_gray>|</dark_gray> <#FFFF55>Max:</#FFFF55> <#FFFFB7>{MAX}</#FFFFB7>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Chance: {CHANCE}</gray> <dark_gray>(</dark_gray><gray>Real: {TRUE_CHANCE}%</gray><dark_gray>)</dark_gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current mode:</gray> <#FFFF55>Value</#FFFF55> ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <white>LMB</white><gray> to increase</gray> <#FFFF55>max</#FFFF55> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <white>RMB</white><gray> to decrease</gray> <#FFFF55>max</#FFFF55> <gray>by</gray> <red>-{STEP}</red>"),
                0));

        // Chance variant of Common, with the same coal icon and name as C_Value. Here the Chance
        // line is highlighted in orange and the Values line is dimmed, and the click lines change
        // the chance rather than the max. {TRUE_CHANCE} is shown with a % sign as "Real", beside
        // the raw {CHANCE}. Unlike the Value entries of the other nine levels, C_Value lists only
        // the max controls, with no Shift+click lines for min.
        this.LevelSettingsItems.put("C_Chance", new DataGuiItem(
                Material.COAL,
                "<gray>Level:</gray> <white>Common</white>",
                List.of("<dark_gray><bold>|</bold></dark_gray> <gray>Values: Min: {MIN}</gray> <dark_gray>|</dark_gray> <gray>Max: {MAX}</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <#FFAA00>Chance:</#FFAA00> <#FFCB62>{CHANCE}</#FFCB62> <dark_gray>(<dark_gray><#FFAA00>Real:</#FFAA00> <#FFCB62>{TRUE_CHANCE}%</#FFCB62><dark_gray>)</dark_gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current mode:</gray> <#FFAA00>Chance</#FFAA00> ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <white>LMB</white><gray> to increase</gray> <#FFAA00>chance</#FFAA00> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <white>RMB</white><gray> to decrease</gray> <#FFAA00>chance</#FFAA00> <gray>by</gray> <red>-{STEP}</red>"),
                0));

        // Uncommon
        this.LevelSettingsItems.put("U_Value", new DataGuiItem(
                Material.IRON_INGOT,
                "<gray>Level:</gray> <green>Uncommon</green>",
                List.of("<dark_gray><bold>|</bold></dark_gray> <#FFFF55>Values: Min:</#FFFF55> <#FFFFB7>{MIN}</#FFFFB7> <dark_gray>|</dark_gray> <#FFFF55>Max:</#FFFF55> <#FFFFB7>{MAX}</#FFFFB7>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Chance: {CHANCE}</gray> <dark_gray>(</dark_gray><gray>Real: {TRUE_CHANCE}%</gray><dark_gray>)</dark_gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current mode:</gray> <#FFFF55>Value</#FFFF55> ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <green>LMB</green><gray> to increase</gray> <#FFFF55>max</#FFFF55> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <green>RMB</green><gray> to decrease</gray> <#FFFF55>max</#FFFF55> <gray>by</gray> <red>-{STEP}</red>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <green>Shift + LMB</green><gray> to increase</gray> <#FFFF55>min</#FFFF55> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <green>Shift + RMB</green><gray> to decrease</gray> <#FFFF55>min</#FFFF55> <gray>by</gray> <red>-{STEP}</red>"),
                0));

        // Each Chance variant has six lore lines. Each Value variant except Common's has eight,
        // the extra two being the Shift+LMB and Shift+RMB lines for min. The value has a min and a
        // max, while the chance is a single number.
        this.LevelSettingsItems.put("U_Chance", new DataGuiItem(
                Material.IRON_INGOT,
                "<gray>Level:</gray> <green>Uncommon</green>",
                List.of("<dark_gray><bold>|</bold></dark_gray> <gray>Values: Min: {MIN}</gray> <dark_gray>|</dark_gray> <gray>Max: {MAX}</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <#FFAA00>Chance:</#FFAA00> <#FFCB62>{CHANCE}</#FFCB62> <dark_gray>(<dark_gray><#FFAA00>Real:</#FFAA00> <#FFCB62>{TRUE_CHANCE}%</#FFCB62><dark_gray>)</dark_gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current mode:</gray> <#FFAA00>Chance</#FFAA00> ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <green>LMB</green><gray> to increase</gray> <#FFAA00>chance</#FFAA00> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <green>RMB</green><gray> to decrease</gray> <#FFAA00>chance</#FFAA00> <gray>by</gray> <red>-{STEP}</red>"),
                0));

        // Rare
        this.LevelSettingsItems.put("R_Value", new DataGuiItem(
                Material.LAPIS_LAZULI,
                "<gray>Level:</gray> <blue>Rare</blue>",
                List.of("<dark_gray><bold>|</bold></dark_gray> <#FFFF55>Values: Min:</#FFFF55> <#FFFFB7>{MIN}</#FFFFB7> <dark_gray>|</dark_gray> <#FFFF55>Max:</#FFFF55> <#FFFFB7>{MAX}</#FFFFB7>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Chance: {CHANCE}</gray> <dark_gray>(</dark_gray><gray>Real: {TRUE_CHANCE}%</gray><dark_gray>)</dark_gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current mode:</gray> <#FFFF55>Value</#FFFF55> ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <blue>LMB</blue><gray> to increase</gray> <#FFFF55>max</#FFFF55> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <blue>RMB</blue><gray> to decrease</gray> <#FFFF55>max</#FFFF55> <gray>by</gray> <red>-{STEP}</red>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <blue>Shift + LMB</blue><gray> to increase</gray> <#FFFF55>min</#FFFF55> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <blue>Shift + RMB</blue><gray> to decrease</gray> <#FFFF55>min</#FFFF55> <gray>by</gray> <red>-{STEP}</red>"),
                0));

        // Level entries differ only in icon, display-name colour and the colour of the LMB/RMB
        // words. The yellow #FFFF55 Value highlight and the orange #FFAA00 Chance highlight are
        // the same for every level.
        this.LevelSettingsItems.put("R_Chance", new DataGuiItem(
                Material.LAPIS_LAZULI,
                "<gray>Level:</gray> <blue>Rare</blue>",
                List.of("<dark_gray><bold>|</bold></dark_gray> <gray>Values: Min: {MIN}</gray> <dark_gray>|</dark_gray> <gray>Max: {MAX}</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <#FFAA00>Chance:</#FFAA00> <#FFCB62>{CHANCE}</#FFCB62> <dark_gray>(<dark_gray><#FFAA00>Real:</#FFAA00> <#FFCB62>{TRUE_CHANCE}%</#FFCB62><dark_gray>)</dark_gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current mode:</gray> <#FFAA00>Chance</#FFAA00> ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <blue>LMB</blue><gray> to increase</gray> <#FFAA00>chance</#FFAA00> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <blue>RMB</blue><gray> to decrease</gray> <#FFAA00>chance</#FFAA00> <gray>by</gray> <red>-{STEP}</red>"),
                0));

        // Epic
        this.LevelSettingsItems.put("E_Value", new DataGuiItem(
                Material.AMETHYST_SHARD,
                "<gray>Level:</gray> <dark_purple>Epic</dark_purple>",
                List.of("<dark_gray><bold>|</bold></dark_gray> <#FFFF55>Values: Min:</#FFFF55> <#FFFFB7>{MIN}</#FFFFB7> <dark_gray>|</dark_gray> <#FFFF55>Max:</#FFFF55> <#FFFFB7>{MAX}</#FFFFB7>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Chance: {CHANCE}</gray> <dark_gray>(</dark_gray><gray>Real: {TRUE_CHANCE}%</gray><dark_gray>)</dark_gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current mode:</gray> <#FFFF55>Value</#FFFF55> ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <dark_purple>LMB</dark_purple><gray> to increase</gray> <#FFFF55>max</#FFFF55> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <dark_purple>RMB</dark_purple><gray> to decrease</gray> <#FFFF55>max</#FFFF55> <gray>by</gray> <red>-{STEP}</red>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <dark_purple>Shift + LMB</dark_purple><gray> to increase</gray> <#FFFF55>min</#FFFF55> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <dark_purple>Shift + RMB</dark_purple><gray> to decrease</gray> <#FFFF55>min</#FFFF55> <gray>by</gray> <red>-{STEP}</red>"),
                0));

        // Epic uses an amethyst shard in both variants, with dark_purple click words. The icon
        // alone does not tell Value mode from Chance mode, so the "Current mode" lore line is what
        // marks the difference.
        this.LevelSettingsItems.put("E_Chance", new DataGuiItem(
                Material.AMETHYST_SHARD,
                "<gray>Level:</gray> <dark_purple>Epic</dark_purple>",
                List.of("<dark_gray><bold>|</bold></dark_gray> <gray>Values: Min: {MIN}</gray> <dark_gray>|</dark_gray> <gray>Max: {MAX}</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <#FFAA00>Chance:</#FFAA00> <#FFCB62>{CHANCE}</#FFCB62> <dark_gray>(<dark_gray><#FFAA00>Real:</#FFAA00> <#FFCB62>{TRUE_CHANCE}%</#FFCB62><dark_gray>)</dark_gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current mode:</gray> <#FFAA00>Chance</#FFAA00> ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <dark_purple>LMB</dark_purple><gray> to increase</gray> <#FFAA00>chance</#FFAA00> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <dark_purple>RMB</dark_purple><gray> to decrease</gray> <#FFAA00>chance</#FFAA00> <gray>by</gray> <red>-{STEP}</red>"),
                0));

        // Legendary
        this.LevelSettingsItems.put("L_Value", new DataGuiItem(
                Material.GOLD_INGOT,
                "<gray>Level:</gray> <gold>Legendary</gold>",
                List.of("<dark_gray><bold>|</bold></dark_gray> <#FFFF55>Values: Min:</#FFFF55> <#FFFFB7>{MIN}</#FFFFB7> <dark_gray>|</dark_gray> <#FFFF55>Max:</#FFFF55> <#FFFFB7>{MAX}</#FFFFB7>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Chance: {CHANCE}</gray> <dark_gray>(</dark_gray><gray>Real: {TRUE_CHANCE}%</gray><dark_gray>)</dark_gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current mode:</gray> <#FFFF55>Value</#FFFF55> ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <gold>LMB</gold><gray> to increase</gray> <#FFFF55>max</#FFFF55> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <gold>RMB</gold><gray> to decrease</gray> <#FFFF55>max</#FFFF55> <gray>by</gray> <red>-{STEP}</red>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <gold>Shift + LMB</gold><gray> to increase</gray> <#FFFF55>min</#FFFF55> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <gold>Shift + RMB</gold><gray> to decrease</gray> <#FFFF55>min</#FFFF55> <gray>by</gray> <red>-{STEP}</red>"),
                0));

        // In both variants {MIN} and {MAX} appear on the first line. In the Chance variant they
        // are dimmed in gray, so the current range stays visible while the chance is edited.
        // Legendary uses gold accents.
        this.LevelSettingsItems.put("L_Chance", new DataGuiItem(
                Material.GOLD_INGOT,
                "<gray>Level:</gray> <gold>Legendary</gold>",
                List.of("<dark_gray><bold>|</bold></dark_gray> <gray>Values: Min: {MIN}</gray> <dark_gray>|</dark_gray> <gray>Max: {MAX}</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <#FFAA00>Chance:</#FFAA00> <#FFCB62>{CHANCE}</#FFCB62> <dark_gray>(<dark_gray><#FFAA00>Real:</#FFAA00> <#FFCB62>{TRUE_CHANCE}%</#FFCB62><dark_gray>)</dark_gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current mode:</gray> <#FFAA00>Chance</#FFAA00> ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <gold>LMB</gold><gray> to increase</gray> <#FFAA00>chance</#FFAA00> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <gold>RMB</gold><gray> to decrease</gray> <#FFAA00>chance</#FFAA00> <gray>by</gray> <red>-{STEP}</red>"),
                0));

        // Mythic
        this.LevelSettingsItems.put("M_Value", new DataGuiItem(
                Material.DIAMOND,
                "<gray>Level:</gray> <red>Mythic</red>",
                List.of("<dark_gray><bold>|</bold></dark_gray> <#FFFF55>Values: Min:</#FFFF55> <#FFFFB7>{MIN}</#FFFFB7> <dark_gray>|</dark_gray> <#FFFF55>Max:</#FFFF55> <#FFFFB7>{MAX}</#FFFFB7>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Chance: {CHANCE}</gray> <dark_gray>(</dark_gray><gray>Real: {TRUE_CHANCE}%</gray><dark_gray>)</dark_gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current mode:</gray> <#FFFF55>Value</#FFFF55> ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <red>LMB</red><gray> to increase</gray> <#FFFF55>max</#FFFF55> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <red>RMB</red><gray> to decrease</gray> <#FFFF55>max</#FFFF55> <gray>by</gray> <red>-{STEP}</red>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <red>Shift + LMB</red><gray> to increase</gray> <#FFFF55>min</#FFFF55> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <red>Shift + RMB</red><gray> to decrease</gray> <#FFFF55>min</#FFFF55> <gray>by</gray> <red>-{STEP}</red>"),
                0));

        // Mythic uses a diamond icon and red accents. Map keys are compared as exact,
        // case-sensitive strings, so "M_Chance" and "m_chance" would count as different entries.
        this.LevelSettingsItems.put("M_Chance", new DataGuiItem(
                Material.DIAMOND,
                "<gray>Level:</gray> <red>Mythic</red>",
                List.of("<dark_gray><bold>|</bold></dark_gray> <gray>Values: Min: {MIN}</gray> <dark_gray>|</dark_gray> <gray>Max: {MAX}</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <#FFAA00>Chance:</#FFAA00> <#FFCB62>{CHANCE}</#FFCB62> <dark_gray>(<dark_gray><#FFAA00>Real:</#FFAA00> <#FFCB62>{TRUE_CHANCE}%</#FFCB62><dark_gray>)</dark_gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current mode:</gray> <#FFAA00>Chance</#FFAA00> ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <red>LMB</red><gray> to increase</gray> <#FFAA00>chance</#FFAA00> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <red>RMB</red><gray> to decrease</gray> <#FFAA00>chance</#FFAA00> <gray>by</gray> <red>-{STEP}</red>"),
                0));

        // Ancient
        this.LevelSettingsItems.put("A_Value", new DataGuiItem(
                Material.EMERALD,
                "<gray>Level:</gray> <dark_green>Ancient</dark_green>",
                List.of("<dark_gray><bold>|</bold></dark_gray> <#FFFF55>Values: Min:</#FFFF55> <#FFFFB7>{MIN}</#FFFFB7> <dark_gray>|</dark_gray> <#FFFF55>Max:</#FFFF55> <#FFFFB7>{MAX}</#FFFFB7>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Chance: {CHANCE}</gray> <dark_gray>(</dark_gray><gray>Real: {TRUE_CHANCE}%</gray><dark_gray>)</dark_gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current mode:</gray> <#FFFF55>Value</#FFFF55> ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <dark_green>LMB</dark_green><gray> to increase</gray> <#FFFF55>max</#FFFF55> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <dark_green>RMB</dark_green><gray> to decrease</gray> <#FFFF55>max</#FFFF55> <gray>by</gray> <red>-{STEP}</red>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <dark_green>Shift + LMB</dark_green><gray> to increase</gray> <#FFFF55>min</#FFFF55> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <dark_green>Shift + RMB</dark_green><gray> to decrease</gray> <#FFFF55>min</#FFFF55> <gray>by</gray> <red>-{STEP}</red>"),
                0));

        // Ancient uses an emerald icon and dark_green accents. Both its variants follow the shared
        // layout: eight lines for Value and six for Chance.
        this.LevelSettingsItems.put("A_Chance", new DataGuiItem(
                Material.EMERALD,
                "<gray>Level:</gray> <dark_green>Ancient</dark_green>",
                List.of("<dark_gray><bold>|</bold></dark_gray> <gray>Values: Min: {MIN}</gray> <dark_gray>|</dark_gray> <gray>Max: {MAX}</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <#FFAA00>Chance:</#FFAA00> <#FFCB62>{CHANCE}</#FFCB62> <dark_gray>(<dark_gray><#FFAA00>Real:</#FFAA00> <#FFCB62>{TRUE_CHANCE}%</#FFCB62><dark_gray>)</dark_gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current mode:</gray> <#FFAA00>Chance</#FFAA00> ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <dark_green>LMB</dark_green><gray> to increase</gray> <#FFAA00>chance</#FFAA00> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <dark_green>RMB</dark_green><gray> to decrease</gray> <#FFAA00>chance</#FFAA00> <gray>by</gray> <red>-{STEP}</red>"),
                0));

        // Artifact
        this.LevelSettingsItems.put("O_Value", new DataGuiItem(
                Material.NAUTILUS_SHELL,
                "<gray>Level:</gray> <aqua>Artifact</aqua>",
                List.of("<dark_gray><bold>|</bold></dark_gray> <#FFFF55>Values: Min:</#FFFF55> <#FFFFB7>{MIN}</#FFFFB7> <dark_gray>|</dark_gray> <#FFFF55>Max:</#FFFF55> <#FFFFB7>{MAX}</#FFFFB7>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Chance: {CHANCE}</gray> <dark_gray>(</dark_gray><gray>Real: {TRUE_CHANCE}%</gray><dark_gray>)</dark_gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current mode:</gray> <#FFFF55>Value</#FFFF55> ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <aqua>LMB</aqua><gray> to increase</gray> <#FFFF55>max</#FFFF55> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <aqua>RMB</aqua><gray> to decrease</gray> <#FFFF55>max</#FFFF55> <gray>by</gray> <red>-{STEP}</red>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <aqua>Shift + LMB</aqua><gray> to increase</gray> <#FFFF55>min</#FFFF55> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <aqua>Shift + RMB</aqua><gray> to decrease</gray> <#FFFF55>min</#FFFF55> <gray>by</gray> <red>-{STEP}</red>"),
                0));

        // Artifact uses a nautilus shell icon and aqua accents, under the O prefix that the level
        // pattern places at row 3 column 4.
        this.LevelSettingsItems.put("O_Chance", new DataGuiItem(
                Material.NAUTILUS_SHELL,
                "<gray>Level:</gray> <aqua>Artifact</aqua>",
                List.of("<dark_gray><bold>|</bold></dark_gray> <gray>Values: Min: {MIN}</gray> <dark_gray>|</dark_gray> <gray>Max: {MAX}</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <#FFAA00>Chance:</#FFAA00> <#FFCB62>{CHANCE}</#FFCB62> <dark_gray>(<dark_gray><#FFAA00>Real:</#FFAA00> <#FFCB62>{TRUE_CHANCE}%</#FFCB62><dark_gray>)</dark_gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current mode:</gray> <#FFAA00>Chance</#FFAA00> ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <aqua>LMB</aqua><gray> to increase</gray> <#FFAA00>chance</#FFAA00> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <aqua>RMB</aqua><gray> to decrease</gray> <#FFAA00>chance</#FFAA00> <gray>by</gray> <red>-{STEP}</red>"),
                0));

        // Relict
        this.LevelSettingsItems.put("K_Value", new DataGuiItem(
                Material.NETHERITE_INGOT,
                "<gray>Level:</gray> <dark_red>Relic</dark_red>",
                List.of("<dark_gray><bold>|</bold></dark_gray> <#FFFF55>Values: Min:</#FFFF55> <#FFFFB7>{MIN}</#FFFFB7> <dark_gray>|</dark_gray> <#FFFF55>Max:</#FFFF55> <#FFFFB7>{MAX}</#FFFFB7>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Chance: {CHANCE}</gray> <dark_gray>(</dark_gray><gray>Real: {TRUE_CHANCE}%</gray><dark_gray>)</dark_gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current mode:</gray> <#FFFF55>Value</#FFFF55> ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <dark_red>LMB</dark_red><gray> to increase</gray> <#FFFF55>max</#FFFF55> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <dark_red>RMB</dark_red><gray> to decrease</gray> <#FFFF55>max</#FFFF55> <gray>by</gray> <red>-{STEP}</red>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <dark_red>Shift + LMB</dark_red><gray> to increase</gray> <#FFFF55>min</#FFFF55> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <dark_red>Shift + RMB</dark_red><gray> to decrease</gray> <#FFFF55>min</#FFFF55> <gray>by</gray> <red>-{STEP}</red>"),
                0));

        // The level stored under the K prefix uses a netherite ingot icon and dark_red accents in
        // both variants.
        this.LevelSettingsItems.put("K_Chance", new DataGuiItem(
                Material.NETHERITE_INGOT,
                "<gray>Level:</gray> <dark_red>Relic</dark_red>",
                List.of("<dark_gray><bold>|</bold></dark_gray> <gray>Values: Min: {MIN}</gray> <dark_gray>|</dark_gray> <gray>Max: {MAX}</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <#FFAA00>Chance:</#FFAA00> <#FFCB62>{CHANCE}</#FFCB62> <dark_gray>(<dark_gray><#FFAA00>Real:</#FFAA00> <#FFCB62>{TRUE_CHANCE}%</#FFCB62><dark_gray>)</dark_gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current mode:</gray> <#FFAA00>Chance</#FFAA00> ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <dark_red>LMB</dark_red><gray> to increase</gray> <#FFAA00>chance</#FFAA00> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <dark_red>RMB</dark_red><gray> to decrease</gray> <#FFAA00>chance</#FFAA00> <gray>by</gray> <red>-{STEP}</red>"),
                0));

        // Eternal
        this.LevelSettingsItems.put("Z_Value", new DataGuiItem(
                Material.NETHER_STAR,
                "<gray>Level:</gray> <light_purple>Eternal</light_purple>",
                List.of("<dark_gray><bold>|</bold></dark_gray> <#FFFF55>Values: Min:</#FFFF55> <#FFFFB7>{MIN}</#FFFFB7> <dark_gray>|</dark_gray> <#FFFF55>Max:</#FFFF55> <#FFFFB7>{MAX}</#FFFFB7>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Chance: {CHANCE}</gray> <dark_gray>(</dark_gray><gray>Real: {TRUE_CHANCE}%</gray><dark_gray>)</dark_gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current mode:</gray> <#FFFF55>Value</#FFFF55> ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <light_purple>LMB</light_purple><gray> to increase</gray> <#FFFF55>max</#FFFF55> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <light_purple>RMB</light_purple><gray> to decrease</gray> <#FFFF55>max</#FFFF55> <gray>by</gray> <red>-{STEP}</red>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <light_purple>Shift + LMB</light_purple><gray> to increase</gray> <#FFFF55>min</#FFFF55> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <light_purple>Shift + RMB</light_purple><gray> to decrease</gray> <#FFFF55>min</#FFFF55> <gray>by</gray> <red>-{STEP}</red>"),
                0));

        // Eternal is the last put into Level-Items, so by LinkedHashMap insertion order Z_Chance
        // is the final entry iterated.
        this.LevelSettingsItems.put("Z_Chance", new DataGuiItem(
                Material.NETHER_STAR,
                "<gray>Level:</gray> <light_purple>Eternal</light_purple>",
                List.of("<dark_gray><bold>|</bold></dark_gray> <gray>Values: Min: {MIN}</gray> <dark_gray>|</dark_gray> <gray>Max: {MAX}</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <#FFAA00>Chance:</#FFAA00> <#FFCB62>{CHANCE}</#FFCB62> <dark_gray>(<dark_gray><#FFAA00>Real:</#FFAA00> <#FFCB62>{TRUE_CHANCE}%</#FFCB62><dark_gray>)</dark_gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current mode:</gray> <#FFAA00>Chance</#FFAA00> ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <light_purple>LMB</light_purple><gray> to increase</gray> <#FFAA00>chance</#FFAA00> <gray>by</gray> <green>+{STEP}</green>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <light_purple>RMB</light_purple><gray> to decrease</gray> <#FFAA00>chance</#FFAA00> <gray>by</gray> <red>-{STEP}</red>"),
                0));

        // ======================================================================
        // APPLY MENU ITEMS
        // ======================================================================

        this.ApplyItems.put("I", new DataGuiItem(
                Material.BARRIER,
                "<red>Empty Hand</red>",
                List.of("<dark_gray><bold>|</bold></dark_gray> <gray>You must hold an item in main hand</gray>"),
                0));

        // Apply bonus entries add {AMOUNT}, labelled stars owned, and {CURRENT}, labelled current
        // bonus, to the {MAX} line that the settings entries also carry. They offer only a
        // left-click action, while the settings entries offer both left and right click.
        this.ApplyItems.put("D", new DataGuiItem(
                Material.NETHER_STAR,
                "<gradient:#FF5555:#CC0000>Damage</gradient>",
                List.of(
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus description</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <#FF5555>Increases damage dealt</#FF5555>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Stars owned:</gray> <#FF5555>{AMOUNT}</#FF5555>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current bonus:</gray> <#FF5555>{CURRENT}</#FF5555>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Max bonus:</gray> <#FF5555>{MAX}</#FF5555>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <#FF5555>LMB</#FF5555><gray> to apply bonus to the item</gray>"),
                0));

        // Critical damage, with the same eight-line lore as D and yellow accents. Every bonus
        // entry in this map uses NETHER_STAR, while the settings map gives each bonus its own
        // icon.
        this.ApplyItems.put("C", new DataGuiItem(
                Material.NETHER_STAR,
                "<gradient:#FFFF55:#FFAA00>Critical Damage</gradient>",
                List.of(
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus description</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <#FFFF55>Increases critical damage dealt</#FFFF55>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Stars owned:</gray> <#FFFF55>{AMOUNT}</#FFFF55>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current bonus:</gray> <#FFFF55>{CURRENT}</#FFFF55>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Max bonus:</gray> <#FFFF55>{MAX}</#FFFF55>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <#FFFF55>LMB</#FFFF55><gray> to apply bonus to the item</gray>"),
                0));

        // Speed uses the same #AAFFFF to #55FFFF title gradient as the settings S entry, so one
        // bonus is styled alike in both menus.
        this.ApplyItems.put("S", new DataGuiItem(
                Material.NETHER_STAR,
                "<gradient:#AAFFFF:#55FFFF>Speed</gradient>",
                List.of(
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus description</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <#AAFFFF>Increases movement speed</#AAFFFF>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Stars owned:</gray> <#AAFFFF>{AMOUNT}</#AAFFFF>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current bonus:</gray> <#AAFFFF>{CURRENT}</#AAFFFF>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Max bonus:</gray> <#AAFFFF>{MAX}</#AAFFFF>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <#AAFFFF>LMB</#AAFFFF><gray> to apply bonus to the item</gray>"),
                0));

        // Health, with a pink gradient title and the same {AMOUNT}, {CURRENT} and {MAX} tokens as
        // the other bonus entries.
        this.ApplyItems.put("H", new DataGuiItem(
                Material.NETHER_STAR,
                "<gradient:#FF55FF:#FF00AA>Health</gradient>",
                List.of(
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus description</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <#FF55FF>Increases heart amount</#FF55FF>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Stars owned: <#FF55FF>{AMOUNT}</#FF55FF></gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current bonus: <#FF55FF>{CURRENT}</#FF55FF>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Max bonus: <#FF55FF>{MAX}</#FF55FF></gray>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <#FF55FF>LMB</#FF55FF><gray> to apply bonus to the item</gray>"),
                0));

        // Armor, with a blue gradient title and eight lore lines.
        this.ApplyItems.put("A", new DataGuiItem(
                Material.NETHER_STAR,
                "<gradient:#5555FF:#0000AA>Armor</gradient>",
                List.of(
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus description</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <#5555FF>Increases armor</#5555FF>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Stars owned:</gray> <#5555FF>{AMOUNT}</#5555FF>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current bonus:</gray> <#5555FF>{CURRENT}</#5555FF>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Max bonus:</gray> <#5555FF>{MAX}</#5555FF>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <#5555FF>LMB</#5555FF><gray> to apply bonus to the item</gray>"),
                0));

        // Durability. Its description says it applies to armor or tools, the same wording as the
        // settings entry.
        this.ApplyItems.put("U", new DataGuiItem(
                Material.NETHER_STAR,
                "<gradient:#FFFFFF:#AAAAAA>Durability</gradient>",
                List.of(
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus description</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <#FFFFFF>Increases durability of armor or tools</#FFFFFF>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Stars owned:</gray> <#FFFFFF>{AMOUNT}</#FFFFFF>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current bonus:</gray> <#FFFFFF>{CURRENT}</#FFFFFF>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Max bonus:</gray> <#FFFFFF>{MAX}</#FFFFFF>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <#FFFFFF>LMB</#FFFFFF><gray> to apply bonus to the item</gray>"),
                0));

        // Effect has two description lines, like its settings counterpart, so its lore runs to
        // nine lines in place of eight.
        this.ApplyItems.put("P", new DataGuiItem(
                Material.NETHER_STAR,
                "<gradient:#55FF55:#00AA00>Effect</gradient>",
                List.of(
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Bonus description</gray>",
                        "<dark_gray><bold>|</bold></dark_gray> <#55FF55>Extends duration of positive and negative effects</#55FF55>",
                        "<dark_gray><bold>|</bold></dark_gray> <#55FF55>Works on effects from totems, potions and food</#55FF55>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Stars owned:</gray> <#55FF55>{AMOUNT}</#55FF55>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Current bonus:</gray> <#55FF55>{CURRENT}</#55FF55>",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Max bonus:</gray> <#55FF55>{MAX}</#55FF55>",
                        " ",
                        "<dark_gray><bold>|</bold></dark_gray> <gray>Click</gray> <#55FF55>LMB</#55FF55><gray> to apply bonus to the item</gray>"),
                0));

        // Decor panes for the apply menu, matching the X and Y items of the other two menus but
        // held as separate objects in Apply-Items.
        this.ApplyItems.put("X", new DataGuiItem(Material.BLUE_STAINED_GLASS_PANE, "", List.of(), 0));
        // The last put in the constructor. Once it runs, all three maps hold their full default
        // entries.
        this.ApplyItems.put("Y", new DataGuiItem(Material.LIGHT_BLUE_STAINED_GLASS_PANE, "", List.of(), 0));
    }
}
