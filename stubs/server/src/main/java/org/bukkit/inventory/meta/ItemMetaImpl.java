// Part of the stand-in for the Paper server (not Paper): the one item meta, plain and damageable alike.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataContainerImpl;

/**
 * One meta class serves every item here, holding name, lore, model data, max damage, attribute
 * modifiers and persistent data; clone copies the lore, modifiers and data, so a copy shares none
 * of them with its source.
 */
public final class ItemMetaImpl implements Damageable {

    private Component displayName;
    private List<Component> lore;
    private Integer customModelData;
    private Integer maxDamage;
    private Multimap<Attribute, AttributeModifier> modifiers = LinkedHashMultimap.create();
    private PersistentDataContainerImpl data = new PersistentDataContainerImpl();

    @Override
    public Component displayName() {
        return displayName;
    }

    @Override
    public void displayName(final Component displayName) {
        this.displayName = displayName;
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null;
    }

    @Override
    public List<Component> lore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void lore(final List<? extends Component> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean hasLore() {
        return lore != null;
    }

    @Override
    public void setCustomModelData(final Integer data) {
        customModelData = data;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public boolean hasAttributeModifiers() {
        return !modifiers.isEmpty();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers() {
        return ImmutableMultimap.copyOf(modifiers);
    }

    @Override
    public Collection<AttributeModifier> getAttributeModifiers(final Attribute attribute) {
        final Collection<AttributeModifier> found = modifiers.get(attribute);
        return found.isEmpty() ? null : ImmutableList.copyOf(found);
    }

    @Override
    public boolean addAttributeModifier(final Attribute attribute, final AttributeModifier modifier) {
        // A modifier whose key is already present for this attribute gives false here, where Paper
        // throws IllegalArgumentException.
        for (AttributeModifier present : modifiers.get(attribute)) {
            if (present.getKey().equals(modifier.getKey())) return false;
        }
        return modifiers.put(attribute, modifier);
    }

    @Override
    public boolean removeAttributeModifier(final Attribute attribute, final AttributeModifier modifier) {
        return modifiers.get(attribute).removeIf(present -> present.getKey().equals(modifier.getKey()));
    }

    @Override
    public boolean hasMaxDamage() {
        return maxDamage != null;
    }

    @Override
    public int getMaxDamage() {
        // Gives 0 when no max damage is set, where Paper throws IllegalStateException and expects
        // hasMaxDamage to be checked first.
        return maxDamage == null ? 0 : maxDamage;
    }

    @Override
    public void setMaxDamage(final Integer maxDamage) {
        this.maxDamage = maxDamage;
    }

    @Override
    public ItemMetaImpl clone() {
        try {
            final ItemMetaImpl copy = (ItemMetaImpl) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.modifiers = LinkedHashMultimap.create(modifiers);
            copy.data = data.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof ItemMetaImpl other && Objects.equals(displayName, other.displayName)
                && Objects.equals(lore, other.lore) && Objects.equals(customModelData, other.customModelData)
                && Objects.equals(maxDamage, other.maxDamage) && modifiers.equals(other.modifiers)
                && data.equals(other.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, customModelData, maxDamage, modifiers, data);
    }

    @Override
    public String toString() {
        final PlainTextComponentSerializer plain = PlainTextComponentSerializer.plainText();
        return "ItemMeta{name=" + (displayName == null ? null : plain.serialize(displayName))
                + ", lore=" + (lore == null ? null : lore.stream().map(plain::serialize).toList())
                + ", modelData=" + customModelData
                + ", maxDamage=" + maxDamage + ", modifiers=" + modifiers + ", data=" + data + "}";
    }
}
