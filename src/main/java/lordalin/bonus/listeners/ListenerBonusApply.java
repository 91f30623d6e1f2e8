package lordalin.bonus.listeners;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

import lordalin.bonus.VSBonus;
import lordalin.bonus.configs.ConfigMessage;
import lordalin.bonus.configs.ConfigPlugin;
import lordalin.bonus.enums.ApplicationMode;
import lordalin.bonus.enums.BonusState;
import lordalin.bonus.managers.ManagerBonus;
import lordalin.bonus.text.TextBuilder;
import lordalin.bonus.text.TextService;

/**
 * Слушатель применения бонусов к предметам.
 * <p>
 * Обрабатывает клики и перетаскивания, когда предмет-бонус на курсоре
 * взаимодействует с обычным предметом в инвентаре игрока.
 * </p>
 */
public record ListenerBonusApply(VSBonus plugin) implements Listener {

    /**
     * Блокирует перетаскивание (drag) предметов-бонусов.
     */
    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        // Если игрок пытается перетащить курсором стэк бонусов — отменяем
        if (isBonusItem(event.getOldCursor())) {
            // Stops a bonus stack from being spread across slots, which would skip the click-based
            // apply path.
            event.setCancelled(true);
        }
    }

    /**
     * Основная логика применения. Событие срабатывает при каждом клике.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) {
            return;
        }

        // Если кликнули не в своем инвентаре (например, в сундуке), игнорим.
        // Применение бонусов разрешено только в своем инвентаре.
        if (event.getClickedInventory() != null && event.getClickedInventory().getType() != InventoryType.PLAYER) {
            // A click outside the window passes this check, but its null current item ends the
            // handler below.
            return;
        }

        ItemStack cursorItem = event.getCursor(); // Что держим в руках (Бонус)
        ItemStack currentItem = event.getCurrentItem(); // На что кликнули (Цель)

        if (!isBonusItem(cursorItem)) return;

        if (currentItem == null || currentItem.getType() == Material.AIR) return;

        // Bonus onto bonus is not an application, so the click proceeds normally.
        if (isBonusItem(currentItem)) return;

        // === GUI РЕЖИМ ===
        // Если активен режим GUI, не вмешиваемся в обычный клик.
        if (plugin.getSettingsConfig().applicationMode == ApplicationMode.GUI) {
            // Returns before cancelling, so in GUI mode the click behaves as vanilla.
            return;
        }

        // Cancelled before the checks below, so a failed application also leaves both items in
        // place.
        event.setCancelled(true);

        // === ЛОГИКА ПРИМЕНЕНИЯ ===
        ConfigMessage msg = plugin.getMessageConfig();
        // Never empty here, because isBonusItem was checked above.
        String bonusType = getBonusType(cursorItem);
        ManagerBonus bonusManager = plugin.getBonusManager();

        BonusState state = getBonusState(bonusType);
        if (state == BonusState.DISABLED) {
            TextService.sendMessage(player, msg.BonusDisabled);
            return;
        }
        if (state == BonusState.NO_APPLICATION) {
            TextService.sendMessage(player, msg.BonusApplicationDisabled);
            return;
        }

        if (!bonusManager.canApplyBonusToItem(currentItem, bonusType)) {
            TextService.sendMessage(player, msg.BonusItemFail);
            return;
        }

        // Попытка применить бонус к цели
        boolean success = bonusManager.tryApplyBonus(currentItem, cursorItem, bonusType);

        if (success) {
            // The click was cancelled, so the client must be told about the changed items.
            player.updateInventory();
            TextBuilder.of("{TYPE}", bonusManager.getBonusName(bonusType))
                    .sendTo(player, msg.BonusItemSuccess);
        } else {
            TextService.sendMessage(player, msg.BonusItemFail);
        }
    }

    // == Вспомогательные методы проверки ===============================================================

    private boolean isBonusItem(ItemStack item) {
        return item != null && item.hasItemMeta() &&
                item.getItemMeta().getPersistentDataContainer().has(VSBonus.KEY_BONUS_TYPE, PersistentDataType.STRING);
    }

    private String getBonusType(ItemStack item) {
        // Non-bonus items give an empty string, which getBonusState maps to DISABLED.
        if (!isBonusItem(item)) return "";
        return item.getItemMeta().getPersistentDataContainer()
                .get(VSBonus.KEY_BONUS_TYPE, PersistentDataType.STRING);
    }

    private BonusState getBonusState(String bonusType) {
        ConfigPlugin cfg = plugin.getSettingsConfig();
        // Unknown types fall to the default, so they can never be applied.
        return switch (bonusType) {
            case "DAMAGE" -> cfg.BonusDamage.status;
            case "CRITICAL" -> cfg.BonusCritical.status;
            case "SPEED" -> cfg.BonusSpeed.status;
            case "HEALTH" -> cfg.BonusHealth.status;
            case "ARMOR" -> cfg.BonusArmor.status;
            case "DURABILITY" -> cfg.BonusDurability.status;
            case "EFFECT" -> cfg.BonusEffect.status;
            default -> BonusState.DISABLED;
        };
    }
}
