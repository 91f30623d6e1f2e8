package lordalin.bonus.enums;

/**
 * Состояние бонуса: включён, работает без новых применений или выключен.
 */
public enum BonusState {
    ENABLED,
    NO_APPLICATION,
    DISABLED;

    public BonusState next() {
        final BonusState[] states = values();
        return states[(ordinal() + 1) % states.length];
    }

    public boolean canApply() {
        return this == ENABLED;
    }
}
