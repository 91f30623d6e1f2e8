package lordalin.bonus.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import lordalin.bonus.VSBonus;
import lordalin.bonus.data.DataGuiItem;
import lordalin.bonus.text.TextBuilder;
import lordalin.bonus.text.TextService;

/**
 * Фабрика для создания элементов графического интерфейса (GUI).
 * <p>
 * Предоставляет единые методы для создания инвентарей, предметов,
 * парсинга паттернов меню и обработки взаимодействий (клики).
 * </p>
 */
public class GuiFactory {

    /**
     * Holds only items built with a null replacer, keyed by the DataGuiItem's equals and hashCode.
     */
    private static final Map<DataGuiItem, ItemStack> ITEM_CACHE = new HashMap<>();

    /**
     * Полностью очищает кэш статичных предметов.
     */
    public static void clearCache() {
        // Until this runs, static items built earlier keep being returned from the cache.
        ITEM_CACHE.clear();
    }

//    ================================================================================================================
//    === Методы генерации меню ======================================================================================
//    ================================================================================================================

    /**
     * Создает пустой инвентарь заданного размера.
     *
     * @param owner  Владелец инвентаря (InventoryHolder)
     * @param title  Заголовок окна
     * @param rows   Количество рядов (1-6)
     * @return Готовый к использованию {@link Inventory}
     */
    public static Inventory createInventory(InventoryHolder owner, String title, int rows) {
        // Clamped so rows * 9 is always between 9 and 54, a valid chest size.
        if (rows > 6) rows = 6;
        if (rows < 1) rows = 1;

        // A null title falls back to fixed text so the parser never receives null.
        final String finalTitle = (title != null) ? title : "Inventory";
        Component titleComp = TextService.parse(finalTitle);

        Inventory inv = Bukkit.createInventory(owner, rows * 9, titleComp);

        // Привязка инвентаря к холдеру
        if (owner instanceof GuiHolder holder) {
            // Binds the holder to this inventory; without it the holder has no inventory to
            // return.
            holder.setInventory(inv);
        }

        return inv;
    }

    /**
     * Преобразует текстовый паттерн меню в карту слотов.
     * <p>
     * Позволяет размещать элементы визуально, например: <code>"IIIIIIIII", "I       I"</code>.
     * </p>
     *
     * @param pattern Список строк паттерна.
     * @return Карта: Слот (int) -> Символ префикса (String).
     */
    public static Map<Integer, String> parsePattern(List<String> pattern) {
        Map<Integer, String> slotMap = new HashMap<>();
        // A null pattern yields an empty map, so no slots are filled.
        if (pattern == null) return slotMap;

        int row = 0;
        for (String line : pattern) {
            // Lines after the sixth are ignored, matching the six-row limit.
            if (row >= 6) break;

            // Убираем пробелы для возможности записи строки как "I I I I I I I I I"
            char[] chars = line.replace(" ", "").toCharArray();

            for (int col = 0; col < 9; col++) {
                // Short lines fill only their leading slots, and characters past the ninth are
                // dropped.
                if (col >= chars.length) break;

                // Row-major numbering: row 2, column 3 gives slot 21.
                int slot = (row * 9) + col;
                // Маппинг: Слот -> Строка символа
                slotMap.put(slot, String.valueOf(chars[col]));
            }
            // The row advances even for an empty line, so that row stays empty.
            row++;
        }
        return slotMap;
    }

//    ================================================================================================================
//    === Создание предметов =========================================================================================
//    ================================================================================================================

    /**
     * Создает {@link ItemStack} на основе данных определения ({@link DataGuiItem}).
     * <p>
     * Если передан {@code replacer == null}, предмет считается статичным и кэшируется.
     * Если передан {@link TextBuilder}, предмет создается заново с раскрашиванием текста.
     * </p>
     *
     * @param def      Определение предмета.
     * @param replacer Билдер текста (может быть {@code null})
     * @return Готовый {@link ItemStack}.
     */
    public static ItemStack createItem(DataGuiItem def, TextBuilder replacer) {
        // A missing definition or material yields AIR rather than null.
        if (def == null || def.material == null) return new ItemStack(Material.AIR);

        // Логика кэширования: Если нет билдера (replacer), значит текст статичный.
        boolean isStatic = (replacer == null);

        // Only replacer-free items are cached, because their text cannot vary between calls.
        if (isStatic && ITEM_CACHE.containsKey(def)) {
            // .clone() обязателен, чтобы изменения возвращенного предмета не затрагивали кэш
            return ITEM_CACHE.get(def).clone();
        }

        ItemStack item = new ItemStack(def.material);
        ItemMeta meta = item.getItemMeta();

        // An empty builder lets static items use the same parse path as dynamic ones.
        final TextBuilder safeReplacer = (replacer != null) ? replacer : TextBuilder.create();

        if (meta != null) {
            // Zero or a negative value leaves custom model data unset.
            if (def.modelData > 0) {
                meta.setCustomModelData(def.modelData);
            }

            if (def.name != null) {
                // Italic is turned off explicitly because custom names and lore render italic by
                // default.
                var comp = safeReplacer.parse(def.name).decoration(TextDecoration.ITALIC, false);
                meta.displayName(comp);
            }

            if (def.lore != null && !def.lore.isEmpty()) {
                List<Component> loreList = new ArrayList<>();
                for (String line : def.lore) {
                    loreList.add(safeReplacer.parse(line).decoration(TextDecoration.ITALIC, false));
                }
                meta.lore(loreList);
            }

            item.setItemMeta(meta);
        }

        if (isStatic) {
            // A clone is stored, so changes to the returned item never reach the cached copy.
            ITEM_CACHE.put(def, item.clone());
        }

        return item;
    }

//    ================================================================================================================
//    === Система взаимодействий (защита) ============================================================================
//    ================================================================================================================

    /**
     * Обрабатывает клики в инвентаре для защиты интерфейса.
     * <p>
     * Автоматически блокирует опасные действия (SWAP, SHIFT в ТОП инвентарь).
     * </p>
     *
     * @param event Событие клика.
     * @param plugin Ссылка на главный класс (для планировщика задач).
     * @param player Игрок, взаимодействующий с GUI.
     * @param pendingFix Сет UUID игроков, для которых уже запланирована синхронизация второй руки.
     * @return {@code true}, если клик был обработан в самом инвентаре GUI.
     */
    public static boolean processInteraction(InventoryClickEvent event, VSBonus plugin, Player player, Set<UUID> pendingFix) {
        // Clicks outside any inventory are left alone and report false.
        if (event.getClickedInventory() == null) return false;

        boolean isTopInventory = event.getClickedInventory().equals(event.getView().getTopInventory());

        // 1. Защита от перемещения предметов в GUI
        if (isTopInventory) {
            // Every top-inventory click is cancelled, and the caller acts on it when true is
            // returned.
            event.setCancelled(true);
        } else if (event.isShiftClick()) {
            // Shift-клик из нижнего инвентаря переместил бы предмет в GUI
            event.setCancelled(true);
            // Returns false because the click was not inside the GUI itself.
            return false;
        }

        // 2. Защита от SWAP (F) и цифровых клавиш (1-9)
        if (event.getClick() == ClickType.SWAP_OFFHAND || event.getClick() == ClickType.NUMBER_KEY) {
            event.setCancelled(true);

            // Через тик заново выставляем предмет во второй руке и обновляем инвентарь клиента
            if (!pendingFix.contains(player.getUniqueId())) {
                // The set keeps repeated key presses from scheduling more than one resync per
                // player.
                pendingFix.add(player.getUniqueId());
                // A one-tick delay lets the resync run after the cancelled click, restoring the
                // client's off-hand view.
                plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
                    var offHandItem = player.getInventory().getItemInOffHand();
                    player.getInventory().setItemInOffHand(offHandItem); // Принудительная синхронизация
                    player.updateInventory();
                    // The entry is removed only once the task has run, so a later press can
                    // schedule again.
                    pendingFix.remove(player.getUniqueId());
                }, 1L);
            }
            // Swap and number-key clicks always return false, even in the top inventory.
            return false;
        }

        return isTopInventory;
    }
}
