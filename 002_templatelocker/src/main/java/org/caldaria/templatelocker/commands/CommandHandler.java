/*
 * Handles /lock and /unlock for the smithing template in the sender's main hand. Locking stores
 * the player's name under a persistent data key and appends a visible lore line, and the listeners
 * treat either marker as a lock. Unlocking compares the stored name with the sender, with an admin
 * permission override, and then strips both markers. In each case the item's meta is fetched,
 * changed and written back.
 */
package org.caldaria.templatelocker.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.caldaria.templatelocker.TemplateLocker;
import org.caldaria.templatelocker.utils.Utils;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class CommandHandler implements CommandExecutor {

    /**
     * Both listeners use this same text and treat any lore line starting with it as a lock; unlock
     * removes every such line.
     */
    private static final String LOCKED_LORE_PREFIX = "§7Template locked by: ";
    private static final String OWNER_KEY = "TemplateLockerOwner";

    /**
     * Every template type that can be locked. The listeners read this set too, so adding a type
     * here also extends their protection.
     */
    public static final Set<Material> SMITHING_TEMPLATES = Set.of(
            Material.BOLT_ARMOR_TRIM_SMITHING_TEMPLATE,
            Material.COAST_ARMOR_TRIM_SMITHING_TEMPLATE,
            Material.EYE_ARMOR_TRIM_SMITHING_TEMPLATE,
            Material.DUNE_ARMOR_TRIM_SMITHING_TEMPLATE,
            Material.FLOW_ARMOR_TRIM_SMITHING_TEMPLATE,
            Material.HOST_ARMOR_TRIM_SMITHING_TEMPLATE,
            Material.NETHERITE_UPGRADE_SMITHING_TEMPLATE,
            Material.RAISER_ARMOR_TRIM_SMITHING_TEMPLATE,
            Material.RIB_ARMOR_TRIM_SMITHING_TEMPLATE,
            Material.SENTRY_ARMOR_TRIM_SMITHING_TEMPLATE,
            Material.SHAPER_ARMOR_TRIM_SMITHING_TEMPLATE,
            Material.SILENCE_ARMOR_TRIM_SMITHING_TEMPLATE,
            Material.SNOUT_ARMOR_TRIM_SMITHING_TEMPLATE,
            Material.SPIRE_ARMOR_TRIM_SMITHING_TEMPLATE,
            Material.TIDE_ARMOR_TRIM_SMITHING_TEMPLATE,
            Material.VEX_ARMOR_TRIM_SMITHING_TEMPLATE,
            Material.WARD_ARMOR_TRIM_SMITHING_TEMPLATE,
            Material.WAYFINDER_ARMOR_TRIM_SMITHING_TEMPLATE,
            Material.WILD_ARMOR_TRIM_SMITHING_TEMPLATE
    );

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Checks run in a fixed order: player, then template in hand, then permission, so a sender
        // who fails several sees only the first message. Every path returns true, so Bukkit never
        // shows the usage text.
        if (!(sender instanceof Player p)) {
            sender.sendMessage(TemplateLocker.getInstance().getConfigManager().getColoredMessage("not_player"));
            return true;
        }

        ItemStack item = p.getInventory().getItemInMainHand();
        if (!isSmithingTemplate(item)) {
            p.sendMessage(TemplateLocker.getInstance().getConfigManager().getColoredMessage("no_template_in_hand"));
            return true;
        }

        switch (cmd.getName().toLowerCase()) {
            case "lock" -> {
                if (!p.hasPermission("templatelocker.lock")) {
                    p.sendMessage(TemplateLocker.getInstance().getConfigManager().getColoredMessage("no_permission_lock"));
                    return true;
                }
                // Only the stored owner name is checked here, not the lore line.
                if (getOwner(item) != null) {
                    p.sendMessage(TemplateLocker.getInstance().getConfigManager().getColoredMessage("already_locked"));
                    return true;
                }
                lockTemplate(p, item);
                p.sendMessage(TemplateLocker.getInstance().getConfigManager().getColoredMessage("locked_success")
                        .replace("%player%", p.getName()));
            }
            case "unlock" -> {
                if (!p.hasPermission("templatelocker.unlock")) {
                    p.sendMessage(TemplateLocker.getInstance().getConfigManager().getColoredMessage("no_permission_unlock"));
                    return true;
                }
                if (!unlockTemplate(p, item)) {
                    p.sendMessage(TemplateLocker.getInstance().getConfigManager().getColoredMessage("not_owner"));
                } else {
                    p.sendMessage(TemplateLocker.getInstance().getConfigManager().getColoredMessage("unlocked_success"));
                }
            }
        }

        return true;
    }

    /**
     * Example: player Alex locking a template with no lore gets the single line prefix plus Alex,
     * and locking again while that line is present adds no duplicate. getItemMeta returns a copy,
     * so nothing takes effect until setItemMeta at the end.
     */
    private void lockTemplate(Player p, ItemStack item) {
        ItemMeta meta = item.getItemMeta();

        List<String> lore = meta.hasLore() ? new ArrayList<>(meta.getLore()) : new ArrayList<>();
        String lockedLoreWithName = LOCKED_LORE_PREFIX + p.getName();
        if (!lore.contains(lockedLoreWithName)) {
            lore.add(lockedLoreWithName);
            meta.setLore(lore);
        }

        meta.getPersistentDataContainer().set(
                Utils.key(OWNER_KEY),
                PersistentDataType.STRING,
                p.getName()
        );

        item.setItemMeta(meta);
    }

    /**
     * Returns false both when the template has no owner and when the sender is neither the owner
     * nor holds templatelocker.admin, and the caller shows not_owner in both cases. The name
     * comparison is exact and case-sensitive.
     */
    private boolean unlockTemplate(Player p, ItemStack item) {
        String owner = getOwner(item);
        if (owner == null) return false;
        if (!owner.equals(p.getName()) && !p.hasPermission("templatelocker.admin")) return false;

        ItemMeta meta = item.getItemMeta();

        List<String> lore = meta.getLore();
        if (lore != null) {
            // Removes every lock line whatever name it holds, and clears the lore entirely when
            // nothing else remains.
            lore.removeIf(line -> line.startsWith(LOCKED_LORE_PREFIX));
            meta.setLore(lore.isEmpty() ? null : lore);
        }

        meta.getPersistentDataContainer().remove(Utils.key(OWNER_KEY));

        item.setItemMeta(meta);
        return true;
    }

    /**
     * Returns null for a missing item, missing meta or absent key; otherwise it returns the stored
     * name as is.
     */
    private String getOwner(ItemStack item) {
        if (item == null) return null;

        ItemMeta meta = item.getItemMeta();
        if (meta == null) return null;

        var pdc = meta.getPersistentDataContainer();

        if (pdc.has(Utils.key(OWNER_KEY), PersistentDataType.STRING)) {
            return pdc.get(Utils.key(OWNER_KEY), PersistentDataType.STRING);
        }
        return null;
    }

    public boolean isSmithingTemplate(ItemStack item) {
        return item != null && SMITHING_TEMPLATES.contains(item.getType());
    }
}
