// Stand-in for the Bukkit API, written for this project: the real API is not served here.
package org.bukkit.inventory;

public interface Recipe {
    /** A new stack of what the recipe makes. */
    ItemStack getResult();
}
