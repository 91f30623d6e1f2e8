/*
 * Drives the settings menu and its level editor by the slot numbers given in the header comment.
 * Edits stay in a working copy until save slot 43 in the settings menu writes config.yml and
 * reloads the plugin. Closing the menu or pressing Back throws the working copy away. The level
 * editor's own save only returns its edits to the settings menu.
 */
package lordalin.bonus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.event.inventory.ClickType;
import org.junit.jupiter.api.Test;

import lordalin.bonus.configs.SettingsBonus;
import lordalin.bonus.enums.ApplicationMode;
import lordalin.bonus.enums.BonusDifficulty;
import lordalin.bonus.enums.BonusState;

class SettingsMenuTest extends PluginTestBase {

    // Меню настроек: D = 10, режим = 37, сохранить = 43.
    // Редактор уровней: C U R E L M A = 10-16, O K Z = 21-23, шаг = 37, режим = 38, назад = 42, сохранить = 43.

    private void saveSettings() {
        // Saving triggers a reload, so this waits for the reload message.
        click(43);
        waitUntil(() -> lastSaid("Steve").endsWith("Configuration reloaded!"));
    }

    @Test
    void statusAndModeAreSavedToConfig() throws Exception {
        as("bonus settings");
        assertEquals("SETTINGS", menuId());
        assertTrue(menuLore(10).contains("| Status: Enabled"));

        // A left click moves the status along BonusState.next, so Enabled becomes No Application.
        // The mode button moves ALL to DRAG.
        click(10);
        assertTrue(menuLore(10).contains("| Status: No Application"));
        click(37);
        assertTrue(menuLore(37).contains("| Current: DRAG"));
        saveSettings();

        // A successful save closes the menu.
        assertNull(menuId());
        assertEquals(ApplicationMode.DRAG, plugin.getSettingsConfig().applicationMode);
        assertEquals(BonusState.NO_APPLICATION, plugin.getSettingsConfig().BonusDamage.status);
        assertTrue(file("config.yml").contains("Application-Mode: DRAG"));
    }

    @Test
    void closingWithoutSavingDiscards() {
        as("bonus settings");
        // The status change is made and the menu is closed without saving, so reopening shows
        // Enabled again.
        click(10);
        steve.closeInventory();
        server.tick();

        as("bonus settings");
        assertTrue(menuLore(10).contains("| Status: Enabled"));
        assertEquals(BonusState.ENABLED, plugin.getSettingsConfig().BonusDamage.status);
    }

    @Test
    void levelEditorEditsComeBackToSettingsAndAreSaved() {
        as("bonus settings");
        // Right-clicking the D button opens the level editor for the damage bonus.
        click(10, ClickType.RIGHT);
        assertEquals("LEVEL_SETTINGS", menuId());
        assertTrue(menuLore(10).contains("| Values: Min: 1 | Max: 3"));

        click(10);
        // After the click on slot 10, UNCOMMON starts at 5, one above COMMON's new max.
        assertTrue(menuLore(11).contains("| Values: Min: 5 | Max: 5"));
        click(37);
        assertTrue(menuLore(37).contains("| Current step: 5"));
        // With a step of 5, a shift-left on slot 11 moves UNCOMMON's min from 5 to 10, and
        // COMMON's max follows to 9.
        click(11, ClickType.SHIFT_LEFT);
        assertTrue(menuLore(10).contains("| Values: Min: 1 | Max: 9"));
        assertTrue(menuLore(11).contains("| Values: Min: 10 | Max: 10"));

        // Slot 38 switches to editing chances, and this right-click leaves the chance at 0 on
        // slots 14 and 23.
        click(38);
        click(14, ClickType.RIGHT);
        assertTrue(menuLore(14).get(1).startsWith("| Chance: 0 ("));
        assertTrue(menuLore(23).get(1).startsWith("| Chance: 0 ("));

        // The editor's save returns to the settings menu, and the changes reach the file only
        // through saveSettings.
        click(43);
        assertEquals("SETTINGS", menuId());
        assertTrue(menuLore(10).contains("| Max bonus: 20%"));
        saveSettings();

        final SettingsBonus damage = plugin.getSettingsConfig().BonusDamage;
        assertEquals(9, damage.levels.get(BonusDifficulty.COMMON).max);
        assertEquals(0.0, damage.levels.get(BonusDifficulty.MYTHIC).chance);
    }

    @Test
    void backLeavesTheEditWithoutSaving() {
        as("bonus settings");
        click(10, ClickType.RIGHT);
        click(10);
        click(42);
        assertEquals("SETTINGS", menuId());

        click(10, ClickType.RIGHT);
        assertTrue(menuLore(10).contains("| Values: Min: 1 | Max: 3"));
    }

    @Test
    void maxChangesCascadeAtBothEnds() {
        as("bonus settings");
        click(10, ClickType.RIGHT);
        // Three clicks move the step to 50.
        click(37);
        click(37);
        click(37);
        assertTrue(menuLore(37).contains("| Current step: 50"));

        // At the top end, slot 22's range stops at 99, leaving 100 to 100 for slot 23.
        click(22);
        assertTrue(menuLore(22).contains("| Values: Min: 51 | Max: 99"));
        assertTrue(menuLore(23).contains("| Values: Min: 100 | Max: 100"));

        // At the bottom end, lowering UNCOMMON's max by 50 leaves each earlier tier one value:
        // COMMON 1, UNCOMMON 2. RARE then starts at 3.
        click(11, ClickType.RIGHT);
        assertTrue(menuLore(10).contains("| Values: Min: 1 | Max: 1"));
        assertTrue(menuLore(11).contains("| Values: Min: 2 | Max: 2"));
        assertTrue(menuLore(12).contains("| Values: Min: 3 | Max: 8"));
    }

    @Test
    void fastClicksAreIgnored() {
        as("bonus settings");
        // Two clicks in the same tick count as one, so the status moves forward only once.
        server.click(steve, 10, ClickType.LEFT);
        server.click(steve, 10, ClickType.LEFT);
        server.tick();
        assertTrue(menuLore(10).contains("| Status: No Application"));
    }
}
