/*
 * Builds and maintains a chest menu in which a player applies bonus items from their inventory to
 * the item held in the main hand. Opening the menu records the player as having it open and fills
 * slots from a slot-to-key map parsed from the configured pattern. Each key is drawn as a copy of
 * the held item, as a bonus-type button or as a static decoration. Clicks in the top grid are
 * cancelled, and left clicks on bonus buttons run the application checks. Clicks, drags, pickups,
 * drops and hotbar changes in the player's own inventory schedule a redraw on the next tick, and
 * closing the menu removes the player's record.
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

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

import lordalin.bonus.VSBonus;
import lordalin.bonus.configs.ConfigGui;
import lordalin.bonus.configs.ConfigMessage;
import lordalin.bonus.configs.ConfigPlugin;
import lordalin.bonus.configs.SettingsBonus;
import lordalin.bonus.data.DataGuiItem;
import lordalin.bonus.enums.ApplicationMode;
import lordalin.bonus.gui.GuiFactory;
import lordalin.bonus.gui.GuiHolder;
import lordalin.bonus.managers.ManagerBonus;
import lordalin.bonus.text.TextBuilder;
import lordalin.bonus.text.TextService;

public class ListenerGuiApply implements Listener {

    private final VSBonus plugin;
    /**
     * Maps each raw top-inventory slot to the pattern key drawn there. Rendering and click
     * handling both read it, so both follow the pattern as it stood at the last refreshSlotCache
     * call.
     */
    private final Map<Integer, String> slotCache = new HashMap<>();
    /**
     * Players whose apply menu is open. The deferred redraws check this set so they skip players
     * who closed the menu in the meantime.
     */
    private final Set<UUID> openApplyGuis = new HashSet<>();
    /**
     * Holds one formatter per thread because DecimalFormat is not thread-safe. US symbols force a
     * dot separator, and "0.##" drops trailing zeros, so 12.5 gives "12.5", 10.0 gives "10" and
     * 0.3333 gives "0.33".
     */
    private static final ThreadLocal<DecimalFormat> DECIMAL_FORMAT = ThreadLocal.withInitial(() -> {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        return new DecimalFormat("0.##", symbols);
    });

    public ListenerGuiApply(VSBonus plugin) {
        this.plugin = plugin;
        refreshSlotCache();
    }

    public void refreshSlotCache() {
        // Clearing first means a null pattern leaves the map empty, so no slot is then drawn and
        // no click resolves.
        slotCache.clear();
        ConfigGui config = plugin.getGuiConfig();
        if (config != null && config.ApplyPattern != null) {
            slotCache.putAll(GuiFactory.parsePattern(config.ApplyPattern));
        }
    }

    public void open(Player player) {
        ConfigGui config = plugin.getGuiConfig();
        if (config == null) return;

        // In DRAG mode the menu is refused before any state is touched, so the player is never
        // added to openApplyGuis.
        if (plugin.getSettingsConfig().applicationMode == ApplicationMode.DRAG) {
            TextService.sendMessage(player, plugin.getMessageConfig().ApplicationModeBlocked);
            return;
        }

        plugin.getGuiManager().setPlayerGui(player.getUniqueId(), "APPLY");
        openApplyGuis.add(player.getUniqueId());

        // Each pattern entry is one row. Without a pattern a 3-row inventory is used, but the slot
        // map is then empty.
        int rows = config.ApplyPattern != null ? config.ApplyPattern.size() : 3;

        Inventory inv = GuiFactory.createInventory(new GuiHolder("APPLY"), config.ApplyTitle, rows);
        // Fills the content before opening, so the first frame the player sees is already
        // populated.
        updateContent(player, inv);
        player.openInventory(inv);
    }

    private void updateContent(Player player, Inventory inv) {
        ConfigGui config = plugin.getGuiConfig();
        if (config == null) return;
        ConfigPlugin lang = plugin.getSettingsConfig();
        ManagerBonus bm = plugin.getBonusManager();

        ItemStack held = player.getInventory().getItemInMainHand();
        boolean hasItem = held.getType() != Material.AIR;
        Map<String, Integer> bonusCounts = new HashMap<>();

        // Totals stack amounts per bonus type across the whole inventory. For example, DAMAGE
        // stacks of 3 and 5 give 8 for {AMOUNT}.
        for (ItemStack is : player.getInventory().getContents()) {
            if (is != null && is.hasItemMeta() && is.getItemMeta().getPersistentDataContainer().has(VSBonus.KEY_BONUS_TYPE, PersistentDataType.STRING)) {
                String type = is.getItemMeta().getPersistentDataContainer().get(VSBonus.KEY_BONUS_TYPE, PersistentDataType.STRING);
                bonusCounts.put(type, bonusCounts.getOrDefault(type, 0) + is.getAmount());
            }
        }

        for (Map.Entry<Integer, String> entry : slotCache.entrySet()) {
            int slot = entry.getKey();
            String key = entry.getValue();

            if (key.equals(config.ApplyFunctionItemKey)) {
                if (hasItem) {
                    // Shows a clone, so the display copy does not share the player's live stack.
                    inv.setItem(slot, held.clone());
                } else {
                    DataGuiItem noItemData = config.ApplyItems.get(key);
                    if (noItemData != null) {
                        inv.setItem(slot, GuiFactory.createItem(noItemData, TextBuilder.create()));
                    }
                }
                continue;
            }

            String bonusType = getBonusTypeFromKey(key, config);
            if (bonusType != null) {
                SettingsBonus settings = bm.getSettings(bonusType);

                // A bonus button takes one of three states: empty hand, not applicable (bonus
                // status disabled or item rejected by the manager), or applicable with counts and
                // values.
                if (!hasItem) {
                    if (config.ApplyEmptyHand != null) {
                        String translatedName = bm.getBonusName(bonusType);
                        TextBuilder replacer = TextBuilder.of("{BONUS}", translatedName);
                        inv.setItem(slot, GuiFactory.createItem(config.ApplyEmptyHand, replacer));
                    }
                } else if (!settings.status.canApply() || !bm.canApplyBonusToItem(held, bonusType)) {
                    String translatedName = bm.getBonusName(bonusType);
                    TextBuilder replacer = TextBuilder.of("{BONUS}", translatedName);
                    inv.setItem(slot, GuiFactory.createItem(config.ApplyInvalidItem, replacer));
                } else {
                    int playerAmount = bonusCounts.getOrDefault(bonusType, 0);
                    DataGuiItem itemData = config.ApplyItems.get(key);
                    if (itemData != null) {
                        String currentValStr = lang.FormatCurrentNone;
                        double val = bm.getBonusValue(held, bonusType);

                        // A value of zero or less keeps the FormatCurrentNone text. Percent types
                        // store fractions, so 0.15 is shown as "15%".
                        if (val > 0) {
                            String valNum;
                            if (needsPercent(bonusType)) {
                                double percentVal = val * 100.0;
                                valNum = DECIMAL_FORMAT.get().format(percentVal) + "%";
                            } else {
                                valNum = DECIMAL_FORMAT.get().format(val);
                            }
                            currentValStr = lang.FormatCurrentValue.replace("{VALUE}", valNum);
                        }

                        // Takes the highest max among levels with a positive chance, and 0 if
                        // there are none. Levels with max 5 (chance 10) and max 8 (chance 0) give
                        // 5.
                        int maxPossible = settings.levels.values().stream()
                                .filter(l -> l.chance > 0)
                                .mapToInt(l -> l.max)
                                .max().orElse(0);

                        // This unit is chosen apart from needsPercent. HEALTH gets " HP" and every
                        // other type gets "%".
                        String unit = "HEALTH".equals(bonusType) ? " HP" : "%";

                        TextBuilder replacer = TextBuilder.create()
                                .add("{AMOUNT}", String.valueOf(playerAmount))
                                .add("{CURRENT}", TextService.parse(currentValStr))
                                .add("{MAX}", maxPossible + unit);

                        inv.setItem(slot, GuiFactory.createItem(itemData, replacer));
                    }
                }
            } else {
                // Keys that are neither the item slot nor a bonus type are drawn as plain
                // decorations.
                DataGuiItem itemData = config.ApplyItems.get(key);
                if (itemData != null) {
                    inv.setItem(slot, GuiFactory.createItem(itemData, TextBuilder.create()));
                }
            }
        }
    }

    /**
     * Lists the types whose stored value is a fraction shown as a percentage. HEALTH is absent, so
     * its current value is shown raw.
     */
    private boolean needsPercent(String type) {
        return "EFFECT".equals(type) || "SPEED".equals(type) || "CRITICAL".equals(type) || "DURABILITY".equals(type) || "DAMAGE".equals(type) || "ARMOR".equals(type);
    }

    /**
     * Returns null for any key that is not a bonus button; callers then draw a decoration or
     * ignore the click. If two configured keys are equal, the first match here wins.
     */
    private String getBonusTypeFromKey(String key, ConfigGui cfg) {
        if (key.equals(cfg.ApplyFunctionDamageKey)) return "DAMAGE";
        if (key.equals(cfg.ApplyFunctionCriticalKey)) return "CRITICAL";
        if (key.equals(cfg.ApplyFunctionSpeedKey)) return "SPEED";
        if (key.equals(cfg.ApplyFunctionHealthKey)) return "HEALTH";
        if (key.equals(cfg.ApplyFunctionArmorKey)) return "ARMOR";
        if (key.equals(cfg.ApplyFunctionDurabilityKey)) return "DURABILITY";
        if (key.equals(cfg.ApplyFunctionEffectKey)) return "EFFECT";
        return null;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Checks the view's top holder rather than the clicked inventory, so clicks in the
        // player's own inventory are also caught while the menu is open.
        if (event.getView().getTopInventory().getHolder() instanceof GuiHolder holder) {
            if (!"APPLY".equals(holder.getId())) return;
            if (!(event.getWhoClicked() instanceof Player player)) return;

            boolean isTopInventory = event.getClickedInventory() == event.getView().getTopInventory();

            if (isTopInventory) {
                // Locks the whole top grid, so nothing can be taken from it or placed in it.
                event.setCancelled(true);

                if (event.getClick() != ClickType.LEFT) return;

                // The raw slot equals the top-grid index here because the click landed in the top
                // inventory.
                int slot = event.getRawSlot();
                if (!slotCache.containsKey(slot)) return;

                if (plugin.getGuiManager().isOnCooldown(player)) return;

                String key = slotCache.get(slot);
                handleGuiInteraction(player, key);
            } else {
                // A shift click in the player's inventory would move the stack into the top grid,
                // so it is cancelled. Other bottom clicks go through normally.
                if (event.isShiftClick()) {
                    event.setCancelled(true);
                }

                // Runs on the next tick, after the click has changed the player's inventory, so
                // counts and the held item are read in their new state.
                plugin.getServer().getScheduler().runTask(plugin, () -> {
                    if (openApplyGuis.contains(player.getUniqueId())) {
                        updateContent(player, event.getView().getTopInventory());
                    }
                });
            }
        }
    }

    private void handleGuiInteraction(Player player, String key) {
        ConfigGui config = plugin.getGuiConfig();
        ConfigMessage msg = plugin.getMessageConfig();
        ManagerBonus bm = plugin.getBonusManager();

        // The item-display slot and decorations resolve to null here, so clicking them does
        // nothing.
        String bonusType = getBonusTypeFromKey(key, config);
        if (bonusType == null) return;

        ItemStack held = player.getInventory().getItemInMainHand();
        if (held.getType() == Material.AIR) {
            TextService.sendMessage(player, msg.HandEmpty);
            return;
        }

        // Finds the slot showing the held copy. If the displayed material differs from what is now
        // held, the menu is out of date, so the click is dropped silently instead of acting on a
        // different item.
        if (config.ApplyPattern != null) {
            Integer itemSlotIndex = null;
            for (Map.Entry<Integer, String> entry : slotCache.entrySet()) {
                if (entry.getValue().equals(config.ApplyFunctionItemKey)) {
                    itemSlotIndex = entry.getKey();
                    break;
                }
            }

            if (itemSlotIndex != null) {
                ItemStack guiItem = player.getOpenInventory().getTopInventory().getItem(itemSlotIndex);
                if (guiItem != null && !guiItem.getType().isAir() && held.getType() != guiItem.getType()) {
                    return;
                }
            }
        }

        // Applies the same checks as rendering, in order: bonus status, then item compatibility,
        // then a matching bonus item in the inventory.
        SettingsBonus settings = bm.getSettings(bonusType);
        if (!settings.status.canApply()) {
            TextService.sendMessage(player, msg.BonusApplicationDisabled);
            return;
        }

        if (!bm.canApplyBonusToItem(held, bonusType)) {
            TextService.sendMessage(player, msg.BonusItemFail);
            return;
        }

        // Uses the first matching stack in inventory order.
        ItemStack bonusItem = findBonusItem(player, bonusType);
        if (bonusItem == null) {
            TextService.sendMessage(player, msg.NoRequiredStar);
            return;
        }

        boolean success = bm.tryApplyBonus(held, bonusItem, bonusType);

        if (success) {
            TextBuilder.of("{TYPE}", bm.getBonusName(bonusType)).sendTo(player, msg.BonusItemSuccess);
            // Resyncs the client, then redraws so {AMOUNT} and {CURRENT} reflect the result of the
            // application.
            player.updateInventory();
            updateContent(player, player.getOpenInventory().getTopInventory());
        } else {
            TextService.sendMessage(player, msg.BonusItemFail);
        }
    }

    private ItemStack findBonusItem(Player player, String type) {
        for (ItemStack is : player.getInventory().getContents()) {
            if (is != null && is.hasItemMeta()) {
                // Calls get without a has check: stacks lacking the key yield null, which
                // type.equals rejects.
                String t = is.getItemMeta().getPersistentDataContainer().get(VSBonus.KEY_BONUS_TYPE, PersistentDataType.STRING);
                if (type.equals(t)) return is;
            }
        }
        return null;
    }

    /**
     * Only registered players are handled. On the next tick it re-checks that the top inventory is
     * still the apply menu, so a redraw never writes into some other inventory.
     */
    private void triggerGuiUpdate(Player player) {
        if (openApplyGuis.contains(player.getUniqueId())) {
            plugin.getServer().getScheduler().runTask(plugin, () -> {
                InventoryHolder topHolder = player.getOpenInventory().getTopInventory().getHolder();
                if (topHolder instanceof GuiHolder holder && "APPLY".equals(holder.getId())) {
                    updateContent(player, player.getOpenInventory().getTopInventory());
                }
            });
        }
    }

    @EventHandler
    public void onItemHeld(PlayerItemHeldEvent event) {
        triggerGuiUpdate(event.getPlayer());
    }

    @EventHandler
    public void onPickup(EntityPickupItemEvent event) {
        if (event.getEntity() instanceof Player player) triggerGuiUpdate(player);
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent event) {
        triggerGuiUpdate(event.getPlayer());
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        if (event.getInventory().getHolder() instanceof GuiHolder holder && "APPLY".equals(holder.getId())) {
            for (int slot : event.getRawSlots()) {
                // Raw slots below the top size belong to the menu grid, and any such slot cancels
                // the whole drag.
                if (slot < event.getView().getTopInventory().getSize()) {
                    event.setCancelled(true);
                    return;
                }
            }
            boolean lowerInvDrag = event.getRawSlots().stream().allMatch(s -> s >= event.getView().getTopInventory().getSize());
            // Drags that stay within the player's own inventory schedule a redraw, since they can
            // change the counts.
            if (lowerInvDrag) triggerGuiUpdate((Player) event.getWhoClicked());
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        if (event.getInventory().getHolder() instanceof GuiHolder holder && "APPLY".equals(holder.getId())) {
            // Removing the player here makes pending deferred redraws skip them.
            openApplyGuis.remove(event.getPlayer().getUniqueId());
        }
    }
}
