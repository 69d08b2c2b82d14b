// Stand-in for the Bukkit API, written for this project: the real API is not served here.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta {
    private List<String> lore;
    private PersistentDataContainer container = new PersistentDataContainer();

    public boolean hasLore() {
        return lore != null;
    }

    /** A fresh list that the caller may change, or null when there is no lore. */
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    /** Null or an empty list clears the lore. */
    public void setLore(List<String> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.setLore(lore);
        copy.container = container.clone();
        return copy;
    }
}
