// Stand-in for the Minecraft server, written for this project: no server is served here.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;

public class Server {
    private final PluginManager pluginManager;

    /** The server's folder: plug-ins keep their data in its plugins folder. */
    public Server(File folder) {
        pluginManager = new PluginManager(this, new File(folder, "plugins"));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Runs a declared command's executor with the words after the command's name; answers an unknown command. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = pluginManager.getCommand(words[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    /** A crafting grid holding the matrix: the recipe's result is set first, then PrepareItemCraftEvent is called. */
    public CraftingInventory craft(HumanEntity viewer, Recipe recipe, ItemStack... matrix) {
        CraftingInventory grid = new CraftingInventory(matrix);
        grid.setResult(recipe.getResult());
        pluginManager.callEvent(new PrepareItemCraftEvent(recipe, grid, List.of(viewer)));
        return grid;
    }
}
