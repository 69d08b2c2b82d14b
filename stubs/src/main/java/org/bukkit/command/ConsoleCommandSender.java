// Stand-in for the Minecraft server's console, written for this project: no server is served here.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/** The server console: it has every permission and keeps what it is sent. */
public class ConsoleCommandSender implements CommandSender {
    private final List<String> messages = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    public List<String> getMessages() {
        return messages;
    }
}
