// Stand-in for Bukkit, not the real API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerInteractEvent {

    private final Player player;
    private boolean cancelled;

    /**
     * Unlike Bukkit's, carries no action, item or block.
     */
    public PlayerInteractEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
