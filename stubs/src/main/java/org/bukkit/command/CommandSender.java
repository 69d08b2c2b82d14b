// Stand-in for the Bukkit API, written for this project: the real API is not served here.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);
}
