/*
 * Covers both ways a bonus star reaches an item: clicking a star held on the cursor onto an
 * inventory slot, and the apply menu opened by the bonus apply command. Each test puts stars and
 * items into Steve's inventory and clicks by raw slot number. It then reads the outcome back from
 * the item's persisted bonus value, its lore, the cursor stack and Steve's last chat line. Two
 * tests call ManagerBonus directly to check how lore is rewritten and which item kinds accept
 * which bonus types. Settings are changed in place, which holds only for the current test because
 * each test starts a fresh server.
 */
package lordalin.bonus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

import lordalin.bonus.enums.ApplicationMode;
import lordalin.bonus.enums.BonusState;
import lordalin.bonus.managers.ManagerBonus;

class ApplyTest extends PluginTestBase {

    /** Берёт звезду из слота 9 на курсор и кликает ею по слоту с сырым номером target. */
    private void dropStarOn(int target) {
        // Raw slot 9 is main inventory slot 9 in the player's own view, so this lifts the whole
        // star stack onto the cursor for the second click.
        click(9);
        click(target);
    }

    @Test
    void starDroppedOnSwordAppliesBonus() {
        steve.getInventory().setItem(9, star("DAMAGE", 2));
        item(0, Material.DIAMOND_SWORD);

        // Raw slot 36 is hotbar slot 0 in the player's inventory view, which is where the sword
        // was placed.
        dropStarOn(36);

        final ItemStack sword = steve.getInventory().getItem(0);
        final double value = bonus(sword, "DAMAGE");
        // The tier and value are rolled at random, so only the stored range is checked: a fraction
        // from 0.01 to 1.0.
        assertTrue(value >= 0.01 && value <= 1.0);
        // Lore shows the fraction as a rounded percent, for example 0.237 becomes "+24%".
        assertTrue(lore(sword).contains("| Damage: +" + Math.round(value * 100) + "%"));
        // Only one of the two stars is used up, and the other stays on the cursor.
        assertEquals(1, steve.getOpenInventory().getCursor().getAmount());
        assertEquals("[WK-Bonus] » Successfully applied bonus Damage!", lastSaid("Steve"));
    }

    @Test
    void dragRulesByModeStateAndItem() {
        // Three stars make it possible to check afterwards that none of the refused clicks
        // consumed one.
        steve.getInventory().setItem(9, star("DAMAGE", 3));
        final ItemStack stick = item(0, Material.STICK);
        item(1, Material.DIAMOND_SWORD);
        click(9);

        // Raw 36 holds the stick, which takes no damage bonus. The star remains on the cursor for
        // the clicks that follow.
        click(36);
        assertEquals("[WK-Bonus] » You cannot apply this bonus to this item!", lastSaid("Steve"));
        // NO_APPLICATION fails canApply, so even the sword in raw 37 is refused, and the message
        // differs from the one for DISABLED.
        plugin.getSettingsConfig().BonusDamage.status = BonusState.NO_APPLICATION;
        click(37);
        assertEquals("[WK-Bonus] » Applying this bonus is currently disabled.", lastSaid("Steve"));
        plugin.getSettingsConfig().BonusDamage.status = BonusState.DISABLED;
        click(37);
        assertEquals("[WK-Bonus] » This bonus type is currently disabled.", lastSaid("Steve"));
        assertEquals(3, steve.getOpenInventory().getCursor().getAmount());

        // перетаскивание стопки звёзд запрещено
        server.drag(steve, 20, 21);
        // Dragging the stack across slots 20 and 21 is cancelled, so nothing lands and the cursor
        // still holds all three.
        assertNull(steve.getInventory().getItem(20));
        assertEquals(3, steve.getOpenInventory().getCursor().getAmount());

        // в режиме GUI клик остаётся обычным обменом
        plugin.getSettingsConfig().applicationMode = ApplicationMode.GUI;
        // In GUI mode the click is not intercepted: the star and the stick simply swap places.
        click(36);
        assertEquals(Material.NETHER_STAR, steve.getInventory().getItem(0).getType());
        assertEquals(stick, steve.getOpenInventory().getCursor());
    }

    @Test
    void applyMenuShowsCountsAndAppliesStar() {
        item(0, Material.DIAMOND_SWORD);
        steve.getInventory().setItem(9, star("DAMAGE", 2));
        // The menu is built for the item in the selected hotbar slot 0. Menu slot 13 mirrors that
        // item, and slot 28 is the damage button that shows the star count.
        as("bonus apply");

        assertEquals("APPLY", menuId());
        assertEquals(Material.DIAMOND_SWORD, steve.getOpenInventory().getTopInventory().getItem(13).getType());
        assertTrue(menuLore(28).containsAll(List.of("| Stars owned: 2", "| Current bonus: No bonus", "| Max bonus: 100%")));
        assertEquals(Material.BARRIER, steve.getOpenInventory().getTopInventory().getItem(30).getType());

        // Clicking the button applies the bonus to the held sword, takes one star from slot 9 (2
        // becomes 1) and refreshes the button lore.
        click(28);
        assertTrue(bonus(steve.getInventory().getItem(0), "DAMAGE") > 0);
        assertEquals(1, steve.getInventory().getItem(9).getAmount());
        assertTrue(menuLore(28).contains("| Stars owned: 1"));
        // A regex is used because the applied percent is random.
        assertTrue(menuLore(28).stream().anyMatch(l -> l.matches("\\| Current bonus: \\+\\d+%")));
    }

    @Test
    void applyMenuRefusals() {
        item(0, Material.DIAMOND_SWORD);
        // There is no star anywhere in the inventory, so the first refusal is about the missing
        // star.
        as("bonus apply");
        click(28);
        assertEquals("[WK-Bonus] » You do not have the required bonus star!", lastSaid("Steve"));

        steve.getInventory().setItem(9, star("DAMAGE", 1));
        plugin.getSettingsConfig().BonusDamage.status = BonusState.NO_APPLICATION;
        click(28);
        assertEquals("[WK-Bonus] » Applying this bonus is currently disabled.", lastSaid("Steve"));

        // смена слота обновляет меню: пустая рука
        server.hold(steve, 1);
        server.tick();
        assertEquals(Material.BARRIER, steve.getOpenInventory().getTopInventory().getItem(13).getType());
        click(28);
        assertEquals("[WK-Bonus] » You are not holding any item!", lastSaid("Steve"));
        // The star survived every refusal.
        assertEquals(1, steve.getInventory().getItem(9).getAmount());
    }

    @Test
    void secondApplicationReplacesItsLoreLine() {
        final ItemStack sword = item(0, Material.DIAMOND_SWORD);
        final ItemMeta meta = sword.getItemMeta();
        // An existing lore line must stay in first place after bonus lines are added.
        meta.lore(List.of(Component.text("Forged by Steve")));
        sword.setItemMeta(meta);

        final ManagerBonus bonuses = plugin.getBonusManager();
        // A direct call with a null star item applies a bonus without consuming anything and
        // returns true on success.
        assertTrue(bonuses.tryApplyBonus(sword, null, "DAMAGE"));
        assertTrue(bonuses.tryApplyBonus(sword, null, "DAMAGE"));
        assertTrue(bonuses.tryApplyBonus(sword, null, "CRITICAL"));

        final List<String> lines = lore(sword);
        assertEquals("Forged by Steve", lines.get(0));
        assertEquals("  BONUSES  ", lines.get(1));
        assertEquals(1, lines.stream().filter(l -> l.startsWith("| Damage: +")).count());
        assertTrue(lines.contains("| Damage: +" + Math.round(bonus(sword, "DAMAGE") * 100) + "%"));
        // Four lines: the original line, the header, one Damage line (the second damage roll
        // replaced the first) and one Critical line.
        assertEquals(4, lines.size());
    }

    @Test
    void bonusesFitTheirKindOfItem() {
        final ManagerBonus bonuses = plugin.getBonusManager();
        // Each bonus type is checked against a fitting item and, for most types, a non-fitting
        // one. AIR accepts nothing.
        assertTrue(bonuses.canApplyBonusToItem(new ItemStack(Material.IRON_SWORD), "CRITICAL"));
        assertFalse(bonuses.canApplyBonusToItem(new ItemStack(Material.IRON_HELMET), "DAMAGE"));
        assertTrue(bonuses.canApplyBonusToItem(new ItemStack(Material.LEATHER_BOOTS), "SPEED"));
        assertFalse(bonuses.canApplyBonusToItem(new ItemStack(Material.DIAMOND_CHESTPLATE), "SPEED"));
        assertTrue(bonuses.canApplyBonusToItem(new ItemStack(Material.GOLDEN_LEGGINGS), "ARMOR"));
        assertTrue(bonuses.canApplyBonusToItem(new ItemStack(Material.DIAMOND_PICKAXE), "DURABILITY"));
        assertFalse(bonuses.canApplyBonusToItem(new ItemStack(Material.STICK), "DURABILITY"));
        assertTrue(bonuses.canApplyBonusToItem(new ItemStack(Material.IRON_HELMET), "EFFECT"));
        assertFalse(bonuses.canApplyBonusToItem(new ItemStack(Material.IRON_BOOTS), "EFFECT"));
        assertFalse(bonuses.canApplyBonusToItem(new ItemStack(Material.AIR), "HEALTH"));
    }
}
