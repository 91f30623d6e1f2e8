/*
 * Converts a DataGuiItem to and from a config section under the keys Material, Name, Lore and
 * ModelData, so the config library can store it. serialize writes all four keys, and deserialize
 * reads them back, filling in defaults for the optional ones.
 */
package lordalin.bonus.serdes;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.jetbrains.annotations.NotNull;

import lordalin.bonus.data.DataGuiItem;
import lordalin.bonus_libs.eu.okaeri.configs.schema.GenericsDeclaration;
import lordalin.bonus_libs.eu.okaeri.configs.serdes.DeserializationData;
import lordalin.bonus_libs.eu.okaeri.configs.serdes.ObjectSerializer;
import lordalin.bonus_libs.eu.okaeri.configs.serdes.SerializationData;

public class GuiItemDataSerializer implements ObjectSerializer<DataGuiItem> {

    @Override
    public boolean supports(@NotNull Class<? super DataGuiItem> type) {
        // True only when type is DataGuiItem or a subclass of it.
        return DataGuiItem.class.isAssignableFrom(type);
    }

    @Override
    public void serialize(@NotNull DataGuiItem object, @NotNull SerializationData data, @NotNull GenericsDeclaration generics) {
        data.add("Material", object.material);
        data.add("Name", object.name);
        // A null lore is written as an empty list, so the Lore key is always present in the output
        // and reads back as an empty list rather than as missing.
        data.addCollection("Lore", object.lore != null ? object.lore : new ArrayList<>(), String.class);
        data.add("ModelData", object.modelData);
    }

    @Override
    public DataGuiItem deserialize(@NotNull DeserializationData data, @NotNull GenericsDeclaration generics) {
        Material material = data.get("Material", Material.class);
        String name = data.get("Name", String.class);

        List<String> lore;
        if (data.containsKey("Lore")) {
            lore = data.getAsList("Lore", String.class);
        } else {
            lore = new ArrayList<>();
        }

        // A missing ModelData key yields 0, and Lore likewise falls back to an empty list, while
        // Material and Name are read without any presence check.
        int modelData = data.containsKey("ModelData") ? data.get("ModelData", Integer.class) : 0;

        return new DataGuiItem(material, name, lore, modelData);
    }
}
