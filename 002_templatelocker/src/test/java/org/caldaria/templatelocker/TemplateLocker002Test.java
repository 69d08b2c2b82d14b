/*
 * Reruns every test inherited from TemplateLockerTest against the second plug-in's classes,
 * overriding only the lock line and the config test, whose messages live in a nested section. It
 * adds tests for the smithing table: each builds an InventoryClickEvent for Steve's view, fires it
 * through the PluginManager, and reads whether a listener cancelled it.
 */
package org.caldaria.templatelocker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.junit.jupiter.api.Test;

/** 001's tests, run against 002's own classes, with 002's fixed lock line, its config and the smithing table. */
class TemplateLocker002Test extends TemplateLockerTest {

    @Override
    String lockLine() {
        return "§7Template locked by: Steve";
    }

    @Test
    @Override
    void editedConfigIsWhatPlayersAreSent() throws Exception {
        Files.writeString(new File(folder, "plugins/TemplateLocker/config.yml").toPath(),
                "prefix: \"&5[Locks]\"\nmessages:\n  locked_success: \"&eMine, %player%\"\n");
        start();
        server.dispatchCommand(steve, "lock");
        assertEquals("§5[Locks] §eMine, Steve", last(steve));
    }

    boolean clickIsCancelled(InventoryType view, Inventory clicked) {
        // The clicked item is always Steve's template; only the view type and the clicked
        // inventory vary.
        InventoryClickEvent click = new InventoryClickEvent(new InventoryView(steve, view), clicked, template);
        server.getPluginManager().callEvent(click);
        return click.isCancelled();
    }

    @Test
    void lockedTemplateCannotBeUsedInASmithingTable() {
        assertFalse(clickIsCancelled(InventoryType.SMITHING, steve.getInventory()));
        server.dispatchCommand(steve, "lock");
        // A click in the table's own inventory, a new Inventory rather than Steve's, is cancelled
        // once the template is locked.
        assertTrue(clickIsCancelled(InventoryType.SMITHING, new Inventory()));
        assertEquals(PREFIX + "§cYou cannot use a locked template in the smithing table!", last(steve));
        // Outside a smithing view the click is left alone.
        assertFalse(clickIsCancelled(InventoryType.CHEST, steve.getInventory()));
        // Hotbar key 1, Steve's held slot, pressed over an empty slot of the table.
        InventoryClickEvent key = new InventoryClickEvent(new InventoryView(steve, InventoryType.SMITHING), new Inventory(), null, 0);
        server.getPluginManager().callEvent(key);
        // Hotbar key 0 is the main hand slot, so the locked template would be swapped in even
        // though the clicked slot is empty.
        assertTrue(key.isCancelled());
    }
}
