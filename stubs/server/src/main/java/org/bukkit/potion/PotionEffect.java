// Part of the stand-in for the Paper server (not Paper): an effect of some type, length and strength.
package org.bukkit.potion;

public class PotionEffect {

    public static final int INFINITE_DURATION = -1;

    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    /**
     * Unlike Bukkit, this accepts a null type.
     */
    public PotionEffect(final PotionEffectType type, final int duration, final int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isInfinite() {
        return duration == INFINITE_DURATION;
    }

    public PotionEffect withDuration(final int duration) {
        return new PotionEffect(type, duration, amplifier);
    }

    @Override
    public String toString() {
        return type.getName() + ":" + duration + "t-x" + amplifier;
    }
}
