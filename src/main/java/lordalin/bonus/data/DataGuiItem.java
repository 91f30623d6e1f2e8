/*
 * Plain mutable holder for one menu item's material, display name, lore lines and model data; the
 * constructor keeps the lore list itself, uncopied.
 */
package lordalin.bonus.data;

import java.util.List;

import org.bukkit.Material;

/**
 * Описание предмета меню из inventory.yml.
 */
public class DataGuiItem {

    public Material material;
    public String name;
    public List<String> lore;
    public int modelData;

    public DataGuiItem(Material material, String name, List<String> lore, int modelData) {
        this.material = material;
        this.name = name;
        this.lore = lore;
        this.modelData = modelData;
    }
}
