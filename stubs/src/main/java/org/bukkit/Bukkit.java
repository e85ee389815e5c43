// Stand-in for Bukkit, not the real API.
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit {

    static Server server;

    /**
     * Exact names only; Bukkit also matches a prefix.
     */
    public static Player getPlayer(String name) {
        return server.players.get(name.toLowerCase());
    }
}
