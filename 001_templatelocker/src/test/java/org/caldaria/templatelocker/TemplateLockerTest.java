/*
 * JUnit tests that load the plug-in into a fresh Server over a temporary folder before each test,
 * then drive it the way players would: dispatching commands, and crafting through Server.craft,
 * which fires PrepareItemCraftEvent. They check the chat lines sent, the item's lore, and the
 * owner string kept in the item's persistent data. TemplateLocker002Test inherits every test here
 * and overrides lockLine and editedConfigIsWhatPlayersAreSent, so expectations that differ between
 * the two plug-ins belong in overridable methods.
 */
package org.caldaria.templatelocker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** 002's TemplateLocker002Test runs these against 002 too, overriding what differs there. */
class TemplateLockerTest {
    /**
     * The default prefix, trailing space included, that every expected message starts with unless
     * a test rewrites config.yml.
     */
    static final String PREFIX = "§7[§6TL§7] ";
    /**
     * JUnit makes a new folder for each test, so a config.yml edited by one test never reaches the
     * next.
     */
    @TempDir
    File folder;
    Server server;
    Plugin plugin;
    Player steve;
    Player alex;
    ItemStack template;

    /** Loads the plug-in from its own plugin.yml, as a server loads its jar; Steve holds a template. */
    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
        // The test's own class loader is used, so the plugin.yml and classes found are those of
        // the module under test.
        plugin = server.getPluginManager().loadPlugin(getClass().getClassLoader());
        server.getPluginManager().enablePlugin(plugin);
        steve = new Player(server, "Steve");
        alex = new Player(server, "Alex");
        template = new ItemStack(Material.NETHERITE_UPGRADE_SMITHING_TEMPLATE);
        // getItemInMainHand returns this very stack, so meta the plug-in writes back to the held
        // item shows up in template.
        steve.getInventory().setItemInMainHand(template);
    }

    /** The lock line that /lock writes for Steve. */
    String lockLine() {
        // Overridable because 002 writes its lock line without the §f before the name.
        return "§7Template locked by: §fSteve";
    }

    /**
     * Throws IndexOutOfBoundsException if the player was never sent anything.
     */
    static String last(Player player) {
        return player.getMessages().get(player.getMessages().size() - 1);
    }

    String owner(ItemStack item) {
        // NamespacedKey lower-cases the plug-in name and key, so this matches however either is
        // cased; null when the item is unlocked.
        return item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "TemplateLockerOwner"), PersistentDataType.STRING);
    }

    /**
     * getItemMeta hands out a copy, so the edited meta must be written back; an empty lore
     * argument clears the lore.
     */
    static void setLore(ItemStack item, String... lore) {
        ItemMeta meta = item.getItemMeta();
        meta.setLore(List.of(lore));
        item.setItemMeta(meta);
    }

    @Test
    void startsFromPluginYmlAndAnswersTheConsole() {
        // Enabling the plug-in must have written its default config under the server's plugins
        // folder.
        assertTrue(new File(folder, "plugins/TemplateLocker/config.yml").exists());
        ConsoleCommandSender console = new ConsoleCommandSender();
        server.dispatchCommand(console, "lock");
        assertEquals(List.of(PREFIX + "§cOnly players can use this command."), console.getMessages());
    }

    @Test
    void lockThenUnlockByOwnerAndAdmin() {
        server.dispatchCommand(steve, "lock");
        assertEquals(PREFIX + "§aTemplate locked by: §fSteve", last(steve));
        assertEquals(List.of(lockLine()), template.getItemMeta().getLore());
        assertEquals("Steve", owner(template));
        server.dispatchCommand(steve, "lock");
        assertEquals(PREFIX + "§cThis template is already locked!", last(steve));

        // Alex holds the same stack object, so he sees Steve's lock.
        alex.getInventory().setItemInMainHand(template);
        server.dispatchCommand(alex, "unlock");
        assertEquals(PREFIX + "§cYou are not the owner of this template!", last(alex));
        assertEquals("Steve", owner(template));
        // An admin (op, by plugin.yml's default) unlocks another's template; an emptied lore is none.
        alex.setOp(true);
        server.dispatchCommand(alex, "unlock");
        assertEquals(PREFIX + "§aTemplate unlocked.", last(alex));
        // Removing the only lore line leaves an empty list, which ItemMeta.setLore stores as no
        // lore.
        assertFalse(template.getItemMeta().hasLore());
        assertNull(owner(template));

        // A lore line present before locking must survive: unlock removes only the lock line.
        setLore(template, "§5Rare");
        server.dispatchCommand(steve, "lock");
        server.dispatchCommand(steve, "unlock");
        assertEquals(PREFIX + "§aTemplate unlocked.", last(steve));
        assertEquals(List.of("§5Rare"), template.getItemMeta().getLore());
        assertNull(owner(template));
    }

    @Test
    void refusals() {
        // Unlocking a template that has no owner is answered as not being its owner.
        server.dispatchCommand(steve, "unlock");
        assertEquals(PREFIX + "§cYou are not the owner of this template!", last(steve));
        // A false attachment wins over the plugin.yml default, so Steve is refused even though he
        // would otherwise be allowed.
        steve.addAttachment(plugin, "templatelocker.lock", false);
        server.dispatchCommand(steve, "lock");
        assertEquals(PREFIX + "§cYou don't have permission to lock templates.", last(steve));
        assertNull(owner(template));
        steve.addAttachment(plugin, "templatelocker.unlock", false);
        server.dispatchCommand(steve, "unlock");
        assertEquals(PREFIX + "§cYou don't have permission to unlock templates.", last(steve));
        // An emptied hand holds AIR, which is not a smithing template.
        steve.getInventory().setItemInMainHand(null);
        server.dispatchCommand(steve, "lock");
        assertEquals(PREFIX + "§cYou must hold a smithing template in your hand!", last(steve));
    }

    @Test
    void editedConfigIsWhatPlayersAreSent() throws Exception {
        Files.writeString(new File(folder, "plugins/TemplateLocker/config.yml").toPath(),
                "prefix: \"&5[Locks]\"\nlocked_lore: \"&cLocked by %player%\"\n");
        // Calling start again rebuilds the server, plug-in and players over the same folder, so
        // the edited file is what the plug-in reads when enabled.
        start();
        server.dispatchCommand(steve, "lock");
        // The & codes in the config arrive as § codes, and the prefix is still followed by a
        // space.
        assertEquals("§5[Locks] §aTemplate locked by: §fSteve", last(steve));
        assertEquals(List.of("§cLocked by Steve"), template.getItemMeta().getLore());
        server.dispatchCommand(steve, "unlock");
        // Unlock also recognises a lock line built from the edited locked_lore.
        assertFalse(template.getItemMeta().hasLore());
    }

    @Test
    void lockedTemplateCannotBeDuplicated() {
        // A duplication recipe: the result is a new stack of the template's own type, which
        // Server.craft puts in the grid before the plug-in sees the event.
        Recipe duplicate = () -> new ItemStack(template.getType());
        assertNotNull(server.craft(steve, duplicate, template).getResult());
        assertTrue(steve.getMessages().isEmpty());
        server.dispatchCommand(steve, "lock");
        // A null result means the plug-in cleared the grid's result during PrepareItemCraftEvent.
        assertNull(server.craft(steve, duplicate, template).getResult());
        assertEquals(PREFIX + "§cYou cannot duplicate a locked template!", last(steve));
        // A recipe whose result is of another type is left alone, even with a locked template in
        // the grid.
        assertNotNull(server.craft(steve, () -> new ItemStack(Material.DIAMOND), template).getResult());
        // A lore line holding the configured lock line is enough, without the owner key.
        ItemStack loreOnly = new ItemStack(Material.WILD_ARMOR_TRIM_SMITHING_TEMPLATE);
        setLore(loreOnly, "§7Template locked by: §fAlex");
        assertNull(server.craft(steve, duplicate, loreOnly).getResult());
    }
}
