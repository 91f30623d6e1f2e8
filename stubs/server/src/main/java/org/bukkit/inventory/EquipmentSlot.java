// Part of the stand-in for the Paper server (not Paper): the slots an entity wears or holds items in.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND(EquipmentSlotGroup.MAINHAND),
    FEET(EquipmentSlotGroup.FEET),
    LEGS(EquipmentSlotGroup.LEGS),
    CHEST(EquipmentSlotGroup.CHEST),
    HEAD(EquipmentSlotGroup.HEAD);

    private final EquipmentSlotGroup group;

    EquipmentSlot(final EquipmentSlotGroup group) {
        this.group = group;
    }

    public EquipmentSlotGroup getGroup() {
        return group;
    }
}
