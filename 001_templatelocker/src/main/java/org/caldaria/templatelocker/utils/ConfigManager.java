/*
 * Reads config.yml once into a prefix, a locked-lore template and a map of message texts, each
 * falling back to a built-in default when its path is missing. The prefix and locked lore are
 * colour-translated at load. Messages are stored raw and translated on every lookup by
 * getColoredMessage, which puts the prefix and a space in front. loadMessages must run before any
 * getter, or the prefix and lore are null.
 */
package org.caldaria.templatelocker.utils;

import java.util.HashMap;
import java.util.Map;

import org.caldaria.templatelocker.TemplateLocker;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {

    private final TemplateLocker plugin;
    /**
     * Keys are the suffixes under messages., for example not_owner from messages.not_owner.
     */
    private final Map<String, String> messages = new HashMap<>();
    private String prefix;
    private String lockedLore;

    public ConfigManager(TemplateLocker plugin) {
        this.plugin = plugin;
    }

    public void loadMessages() {
        FileConfiguration config = plugin.getConfig();

        // Загрузка префикса
        prefix = config.getString("prefix", "&7[&6TL&7]");
        // Turns & codes into § codes, so the default becomes "§7[§6TL§7]".
        prefix = ChatColor.translateAlternateColorCodes('&', prefix);

        // Загрузка lore для заблокированного шаблона
        lockedLore = config.getString("locked_lore", "&7Template locked by: &f%player%");
        // Kept with %player% intact. Callers put a name in when locking and blank it when
        // matching.
        lockedLore = ChatColor.translateAlternateColorCodes('&', lockedLore);

        // Загрузка сообщений
        messages.put("not_player", config.getString("messages.not_player", "&cOnly players can use this command."));
        messages.put("no_template_in_hand", config.getString("messages.no_template_in_hand", "&cYou must hold a smithing template in your hand!"));
        messages.put("no_permission_lock", config.getString("messages.no_permission_lock", "&cYou don't have permission to lock templates."));
        messages.put("no_permission_unlock", config.getString("messages.no_permission_unlock", "&cYou don't have permission to unlock templates."));
        messages.put("already_locked", config.getString("messages.already_locked", "&cThis template is already locked!"));
        messages.put("not_owner", config.getString("messages.not_owner", "&cYou are not the owner of this template!"));
        messages.put("locked_success", config.getString("messages.locked_success", "&aTemplate locked by: &f%player%"));
        messages.put("unlocked_success", config.getString("messages.unlocked_success", "&aTemplate unlocked."));
        messages.put("cannot_copy_locked", config.getString("messages.cannot_copy_locked", "&cYou cannot duplicate a locked template!"));
    }

    public String getLockedLore() {
        return lockedLore;
    }

    public String getMessage(String key) {
        // An unknown key yields a visible placeholder instead of null.
        return messages.getOrDefault(key, "&cMessage not found: " + key);
    }

    public String getPrefix() {
        return prefix;
    }

    /**
     * With defaults, not_owner gives "§7[§6TL§7] §cYou are not the owner of this template!".
     */
    public String getColoredMessage(String key) {
        return prefix + " " + ChatColor.translateAlternateColorCodes('&', getMessage(key));
    }
}
