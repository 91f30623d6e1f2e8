// Part of the stand-in for the Paper server (not Paper): the one player class: inventory, open view, cursor, effects, what the host's actions change.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StandInPlayer implements Player {

    private final StandInServer server;
    private final String name;
    private final UUID uuid;
    private final Location location;
    private final StandInPlayerInventory inventory = new StandInPlayerInventory(this);
    private final StandInView ownView = new StandInView(this, new StandInCraftingInventory(this, InventoryType.CRAFTING, 5));
    private final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
    private StandInView view = ownView;
    private ItemStack cursor;
    /**
     * Players start as operators here, unlike a real server, which makes only listed players
     * operators.
     */
    private boolean op = true;
    private boolean online = true;
    private float fallDistance;
    /**
     * Never set, nor is inWater, so isClimbing and isInWater always give false, where Paper reads
     * them from the player's surroundings.
     */
    private boolean climbing;
    private boolean inWater;
    private boolean sprinting;
    private boolean insideVehicle;

    StandInPlayer(final StandInServer server, final String name, final Location location) {
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    ItemStack cursor() {
        if (cursor != null && cursor.isEmpty()) cursor = null;
        return cursor;
    }

    /** Puts the stack itself on the cursor (no copy). */
    void putCursor(final ItemStack item) {
        cursor = item;
    }

    void setOnline(final boolean online) {
        this.online = online;
    }

    /** Fires EntityPotionEffectEvent (ADDED or CHANGED); stores the effect unless cancelled. */
    boolean applyEffect(final PotionEffect effect, final EntityPotionEffectEvent.Cause cause) {
        final PotionEffect old = effects.get(effect.getType());
        final EntityPotionEffectEvent event = new EntityPotionEffectEvent(this, old, effect, cause,
            old == null ? EntityPotionEffectEvent.Action.ADDED : EntityPotionEffectEvent.Action.CHANGED);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return false;
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAYER;
    }

    @Override
    public EntityEquipment getEquipment() {
        return inventory;
    }

    @Override
    public boolean addPotionEffect(final PotionEffect effect) {
        return applyEffect(effect, EntityPotionEffectEvent.Cause.PLUGIN);
    }

    @Override
    public PotionEffect getPotionEffect(final PotionEffectType type) {
        return effects.get(type);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    StandInPlayerInventory inventory() {
        return inventory;
    }

    StandInView view() {
        return view;
    }

    @Override
    public InventoryView openInventory(final Inventory menu) {
        closeInventory();
        // No InventoryOpenEvent is fired here, so listeners cannot cancel an opening, unlike
        // Paper, which fires one first.
        view = new StandInView(this, (StandInInventory) menu);
        return view;
    }

    @Override
    public InventoryView getOpenInventory() {
        return view;
    }

    @Override
    public void closeInventory() {
        if (view == ownView) return;
        final StandInView closing = view;
        server.getPluginManager().callEvent(new InventoryCloseEvent(closing));
        // The cursor stack survives closing; a real server returns or drops it.
        if (view == closing) view = ownView;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    /**
     * Empty here; Paper resends the inventory to the client.
     */
    @Override
    public void updateInventory() {
    }

    @Override
    public float getFallDistance() {
        return fallDistance;
    }

    @Override
    public void setFallDistance(final float distance) {
        this.fallDistance = distance;
    }

    @Override
    public boolean isClimbing() {
        return climbing;
    }

    @Override
    public boolean isInWater() {
        return inWater;
    }

    @Override
    public boolean isSprinting() {
        return sprinting;
    }

    @Override
    public void setSprinting(final boolean sprinting) {
        this.sprinting = sprinting;
    }

    @Override
    public boolean isInsideVehicle() {
        return insideVehicle;
    }

    /** The host's way to seat the player on a mount (the stand-in has no vehicle entities). */
    public void setInsideVehicle(final boolean insideVehicle) {
        this.insideVehicle = insideVehicle;
    }

    @Override
    public boolean performCommand(final String command) {
        return server.dispatchCommand(this, command);
    }

    @Override
    public void setOp(final boolean value) {
        this.op = value;
    }

    @Override
    public boolean hasPermission(final String permission) {
        // Every permission follows the op flag alone here; in Bukkit a non-operator still holds
        // permissions whose default is true.
        return op;
    }

    @Override
    public void sendMessage(final String message) {
        server.tell(name, message);
    }

    @Override
    public void sendMessage(final Component message) {
        server.tell(name, StandInServer.plain(message));
    }

    @Override
    public String toString() {
        return "StandInPlayer{" + name + "}";
    }
}
