/*
 * Holds the permission node strings for the plugin's reload, settings, give and apply commands;
 * the private constructor prevents instantiation.
 */
package lordalin.bonus.data;

/**
 * Константы прав доступа (Permissions).
 */
public final class DataPermissions {
    private DataPermissions() {}

    public static final String RELOAD = "vs_bonus.command.reload";
    public static final String SETTINGS = "vs_bonus.command.settings";
    public static final String GIVE = "vs_bonus.command.give";
    public static final String APPLY = "vs_bonus.command.apply";
}
