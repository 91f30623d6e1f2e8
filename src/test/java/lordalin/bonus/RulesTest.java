/*
 * Checks the rule code without going through menus. It covers repair of broken level tables, tier
 * and value rolls, and placeholder and markup parsing of text.
 */
package lordalin.bonus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumMap;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.junit.jupiter.api.Test;

import lordalin.bonus.configs.SettingsBonus;
import lordalin.bonus.configs.SettingsBonus.LevelData;
import lordalin.bonus.enums.BonusDifficulty;
import lordalin.bonus.text.TextBuilder;
import lordalin.bonus.text.TextService;
import lordalin.bonus.utils.UtilsMath;

class RulesTest extends PluginTestBase {

    @Test
    void validationMakesRangesContiguousAndZeroesLaterChances() {
        final SettingsBonus settings = new SettingsBonus();
        // These levels are broken on purpose: COMMON's min is above its max, UNCOMMON runs past
        // 100 with a chance of 150, EPIC starts at 1, and ETERNAL is missing.
        settings.levels.put(BonusDifficulty.COMMON, new LevelData(5, 3, 20.04));
        settings.levels.put(BonusDifficulty.UNCOMMON, new LevelData(9, 150, 150.0));
        settings.levels.put(BonusDifficulty.RARE, new LevelData(1, 1, 0.0));
        settings.levels.put(BonusDifficulty.EPIC, new LevelData(1, 1, 7.0));

        // validateAndFix returns true because it changed something.
        assertTrue(settings.validateAndFix());

        final LevelData common = settings.levels.get(BonusDifficulty.COMMON);
        final LevelData uncommon = settings.levels.get(BonusDifficulty.UNCOMMON);
        final LevelData epic = settings.levels.get(BonusDifficulty.EPIC);
        // COMMON min 5 with max 3 becomes 1 to 3, and a chance of 20.04 comes back as 20.0.
        assertEquals(1, common.min);
        assertEquals(3, common.max);
        assertEquals(20.0, common.chance);
        // UNCOMMON starts at 4, right after COMMON, and its max and chance are clamped to 100.
        assertEquals(4, uncommon.min);
        assertEquals(100, uncommon.max);
        assertEquals(100.0, uncommon.chance);
        // Once the ranges reach 100, EPIC is pinned at 100 to 100 with a chance of 0, and the
        // missing ETERNAL gets a chance of 0.
        assertEquals(100, epic.min);
        assertEquals(100, epic.max);
        assertEquals(0.0, epic.chance);
        assertEquals(0.0, settings.levels.get(BonusDifficulty.ETERNAL).chance);
    }

    @Test
    void rollsSkipTiersBelowMinimumChance() {
        final Map<BonusDifficulty, LevelData> levels = new EnumMap<>(BonusDifficulty.class);
        // A chance below MIN_VALID_CHANCE does not count, so every one of the 50 rolls lands on
        // UNCOMMON.
        levels.put(BonusDifficulty.COMMON, new LevelData(1, 3, UtilsMath.MIN_VALID_CHANCE / 2));
        levels.put(BonusDifficulty.UNCOMMON, new LevelData(4, 6, 2.0));
        for (int i = 0; i < 50; i++) assertEquals(BonusDifficulty.UNCOMMON, UtilsMath.rollTier(levels));

        levels.get(BonusDifficulty.UNCOMMON).chance = 0.0;
        // With no tier at a usable chance, the roll returns null.
        assertNull(UtilsMath.rollTier(levels));

        for (int i = 0; i < 50; i++) {
            // Bounds given the wrong way round, min 9 and max 4, still roll within 4 to 9.
            final double value = UtilsMath.rollValue(new LevelData(9, 4, 1.0));
            assertTrue(value >= 4 && value <= 9);
        }
        assertEquals(7.0, UtilsMath.rollValue(new LevelData(7, 7, 1.0)));
    }

    @Test
    void textPlaceholdersPrefixAndStrayBrackets() {
        final Component text = TextBuilder.of("{PLAYER}", Component.text("Alex")).add("{VALUE}", 5)
                .parse("{PREFIX} <green>{PLAYER} got {VALUE}</green>");
        assertEquals("[WK-Bonus] » Alex got 5", plain(text));
        // A "<" that opens no tag, and an arrow, stay as literal text.
        assertEquals("-> go < 3", plain(TextService.parse("-> <red>go</red> < 3")));
        assertEquals("", plain(TextService.parse("   ")));
    }
}
