// Stand-in for Bukkit, not the real API.
package org.bukkit.command;

public record Command(String getName) {
}
