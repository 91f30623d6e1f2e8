// Part of the stand-in for the Paper server (not Paper): the slot groups an attribute modifier applies in.
package org.bukkit.inventory;

public final class EquipmentSlotGroup {

    public static final EquipmentSlotGroup ANY = new EquipmentSlotGroup("any");
    public static final EquipmentSlotGroup MAINHAND = new EquipmentSlotGroup("mainhand");
    public static final EquipmentSlotGroup FEET = new EquipmentSlotGroup("feet");
    public static final EquipmentSlotGroup LEGS = new EquipmentSlotGroup("legs");
    public static final EquipmentSlotGroup CHEST = new EquipmentSlotGroup("chest");
    public static final EquipmentSlotGroup HEAD = new EquipmentSlotGroup("head");

    private final String name;

    private EquipmentSlotGroup(final String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
