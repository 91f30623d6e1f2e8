/*
 * Runs a chest GUI where a player edits one bonus type's per-difficulty levels: each tier's max
 * value and its chance weight. open builds a per-player working SettingsBonus, preferring an
 * unsaved edit held by the settings listener over the bonus manager's stored settings.
 * updateContent then draws one item per slot from the slot cache. Clicks toggle value or chance
 * mode, cycle the step, or change a tier and redraw in place. Save runs validateAndFix and passes
 * the copy back as a pending setting. All state is held in UUID-keyed maps and cleared on close
 * unless the SETTINGS GUI replaced this one.
 */
package lordalin.bonus.listeners;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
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
import org.bukkit.inventory.InventoryHolder;

import lordalin.bonus.VSBonus;
import lordalin.bonus.configs.ConfigGui;
import lordalin.bonus.configs.ConfigPlugin;
import lordalin.bonus.configs.SettingsBonus;
import lordalin.bonus.data.DataGuiItem;
import lordalin.bonus.enums.BonusDifficulty;
import lordalin.bonus.gui.GuiFactory;
import lordalin.bonus.gui.GuiHolder;
import lordalin.bonus.text.TextBuilder;
import lordalin.bonus.utils.UtilsMath;

@SuppressWarnings({"deprecation", "unchecked"})
public class ListenerGuiSettingsLevel implements Listener {

    private final VSBonus plugin;
    // Maps each raw slot number to its pattern symbol; clicks on slots missing from it are
    // ignored.
    private final Map<Integer, String> slotCache = new HashMap<>();

    private final Map<UUID, String> editingType = new HashMap<>();
    // The working copy that every click mutates; it only leaves this class through
    // updatePendingSetting on Save.
    private final Map<UUID, SettingsBonus> localEditSession = new HashMap<>();

    // Mode and step survive a reopen because open only sets them with putIfAbsent; they are
    // removed only by the close handler.
    private final Map<UUID, Boolean> editModeIsChance = new HashMap<>();
    private final Map<UUID, Double> currentStep = new HashMap<>();

    // Handed to GuiFactory.processInteraction on every click, and cleared on open and on close.
    private final Set<UUID> pendingFix = new HashSet<>();

    // Cycled in this order by the step button, wrapping from 50 back to 0.1; value mode truncates
    // the step and raises it to at least 1, so 0.1, 0.5 and 1.0 all move a max by 1.
    private static final double[] STEPS = {0.1, 0.5, 1.0, 5.0, 10.0, 50.0};
    // DecimalFormat is not thread-safe, so each thread gets its own; US symbols force a dot
    // separator, and "0.##" prints at most two decimals without trailing zeros, e.g. 2.50 as "2.5"
    // and 3.0 as "3".
    private static final ThreadLocal<DecimalFormat> DECIMAL_FORMAT = ThreadLocal.withInitial(() -> {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        return new DecimalFormat("0.##", symbols);
    });

    public ListenerGuiSettingsLevel(VSBonus plugin) {
        this.plugin = plugin;
        // Slots are known before the first open; a changed pattern only takes effect after
        // refreshSlotCache runs again.
        refreshSlotCache();
    }

    public void refreshSlotCache() {
        slotCache.clear();
        ConfigGui config = plugin.getGuiConfig();
        // With no config or pattern the cache stays empty, so nothing is drawn and every click is
        // ignored.
        if (config != null && config.LevelSettingsPattern != null) {
            slotCache.putAll(GuiFactory.parsePattern(config.LevelSettingsPattern));
        }
    }

    public void open(Player player, String bonusType) {
        ConfigGui config = plugin.getGuiConfig();
        if (config == null) return;

        // Сбрасываем флаг исправления при открытии
        pendingFix.remove(player.getUniqueId());

        // Registers the GUI id with the GUI manager before the inventory is shown.
        plugin.getGuiManager().setPlayerGui(player.getUniqueId(), "LEVEL_SETTINGS");
        editingType.put(player.getUniqueId(), bonusType);

        // Проверяем, есть ли отложенная сессия с предыдущей правкой
        Map<String, SettingsBonus> globalPending = plugin.getSettingsGuiListener().pendingSettings.get(player.getUniqueId());
        // An unsaved edit of this type wins over stored settings, so reopening after Save shows
        // the earlier change.
        if (globalPending != null && globalPending.containsKey(bonusType)) {
            localEditSession.put(player.getUniqueId(), new SettingsBonus(globalPending.get(bonusType)));
        } else {
            localEditSession.put(player.getUniqueId(), new SettingsBonus(plugin.getBonusManager().getSettings(bonusType)));
        }

        // Defaults are value mode and a step of 1.0, kept from an earlier visit if still present.
        editModeIsChance.putIfAbsent(player.getUniqueId(), false);
        currentStep.putIfAbsent(player.getUniqueId(), 1.0);

        // One inventory row per pattern line, falling back to six rows.
        int rows = (config.LevelSettingsPattern != null) ? config.LevelSettingsPattern.size() : 6;
        Inventory inv = GuiFactory.createInventory(new GuiHolder("LEVEL_SETTINGS"), config.LevelSettingsTitle, rows);

        // Items are filled before openInventory so the first render already shows them.
        updateContent(inv, player);
        player.openInventory(inv);
    }

    // Redraws every cached slot from the player's current mode, step and working copy; click
    // handlers call it on the open inventory instead of reopening.
    private void updateContent(Inventory inv, Player player) {
        ConfigGui config = plugin.getGuiConfig();
        ConfigPlugin lang = plugin.getSettingsConfig();
        if (config == null || lang == null) return;

        UUID uuid = player.getUniqueId();
        boolean isChanceMode = editModeIsChance.getOrDefault(uuid, false);
        double step = currentStep.getOrDefault(uuid, 1.0);
        SettingsBonus settings = localEditSession.get(uuid);

        // Only positive weights count, so each tier's true chance is its share of their sum:
        // weights 30, 10 and 0 give a total of 40, and the tier with 10 shows 25.
        double totalChance = 0;
        for (BonusDifficulty diff : BonusDifficulty.values()) {
            // Expects levels to hold an entry for every difficulty.
            double c = settings.levels.get(diff).chance;
            if (c > 0) totalChance += c;
        }

        for (Map.Entry<Integer, String> entry : slotCache.entrySet()) {
            int slot = entry.getKey();
            String key = entry.getValue();

            BonusDifficulty difficulty = getDifficultyFromKey(key, config);

            if (difficulty != null) {
                // The same tier symbol picks a different item by suffix, e.g. symbol "A" becomes
                // "A_Chance" or "A_Value"; without a matching item the slot keeps its old content.
                String fullKey = key + (isChanceMode ? "_Chance" : "_Value");
                DataGuiItem itemData = config.LevelSettingsItems.get(fullKey);
                if (itemData != null) {
                    SettingsBonus.LevelData data = settings.levels.get(difficulty);
                    // Tiers with a zero or negative weight show a true chance of 0.
                    double trueChance = (totalChance > 0 && data.chance > 0) ? (data.chance / totalChance) * 100.0 : 0.0;

                    TextBuilder replacer = TextBuilder.create()
                            .add("{MIN}", String.valueOf(data.min))
                            .add("{MAX}", String.valueOf(data.max))
                            .add("{CHANCE}", DECIMAL_FORMAT.get().format(data.chance))
                            .add("{TRUE_CHANCE}", DECIMAL_FORMAT.get().format(trueChance))
                            .add("{STEP}", DECIMAL_FORMAT.get().format(step));

                    inv.setItem(slot, GuiFactory.createItem(itemData, replacer));
                }
            } else if (key.equals(config.LevelSettingsFunctionModeKey)) {
                DataGuiItem itemData = config.LevelSettingsItems.get(key);
                if (itemData != null) {
                    // The mode button shows the language string for the active mode.
                    String modeStr = isChanceMode ? lang.LevelModeChance : lang.LevelModeValue;
                    inv.setItem(slot, GuiFactory.createItem(itemData, TextBuilder.of("{MODE}", modeStr)));
                }
            } else if (key.equals(config.LevelSettingsFunctionStepKey)) {
                DataGuiItem itemData = config.LevelSettingsItems.get(key);
                if (itemData != null) {
                    inv.setItem(slot, GuiFactory.createItem(itemData, TextBuilder.of("{STEP}", DECIMAL_FORMAT.get().format(step))));
                }
            } else {
                // Any other symbol is decoration, drawn with no placeholders.
                DataGuiItem itemData = config.LevelSettingsItems.get(key);
                if (itemData != null) {
                    inv.setItem(slot, GuiFactory.createItem(itemData, TextBuilder.create()));
                }
            }
        }
    }

    // Symbols are checked in tier order, so if two tiers share a symbol the earlier tier wins;
    // null marks a function or decoration slot.
    private BonusDifficulty getDifficultyFromKey(String key, ConfigGui cfg) {
        if (key.equals(cfg.LevelSymbolCommon)) return BonusDifficulty.COMMON;
        if (key.equals(cfg.LevelSymbolUncommon)) return BonusDifficulty.UNCOMMON;
        if (key.equals(cfg.LevelSymbolRare)) return BonusDifficulty.RARE;
        if (key.equals(cfg.LevelSymbolEpic)) return BonusDifficulty.EPIC;
        if (key.equals(cfg.LevelSymbolLegendary)) return BonusDifficulty.LEGENDARY;
        if (key.equals(cfg.LevelSymbolMythic)) return BonusDifficulty.MYTHIC;
        if (key.equals(cfg.LevelSymbolAncient)) return BonusDifficulty.ANCIENT;
        if (key.equals(cfg.LevelSymbolArtifact)) return BonusDifficulty.ARTIFACT;
        if (key.equals(cfg.LevelSymbolRelict)) return BonusDifficulty.RELICT;
        if (key.equals(cfg.LevelSymbolEternal)) return BonusDifficulty.ETERNAL;
        return null;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // The holder id tells this menu apart from other GuiHolder menus sharing the same listener
        // pattern.
        if (!(event.getView().getTopInventory().getHolder() instanceof GuiHolder holder) || !"LEVEL_SETTINGS".equals(holder.getId())) return;
        if (!(event.getWhoClicked() instanceof Player player)) return;

        // Handling continues only when GuiFactory.processInteraction returns true.
        if (!GuiFactory.processInteraction(event, plugin, player, pendingFix)) return;

        // Raw slots in the player's own inventory lie past the top inventory, so they are not
        // found in the cache.
        int slot = event.getRawSlot();
        if (!slotCache.containsKey(slot)) return;
        // The cooldown check comes before any state changes.
        if (plugin.getGuiManager().isOnCooldown(player)) return;

        String key = slotCache.get(slot);
        ConfigGui config = plugin.getGuiConfig();
        UUID uuid = player.getUniqueId();

        // A player without a working copy, e.g. after the close cleanup, has nothing to edit.
        if (!localEditSession.containsKey(uuid)) return;

        if (key.equals(config.LevelSettingsFunctionSaveKey)) {
            if (event.getClick() == ClickType.LEFT) {
                String type = editingType.get(uuid);
                SettingsBonus saved = localEditSession.get(uuid);

                // --- ПРОВЕРКА И ИСПРАВЛЕНИЕ НА СЕРВЕРЕ ---
                saved.validateAndFix();

                // Only the pending map of the settings listener receives the edit; the bonus
                // manager's settings are not written here.
                plugin.getSettingsGuiListener().updatePendingSetting(uuid, type, saved);

                // Открываем обратно главное меню
                plugin.getSettingsGuiListener().open(player);
            }
            // Non-left clicks on function buttons do nothing but still stop further handling.
            return;
        }
        if (key.equals(config.LevelSettingsFunctionBackKey)) {
            // Back leaves the pending map untouched, and the next open rebuilds the working copy,
            // so edits since the last Save are dropped.
            if (event.getClick() == ClickType.LEFT) plugin.getSettingsGuiListener().open(player);
            return;
        }
        if (key.equals(config.LevelSettingsFunctionModeKey)) {
            if (event.getClick() == ClickType.LEFT) {
                boolean current = editModeIsChance.getOrDefault(uuid, false);
                editModeIsChance.put(uuid, !current);
                // The inventory is redrawn in place and updateInventory resends it to the client.
                updateContent(event.getClickedInventory(), player);
                player.updateInventory();
            }
            return;
        }
        if (key.equals(config.LevelSettingsFunctionStepKey)) {
            if (event.getClick() == ClickType.LEFT) {
                double current = currentStep.getOrDefault(uuid, 1.0);
                int idx = 0;
                for(int i=0; i<STEPS.length; i++) {
                    // Steps are compared with a tolerance because they are doubles; an unmatched
                    // step leaves idx at 0, so the next step is 0.5. Example: 1.0 matches index 2
                    // and becomes 5.0; 50.0 matches index 5 and wraps to 0.1.
                    if (Math.abs(STEPS[i] - current) < 0.01) { idx = i; break; }
                }
                idx = (idx + 1) % STEPS.length;
                currentStep.put(uuid, STEPS[idx]);
                updateContent(event.getClickedInventory(), player);
                player.updateInventory();
            }
            return;
        }

        BonusDifficulty difficulty = getDifficultyFromKey(key, config);
        if (difficulty != null) {
            SettingsBonus settings = localEditSession.get(uuid);
            boolean isChanceMode = editModeIsChance.getOrDefault(uuid, false);
            double step = currentStep.getOrDefault(uuid, 1.0);
            int stepInt = Math.max(1, (int) step);
            // The ordinal indexes BonusDifficulty.values() inside changeChance and changeMax.
            int idx = difficulty.ordinal();

            // Plain left or right click moves this tier by plus or minus the step; shift clicks
            // move the previous tier's max instead, only in value mode and never for the first
            // tier.
            if (event.isLeftClick() && !event.isShiftClick()) {
                if (isChanceMode) changeChance(settings, idx, step);
                else changeMax(settings, idx, stepInt);
            } else if (event.isRightClick() && !event.isShiftClick()) {
                if (isChanceMode) changeChance(settings, idx, -step);
                else changeMax(settings, idx, -stepInt);
            } else if (event.isLeftClick() && event.isShiftClick()) {
                if (!isChanceMode && idx > 0) changeMax(settings, idx - 1, stepInt);
            } else if (event.isRightClick() && event.isShiftClick()) {
                if (!isChanceMode && idx > 0) changeMax(settings, idx - 1, -stepInt);
            }

            updateContent(event.getClickedInventory(), player);
            player.updateInventory();
        }
    }

    private void changeChance(SettingsBonus settings, int idx, double delta) {
        BonusDifficulty[] diffs = BonusDifficulty.values();
        SettingsBonus.LevelData target = settings.levels.get(diffs[idx]);
        // Rounding to one decimal keeps repeated 0.1 steps from drifting; the result is then
        // clamped to 0..100, so 0.3 minus 0.5 gives 0.
        target.chance = UtilsMath.round(target.chance + delta, 1);
        if (target.chance < 0) target.chance = 0;
        if (target.chance > 100) target.chance = 100;
        settings.validateAndFix();
    }

    // Keeps the max values strictly rising by at least 1 from tier to tier, with the last tier at
    // most 100 and the first at least 1.
    private void changeMax(SettingsBonus settings, int idx, int delta) {
        BonusDifficulty[] diffs = BonusDifficulty.values();
        SettingsBonus.LevelData target = settings.levels.get(diffs[idx]);
        target.max += delta;

        // Raising pushes higher tiers up from idx: maxes 5, 6, 7 with plus 3 on the first become
        // 8, then 9, then 10.
        if (delta > 0) {
            for (int i = idx; i < diffs.length - 1; i++) {
                SettingsBonus.LevelData curr = settings.levels.get(diffs[i]);
                SettingsBonus.LevelData next = settings.levels.get(diffs[i+1]);
                if (next.max <= curr.max) next.max = curr.max + 1;
            }
            // If that push exceeds 100, the last tier is set to 100 and lower tiers are pushed
            // down, e.g. 101 becomes 100 and a previous 100 becomes 99.
            if (settings.levels.get(diffs[diffs.length-1]).max > 100) {
                settings.levels.get(diffs[diffs.length-1]).max = 100;
                for (int i = diffs.length - 1; i > 0; i--) {
                    SettingsBonus.LevelData curr = settings.levels.get(diffs[i]);
                    SettingsBonus.LevelData prev = settings.levels.get(diffs[i - 1]);
                    if (prev.max >= curr.max) prev.max = curr.max - 1;
                }
            }
        } else if (delta < 0) {
            // Lowering pushes lower tiers down; if the first tier drops below 1 it is reset to 1
            // and higher tiers are pushed back up.
            for (int i = idx; i > 0; i--) {
                SettingsBonus.LevelData curr = settings.levels.get(diffs[i]);
                SettingsBonus.LevelData prev = settings.levels.get(diffs[i - 1]);
                if (prev.max >= curr.max) prev.max = curr.max - 1;
            }
            if (settings.levels.get(diffs[0]).max < 1) {
                settings.levels.get(diffs[0]).max = 1;
                for (int i = 0; i < diffs.length - 1; i++) {
                    SettingsBonus.LevelData curr = settings.levels.get(diffs[i]);
                    SettingsBonus.LevelData next = settings.levels.get(diffs[i+1]);
                    if (next.max <= curr.max) next.max = curr.max + 1;
                }
            }
        }
        // The working copy runs validateAndFix after the cascade.
        settings.validateAndFix();
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        // A drag is cancelled if any of its slots lies in the top inventory; drags confined to the
        // player's own inventory go through.
        if (!(event.getInventory().getHolder() instanceof GuiHolder holder) || !"LEVEL_SETTINGS".equals(holder.getId())) return;
        for (int slot : event.getRawSlots()) {
            if (slot < event.getView().getTopInventory().getSize()) { event.setCancelled(true); return; }
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        if (!(event.getPlayer() instanceof Player player)) return;
        if (!(event.getInventory().getHolder() instanceof GuiHolder holder) || !"LEVEL_SETTINGS".equals(holder.getId())) return;

        // Waits one tick so the inventory that replaced this one is open; checked at close time,
        // the view would still show this GUI.
        plugin.getServer().getScheduler().runTask(plugin, () -> {
            Inventory top = player.getOpenInventory().getTopInventory();
            InventoryHolder topHolder = top.getHolder();
            // Only a switch to the SETTINGS GUI keeps the player's state; any other outcome clears
            // all five maps, so mode and step go back to defaults on the next open.
            boolean isReopening = (topHolder instanceof GuiHolder h && "SETTINGS".equals(h.getId()));

            if (!isReopening) {
                editingType.remove(player.getUniqueId());
                localEditSession.remove(player.getUniqueId());
                editModeIsChance.remove(player.getUniqueId());
                currentStep.remove(player.getUniqueId());
                pendingFix.remove(player.getUniqueId());
            }
        });
    }
}
