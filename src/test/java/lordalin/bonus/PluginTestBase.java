/*
 * Each test gets its own server in a new temporary folder, with VSBonus loaded and Steve joined,
 * so files and settings never carry over between tests. The helpers dispatch commands, click and
 * advance ticks, poll conditions, split captured output by speaker, build items and stars, and
 * read menus, lore, stored bonus values and plugin files.
 */
package lordalin.bonus;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Material;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import lordalin.bonus.gui.GuiHolder;
import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Запускает сервер-заглушку во временной папке, загружает VSBonus из class path и впускает игрока Steve.
 */
abstract class PluginTestBase {

    /**
     * JUnit supplies a fresh folder per test, and the plugin writes its files under
     * plugins/VSBonus inside it.
     */
    @TempDir
    Path dir;

    StandInServer server;
    VSBonus plugin;
    StandInPlayer steve;

    @BeforeEach
    void start() {
        server = new StandInServer(dir.toFile());
        plugin = (VSBonus) server.loadPluginFromClassPath();
        steve = server.join("Steve");
    }

    @AfterEach
    void stop() {
        // The null check covers tests that stop the server themselves and clear the field.
        if (server != null) server.stop();
    }

    /**
     * The folder is kept, so edited files are read on the next start. The server, plugin and steve
     * fields all point to new objects afterwards.
     */
    void restart() {
        server.stop();
        start();
    }

    void console(String line) {
        server.dispatchCommand(server.getConsoleSender(), line);
    }

    void as(String line) {
        server.dispatchCommand(steve, line);
    }

    /** Клик с паузой, чтобы следующий клик прошёл кулдаун меню. */
    void click(int rawSlot, ClickType type) {
        server.click(steve, rawSlot, type);
        // Two ticks pass after each click so the next one clears the menu's click cooldown.
        server.tick();
        server.tick();
    }

    void click(int rawSlot) {
        click(rawSlot, ClickType.LEFT);
    }

    void waitUntil(BooleanSupplier condition) {
        // Polls for up to 100 ticks and returns quietly on timeout, leaving the assertion that
        // follows to fail.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) server.waitTicks(1);
    }

    List<String> said(String who) {
        // Output lines carry a "[Name] " prefix, which is stripped: "[Steve] hi" becomes "hi".
        final String prefix = "[" + who + "] ";
        return server.output().stream().filter(l -> l.startsWith(prefix)).map(l -> l.substring(prefix.length())).toList();
    }

    String lastSaid(String who) {
        final List<String> lines = said(who);
        // Returns an empty string when nothing was said, so assertions compare text instead of
        // throwing.
        return lines.isEmpty() ? "" : lines.get(lines.size() - 1);
    }

    ItemStack star(String type, int amount) {
        return plugin.getBonusManager().createBonusItem(type, amount);
    }

    ItemStack item(int slot, Material material) {
        steve.getInventory().setItem(slot, new ItemStack(material));
        // Returns the stack that the inventory gives back, not the one built here.
        return steve.getInventory().getItem(slot);
    }

    String menuId() {
        final InventoryHolder holder = steve.getOpenInventory().getTopInventory().getHolder();
        // Returns null when the top inventory is not one of the plugin's menus.
        return holder instanceof GuiHolder gui ? gui.getId() : null;
    }

    List<String> menuLore(int slot) {
        return lore(steve.getOpenInventory().getTopInventory().getItem(slot));
    }

    static List<String> lore(ItemStack item) {
        final List<Component> lore = item.getItemMeta().lore();
        return lore == null ? List.of() : lore.stream().map(PluginTestBase::plain).toList();
    }

    static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    static double bonus(ItemStack item, String type) {
        final Double value = item.getItemMeta().getPersistentDataContainer()
                .get(VSBonus.getInstance().getBonusManager().getBonusKey(type), PersistentDataType.DOUBLE);
        return value == null ? 0.0 : value;
    }

    String file(String name) throws IOException {
        return Files.readString(dir.resolve("plugins/VSBonus/" + name));
    }

    void writeFile(String name, String content) throws IOException {
        Files.writeString(dir.resolve("plugins/VSBonus/" + name), content);
    }
}
