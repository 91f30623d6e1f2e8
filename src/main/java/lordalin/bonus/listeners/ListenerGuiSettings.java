/*
 * Runs a Bukkit inventory menu where each player edits bonus settings in a private draft before
 * committing them. On first open, a SettingsBonus is built from each config bonus into
 * pendingSettings, and the config mode is put into pendingMode, both keyed by player UUID. Clicks
 * cycle a bonus status or the mode in the draft and redraw the menu. Right-clicking a bonus opens
 * the level settings GUI, which can write back through updatePendingSetting. Saving puts the draft
 * into the config, saves it off the main thread, reloads and resyncs players. Closing discards the
 * draft unless the next open view is the settings or level settings GUI.
 */
package lordalin.bonus.listeners;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import lordalin.bonus.VSBonus;
import lordalin.bonus.configs.ConfigGui;
import lordalin.bonus.configs.ConfigPlugin;
import lordalin.bonus.configs.SettingsBonus;
import lordalin.bonus.data.DataGuiItem;
import lordalin.bonus.enums.ApplicationMode;
import lordalin.bonus.enums.BonusState;
import lordalin.bonus.gui.GuiFactory;
import lordalin.bonus.gui.GuiHolder;
import lordalin.bonus.text.TextBuilder;
import lordalin.bonus.text.TextService;

public class ListenerGuiSettings implements Listener {

    private final VSBonus plugin;
    /**
     * Maps raw top-inventory slot numbers to item keys parsed from the settings pattern; clicks on
     * slots missing here are ignored, so it must be refreshed whenever the GUI config changes.
     */
    private final Map<Integer, String> slotCache = new HashMap<>();

    /**
     * Draft bonus settings per player, keyed by type names such as "DAMAGE"; an entry for a UUID
     * marks an active editing session, and open reuses it instead of rebuilding from config.
     */
    public final Map<UUID, Map<String, SettingsBonus>> pendingSettings = new HashMap<>();
    /**
     * Draft application mode per player, seeded from config on first open and written back only on
     * save.
     */
    public final Map<UUID, ApplicationMode> pendingMode = new HashMap<>();
    /**
     * Handed to GuiFactory.processInteraction on each click; open and session end remove the
     * player from it.
     */
    private final Set<UUID> pendingFix = new HashSet<>();

    public ListenerGuiSettings(VSBonus plugin) {
        this.plugin = plugin;
        this.refreshSlotCache();
    }

    /**
     * Clears both this map and GuiFactory's cache before reparsing; with no GUI config or no
     * pattern the map stays empty and no slot reacts to clicks.
     */
    public void refreshSlotCache() {
        slotCache.clear();
        GuiFactory.clearCache();
        ConfigGui config = plugin.getGuiConfig();
        if (config == null) return;

        if (config.SettingsPattern != null) {
            slotCache.putAll(GuiFactory.parsePattern(config.SettingsPattern));
        }
    }

    /**
     * Полная очистка всех сессий.
     */
    public void clearAllSessions() {
        // Unsaved edits of every player are lost, and the next open reseeds the draft from config.
        pendingSettings.clear();
        pendingMode.clear();
        pendingFix.clear();
    }

    /**
     * Метод для обновления данных из внешнего листенера.
     */
    public void updatePendingSetting(UUID uuid, String type, SettingsBonus newSettings) {
        // Only replaces an entry in an existing draft; with no session for the UUID the new
        // settings are dropped rather than starting one.
        if (pendingSettings.containsKey(uuid)) {
            pendingSettings.get(uuid).put(type, newSettings);
        }
    }

    public void open(Player player) {
        ConfigGui config = plugin.getGuiConfig();
        if (config == null) return;

        pendingFix.remove(player.getUniqueId());
        plugin.getGuiManager().setPlayerGui(player.getUniqueId(), "SETTINGS");

        // An existing draft is kept so that returning from level settings preserves unsaved edits;
        // only a fresh session is seeded from config.
        if (!pendingSettings.containsKey(player.getUniqueId())) {
            ConfigPlugin cfg = plugin.getSettingsConfig();

            pendingMode.put(player.getUniqueId(), cfg.applicationMode);

            Map<String, SettingsBonus> sets = new HashMap<>();
            sets.put("DAMAGE", new SettingsBonus(cfg.BonusDamage));
            sets.put("CRITICAL", new SettingsBonus(cfg.BonusCritical));
            sets.put("SPEED", new SettingsBonus(cfg.BonusSpeed));
            sets.put("HEALTH", new SettingsBonus(cfg.BonusHealth));
            sets.put("ARMOR", new SettingsBonus(cfg.BonusArmor));
            sets.put("DURABILITY", new SettingsBonus(cfg.BonusDurability));
            sets.put("EFFECT", new SettingsBonus(cfg.BonusEffect));

            pendingSettings.put(player.getUniqueId(), sets);
        }

        // Row count follows the number of pattern lines, falling back to 5 rows when no pattern is
        // configured.
        int rows = (config.SettingsPattern != null) ? config.SettingsPattern.size() : 5;
        Inventory inv = GuiFactory.createInventory(new GuiHolder("SETTINGS"), config.SettingsTitle, rows);
        renderContent(inv, player);
        player.openInventory(inv);
    }

    /**
     * Draws only cached slots whose key has an item definition; mode, save and bonus keys get
     * placeholder values, any other key is drawn with an empty replacer.
     */
    private void renderContent(Inventory inv, Player player) {
        ConfigGui config = plugin.getGuiConfig();
        if (config == null) return;

        for (Map.Entry<Integer, String> entry : slotCache.entrySet()) {
            int slot = entry.getKey();
            String key = entry.getValue();
            DataGuiItem itemData = config.SettingsItems.get(key);
            if (itemData == null) continue;

            // Mode and save keys take the same path as the seven bonus keys; only keys with no
            // bonus type skip createConfiguredItem.
            if (!key.equals(config.SettingsFunctionModeKey) && !key.equals(config.SettingsFunctionSaveKey)) {
                if (getKeyType(key, config) != null) {
                    inv.setItem(slot, createConfiguredItem(key, itemData, player));
                } else {
                    inv.setItem(slot, GuiFactory.createItem(itemData, TextBuilder.create()));
                }
            } else {
                inv.setItem(slot, createConfiguredItem(key, itemData, player));
            }
        }
    }

    /**
     * Fills {MODE} for the mode button, or {MAX} and {STATE} for a bonus button; the save button
     * and bonus types absent from the draft get no placeholders.
     */
    private ItemStack createConfiguredItem(String key, DataGuiItem def, Player player) {
        ConfigGui config = plugin.getGuiConfig();
        ConfigPlugin langConfig = plugin.getSettingsConfig();
        ApplicationMode currentMode = pendingMode.get(player.getUniqueId());
        Map<String, SettingsBonus> sets = pendingSettings.get(player.getUniqueId());
        String type = getKeyType(key, config);

        TextBuilder replacer = TextBuilder.create();

        if (key.equals(config.SettingsFunctionModeKey)) {
            // "ERROR" is shown when the player has no draft mode.
            replacer.add("{MODE}", currentMode != null ? currentMode.name() : "ERROR");
        } else if (type != null && sets != null && sets.containsKey(type)) {
            SettingsBonus s = sets.get(type);
            // HEALTH is shown in HP, every other type as a percentage.
            String unit = "HEALTH".equals(type) ? " HP" : "%";

            // Largest max among levels with positive chance: levels (chance 0, max 50) and (chance
            // 10, max 20) give 20; if no level has chance above zero the result is 0.
            int maxPossible = s.levels.values().stream()
                    .filter(t -> t.chance > 0)
                    .mapToInt(t -> t.max)
                    .max()
                    .orElse(0);

            replacer.add("{MAX}", maxPossible + unit);
            replacer.add("{STATE}", TextService.parse(getStateName(s.status, langConfig)));
        }

        return GuiFactory.createItem(def, replacer);
    }

    /**
     * Translates a configured item key into the type name used in pendingSettings; returns null
     * for mode, save and decorative keys.
     */
    private String getKeyType(String key, ConfigGui cfg) {
        if (key.equals(cfg.SettingsFunctionDamageKey)) return "DAMAGE";
        if (key.equals(cfg.SettingsFunctionCriticalKey)) return "CRITICAL";
        if (key.equals(cfg.SettingsFunctionSpeedKey)) return "SPEED";
        if (key.equals(cfg.SettingsFunctionHealthKey)) return "HEALTH";
        if (key.equals(cfg.SettingsFunctionArmorKey)) return "ARMOR";
        if (key.equals(cfg.SettingsFunctionDurabilityKey)) return "DURABILITY";
        if (key.equals(cfg.SettingsFunctionEffectKey)) return "EFFECT";
        return null;
    }

    /**
     * Returns the raw configured text; callers pass it through TextService.parse.
     */
    private String getStateName(BonusState state, ConfigPlugin lang) {
        return switch (state) {
            case ENABLED -> lang.StatusEnabled;
            case NO_APPLICATION -> lang.StatusNoApplication;
            case DISABLED -> lang.StatusDisabled;
        };
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Other GUIs also use GuiHolder, so only a top inventory whose holder id is "SETTINGS" is
        // handled here.
        if (!(event.getView().getTopInventory().getHolder() instanceof GuiHolder holder)) return;
        if (!"SETTINGS".equals(holder.getId())) return;
        if (!(event.getWhoClicked() instanceof Player player)) return;

        // When processInteraction returns false, handling stops before any slot logic.
        if (!GuiFactory.processInteraction(event, plugin, player, pendingFix)) return;

        // Raw slot numbers of the top inventory equal its indexes, which is what the
        // pattern-derived keys in slotCache use.
        int slot = event.getRawSlot();
        if (!slotCache.containsKey(slot)) return;
        if (plugin.getGuiManager().isOnCooldown(player)) return;

        String key = slotCache.get(slot);
        ConfigGui config = plugin.getGuiConfig();

        // Save and mode respond only to a plain left click; other click types on them do nothing.
        if (key.equals(config.SettingsFunctionSaveKey)) {
            if (event.getClick() == ClickType.LEFT) handleSaveButton(player);
            return;
        }
        if (key.equals(config.SettingsFunctionModeKey)) {
            if (event.getClick() == ClickType.LEFT) handleModeButton(player);
            return;
        }

        String type = getKeyType(key, config);

        // Without a draft, for example after clearAllSessions, the click reopens the menu so a new
        // draft is seeded instead of editing a missing one.
        if (!pendingSettings.containsKey(player.getUniqueId())) {
            open(player);
            return;
        }

        Map<String, SettingsBonus> sets = pendingSettings.get(player.getUniqueId());
        if (type != null && sets.containsKey(type)) {
            SettingsBonus s = sets.get(type);

            // Plain left click cycles the status via next() and redraws; shift-left is ignored,
            // and any right click opens the level editor for this type.
            if (event.isLeftClick() && !event.isShiftClick()) {
                s.status = s.status.next();
                renderContent(event.getClickedInventory(), player);
                player.updateInventory();
            } else if (event.isRightClick()) {
                // Opening the level GUI closes this one; onInventoryClose then sees the
                // LEVEL_SETTINGS holder and keeps the draft.
                plugin.getLevelSettingsGuiListener().open(player, type);
            }
        }
    }

    /**
     * Does nothing when the player has no draft mode; otherwise cycles it and redraws the open top
     * inventory.
     */
    private void handleModeButton(Player player) {
        ApplicationMode current = pendingMode.get(player.getUniqueId());
        if (current != null) {
            pendingMode.put(player.getUniqueId(), current.next());
            renderContent(player.getOpenInventory().getTopInventory(), player);
            player.updateInventory();
        }
    }

    private void handleSaveButton(Player player) {
        // Draft values are read into locals first, since closing inventories fires
        // onInventoryClose, which schedules removal of the draft.
        ApplicationMode selectedMode = pendingMode.get(player.getUniqueId());
        Map<String, SettingsBonus> sets = pendingSettings.get(player.getUniqueId());

        plugin.getGuiManager().closeAllInventoriesNow();
        ConfigPlugin cfg = plugin.getSettingsConfig();
        if (selectedMode != null) cfg.applicationMode = selectedMode;

        if (sets != null) {
            // The config fields receive the draft objects from the map; a type absent from the
            // draft sets its field to null.
            cfg.BonusDamage     = sets.get("DAMAGE");
            cfg.BonusCritical   = sets.get("CRITICAL");
            cfg.BonusSpeed      = sets.get("SPEED");
            cfg.BonusHealth     = sets.get("HEALTH");
            cfg.BonusArmor      = sets.get("ARMOR");
            cfg.BonusDurability = sets.get("DURABILITY");
            cfg.BonusEffect     = sets.get("EFFECT");
        }

        // Saves on an async thread, schedules the reload back on the main thread, then runs
        // syncAllPlayers on the main thread once the reload future completes.
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, () -> {
            cfg.save();
            plugin.getServer().getScheduler().runTask(plugin, () -> {
                plugin.reloadConfiguration().thenRun(() -> {
                    plugin.getServer().getScheduler().runTask(plugin, () -> {
                        plugin.getBonusManager().syncAllPlayers();
                    });
                    // The player may have left during the async save and reload, so messages are
                    // sent only while online.
                    if (player.isOnline()) {
                        TextService.sendMessage(player, plugin.getMessageConfig().ReloadSuccess);
                    }
                }).exceptionally(error -> {
                    if (player.isOnline()) {
                        TextService.sendMessage(player, plugin.getMessageConfig().ReloadFailed);
                    }
                    return null;
                });
            });
        });
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        // Applies to every GuiHolder menu, not only settings: any drag touching a top-inventory
        // slot is cancelled, while drags wholly inside the player's own inventory proceed.
        if (!(event.getInventory().getHolder() instanceof GuiHolder)) return;

        for (int slot : event.getRawSlots()) {
            if (slot < event.getView().getTopInventory().getSize()) {
                event.setCancelled(true);
                return;
            }
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        if (!(event.getPlayer() instanceof Player player)) return;
        if (!(event.getInventory().getHolder() instanceof GuiHolder holder)) return;

        if (!"SETTINGS".equals(holder.getId())) return;

        // Deferred one tick so the player's next view is already open; only then can the top
        // holder show a move to level settings or a reopen of settings.
        plugin.getServer().getScheduler().runTask(plugin, () -> {
            Inventory top = player.getOpenInventory().getTopInventory();

            // Сессия сохраняется при переходе в настройки уровней или повторном открытии настроек
            boolean isEnteringLevel = top.getHolder() instanceof GuiHolder h2 && "LEVEL_SETTINGS".equals(h2.getId());
            boolean isReopeningSettings = top.getHolder() instanceof GuiHolder h3 && "SETTINGS".equals(h3.getId());

            // Any other view, including the player's own inventory after a plain close, ends the
            // session and discards unsaved edits.
            if (!isEnteringLevel && !isReopeningSettings) {
                pendingMode.remove(player.getUniqueId());
                pendingSettings.remove(player.getUniqueId());
                pendingFix.remove(player.getUniqueId());
            }
        });
    }
}
