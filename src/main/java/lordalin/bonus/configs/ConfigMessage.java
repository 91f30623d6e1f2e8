/*
 * Holds every player-facing chat message as a string field that the Okaeri config library maps to
 * a file key, with each @CustomKey naming the key and each @Comments block writing a section
 * banner above it. The field initializers are the defaults. Messages use angle-bracket formatting
 * tags such as <red> and <gradient:...>, plus brace placeholders like {PREFIX}, {TYPE} and
 * {PLAYER}. This class stores them as plain text and does no formatting or substitution itself.
 */
package lordalin.bonus.configs;

import lordalin.bonus_libs.eu.okaeri.configs.OkaeriConfig;
import lordalin.bonus_libs.eu.okaeri.configs.annotation.Comment;
import lordalin.bonus_libs.eu.okaeri.configs.annotation.Comments;
import lordalin.bonus_libs.eu.okaeri.configs.annotation.CustomKey;

public class ConfigMessage extends OkaeriConfig {

    /**
     * Shared lead-in for the other messages: every default below begins with {PREFIX}, so changing
     * this one value restyles all of them once that placeholder is replaced.
     */
    @Comments({
            @Comment("# ========================================================================"),
            @Comment("#  GLOBAL SETTINGS"),
            @Comment("# ========================================================================")
    })
    @CustomKey("Prefix")
    public String Prefix = "<dark_gray><bold>[</bold><gradient:#80EAF8:#0193DE>WK-Bonus</gradient><bold>]</bold></dark_gray> <dark_gray><bold>»</bold></dark_gray>";

    @Comments({
            @Comment(""),
            @Comment("# ========================================================================"),
            @Comment("#  USAGE MESSAGES"),
            @Comment("# ========================================================================")
    })
    @CustomKey("Usage-Command")
    public String UsageCommand = "{PREFIX} <red>Incorrect command usage.</red>";
    @CustomKey("Usage-Give")
    public String UsageGive = "{PREFIX} <red>Usage: /wkbonus give <player> <type> [amount]</red>";

    @Comments({
            @Comment(""),
            @Comment("# ========================================================================"),
            @Comment("#  GENERAL ERRORS"),
            @Comment("# ========================================================================")
    })
    @CustomKey("Unknown-Command")
    public String UnknownCommand = "{PREFIX} <red>Unknown command.</red>";
    @CustomKey("Player-Offline")
    public String PlayerOffline = "{PREFIX} <red>Player is offline.</red>";
    @CustomKey("Unknown-Bonus-Type")
    public String UnknownBonusType = "{PREFIX} <red>Unknown bonus type.</red>";
    @CustomKey("Invalid-Number")
    public String InvalidNumber = "{PREFIX} <red>Invalid number.</red>";
    @CustomKey("Reload-Failed")
    public String ReloadFailed = "{PREFIX} <red>Configuration reload failed, see the console.</red>";

    @Comments({
            @Comment(""),
            @Comment("# ========================================================================"),
            @Comment("#  BLOCKS AND RESTRICTIONS"),
            @Comment("# ========================================================================")
    })
    @CustomKey("Application-Mode-Blocked")
    public String ApplicationModeBlocked = "{PREFIX} <red>Applying bonuses via GUI is disabled (Drag only).</red>";
    /**
     * There are two separate refusals, one for a type that is off entirely and one where only
     * applying it is off; they parallel the Disabled and No Application status labels in
     * ConfigPlugin.
     */
    @CustomKey("Bonus-Disabled")
    public String BonusDisabled = "{PREFIX} <red>This bonus type is currently disabled.</red>";
    @CustomKey("Bonus-Application-Disabled")
    public String BonusApplicationDisabled = "{PREFIX} <red>Applying this bonus is currently disabled.</red>";

    @Comments({
            @Comment(""),
            @Comment("# ========================================================================"),
            @Comment("#  ACTION CONDITIONS"),
            @Comment("# ========================================================================")
    })
    @CustomKey("Hand-Empty")
    public String HandEmpty = "{PREFIX} <red>You are not holding any item!</red>";
    /**
     * The text tells the player that the item was dropped, so it fits only a path that really
     * drops the item when no slot is free.
     */
    @CustomKey("Inventory-Full")
    public String InventoryFull = "{PREFIX} <red>Inventory is full! Item dropped on ground.</red>";
    @CustomKey("No-Required-Star")
    public String NoRequiredStar = "{PREFIX} <red>You do not have the required bonus star!</red>";
    @CustomKey("Bonus-Item-Fail")
    public String BonusItemFail = "{PREFIX} <red>You cannot apply this bonus to this item!</red>";

    @Comments({
            @Comment(""),
            @Comment("# ========================================================================"),
            @Comment("#  SUCCESS NOTIFICATIONS"),
            @Comment("# ========================================================================")
    })
    @CustomKey("Reload-Success")
    public String ReloadSuccess = "{PREFIX} <green>Configuration reloaded!</green>";
    /**
     * Needs both {TYPE} and {PLAYER} filled in; any placeholder left unreplaced stays in the
     * string as literal text.
     */
    @CustomKey("Bonus-Item-Given")
    public String BonusItemGiven = "{PREFIX} <green>Given {TYPE} bonus star to player</green> <dark_green>{PLAYER}</dark_green><green>.</green>";
    @CustomKey("Bonus-Item-Success")
    public String BonusItemSuccess = "{PREFIX} <green>Successfully applied bonus {TYPE}!</green>";

}
