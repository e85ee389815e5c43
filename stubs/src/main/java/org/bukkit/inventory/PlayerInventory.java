// Stand-in for Bukkit, not the real API.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {

    // slots[0] is the main hand; an empty slot is null.
    private final ItemStack[] slots = new ItemStack[36];
    private ItemStack offHand;

    public void addItem(ItemStack item) {
        int free = Arrays.asList(slots).indexOf(null);
        if (free >= 0) {
            slots[free] = item;
        }
    }

    /**
     * Empty gives null here, while Bukkit gives air.
     */
    public ItemStack getItemInMainHand() {
        return slots[0];
    }

    public ItemStack getItemInOffHand() {
        return offHand;
    }

    public void setItemInOffHand(ItemStack item) {
        offHand = item;
    }
}
