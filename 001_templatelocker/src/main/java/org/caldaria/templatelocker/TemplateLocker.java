/*
 * Starts the plugin. It writes the default config, loads messages into a ConfigManager, then
 * registers the crafting listener and one shared CommandHandler for both commands. Other classes
 * reach the config and the namespaced keys through the static getInstance, so they work only after
 * onEnable has run.
 */
package org.caldaria.templatelocker;

import org.caldaria.templatelocker.commands.CommandHandler;
import org.caldaria.templatelocker.listeners.CraftingProtectionListener;
import org.caldaria.templatelocker.utils.ConfigManager;
import org.bukkit.plugin.java.JavaPlugin;

public class TemplateLocker extends JavaPlugin {

    private static TemplateLocker instance;
    private ConfigManager configManager;

    @Override
    public void onEnable() {
        // Set before anything else, because Utils.key and every message lookup read it.
        instance = this;

        // Загрузка конфигурации
        saveDefaultConfig();
        // saveDefaultConfig has to run first so that loadMessages reads the file it writes.
        configManager = new ConfigManager(this);
        configManager.loadMessages();

        // Регистрация слушателей событий
        getServer().getPluginManager().registerEvents(new CraftingProtectionListener(), this);

        // Регистрация команд
        CommandHandler commandHandler = new CommandHandler();
        // lock and unlock must be declared in the plugin descriptor, or getCommand cannot find
        // them.
        getCommand("lock").setExecutor(commandHandler);
        getCommand("unlock").setExecutor(commandHandler);

        getLogger().info("Template Locker successfully loaded!");
    }

    @Override
    public void onDisable() {
        getLogger().info("Template Locker disabled.");
    }

    public static TemplateLocker getInstance() {
        return instance;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }
}
