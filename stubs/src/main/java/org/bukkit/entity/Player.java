// Stand-in for Bukkit, not the real API.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {

    private final String name;
    private final World world;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();
    private int experience;

    public Player(String name, World world, boolean op) {
        this.name = name;
        this.world = world;
        this.op = op;
    }

    @Override
    public void sendMessage(String message) {
        System.out.print("[" + name + "] ");
        super.sendMessage(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Any permission is granted to ops only; Bukkit also weighs permission defaults and
        // attachments.
        return op;
    }

    public String getName() {
        return name;
    }

    public World getWorld() {
        return world;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void giveExp(int amount) {
        experience += amount;
    }

    public int getTotalExperience() {
        return experience;
    }
}
