package lordalin.bonus.enums;

/**
 * Список допустимых уровней сложности бонуса.
 */
public enum BonusDifficulty {
    /**
     * Reordering these constants changes their ordinal() and compareTo() results.
     */
    COMMON,
    UNCOMMON,
    RARE,
    EPIC,
    LEGENDARY,
    MYTHIC,
    ANCIENT,
    ARTIFACT,
    RELICT,
    ETERNAL
}
