// Stand-in for the Bukkit API, written for this project: the real API is not served here.
package org.bukkit.command;

/** A command that a plug-in's plugin.yml declares, run by the executor the plug-in sets. */
public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Sends the usage, with <command> as the label typed, when there is no executor or it returns false. */
    public void execute(CommandSender sender, String label, String[] args) {
        if ((executor == null || !executor.onCommand(sender, this, label, args)) && !usage.isEmpty()) {
            sender.sendMessage(usage.replace("<command>", label));
        }
    }
}
