// Part of the stand-in for the Paper server (not Paper): a stack of items of one type, with its meta.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.ItemMetaImpl;

public class ItemStack implements Cloneable {

    private final Material type;
    private int amount;
    private ItemMeta meta; // null while the item has nothing beyond its type

    public ItemStack(final Material type) {
        this(type, 1);
    }

    public ItemStack(final Material type, final int amount) {
        // A null type is stored as given here, unlike Bukkit, whose constructor rejects it; in
        // this stub the failure comes at the first call that reads the type, such as isEmpty.
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(final int amount) {
        this.amount = amount;
    }

    public ItemStack subtract(final int qty) {
        amount -= qty;
        return this;
    }

    public boolean isEmpty() {
        return type.isAir() || amount <= 0;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    public ItemMeta getItemMeta() {
        if (type.isAir()) return null;
        return meta == null ? new ItemMetaImpl() : meta.clone();
    }

    public boolean setItemMeta(final ItemMeta itemMeta) {
        if (type.isAir()) return false;
        meta = itemMeta == null || itemMeta.equals(new ItemMetaImpl()) ? null : itemMeta.clone();
        return true;
    }

    public boolean isSimilar(final ItemStack other) {
        if (other == null) return false;
        if (other == this) return true;
        return type == other.type && Objects.equals(meta, other.meta);
    }

    @Override
    public ItemStack clone() {
        try {
            final ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof ItemStack other && amount == other.amount && isSimilar(other);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, meta);
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (meta == null ? "" : ", " + meta) + "}";
    }
}
