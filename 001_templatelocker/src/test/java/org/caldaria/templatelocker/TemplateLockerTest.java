package org.caldaria.templatelocker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TemplateLockerTest {
    @TempDir
    File folder;
    Server server;
    Plugin plugin;

    /** Loads the plug-in from its own plugin.yml, as a server loads its jar, and enables it. */
    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
        plugin = server.getPluginManager().loadPlugin(getClass().getClassLoader());
        server.getPluginManager().enablePlugin(plugin);
    }

    @Test
    void startsFromPluginYmlAndAnswersTheConsole() {
        assertTrue(new File(folder, "plugins/TemplateLocker/config.yml").exists());
        ConsoleCommandSender console = new ConsoleCommandSender();
        server.dispatchCommand(console, "lock");
        assertEquals(List.of("§7[§6TL§7] §cOnly players can use this command."), console.getMessages());
    }
}
