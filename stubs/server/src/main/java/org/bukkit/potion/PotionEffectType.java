// Part of the stand-in for the Paper server (not Paper): the kinds of potion effect.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * getByName knows only the six types made here and gives null for any other name after
 * upper-casing it.
 */
public final class PotionEffectType {

    private static final Map<String, PotionEffectType> BY_NAME = new HashMap<>();

    public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
    public static final PotionEffectType HASTE = new PotionEffectType("HASTE");
    public static final PotionEffectType STRENGTH = new PotionEffectType("STRENGTH");
    public static final PotionEffectType REGENERATION = new PotionEffectType("REGENERATION");
    public static final PotionEffectType NIGHT_VISION = new PotionEffectType("NIGHT_VISION");
    public static final PotionEffectType SATURATION = new PotionEffectType("SATURATION");

    private final String name;

    private PotionEffectType(final String name) {
        this.name = name;
        BY_NAME.put(name, this);
    }

    public String getName() {
        return name;
    }

    public static PotionEffectType getByName(final String name) {
        return BY_NAME.get(name.toUpperCase(Locale.ROOT));
    }

    @Override
    public String toString() {
        return name;
    }
}
