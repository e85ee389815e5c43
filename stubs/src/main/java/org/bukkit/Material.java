// Stand-in for Bukkit, not the real API.
package org.bukkit;

public enum Material {
    FIREWORK_STAR, FLOWER_BANNER_PATTERN
}
