// Part of the stand-in for the Paper server (not Paper): one change an item makes to an attribute.
package org.bukkit.attribute;

import java.util.Objects;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.EquipmentSlotGroup;

public class AttributeModifier {

    public enum Operation {
        ADD_NUMBER,
        MULTIPLY_SCALAR_1
    }

    private final NamespacedKey key;
    private final double amount;
    private final Operation operation;
    private final EquipmentSlotGroup slotGroup;

    /**
     * Accepts null arguments in this stub, unlike Bukkit, which rejects a null key, operation or
     * slot group.
     */
    public AttributeModifier(final NamespacedKey key, final double amount, final Operation operation,
                             final EquipmentSlotGroup slotGroup) {
        this.key = key;
        this.amount = amount;
        this.operation = operation;
        this.slotGroup = slotGroup;
    }

    public NamespacedKey getKey() {
        return key;
    }

    public double getAmount() {
        return amount;
    }

    public Operation getOperation() {
        return operation;
    }

    public EquipmentSlotGroup getSlotGroup() {
        return slotGroup;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof AttributeModifier other && key.equals(other.key) && amount == other.amount
                && operation == other.operation && slotGroup == other.slotGroup;
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, amount, operation, slotGroup);
    }

    @Override
    public String toString() {
        return "AttributeModifier{key=" + key + ", operation=" + operation + ", amount=" + amount
                + ", slot=" + slotGroup + "}";
    }
}
