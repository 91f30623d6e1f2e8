// Part of the stand-in for the Paper server (not Paper): the console: 20 ticks a second, one input line a tick.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Material;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

public final class Main {

    private static final String END = new String("end of input");

    private Main() {
    }

    public static void main(final String[] args) throws InterruptedException {
        final StandInServer server = new StandInServer(new File("."));
        server.loadPlugins();
        final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        final Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                server.print("[Console] error: " + e.getMessage());
            }
            lines.add(END);
        }, "StandIn console");
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime();
        while (true) {
            final String line = lines.poll();
            if (line == END || line != null && !run(server, line)) break;
            server.tick();
            next += 50_000_000L;
            final long sleep = next - System.nanoTime();
            if (sleep > 0) Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
        }
        server.stop();
        System.exit(0);
    }

    /** Runs one console line; false for stop. */
    static boolean run(final StandInServer server, final String line) {
        final String text = line.strip();
        if (text.isEmpty() || text.startsWith("#")) return true;
        final String[] w = text.split("\\s+");
        try {
            switch (w[0].toLowerCase()) {
                case "stop" -> {
                    return false;
                }
                case "join" -> server.join(arg(w, 1));
                case "quit" -> server.quit(arg(w, 1));
                case "deop" -> player(server, w).setOp(false);
                case "as" -> player(server, w).performCommand(rest(line, 2));
                case "tab" -> server.print("[Tab] " + String.join(", ", server.tabComplete(player(server, w), rest(line, 2))));
                case "item" -> player(server, w).getInventory().setItem(number(arg(w, 2)),
                    new ItemStack(Material.valueOf(arg(w, 3).toUpperCase()), w.length > 4 ? number(w[4]) : 1));
                case "hold" -> server.hold(player(server, w), number(arg(w, 2)));
                case "click" -> server.click(player(server, w), number(arg(w, 2)),
                    w.length > 3 ? ClickType.valueOf(w[3].toUpperCase()) : ClickType.LEFT);
                case "drag" -> server.drag(player(server, w), numbers(w, 2));
                case "close" -> player(server, w).closeInventory();
                case "drop" -> server.drop(player(server, w));
                case "pickup" -> server.pickup(player(server, w),
                    new ItemStack(Material.valueOf(arg(w, 2).toUpperCase()), w.length > 3 ? number(w[3]) : 1));
                case "attack" -> {
                    final StandInPlayer attacker = player(server, w);
                    final List<String> flags = Arrays.stream(w).skip(4).map(String::toLowerCase).toList();
                    attacker.setSprinting(flags.contains("sprint"));
                    attacker.setInsideVehicle(flags.contains("mounted"));
                    server.attack(attacker, player(server, arg(w, 2)), Double.parseDouble(arg(w, 3)), flags.contains("crit"));
                }
                case "effect" -> {
                    final PotionEffectType type = PotionEffectType.getByName(arg(w, 2));
                    if (type == null) throw new IllegalArgumentException("unknown effect " + w[2]);
                    server.effect(player(server, w), type, number(arg(w, 3)),
                        EntityPotionEffectEvent.Cause.valueOf(arg(w, 4).toUpperCase()));
                }
                case "craft" -> server.craft(player(server, w), numbers(w, 2));
                case "show" -> server.show(player(server, w));
                case "wait" -> server.waitTicks(number(arg(w, 1)));
                default -> server.dispatchCommand(server.getConsoleSender(), text);
            }
        } catch (NumberFormatException e) {
            server.print("[Console] error: bad number (" + e.getMessage() + ")");
        } catch (RuntimeException e) {
            server.print("[Console] error: " + e.getMessage());
        }
        return true;
    }

    private static String arg(final String[] w, final int index) {
        if (index >= w.length) throw new IllegalArgumentException("missing arguments for " + w[0]);
        return w[index];
    }

    private static StandInPlayer player(final StandInServer server, final String[] w) {
        return player(server, arg(w, 1));
    }

    private static StandInPlayer player(final StandInServer server, final String name) {
        final StandInPlayer player = server.player(name);
        if (player == null) throw new IllegalArgumentException("unknown player " + name);
        return player;
    }

    private static int number(final String text) {
        return Integer.parseInt(text);
    }

    private static int[] numbers(final String[] w, final int from) {
        arg(w, from);
        return Arrays.stream(w, from, w.length).mapToInt(Main::number).toArray();
    }

    /** What follows the first words of a line, trailing spaces kept. */
    private static String rest(final String line, final int words) {
        final String[] parts = line.stripLeading().split("\\s+", words + 1);
        if (parts.length <= words) throw new IllegalArgumentException("missing arguments for " + parts[0]);
        return parts[words];
    }
}
