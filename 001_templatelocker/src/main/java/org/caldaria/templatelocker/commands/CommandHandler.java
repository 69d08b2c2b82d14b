/*
 * Handles the lock and unlock commands for the smithing template in the player's main hand.
 * Locking stores the player's name under the owner key in the item's persistent data and appends a
 * lore line built from the configured locked lore. Unlocking checks that name, or the admin
 * permission, before it removes both. Here only the persistent value decides whether an item
 * counts as locked, while CraftingProtectionListener also accepts the lore line alone. The
 * template set is shared with that listener, which uses it to recognise crafting results and
 * ingredients.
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
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class CommandHandler implements CommandExecutor {

    /**
     * Literal lore start that unlock strips whatever the configured text is. It matches the
     * default locked_lore once colour codes are translated, as in "§7Template locked by: §f"
     * followed by the name.
     */
    private static final String LOCKED_LORE_PREFIX = "§7Template locked by: ";
    /**
     * Owner key name. Utils.key puts it under this plugin's namespace, and the listener uses the
     * same string.
     */
    private static final String OWNER_KEY = "TemplateLockerOwner";

    // Список всех Smithing Template материалов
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
        // Console and command blocks get the not_player message. Returning true keeps Bukkit from
        // printing the command usage.
        if (!(sender instanceof Player p)) {
            sender.sendMessage(TemplateLocker.getInstance().getConfigManager().getColoredMessage("not_player"));
            return true;
        }

        // The template check comes before the command name, so both commands reject an empty hand
        // or any other item before any permission check.
        ItemStack item = p.getInventory().getItemInMainHand();

        // Проверка, является ли предмет в руке Smithing Template
        if (!isSmithingTemplate(item)) {
            p.sendMessage(TemplateLocker.getInstance().getConfigManager().getColoredMessage("no_template_in_hand"));
            return true;
        }

        // Matches the registered command name rather than the label, so aliases reach the same
        // case.
        switch (cmd.getName().toLowerCase()) {
            case "lock":
                if (!p.hasPermission("templatelocker.lock")) {
                    p.sendMessage(TemplateLocker.getInstance().getConfigManager().getColoredMessage("no_permission_lock"));
                    return true;
                }

                // An item counts as already locked if it carries any owner value, whoever it
                // names. Lore alone does not count here.
                if (getOwner(item) != null) {
                    p.sendMessage(TemplateLocker.getInstance().getConfigManager().getColoredMessage("already_locked"));
                    return true;
                }

                lockTemplate(p, item);
                p.sendMessage(TemplateLocker.getInstance().getConfigManager().getColoredMessage("locked_success").replace("%player%", p.getName()));
                break;

            case "unlock":
                if (!p.hasPermission("templatelocker.unlock")) {
                    p.sendMessage(TemplateLocker.getInstance().getConfigManager().getColoredMessage("no_permission_unlock"));
                    return true;
                }

                // A false result covers two cases: an unlocked item, and a lock owned by someone
                // else when the caller lacks admin permission. Both get the not_owner message.
                if (!unlockTemplate(p, item)) {
                    p.sendMessage(TemplateLocker.getInstance().getConfigManager().getColoredMessage("not_owner"));
                    return true;
                }

                p.sendMessage(TemplateLocker.getInstance().getConfigManager().getColoredMessage("unlocked_success"));
                break;
        }
        return true;
    }

    private void lockTemplate(Player p, ItemStack item) {
        // The lock is written to this meta copy and reaches the stack only when setItemMeta runs
        // at the end.
        ItemMeta meta = item.getItemMeta();

        // Add lore
        List<String> lore = meta.hasLore() ? new ArrayList<>(meta.getLore()) : new ArrayList<>();
        // %player% in the configured lore becomes the locker's name.
        String lockedLoreText = TemplateLocker.getInstance().getConfigManager().getLockedLore().replace("%player%", p.getName());
        // Adds the line only when identical text is not already present, so the same line is never
        // added twice.
        if (!lore.contains(lockedLoreText)) {
            lore.add(lockedLoreText);
            meta.setLore(lore);
        }

        // Set data
        meta.getPersistentDataContainer().set(
                Utils.key(OWNER_KEY),
                PersistentDataType.STRING,
                p.getName()
        );

        item.setItemMeta(meta);
    }

    private boolean unlockTemplate(Player p, ItemStack item) {
        // The owner is compared as the stored name string against p.getName(), so ownership
        // follows the name.
        String owner = getOwner(item);
        if (owner == null) return false;

        // Admin can unlock any item
        if (!owner.equals(p.getName()) && !p.hasPermission("templatelocker.admin")) {
            return false;
        }

        ItemMeta meta = item.getItemMeta();
        List<String> lore = meta.getLore();

        if (lore != null) {
            // Remove the lock line: the fixed prefix, or the configured lore without %player%, the
            // rule by which CraftingProtectionListener.isLocked finds it.
            String lockedLoreText = TemplateLocker.getInstance().getConfigManager().getLockedLore().replace("%player%", "");
            lore.removeIf(line -> line.startsWith(LOCKED_LORE_PREFIX) || line.contains(lockedLoreText));
            // An emptied list is replaced by null so the item carries no empty lore.
            meta.setLore(lore.isEmpty() ? null : lore);
        }

        // Remove meta lock
        meta.getPersistentDataContainer().remove(Utils.key(OWNER_KEY));

        // Without writing the meta back, the stack would keep its lock.
        item.setItemMeta(meta);
        return true;
    }

    /**
     * A null item or null meta yields null, which callers read as unlocked.
     */
    private String getOwner(ItemStack item) {
        if (item == null) return null;
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return null;
        PersistentDataContainer pdc = meta.getPersistentDataContainer();
        return pdc.has(Utils.key(OWNER_KEY), PersistentDataType.STRING)
                ? pdc.get(Utils.key(OWNER_KEY), PersistentDataType.STRING)
                : null;
    }

    public boolean isSmithingTemplate(ItemStack item) {
        return item != null && SMITHING_TEMPLATES.contains(item.getType());
    }
}
