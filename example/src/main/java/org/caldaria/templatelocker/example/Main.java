/*
 * Runs a built plug-in jar in the working folder and plays one player at a time from standard
 * input. It loads and enables the plug-in, makes Steve the current player, then reads one line per
 * step until end of input or quit, and disables the plug-in at the end. Each line either switches
 * player, changes op or permission state, sets the held item, sends a command, tries the
 * duplication recipe, or fires a smithing-table click. Messages to players and the console, and
 * each outcome, are printed.
 */
package org.caldaria.templatelocker.example;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * Plays the server and a player for a built plug-in jar: java -jar example.jar PLUGIN_JAR. The
 * working folder is the server's folder. Reads one line a step from standard input.
 */
public class Main {
    /**
     * Printed for a blank line or any first word that is neither known nor starts with a slash.
     */
    private static final String HELP = "Commands: player NAME, op, deop, deny NODE, hold MATERIAL, /COMMAND ARGS,"
            + " console COMMAND ARGS, craft, smith, smith key, show, quit";

    public static void main(String[] args) throws Exception {
        // Log lines come out as the logger's name in brackets and then the message; the property
        // is set before the plug-in is loaded and can log.
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        Server server = new Server(new File("."));
        PluginManager pluginManager = server.getPluginManager();
        // args[0] is required, the jar's path; Main's class loader is the parent, so the plug-in
        // links to the same org.bukkit classes this driver uses.
        Plugin plugin = pluginManager.loadPlugin(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Main.class.getClassLoader()));
        pluginManager.enablePlugin(plugin);

        // This console prints what it is sent instead of keeping it.
        ConsoleCommandSender console = new ConsoleCommandSender() {
            @Override
            public void sendMessage(String message) {
                System.out.println("to CONSOLE: " + message);
            }
        };
        // Switching back to a name returns the same Player, keeping its op flag and denied nodes.
        Map<String, Player> players = new HashMap<>();
        Player player = join(server, players, "Steve");
        // The key the owner is read from, built the same way as in the tests.
        NamespacedKey ownerKey = new NamespacedKey(plugin, "TemplateLockerOwner");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            // A limit of two keeps spaces inside the argument; a blank line gives an empty first
            // word and falls through to the help text.
            String[] words = line.trim().split(" +", 2);
            String arg = words.length > 1 ? words[1] : "";
            // Read before the switch, so the craft and smith cases use the item held as the line
            // was typed.
            ItemStack held = player.getInventory().getItemInMainHand();
            switch (words[0]) {
                case "player" -> {
                    // The held stack moves to the new player: the old one ends up holding AIR, and
                    // whatever the new player held is replaced.
                    player.getInventory().setItemInMainHand(null);
                    player = join(server, players, arg);
                    player.getInventory().setItemInMainHand(held);
                }
                case "op" -> player.setOp(true);
                case "deop" -> player.setOp(false);
                // A false value overrides the plugin.yml default for that node, for this player
                // only.
                case "deny" -> player.addAttachment(plugin, arg, false);
                case "hold" -> {
                    try {
                        // The name is upper-cased, so hold netherite_upgrade_smithing_template
                        // works; an unknown name makes valueOf throw IllegalArgumentException.
                        player.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(arg.toUpperCase(Locale.ROOT))));
                    } catch (IllegalArgumentException e) {
                        System.out.println("No such material: " + arg);
                    }
                }
                // The console command is written without a slash.
                case "console" -> server.dispatchCommand(console, arg);
                case "craft" -> {
                    // The duplication recipe: the held item in the grid makes one more of its kind.
                    ItemStack result = server.craft(player, () -> new ItemStack(held.getType()), held).getResult();
                    // No result means the plug-in cleared it during PrepareItemCraftEvent.
                    System.out.println(result == null ? "No result." : "Result: " + result.getType());
                }
                case "smith" -> {
                    // "smith key": hotbar key 1, the held item's slot, pressed over an empty slot of the table.
                    InventoryView view = new InventoryView(player, InventoryType.SMITHING);
                    // The key form has no current item and relies on hotbar slot 0, the main hand;
                    // the plain form clicks the held item in the player's own inventory.
                    InventoryClickEvent click = arg.equals("key") ? new InventoryClickEvent(view, new Inventory(), null, 0)
                            : new InventoryClickEvent(view, player.getInventory(), held);
                    pluginManager.callEvent(click);
                    System.out.println(click.isCancelled() ? "Click cancelled." : "Click went through.");
                }
                case "show" -> {
                    System.out.println("Holding " + held.getType());
                    ItemMeta meta = held.getItemMeta();
                    // An AIR item has no meta, hence the null checks.
                    if (meta != null && meta.hasLore()) meta.getLore().forEach(lore -> System.out.println("  lore: " + lore));
                    if (meta != null && meta.getPersistentDataContainer().has(ownerKey, PersistentDataType.STRING)) {
                        System.out.println("  " + ownerKey + ": " + meta.getPersistentDataContainer().get(ownerKey, PersistentDataType.STRING));
                    }
                }
                default -> {
                    // Everything after the slash goes to the server, so /lock runs the lock
                    // command as the current player.
                    if (words[0].startsWith("/")) server.dispatchCommand(player, line.trim().substring(1));
                    else System.out.println(HELP);
                }
            }
        }
        pluginManager.disablePlugin(plugin);
    }

    /** The player of that name, new (and not op) the first time; everything it is sent is printed. */
    private static Player join(Server server, Map<String, Player> players, String name) {
        // super.sendMessage still keeps the message in the player's list before it is printed.
        return players.computeIfAbsent(name, n -> new Player(server, n) {
            @Override
            public void sendMessage(String message) {
                super.sendMessage(message);
                System.out.println("to " + getName() + ": " + message);
            }
        });
    }
}
