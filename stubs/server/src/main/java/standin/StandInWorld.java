// Part of the stand-in for the Paper server (not Paper): the one world, which records the items dropped in it.
package standin;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

class StandInWorld implements World {

    private final StandInServer server;
    private final String name;
    final List<Item> drops = new CopyOnWriteArrayList<>();

    StandInWorld(final StandInServer server, final String name) {
        this.server = server;
        this.name = name;
    }

    /**
     * This stub ignores the location, unlike Paper, which spawns the item entity near it; here a
     * copy is only recorded in drops.
     */
    @Override
    public Item dropItemNaturally(final Location location, final ItemStack item) {
        return add(new DroppedItem(item.clone()));
    }

    Item add(final Item item) {
        drops.add(item);
        final ItemStack stack = item.getItemStack();
        server.print("[World] dropped " + stack.getType() + " x" + stack.getAmount() + " at " + name);
        return item;
    }

    record DroppedItem(ItemStack getItemStack, UUID getUniqueId) implements Item {

        DroppedItem(final ItemStack stack) {
            this(stack, UUID.randomUUID());
        }

        @Override
        public String getName() {
            return getItemStack.getType().name();
        }

        @Override
        public EntityType getType() {
            return EntityType.ITEM;
        }
    }
}
