// Stand-in for the Bukkit API, written for this project: the real API is not served here.
package org.bukkit.entity;

import org.bukkit.Server;

public class Player extends HumanEntity {
    public Player(Server server, String name) {
        super(server, name);
    }
}
