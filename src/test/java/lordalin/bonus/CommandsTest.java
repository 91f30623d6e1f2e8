/*
 * Runs the bonus command from the console and as Steve, and checks the chat lines that the server
 * records for each sender. The tests cover star giving with its item data, each usage and refusal
 * message, hiding of commands from non-op players, tab completion, and reload. Reload finishes
 * later than the dispatch call, so the reload test polls with waitUntil and waits ticks before
 * asserting.
 */
package lordalin.bonus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

import lordalin.bonus.enums.ApplicationMode;
import lordalin.bonus.enums.BonusState;

class CommandsTest extends PluginTestBase {

    @Test
    void giveHandsOutNamedStars() {
        // The given star lands in the first free slot, which is 0 in an empty inventory.
        console("bonus give Steve DAMAGE 2");

        final ItemStack star = steve.getInventory().getItem(0);
        assertEquals(Material.NETHER_STAR, star.getType());
        assertEquals(2, star.getAmount());
        // The bonus type is stored in the item's persistent data under VSBonus.KEY_BONUS_TYPE, and
        // that is how a star is recognised later.
        assertEquals("DAMAGE", star.getItemMeta().getPersistentDataContainer().get(VSBonus.KEY_BONUS_TYPE, PersistentDataType.STRING));
        assertEquals("Damage Star", plain(star.getItemMeta().displayName()));
        assertEquals("| Bonus type: Damage", lore(star).get(0));
        assertEquals("[WK-Bonus] » Given Damage bonus star to player Steve.", lastSaid("Console"));
        // Only the sender gets a message, and the receiving player gets none.
        assertTrue(said("Steve").isEmpty());
    }

    @Test
    void giveErrorsAndFullInventory() {
        // Errors are checked in argument order: missing type, player not online (Alex never
        // joined), unknown type, and an amount that is not a number.
        console("bonus give Steve");
        assertEquals("[WK-Bonus] » Usage: /wkbonus give <player> <type> [amount]", lastSaid("Console"));
        console("bonus give Alex DAMAGE");
        assertEquals("[WK-Bonus] » Player is offline.", lastSaid("Console"));
        console("bonus give Steve FIRE");
        assertEquals("[WK-Bonus] » Unknown bonus type.", lastSaid("Console"));
        console("bonus give Steve DAMAGE two");
        assertEquals("[WK-Bonus] » Invalid number.", lastSaid("Console"));

        // Filling slots 0 to 35 leaves no room, so the star is dropped into the world and the
        // server logs the drop.
        for (int slot = 0; slot < 36; slot++) item(slot, Material.STICK);
        console("bonus give Steve SPEED");
        assertTrue(said("Console").contains("[WK-Bonus] » Inventory is full! Item dropped on ground."));
        assertTrue(server.output().stream().anyMatch(l -> l.startsWith("[World] dropped NETHER_STAR x1")));
    }

    @Test
    void commandRefusals() {
        console("bonus");
        assertEquals("[WK-Bonus] » Incorrect command usage.", lastSaid("Console"));
        console("bonus fly");
        assertEquals("[WK-Bonus] » Unknown command.", lastSaid("Console"));
        // Subcommands that need a player are refused from the console, and this message has no "»"
        // separator.
        console("bonus apply");
        assertEquals("[WK-Bonus] The command is not available in the console.", lastSaid("Console"));
        console("bonus settings");
        assertEquals("[WK-Bonus] The command is not available in the console.", lastSaid("Console"));

        // In DRAG mode the menu route is blocked, the wkbonus alias is handled the same way, and
        // no menu opens.
        plugin.getSettingsConfig().applicationMode = ApplicationMode.DRAG;
        as("wkbonus apply");
        assertEquals("[WK-Bonus] » Applying bonuses via GUI is disabled (Drag only).", lastSaid("Steve"));
        assertNull(menuId());

        // Without op, give is answered as an unknown command and tab completion offers nothing, so
        // the subcommands stay hidden.
        steve.setOp(false);
        as("bonus give Steve DAMAGE");
        assertEquals("[WK-Bonus] » Unknown command.", lastSaid("Steve"));
        assertTrue(server.tabComplete(steve, "bonus ").isEmpty());
    }

    @Test
    void tabCompletesSubCommandsPlayersAndTypes() {
        server.join("Alex");
        // Subcommands are offered in alphabetical order, and prefixes match regardless of case, so
        // "d" finds DAMAGE and DURABILITY.
        assertEquals(List.of("apply", "give", "reload", "settings"), server.tabComplete(steve, "bonus "));
        assertEquals(List.of("give"), server.tabComplete(steve, "bonus g"));
        assertEquals(List.of("Alex"), server.tabComplete(steve, "bonus give A"));
        assertEquals(List.of("DAMAGE", "DURABILITY"), server.tabComplete(steve, "bonus give Alex d"));
    }

    @Test
    void reloadReadsFilesClosesMenusAndResyncs() throws Exception {
        // Inventory index 36 is the boots armour slot, where a speed bonus counts.
        final ItemStack boots = item(36, Material.DIAMOND_BOOTS);
        plugin.getBonusManager().tryApplyBonus(boots, null, "SPEED");
        as("bonus apply");
        // Renames the give subcommand and disables only the speed bonus, because the regex anchors
        // on the Bonus-Speed block.
        writeFile("config.yml", file("config.yml").replace("Command-Give: give", "Command-Give: present")
                .replaceFirst("(Bonus-Speed:\\s+status: )ENABLED", "$1DISABLED"));

        as("bonus reload");
        // The new values appear only after the reload completes, so this polls for the renamed
        // command.
        waitUntil(() -> "present".equals(plugin.getSettingsConfig().CommandGive));
        assertEquals(BonusState.DISABLED, plugin.getSettingsConfig().BonusSpeed.status);
        // The menu is still open right after reload, and it is closed some ticks later.
        assertEquals("APPLY", menuId());

        server.waitTicks(30);
        assertNull(menuId());
        assertEquals("[WK-Bonus] » Configuration reloaded!", lastSaid("Steve"));
        // выключенный бонус снимается с предмета при синхронизации
        assertNull(steve.getInventory().getItem(36).getItemMeta().getAttributeModifiers(org.bukkit.attribute.Attribute.GENERIC_MOVEMENT_SPEED));

        // сломанный файл: ошибка в логе и сообщение игроку вместо тишины
        writeFile("messages.yml", file("messages.yml") + "Prefix: [unclosed\n");
        as("bonus reload");
        waitUntil(() -> lastSaid("Steve").contains("failed"));
        assertEquals("[WK-Bonus] » Configuration reload failed, see the console.", lastSaid("Steve"));
        assertTrue(server.output().contains("[VSBonus] WARN Could not reload the configuration"));
    }
}
