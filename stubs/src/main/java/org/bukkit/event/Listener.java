// Stand-in for Bukkit, not the real API.
package org.bukkit.event;

public interface Listener {
}
