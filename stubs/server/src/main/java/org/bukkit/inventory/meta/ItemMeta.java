// Part of the stand-in for the Paper server (not Paper): what an item carries beyond its type and amount.
package org.bukkit.inventory.meta;

import java.util.Collection;
import java.util.List;

import com.google.common.collect.Multimap;
import net.kyori.adventure.text.Component;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.persistence.PersistentDataContainer;

public interface ItemMeta extends Cloneable {

    Component displayName();

    void displayName(Component displayName);

    boolean hasDisplayName();

    List<Component> lore();

    void lore(List<? extends Component> lore);

    boolean hasLore();

    void setCustomModelData(Integer data);

    PersistentDataContainer getPersistentDataContainer();

    boolean hasAttributeModifiers();

    Multimap<Attribute, AttributeModifier> getAttributeModifiers();

    Collection<AttributeModifier> getAttributeModifiers(Attribute attribute);

    boolean addAttributeModifier(Attribute attribute, AttributeModifier modifier);

    boolean removeAttributeModifier(Attribute attribute, AttributeModifier modifier);

    ItemMeta clone();
}
