// Stand-in for the Bukkit API, written for this project: the real API is not served here.
package org.bukkit.inventory;

public class CraftingInventory extends Inventory {
    private final ItemStack[] matrix;
    private ItemStack result;

    public CraftingInventory(ItemStack... matrix) {
        this.matrix = matrix;
    }

    public ItemStack[] getMatrix() {
        return matrix.clone();
    }

    public ItemStack getResult() {
        return result;
    }

    public void setResult(ItemStack result) {
        this.result = result;
    }
}
