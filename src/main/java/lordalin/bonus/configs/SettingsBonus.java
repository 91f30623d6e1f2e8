/*
 * Holds one bonus kind's state and its per-difficulty level table, where each level is a min–max
 * range with a percent chance. It repairs that table so the ranges are contiguous within 1–100 and
 * the chances stay within 0–100. The copy constructor and ConfigPlugin.fullValidation both go
 * through validateAndFix, which also fills in missing difficulties and reports whether anything
 * changed.
 */
package lordalin.bonus.configs;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import lordalin.bonus.enums.BonusDifficulty;
import lordalin.bonus.enums.BonusState;
import lordalin.bonus.utils.UtilsMath;
import lordalin.bonus_libs.eu.okaeri.configs.OkaeriConfig;

public class SettingsBonus extends OkaeriConfig {

    public BonusState status = BonusState.ENABLED;
    public Map<BonusDifficulty, LevelData> levels = new LinkedHashMap<>();

    public SettingsBonus() {
    }

    /**
     * Creates a new LevelData for each entry so that edits to the copy leave the source's levels
     * untouched, then validates the copy.
     */
    public SettingsBonus(SettingsBonus other) {
        this.status = other.status;
        if (other.levels != null) {
            for (Map.Entry<BonusDifficulty, LevelData> entry : other.levels.entrySet()) {
                this.levels.put(entry.getKey(), new LevelData(entry.getValue().min, entry.getValue().max, entry.getValue().chance));
            }
        }
        validateAndFix();
    }

    public boolean validateAndFix() {
        boolean changed = false;

        if (this.levels == null) {
            this.levels = new LinkedHashMap<>();
            changed = true;
        }

        BonusDifficulty[] diffs = BonusDifficulty.values();

        for (BonusDifficulty diff : diffs) {
            if (!this.levels.containsKey(diff)) {
                // Placeholder 1–1 with zero chance. The passes below move it after the previous
                // range, and its zero chance zeroes the chance of every later level.
                this.levels.put(diff, new LevelData(1, 1, 0.0));
                changed = true;
            }
        }

        // Once a level has no chance, every following level is forced to zero chance
        boolean disableRestChance = false;
        for (int i = 0; i < diffs.length; i++) {
            LevelData data = this.levels.get(diffs[i]);

            if (data.chance < 0) {
                data.chance = 0.0;
                changed = true;
            }
            if (data.chance > 100) {
                data.chance = 100.0;
                changed = true;
            }

            data.chance = UtilsMath.round(data.chance, 1);

            // Example: chances 30, 0, 5 become 30, 0, 0, because the first zero sets the flag.
            if (disableRestChance) {
                if (data.chance > 0) changed = true;
                data.chance = 0.0;
            } else if (data.chance <= 0) {
                disableRestChance = true;
            }
        }

        // Ranges must follow each other without gaps and stay within 100
        int lastMax = 0;
        for (int i = 0; i < diffs.length; i++) {
            LevelData data = this.levels.get(diffs[i]);

            // lastMax is 0 only before the first level, since every repaired max is at least 1.
            // Once a max reaches 100, every later min stays at 100: maxes 60, 100, 120 give the
            // ranges 1–60, 61–100 and 100–100.
            int expectedMin = (lastMax == 0) ? 1 : Math.min(lastMax + 1, 100);
            if (data.min != expectedMin) {
                data.min = expectedMin;
                changed = true;
            }

            if (data.max < data.min) {
                data.max = data.min;
                changed = true;
            }

            if (data.max > 100) {
                data.max = 100;
                changed = true;
            }

            if (data.min > 100) {
                data.min = 100;
                data.max = 100;
                changed = true;
            }

            lastMax = data.max;
        }

        return changed;
    }

    /**
     * A null status, or any state other than these two, gives false.
     */
    public boolean isEffectEnabled() {
        return this.status == BonusState.ENABLED || this.status == BonusState.NO_APPLICATION;
    }

    /**
     * After validateAndFix runs, min ≤ max ≤ 100 and chance lies between 0 and 100.
     */
    public static class LevelData extends OkaeriConfig implements Serializable {

        public int min;
        public int max;
        public double chance;

        public LevelData() {
        }

        public LevelData(int min, int max, double chance) {
            this.min = min;
            this.max = max;
            this.chance = chance;
        }

    }

}
