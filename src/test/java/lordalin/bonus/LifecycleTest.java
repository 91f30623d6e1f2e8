/*
 * Checks the plugin across start and stop. The first start writes default config, messages and
 * inventory files. A restart reads edited values and writes back any keys that were removed.
 * Broken level ranges are repaired and saved, and stopping the server closes open menus and clears
 * the static instance.
 */
package lordalin.bonus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import lordalin.bonus.configs.SettingsBonus;
import lordalin.bonus.enums.BonusDifficulty;

class LifecycleTest extends PluginTestBase {

    @Test
    void enableWritesDefaultsAndRestartReadsEditedValues() throws Exception {
        assertTrue(file("config.yml").contains("#  MAIN CONFIGURATION WK-BONUS"));
        assertTrue(file("config.yml").contains("Command-Give: give"));
        assertTrue(file("messages.yml").contains("Prefix:"));
        assertTrue(file("inventory.yml").contains("Apply-Items:"));

        // Deleting the Debug-Mode line checks that a missing key is restored on load.
        writeFile("config.yml", file("config.yml").replace("Command-Give: give", "Command-Give: present")
                .replace("Debug-Mode: false\n", ""));
        writeFile("messages.yml", file("messages.yml").replace("WK-Bonus", "Stars"));
        writeFile("inventory.yml", file("inventory.yml").replace(">Damage</gradient>", ">Power</gradient>"));
        restart();

        assertEquals("present", plugin.getSettingsConfig().CommandGive);
        assertTrue(plugin.getGuiConfig().ApplyItems.get("D").name.contains(">Power<"));
        console("bonus present Steve DAMAGE");
        assertEquals("[Stars] » Given Damage bonus star to player Steve.", lastSaid("Console"));
        // удалённый ключ возвращается со значением по умолчанию
        assertTrue(file("config.yml").contains("Debug-Mode: false"));
    }

    @Test
    void gapInLevelRangesIsFixedAndSaved() throws Exception {
        // Raising UNCOMMON's min to 9 leaves a gap after COMMON, which ends at 3. The repair sets
        // the min back to 4 and writes it to the file.
        writeFile("config.yml", file("config.yml").replaceFirst("UNCOMMON:(\\s+)min: 4", "UNCOMMON:$1min: 9"));
        restart();

        final SettingsBonus.LevelData uncommon = plugin.getSettingsConfig().BonusDamage.levels.get(BonusDifficulty.UNCOMMON);
        assertEquals(4, uncommon.min);
        assertTrue(file("config.yml").matches("(?s).*UNCOMMON:\\s+min: 4.*"));
    }

    @Test
    void disableClosesMenus() {
        as("bonus settings");
        assertEquals("SETTINGS", menuId());

        server.stop();
        assertNull(menuId());
        assertNull(VSBonus.getInstance());
        // Clearing the field stops the after-each hook from stopping the server a second time.
        server = null;
    }
}
