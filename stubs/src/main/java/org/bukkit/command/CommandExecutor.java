// Stand-in for the Bukkit API, written for this project: the real API is not served here.
package org.bukkit.command;

public interface CommandExecutor {
    /** False makes the command send its usage. */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
