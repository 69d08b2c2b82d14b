package org.caldaria.templatelocker.listeners;

import org.caldaria.templatelocker.TemplateLocker;
import org.caldaria.templatelocker.commands.CommandHandler;
import org.caldaria.templatelocker.utils.Utils;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class SmithingProtectionListener implements Listener {
    private static final String LOCKED_LORE_PREFIX = "§7Template locked by: ";
    private static final String OWNER_KEY = "TemplateLockerOwner";

    /**
     * Any click on a locked template is cancelled while a smithing view is open, including in the
     * player's own inventory. The template cannot be picked up, moved or shift-clicked into the
     * table. A hotbar key pressed over a slot swaps the hotbar's item into it, so that item counts
     * as clicked too, even over an empty slot.
     */
    @EventHandler
    public void onSmithingUse(InventoryClickEvent e) {
        if (e.getClickedInventory() == null) return;
        if (e.getView().getType() != InventoryType.SMITHING) return;

        ItemStack hotbarItem = e.getHotbarButton() < 0 ? null : e.getWhoClicked().getInventory().getItem(e.getHotbarButton());
        for (ItemStack item : new ItemStack[] {e.getCurrentItem(), hotbarItem}) {
            if (!isSmithingTemplate(item)) continue;
            ItemMeta meta = item.getItemMeta();
            if (meta == null) continue;

            if (isLocked(item, meta)) {
                e.setCancelled(true);
                e.getWhoClicked().sendMessage(TemplateLocker.getInstance().getConfigManager().getColoredMessage("cannot_use_locked"));
                return;
            }
        }
    }

    /**
     * Same rule as the crafting listener: either the lore prefix or the owner key makes the
     * template locked.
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
