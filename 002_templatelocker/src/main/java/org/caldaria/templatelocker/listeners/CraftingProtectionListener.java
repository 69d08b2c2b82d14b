/*
 * Stops a smithing template from being duplicated at the crafting grid when any template in the
 * grid is locked. When the matched recipe produces a template, each template in the matrix is
 * checked for either the lock lore line or the owner data key. The first locked one blanks the
 * result slot and sends a message to the first viewer.
 */
package org.caldaria.templatelocker.listeners;

import org.caldaria.templatelocker.TemplateLocker;
import org.caldaria.templatelocker.commands.CommandHandler;
import org.caldaria.templatelocker.utils.Utils;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class CraftingProtectionListener implements Listener {
    private static final String LOCKED_LORE_PREFIX = "§7Template locked by: ";
    private static final String OWNER_KEY = "TemplateLockerOwner";

    @EventHandler
    public void onCraft(PrepareItemCraftEvent e) {
        ItemStack result = e.getRecipe() != null ? e.getRecipe().getResult() : null;
        if (result == null || !isSmithingTemplate(result)) return;

        for (ItemStack ingredient : e.getInventory().getMatrix()) {
            if (ingredient == null || !isSmithingTemplate(ingredient)) continue;

            ItemMeta meta = ingredient.getItemMeta();
            if (meta != null && isLocked(ingredient, meta)) {
                // Clearing the result while the recipe is being prepared leaves nothing for the
                // player to take out.
                e.getInventory().setResult(null);
                if (!e.getViewers().isEmpty()) {
                    e.getViewers().get(0).sendMessage(TemplateLocker.getInstance().getConfigManager().getColoredMessage("cannot_copy_locked"));
                }
                return;
            }
        }
    }

    /**
     * Either marker alone counts, so a template stays locked if only its lore line or only its
     * data key is left.
     */
    private boolean isLocked(ItemStack item, ItemMeta meta) {
        if (meta.hasLore() && meta.getLore().stream().anyMatch(line -> line.startsWith(LOCKED_LORE_PREFIX))) {
            return true;
        }

        return meta.getPersistentDataContainer().has(Utils.key(OWNER_KEY), PersistentDataType.STRING);
    }

    private boolean isSmithingTemplate(ItemStack item) {
        return item != null && CommandHandler.SMITHING_TEMPLATES.contains(item.getType());
    }
}
