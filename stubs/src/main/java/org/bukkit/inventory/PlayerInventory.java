// Stand-in for the Bukkit API, written for this project: the real API is not served here.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    private ItemStack mainHand = new ItemStack(Material.AIR);

    /** The stack itself, so a changed meta written back to it is what the player holds. */
    public ItemStack getItemInMainHand() {
        return mainHand;
    }

    /** Null empties the hand, which then holds AIR. */
    public void setItemInMainHand(ItemStack item) {
        mainHand = item == null ? new ItemStack(Material.AIR) : item;
    }

    /** The main hand is hotbar slot 0; the stand-in holds nothing in any other slot. */
    public ItemStack getItem(int index) {
        return index == 0 ? mainHand : null;
    }
}
