/*
 * Starts the plugin by storing a static handle to itself, making sure a config file exists, and
 * loading the chat messages from it. It then registers the two inventory listeners and sends both
 * /lock and /unlock to one shared command executor. Other classes reach the messages through
 * getInstance().getConfigManager(), so both must be set before any event or command arrives.
 */
package org.caldaria.templatelocker;

import org.caldaria.templatelocker.commands.CommandHandler;
import org.caldaria.templatelocker.listeners.CraftingProtectionListener;
import org.caldaria.templatelocker.listeners.SmithingProtectionListener;
import org.caldaria.templatelocker.utils.ConfigManager;
import org.bukkit.plugin.java.JavaPlugin;

public class TemplateLocker extends JavaPlugin {
    private static TemplateLocker instance;
    private ConfigManager configManager;

    @Override
    public void onEnable() {
        instance = this;

        // Writes the bundled config only when none exists yet, so loadMessages reads the server's
        // edited values.
        saveDefaultConfig();
        configManager = new ConfigManager(this);
        configManager.loadMessages();

        getServer().getPluginManager().registerEvents(new SmithingProtectionListener(), this);
        getServer().getPluginManager().registerEvents(new CraftingProtectionListener(), this);

        CommandHandler handler = new CommandHandler();
        getCommand("lock").setExecutor(handler);
        getCommand("unlock").setExecutor(handler);

        getLogger().info("Template Locker successfully loaded!");
    }

    @Override
    public void onDisable() {
        getLogger().info("Template Locker disabled.");
    }

    public static TemplateLocker getInstance() { return instance; }
    public ConfigManager getConfigManager() { return configManager; }
}
