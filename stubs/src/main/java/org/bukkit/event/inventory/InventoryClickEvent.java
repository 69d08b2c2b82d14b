// Stand-in for the Bukkit API, written for this project: the real API is not served here.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A click on an item in an inventory, while the view's player has that view open. */
public class InventoryClickEvent {
    private final InventoryView view;
    private final Inventory clickedInventory;
    private final ItemStack currentItem;
    private final int hotbarButton;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, Inventory clickedInventory, ItemStack currentItem) {
        this(view, clickedInventory, currentItem, -1);
    }

    /** A hotbar key (0 to 8) pressed over the slot, which swaps that hotbar slot's item into it; else -1. */
    public InventoryClickEvent(InventoryView view, Inventory clickedInventory, ItemStack currentItem, int hotbarButton) {
        this.view = view;
        this.clickedInventory = clickedInventory;
        this.currentItem = currentItem;
        this.hotbarButton = hotbarButton;
    }

    public InventoryView getView() {
        return view;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public int getHotbarButton() {
        return hotbarButton;
    }

    public HumanEntity getWhoClicked() {
        return view.getPlayer();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
