// Stand-in for the Bukkit API, written for this project: the real API is not served here.
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    void onEnable();

    void onDisable();
}
