package lordalin.bonus.enums;

/**
 * Режим применения бонусов: через GUI, перетаскиванием или обоими способами.
 */
public enum ApplicationMode {
    ALL,
    DRAG,
    GUI;

    public ApplicationMode next() {
        final ApplicationMode[] modes = values();
        return modes[(ordinal() + 1) % modes.length];
    }
}
