/*
 * Bukkit plugin entry point that wires the bonus system together. On enable it creates the
 * persistent-data keys, loads three YAML configs, builds the managers and GUI listeners, registers
 * every listener and binds the "bonus" command. Other classes reach shared state through the
 * static instance, the static keys and the getters. A reload loads the configs on a pool thread,
 * then refreshes listener and manager caches and closes GUIs back on the main thread.
 */
package lordalin.bonus;

import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.logging.Level;

import org.bukkit.NamespacedKey;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

import lordalin.bonus.commands.CommandBonusHandler;
import lordalin.bonus.commands.CommandTabCompleter;
import lordalin.bonus.configs.ConfigGui;
import lordalin.bonus.configs.ConfigMessage;
import lordalin.bonus.configs.ConfigPlugin;
import lordalin.bonus.gui.GuiFactory;
import lordalin.bonus.listeners.ListenerBonusApply;
import lordalin.bonus.listeners.ListenerBonusCombat;
import lordalin.bonus.listeners.ListenerBonusCraft;
import lordalin.bonus.listeners.ListenerBonusPotion;
import lordalin.bonus.listeners.ListenerBonusSync;
import lordalin.bonus.listeners.ListenerGuiApply;
import lordalin.bonus.listeners.ListenerGuiSettings;
import lordalin.bonus.listeners.ListenerGuiSettingsLevel;
import lordalin.bonus.managers.ManagerBonus;
import lordalin.bonus.managers.ManagerGui;
import lordalin.bonus.managers.ManagerInventorySync;
import lordalin.bonus.serdes.GuiItemDataSerializer;
import lordalin.bonus.text.TextService;
import lordalin.bonus.utils.UtilsItem;
import lordalin.bonus_libs.eu.okaeri.configs.ConfigManager;
import lordalin.bonus_libs.eu.okaeri.configs.OkaeriConfig;
import lordalin.bonus_libs.eu.okaeri.configs.serdes.commons.SerdesCommons;
import lordalin.bonus_libs.eu.okaeri.configs.yaml.snakeyaml.YamlSnakeYamlConfigurer;
import lordalin.bonus_libs.org.snakeyaml.DumperOptions;
import lordalin.bonus_libs.org.snakeyaml.Yaml;

public class VSBonus extends JavaPlugin {

    /**
     * Set at the start of onEnable and cleared in onDisable, so getInstance returns null outside
     * the enabled period.
     */
    private static VSBonus instance;

    /**
     * These keys are null until onEnable assigns them, so anything that reads them earlier sees
     * null.
     */
    public static NamespacedKey KEY_BONUS_TYPE;
    public static NamespacedKey KEY_BONUS_DAMAGE;
    public static NamespacedKey KEY_BONUS_CRITICAL;
    public static NamespacedKey KEY_BONUS_SPEED;
    public static NamespacedKey KEY_BONUS_HEALTH;
    public static NamespacedKey KEY_BONUS_ARMOR;
    public static NamespacedKey KEY_BONUS_DURABILITY;
    public static NamespacedKey KEY_BONUS_EFFECT;
    public static NamespacedKey KEY_BONUS_HEADER;
    public static NamespacedKey KEY_BONUS_LORE_CACHE;

    /**
     * Volatile because reloadConfiguration reassigns these on a pool thread while main-thread code
     * reads them. Each field is swapped on its own, so a reader can briefly see new settings
     * alongside old messages.
     */
    private volatile ConfigPlugin settingsConfig;
    private volatile ConfigMessage messageConfig;
    private volatile ConfigGui guiConfig;
    private ManagerBonus bonusManager;
    private ManagerGui guiManager;
    private ManagerInventorySync inventorySyncManager;
    private ListenerGuiSettings settingsGuiListener;
    private ListenerGuiSettingsLevel levelSettingsGuiListener;
    private ListenerGuiApply applyGuiListener;

    @Override
    public void onEnable() {
        instance = this;

        // The keys are assigned first, so they are already set for everything constructed later in
        // this method.
        VSBonus.KEY_BONUS_TYPE = new NamespacedKey(this, "bonus_type");
        VSBonus.KEY_BONUS_DAMAGE = new NamespacedKey(this, "bonus_damage");
        VSBonus.KEY_BONUS_CRITICAL = new NamespacedKey(this, "bonus_critical");
        VSBonus.KEY_BONUS_SPEED = new NamespacedKey(this, "bonus_speed");
        VSBonus.KEY_BONUS_HEALTH = new NamespacedKey(this, "bonus_health");
        VSBonus.KEY_BONUS_ARMOR = new NamespacedKey(this, "bonus_armor");
        VSBonus.KEY_BONUS_DURABILITY = new NamespacedKey(this, "bonus_durability");
        VSBonus.KEY_BONUS_EFFECT = new NamespacedKey(this, "bonus_effect");

        VSBonus.KEY_BONUS_HEADER = new NamespacedKey(this, "bonus_header");
        VSBonus.KEY_BONUS_LORE_CACHE = new NamespacedKey(this, "bonus_lore");

        UtilsItem.init(this);

        // Configs are loaded before any manager or listener is constructed, so they are available
        // when those constructors run. If loading throws, enabling stops here and the managers
        // stay null.
        loadAllConfigs();

        this.guiManager = new ManagerGui(this);
        this.bonusManager = new ManagerBonus(this);
        this.inventorySyncManager = new ManagerInventorySync(this);
        this.settingsGuiListener = new ListenerGuiSettings(this);
        this.levelSettingsGuiListener = new ListenerGuiSettingsLevel(this);
        this.applyGuiListener = new ListenerGuiApply(this);

        // The GUI manager and the three GUI listeners are kept in fields so reload can reach them.
        // The remaining listeners are registered and not kept.
        getServer().getPluginManager().registerEvents(guiManager, this);
        getServer().getPluginManager().registerEvents(settingsGuiListener, this);
        getServer().getPluginManager().registerEvents(levelSettingsGuiListener, this);
        getServer().getPluginManager().registerEvents(applyGuiListener, this);
        getServer().getPluginManager().registerEvents(new ListenerBonusApply(this), this);
        getServer().getPluginManager().registerEvents(new ListenerBonusCombat(this), this);
        getServer().getPluginManager().registerEvents(new ListenerBonusPotion(this), this);
        getServer().getPluginManager().registerEvents(new ListenerBonusCraft(), this);
        getServer().getPluginManager().registerEvents(new ListenerBonusSync(this), this);

        // getCommand returns null when the command is not declared in plugin.yml, and the null
        // check skips wiring in that case.
        final PluginCommand cmd = getCommand("bonus");
        if (cmd != null) {
            cmd.setExecutor(new CommandBonusHandler(this));
            cmd.setTabCompleter(new CommandTabCompleter(this));
        }
    }

    @Override
    public void onDisable() {

        // guiManager is null if onEnable failed before it was constructed.
        if (guiManager != null) {
            guiManager.closeAllInventoriesNow();
        }

        GuiFactory.clearCache();
        instance = null;
    }

    /**
     * Builds a YAML-backed config of the given type, using block style for collections. The
     * GuiItemDataSerializer pack is registered so the custom item type can be read and written.
     * saveDefaults writes the file with default values when it does not exist, and load(true) then
     * reads it with updating enabled.
     */
    private <T extends OkaeriConfig> T loadConfig(Class<T> clazz, String fileName) {
        final DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setPrettyFlow(false);

        return ConfigManager.create(clazz, it -> {
            it.withConfigurer(new YamlSnakeYamlConfigurer(new Yaml(options)), new SerdesCommons());
            it.withSerdesPack(registry -> registry.register(new GuiItemDataSerializer()));
            it.withBindFile(new File(getDataFolder(), fileName));
            it.saveDefaults();
            it.load(true);
        });
    }

    /**
     * The settings config is loaded and validated first. If validation throws during a reload,
     * settingsConfig is already replaced, but messageConfig and guiConfig keep their previous
     * objects.
     */
    private void loadAllConfigs() {
        settingsConfig = loadConfig(ConfigPlugin.class, "config.yml");
        settingsConfig.fullValidation();
        messageConfig = loadConfig(ConfigMessage.class, "messages.yml");
        guiConfig = loadConfig(ConfigGui.class, "inventory.yml");

        // Debug output follows the freshly loaded settings each time this runs.
        TextService.setDebug(settingsConfig.debugMode, getLogger());
    }

    /**
     * Loading runs on the common pool through runAsync. The follow-up step runs on the main-thread
     * executor whether loading succeeded or not, so caches are rebuilt and GUIs are closed even
     * after a failure. The returned future completes with the same error, which is what lets
     * callers react to a failed reload.
     */
    public CompletableFuture<Void> reloadConfiguration() {
        return CompletableFuture.runAsync(this::loadAllConfigs)
            .whenCompleteAsync((v, error) -> {
                if (error != null) {
                    getLogger().log(Level.SEVERE, "Could not reload the configuration", error);
                }

                // Each guard covers a reload that runs before onEnable has created the object.
                if (settingsGuiListener != null) {
                    settingsGuiListener.refreshSlotCache();
                    settingsGuiListener.clearAllSessions();
                }

                if (levelSettingsGuiListener != null) {
                    levelSettingsGuiListener.refreshSlotCache();
                }

                if (applyGuiListener != null) {
                    applyGuiListener.refreshSlotCache();
                }

                if (bonusManager != null) {
                    bonusManager.reloadCache();
                }

                // The GUI factory cache is cleared after the listener and bonus caches are
                // rebuilt, and open inventories are closed last.
                GuiFactory.clearCache();

                if (guiManager != null) {
                    guiManager.closeAllInventories(25);
                }

                if (error == null) {
                    getLogger().info("Plugin reloaded successfully!");
                }

            }, getServer().getScheduler().getMainThreadExecutor(this));
    }

    /**
     * Each getter returns the current field; the config getters may return objects that a
     * concurrent reload is replacing.
     */
    public static VSBonus getInstance() { return instance; }
    public ConfigPlugin getSettingsConfig() { return settingsConfig; }
    public ConfigMessage getMessageConfig() { return messageConfig; }
    public ConfigGui getGuiConfig() { return guiConfig; }
    public ManagerGui getGuiManager() { return guiManager; }
    public ManagerBonus getBonusManager() { return bonusManager; }
    public ManagerInventorySync getInventorySyncManager() { return inventorySyncManager; }
    public ListenerGuiSettings getSettingsGuiListener() { return settingsGuiListener; }
    public ListenerGuiSettingsLevel getLevelSettingsGuiListener() { return levelSettingsGuiListener; }
    public ListenerGuiApply getApplyGuiListener() { return applyGuiListener; }
}
