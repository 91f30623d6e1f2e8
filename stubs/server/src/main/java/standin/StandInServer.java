// Part of the stand-in for the Paper server (not Paper): the running server: plug-ins, players, ticks, and the actions the console and tests drive.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads plugin.yml plug-ins, keeps online players in memory, advances ticks only when tick or
 * waitTicks is called, and drives player actions such as hold, click, drag, drop, attack and craft
 * through the matching events with a simplified outcome; every printed line is also kept for
 * output().
 */
public class StandInServer implements Server {

    private final File pluginsFolder;
    private final List<String> output = new ArrayList<>();
    private final StandInScheduler scheduler = new StandInScheduler();
    private final StandInPluginManager pluginManager = new StandInPluginManager();
    private final StandInWorld world = new StandInWorld(this, "world");
    private final ConsoleSender console = new ConsoleSender(this);
    private final List<StandInPlayer> online = new CopyOnWriteArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<URLClassLoader> loaders = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    /** The inventories of players who quit, given back when they join again. */
    private final Map<UUID, ItemStack[]> savedInventories = new HashMap<>();
    private boolean stopped;

    public StandInServer(final File folder) {
        this.pluginsFolder = new File(folder, "plugins");
        pluginsFolder.mkdirs();
        Bukkit.setServer(this);
    }

    void print(final String line) {
        synchronized (output) {
            System.out.println(line);
            output.add(line);
        }
    }

    /** Prints each line of a text with a prefix. */
    private void printLines(final String prefix, final String text) {
        for (final String line : text.split("\n", -1)) {
            print(prefix + line);
        }
    }

    private void printThrown(final String prefix, final Throwable thrown) {
        final StringWriter trace = new StringWriter();
        thrown.printStackTrace(new PrintWriter(trace));
        printLines(prefix, trace.toString().stripTrailing());
    }

    /** A message to a sender: [Steve] text. */
    void tell(final String who, final String text) {
        printLines("[" + who + "] ", text);
    }

    static String plain(final Component component) {
        return component == null ? "" : PlainTextComponentSerializer.plainText().serialize(component);
    }

    public List<String> output() {
        synchronized (output) {
            return new ArrayList<>(output);
        }
    }

    public void loadPlugins() {
        final File[] jars = pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null) return;
        // Jars load in file-name order, and each plug-in is enabled as soon as it loads, before
        // the next jar is read; depend and softdepend play no part, unlike in Paper.
        Arrays.sort(jars);
        for (final File jar : jars) {
            try {
                final URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
                loaders.add(loader);
                final URL description = loader.findResource("plugin.yml");
                if (description == null) throw new IllegalArgumentException("no plugin.yml in " + jar.getName());
                load(loader, description);
            } catch (Exception e) {
                printThrown("[Server] WARN ", e);
            }
        }
    }

    public JavaPlugin loadPluginFromClassPath() {
        final URL description = getClass().getClassLoader().getResource("plugin.yml");
        if (description == null) throw new IllegalStateException("no plugin.yml on the class path");
        try {
            return load(getClass().getClassLoader(), description);
        } catch (Exception e) {
            throw new IllegalStateException("cannot load the plug-in of " + description, e);
        }
    }

    private JavaPlugin load(final ClassLoader loader, final URL descriptionFile) throws Exception {
        final Map<?, ?> description;
        try (InputStream in = descriptionFile.openStream()) {
            description = new Yaml().load(in);
        }
        final String name = String.valueOf(description.get("name"));
        final JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")), true, loader)
            .getDeclaredConstructor().newInstance();
        final Map<String, PluginCommand> own = new LinkedHashMap<>();
        if (description.get("commands") instanceof Map<?, ?> declared) {
            declared.forEach((key, value) -> {
                final PluginCommand command = new PluginCommand(String.valueOf(key), plugin);
                final Object aliases = value instanceof Map<?, ?> map ? map.get("aliases") : null;
                if (aliases instanceof List<?> list) {
                    command.setAliases(list.stream().map(String::valueOf).toList());
                } else if (aliases != null) {
                    command.setAliases(List.of(String.valueOf(aliases)));
                }
                own.put(command.getName().toLowerCase(), command);
                // A later plug-in's command or alias replaces an earlier one of the same name, and
                // no plugin:command fallback name is registered, unlike in Paper.
                commands.put(command.getName().toLowerCase(), command);
                command.getAliases().forEach(alias -> commands.put(alias.toLowerCase(), command));
            });
        }
        final File dataFolder = new File(pluginsFolder, name);
        dataFolder.mkdirs();
        plugin.init(this, name, dataFolder, logger(name), own);
        plugins.add(plugin);
        print("[" + name + "] Enabling " + name + " v" + description.get("version"));
        try {
            plugin.setEnabled(true);
        } catch (Throwable t) {
            plugin.getLogger().log(Level.SEVERE, "Error occurred while enabling " + name, t);
            disable(plugin);
        }
        return plugin;
    }

    private Logger logger(final String name) {
        final Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        final Formatter formatter = new SimpleFormatter();
        logger.addHandler(new Handler() {
            @Override
            public void publish(final LogRecord record) {
                final boolean warn = record.getLevel().intValue() >= Level.WARNING.intValue();
                final String prefix = "[" + name + "] " + (warn ? "WARN " : "");
                printLines(prefix, formatter.formatMessage(record));
                if (record.getThrown() != null) printThrown(prefix, record.getThrown());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return logger;
    }

    private void disable(final JavaPlugin plugin) {
        try {
            plugin.setEnabled(false);
        } catch (Throwable t) {
            plugin.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), t);
        }
    }

    public void stop() {
        if (stopped) return;
        stopped = true;
        for (int i = plugins.size() - 1; i >= 0; i--) {
            final JavaPlugin plugin = plugins.get(i);
            if (!plugin.isEnabled()) continue;
            print("[" + plugin.getName() + "] Disabling " + plugin.getName());
            disable(plugin);
        }
        scheduler.shutdown();
        for (final URLClassLoader loader : loaders) {
            try {
                loader.close();
            } catch (IOException ignored) {
                // nothing left to read from it
            }
        }
        print("Server stopped");
    }

    @Override
    public Player getPlayer(final String name) {
        // Matches a whole name with case ignored; Paper's getPlayer(String) also falls back to an
        // online player whose name starts with the given text.
        return player(name);
    }

    @Override
    public Player getPlayer(final UUID id) {
        return online.stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(online);
    }

    @Override
    public Inventory createInventory(final InventoryHolder owner, final int size, final Component title) {
        // Always a chest-type inventory, and the size goes unchecked; Paper rejects a size that is
        // not a multiple of 9 from 9 to 54.
        return new StandInInventory(owner, InventoryType.CHEST, size, title);
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public int getCurrentTick() {
        return scheduler.currentTick();
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public StandInPlayer join(final String name) {
        if (player(name) != null) throw new IllegalArgumentException(name + " is already online");
        // Every join starts at the same spot in the one world; only the inventory comes back, kept
        // in memory since the last quit rather than read from player data on disk.
        final StandInPlayer player = new StandInPlayer(this, name, new Location(world, 0.5, 64, 0.5));
        final ItemStack[] saved = savedInventories.remove(player.getUniqueId());
        for (int i = 0; saved != null && i < saved.length; i++) {
            player.inventory().put(i, saved[i]);
        }
        online.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(final String name) {
        final StandInPlayer player = player(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        player.closeInventory();
        pluginManager.callEvent(new PlayerQuitEvent(player));
        online.remove(player);
        player.setOnline(false);
        savedInventories.put(player.getUniqueId(), player.inventory().getContents());
    }

    public StandInPlayer player(final String name) {
        return online.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public boolean dispatchCommand(final CommandSender sender, final String line) {
        final String[] words = line.strip().split(" +");
        final PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command");
            return false;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (Throwable t) {
            command.getPlugin().getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + line
                + "' in plugin " + command.getPlugin().getName(), t);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    public List<String> tabComplete(final CommandSender sender, final String line) {
        final String[] words = line.split(" ", -1);
        if (words.length == 1) {
            return commands.keySet().stream().filter(name -> name.startsWith(words[0].toLowerCase())).sorted().toList();
        }
        final PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) return List.of();
        try {
            return command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (Throwable t) {
            command.getPlugin().getLogger().log(Level.SEVERE, "Exception when " + sender.getName()
                + " attempted to tab complete " + line, t);
            return List.of();
        }
    }

    public void tick() {
        scheduler.tick();
    }

    public void waitTicks(final int ticks) {
        long next = System.nanoTime();
        // Ticks run on the calling thread only while this loop lasts; each has a 50 ms deadline
        // counted from the start, so after a slow tick the next ones run without sleeping until
        // caught up.
        for (int i = 0; i < ticks; i++) {
            tick();
            next += 50_000_000L;
            final long sleep = next - System.nanoTime();
            if (sleep <= 0) continue;
            try {
                Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public void hold(final Player p, final int slot) {
        final StandInPlayerInventory inventory = ((StandInPlayer) p).inventory();
        final PlayerItemHeldEvent event = new PlayerItemHeldEvent(p, inventory.getHeldItemSlot(), slot);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) inventory.setHeldItemSlot(slot);
    }

    public void click(final Player p, final int rawSlot, final ClickType type) {
        final StandInPlayer player = (StandInPlayer) p;
        final InventoryClickEvent event = new InventoryClickEvent(player.view(), rawSlot, type);
        pluginManager.callEvent(event);
        final StandInInventory inventory = (StandInInventory) event.getClickedInventory();
        // Only plain left and right clicks move items; shift, number-key and other clicks fire the
        // event and change nothing.
        if (event.isCancelled() || inventory == null || (type != ClickType.LEFT && type != ClickType.RIGHT)) return;
        final int slot = event.getSlot();
        final ItemStack current = inventory.getItem(slot);
        final ItemStack cursor = player.cursor();
        // A matching cursor merges as far as the max stack size allows, on a right click too,
        // where vanilla places one item: cursor 40 onto 30 of a 64 stack moves 34, leaving 6.
        if (cursor != null && current != null && cursor.isSimilar(current)) {
            final int moved = Math.min(cursor.getAmount(), current.getMaxStackSize() - current.getAmount());
            current.setAmount(current.getAmount() + moved);
            cursor.setAmount(cursor.getAmount() - moved);
        } else if (type == ClickType.RIGHT && current == null && cursor != null) {
            final ItemStack one = cursor.clone();
            one.setAmount(1);
            inventory.put(slot, one);
            cursor.setAmount(cursor.getAmount() - 1);
        } else {
            inventory.put(slot, cursor);
            player.putCursor(current);
        }
    }

    public void drag(final Player p, final int... rawSlots) {
        final StandInPlayer player = (StandInPlayer) p;
        final ItemStack cursor = player.cursor();
        if (cursor == null) throw new IllegalArgumentException(p.getName() + " has nothing on the cursor");
        final Set<Integer> slots = new LinkedHashSet<>();
        Arrays.stream(rawSlots).forEach(slots::add);
        final StandInView view = player.view();
        final InventoryDragEvent event = new InventoryDragEvent(view, cursor.clone(), slots);
        pluginManager.callEvent(event);
        if (event.isCancelled()) return;
        // Splits as a left drag only, rounding down with at least one per slot: 10 items over 3
        // empty slots give 3 each and leave 1; 2 items over 3 fill the first two.
        final int each = Math.max(1, cursor.getAmount() / slots.size());
        for (final int rawSlot : slots) {
            final StandInInventory inventory = (StandInInventory) view.getInventory(rawSlot);
            if (inventory == null || cursor.getAmount() <= 0) continue;
            final int slot = view.convertSlot(rawSlot);
            final ItemStack current = inventory.getItem(slot);
            if (current == null) {
                final ItemStack part = cursor.clone();
                part.setAmount(Math.min(each, cursor.getAmount()));
                inventory.put(slot, part);
                cursor.setAmount(cursor.getAmount() - part.getAmount());
            } else if (current.isSimilar(cursor)) {
                final int moved = Math.min(Math.min(each, cursor.getAmount()), current.getMaxStackSize() - current.getAmount());
                current.setAmount(current.getAmount() + moved);
                cursor.setAmount(cursor.getAmount() - moved);
            }
        }
    }

    public void drop(final Player p) {
        final StandInPlayerInventory inventory = ((StandInPlayer) p).inventory();
        final int slot = inventory.getHeldItemSlot();
        final ItemStack stack = inventory.getItem(slot);
        if (stack == null) throw new IllegalArgumentException(p.getName() + " holds nothing");
        inventory.put(slot, null);
        final StandInWorld.DroppedItem drop = new StandInWorld.DroppedItem(stack);
        final PlayerDropItemEvent event = new PlayerDropItemEvent(p, drop);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            world.add(drop);
        } else if (inventory.getItem(slot) == null) {
            inventory.put(slot, stack);
        } else {
            inventory.addItem(stack);
        }
    }

    public void pickup(final Player p, final ItemStack item) {
        final StandInWorld.DroppedItem entity = new StandInWorld.DroppedItem(item.clone());
        final EntityPickupItemEvent event = new EntityPickupItemEvent(p, entity, 0);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) p.getInventory().addItem(entity.getItemStack());
    }

    public double attack(final Player a, final Player b, final double damage, final boolean crit) {
        final float fallDistance = a.getFallDistance();
        // Only the attacker's fall distance, set to 1 for the event and restored afterwards, marks
        // a critical hit; the given damage goes into the event unchanged.
        a.setFallDistance(crit ? 1.0f : 0.0f);
        final EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(a, b, damage);
        try {
            pluginManager.callEvent(event);
        } finally {
            a.setFallDistance(fallDistance);
        }
        final double dealt = event.isCancelled() ? 0 : event.getFinalDamage();
        print(String.format(Locale.ROOT, "[Attack] %s hit %s for %.2f", a.getName(), b.getName(), dealt));
        return dealt;
    }

    public int effect(final Player p, final PotionEffectType type, final int ticks, final EntityPotionEffectEvent.Cause cause) {
        ((StandInPlayer) p).applyEffect(new PotionEffect(type, ticks, 0), cause);
        final PotionEffect now = p.getPotionEffect(type);
        print("[Effect] " + type.getName() + " on " + p.getName() + ": " + (now == null ? "none" : now.getDuration() + " ticks"));
        return now == null ? 0 : now.getDuration();
    }

    public ItemStack craft(final Player p, final int... inventorySlots) {
        final StandInCraftingInventory grid = new StandInCraftingInventory(p, InventoryType.WORKBENCH, 10);
        // Grid slot 0 is the result, so the first nine given slots fill slots 1 to 9; the only
        // recipe below turns any nether star in the grid into a beacon.
        for (int i = 0; i < inventorySlots.length && i < 9; i++) {
            grid.setItem(i + 1, p.getInventory().getItem(inventorySlots[i]));
        }
        final boolean star = Arrays.stream(grid.getMatrix()).anyMatch(s -> s != null && s.getType() == Material.NETHER_STAR);
        grid.setResult(star ? new ItemStack(Material.BEACON) : null);
        pluginManager.callEvent(new PrepareItemCraftEvent(grid, p.getOpenInventory(), false));
        final ItemStack result = grid.getResult();
        print("[Craft] result: " + (result == null ? "nothing" : result.getType().name()));
        return result;
    }

    public String show(final Player p) {
        final StandInPlayer player = (StandInPlayer) p;
        final StandInView view = player.view();
        final List<String> lines = new ArrayList<>();
        lines.add("[Show] " + p.getName() + " sees \"" + plain(view.title()) + "\"");
        for (int i = 0; i < view.getTopInventory().getSize(); i++) {
            final ItemStack item = view.getTopInventory().getItem(i);
            if (item != null) lines.add("[Show]   top " + i + ": " + describe(item));
        }
        final ItemStack cursor = player.cursor();
        lines.add("[Show]   cursor: " + (cursor == null ? "empty" : describe(cursor)));
        for (int i = 0; i < player.inventory().getSize(); i++) {
            final ItemStack item = player.inventory().getItem(i);
            if (item != null) lines.add("[Show]   slot " + i + ": " + describe(item));
        }
        lines.forEach(this::print);
        return String.join("\n", lines);
    }

    private static String describe(final ItemStack item) {
        final StringBuilder text = new StringBuilder(item.getType().name()).append(" x").append(item.getAmount());
        if (!item.hasItemMeta()) return text.toString();
        final ItemMeta meta = item.getItemMeta();
        if (meta.hasDisplayName()) text.append(" name=\"").append(plain(meta.displayName())).append('"');
        if (meta.hasLore()) {
            text.append(" lore=").append(meta.lore().stream().map(line -> '"' + plain(line) + '"').toList());
        }
        if (meta.hasAttributeModifiers()) {
            meta.getAttributeModifiers().forEach((attribute, modifier) -> text.append(" attribute=").append(attribute)
                .append('(').append(modifier.getKey()).append(' ').append(modifier.getAmount()).append(' ')
                .append(modifier.getOperation()).append(' ').append(modifier.getSlotGroup()).append(')'));
        }
        if (meta instanceof Damageable damageable && damageable.hasMaxDamage()) {
            text.append(" maxDamage=").append(damageable.getMaxDamage());
        }
        final PersistentDataContainer data = meta.getPersistentDataContainer();
        data.getKeys().stream().sorted(Comparator.comparing(NamespacedKey::toString))
            .forEach(key -> text.append(" data ").append(key).append('=').append(value(data, key)));
        return text.toString();
    }

    private static String value(final PersistentDataContainer data, final NamespacedKey key) {
        final String text = data.get(key, PersistentDataType.STRING);
        if (text != null) return text;
        final Double number = data.get(key, PersistentDataType.DOUBLE);
        if (number != null) return number.toString();
        final int[] numbers = data.get(key, PersistentDataType.INTEGER_ARRAY);
        return numbers != null ? Arrays.toString(numbers) : "?";
    }
}
