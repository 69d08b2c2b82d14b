// Stand-in for the Bukkit API, written for this project: the real API is not served here.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

/** What a player has open: a view of one type. */
public class InventoryView {
    private final HumanEntity player;
    private final InventoryType type;

    public InventoryView(HumanEntity player, InventoryType type) {
        this.player = player;
        this.type = type;
    }

    public HumanEntity getPlayer() {
        return player;
    }

    public InventoryType getType() {
        return type;
    }
}
