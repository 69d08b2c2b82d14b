// Stand-in for the Bukkit API, written for this project: the real API is not served here.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

/** Keeps what it is sent, so a caller can read it. */
public abstract class HumanEntity implements CommandSender {
    private final Server server;
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final List<String> messages = new ArrayList<>();
    private boolean op;

    protected HumanEntity(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Sets this entity's own value for a permission node, which wins over plugin.yml's default. */
    public void addAttachment(Plugin plugin, String name, boolean value) {
        permissions.put(name, value);
    }

    @Override
    public boolean hasPermission(String name) {
        Boolean own = permissions.get(name);
        return own != null ? own : server.getPluginManager().hasDefaultPermission(name, op);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }
}
