/*
 * Clears the crafting-grid result during the prepare event when a recipe makes a smithing template
 * and any template in the grid is locked. A template counts as locked if a lore line carries the
 * configured lock text or the literal prefix, or if the owner value set by CommandHandler is
 * present. The first viewer, if there is one, gets the cannot_copy_locked message.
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
        // Получаем результат крафта
        ItemStack result = e.getRecipe() != null ? e.getRecipe().getResult() : null;

        // Проверяем, что результат - Smithing Template
        if (result == null || !isSmithingTemplate(result)) {
            // Reached when no recipe matches the grid or the result is not a template, so other
            // crafts pass untouched.
            return;
        }

        // Проверяем ингредиенты
        for (var ingredient : e.getInventory().getMatrix()) {
            if (ingredient != null && isSmithingTemplate(ingredient)) {
                var meta = ingredient.getItemMeta();
                // The scan stops at the first locked ingredient, since one is enough to void the
                // result.
                if (meta != null && isLocked(ingredient, meta)) {
                    // Блокируем результат
                    e.getInventory().setResult(null);

                    // Отправляем сообщение игроку
                    if (!e.getViewers().isEmpty()) {
                        // Only the first viewer in the list is told.
                        e.getViewers().get(0).sendMessage(TemplateLocker.getInstance().getConfigManager().getColoredMessage("cannot_copy_locked"));
                    }
                    return;
                }
            }
        }
    }

    /**
     * With the default config, the configured text minus %player% is "§7Template locked by: §f",
     * so a line such as that text followed by a name matches both lore rules. The owner value
     * alone also counts.
     */
    private boolean isLocked(ItemStack item, ItemMeta meta) {
        // Проверяем по lore (настроенный текст или стандартный префикс)
        if (meta.hasLore() && meta.getLore().stream()
                .anyMatch(line -> line.contains(TemplateLocker.getInstance().getConfigManager().getLockedLore().replace("%player%", ""))
                        || line.startsWith("§7Template locked by:"))) {
            return true;
        }
        // Проверяем по мета-данным
        return meta.getPersistentDataContainer().has(Utils.key(OWNER_KEY), PersistentDataType.STRING);
    }

    private boolean isSmithingTemplate(ItemStack item) {
        return item != null && CommandHandler.SMITHING_TEMPLATES.contains(item.getType());
    }
}
