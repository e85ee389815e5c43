/*
 * A Bukkit plugin that gives players two custom items by command and reacts when a player
 * interacts while holding one. An item is recognised by its material plus a display name read from
 * config, so the give methods and the is-checks must use the same config keys. Each item use is
 * rate-limited per player name through an in-memory map of last-use times in milliseconds. The
 * antifly rune sends a configured message, and the experience scroll grants 5 experience points.
 * In worlds listed under disallowed_worlds, these interactions are cancelled before any cooldown
 * is checked.
 */
package wtf.slowed.sloweditems;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class sloweditems extends JavaPlugin implements Listener {

    /**
     * Maps a player name to the System.currentTimeMillis() value of that player's last successful
     * antifly use; it is written only in onPlayerUseItem.
     */
    private final Map<String, Long> antiflyCooldowns = new HashMap<>();
    /**
     * Holds the same kind of timestamps for the experience scroll, kept apart so the two items
     * cool down independently.
     */
    private final Map<String, Long> switokCooldowns = new HashMap<>();

    @Override
    public void onEnable() {
        // Copies the default config into the data folder when none exists; every name, message and
        // cooldown below is read from this config on each call.
        saveDefaultConfig();
        // Registering this instance as a listener is what lets onPlayerUseItem receive
        // PlayerInteractEvent.
        getServer().getPluginManager().registerEvents(this, this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("items")) {
            // Only the form "give <item> <player>" is handled; any other argument count or first
            // word prints usage and still returns true.
            if (args.length == 3 && args[0].equalsIgnoreCase("give")) {
                Player targetPlayer = Bukkit.getPlayer(args[2]);

                // This runs before the permission check, so the not-found message is sent even to
                // senders without permission.
                if (targetPlayer == null) {
                    sender.sendMessage(getConfig().getString("messages.player_not_found").replace("{player}", args[2]));
                    return true;
                }

                // The console and other non-player senders skip the permission test.
                if (sender instanceof Player && !sender.hasPermission("sloweditems.give")) {
                    sender.sendMessage("§6slowed-items §7» §fУ вас нету §cправ §fчтобы выдавать предмет.");
                    return true;
                }

                // The item type is matched case-insensitively, and an unknown type prints usage.
                switch (args[1].toLowerCase()) {
                    case "antifly":
                        giveAntiflyItem(targetPlayer);
                        break;
                    case "switokexp":
                        giveSwitokExpItem(targetPlayer);
                        break;
                    default:
                        showCommandUsage(sender);
                        break;
                }
                return true;
            } else {
                showCommandUsage(sender);
                return true;
            }
        }
        return false;
    }

    private void showCommandUsage(CommandSender sender) {
        sender.sendMessage("§6slowed-items §7» §fДоступные команды:");
        sender.sendMessage("§6/items give antifly <игрок> §7- Выдать руну Анти Полет игроку.");
        sender.sendMessage("§6/items give switokexp <игрок> §7- Выдать Свиток опыта игроку.");
    }

    private void giveAntiflyItem(Player player) {
        ItemStack antiflyItem = new ItemStack(Material.FIREWORK_STAR);
        ItemMeta meta = antiflyItem.getItemMeta();
        // When meta is null, the item is given without a name, and isAntiflyItem will not
        // recognise it.
        if (meta != null) {
            meta.setDisplayName(getConfig().getString("runes.antifly.name"));
            meta.setLore(getConfig().getStringList("runes.antifly.description"));
            antiflyItem.setItemMeta(meta);
        }
        player.getInventory().addItem(antiflyItem);
        player.sendMessage("§6slowed-items §7» §aВы получили " + getConfig().getString("runes.antifly.name"));
    }

    private void giveSwitokExpItem(Player player) {
        // Works like giveAntiflyItem but uses the switokexp config keys and a flower banner
        // pattern.
        ItemStack switokExpItem = new ItemStack(Material.FLOWER_BANNER_PATTERN);
        ItemMeta meta = switokExpItem.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(getConfig().getString("runes.switokexp.name"));
            meta.setLore(getConfig().getStringList("runes.switokexp.description"));
            switokExpItem.setItemMeta(meta);
        }
        player.getInventory().addItem(switokExpItem);
        player.sendMessage("§6slowed-items §7» §aВы получили " + getConfig().getString("runes.switokexp.name"));
    }

    @EventHandler
    public void onPlayerUseItem(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        // The world list is re-read from config on every interaction.
        List<String> disallowedWorlds = getConfig().getStringList("disallowed_worlds");

        if (disallowedWorlds.contains(player.getWorld().getName())) {
            ItemStack mainHandItem = player.getInventory().getItemInMainHand();
            ItemStack offHandItem = player.getInventory().getItemInOffHand();

            // The antifly rune is blocked in either hand, but the scroll is blocked only in the
            // main hand.
            if (isAntiflyItem(mainHandItem) || isAntiflyItem(offHandItem) || isSwitokExpItem(mainHandItem)) {
                player.sendMessage(getConfig().getString("messages.disallowed_world_message"));
                event.setCancelled(true);
                return;
            }
        }

        // Effects trigger only from the main hand, so an antifly rune held only in the off hand
        // does nothing outside disallowed worlds.
        ItemStack mainHandItem = player.getInventory().getItemInMainHand();
        if (isAntiflyItem(mainHandItem)) {
            Long lastUsed = antiflyCooldowns.get(player.getName());
            // The cooldown is configured in seconds and compared in milliseconds, so 30 becomes
            // 30000 ms; a missing key reads as 0, which means no cooldown.
            if (lastUsed != null && (System.currentTimeMillis() - lastUsed) < getConfig().getLong("cooldown.antifly") * 1000) {
                // Remaining seconds are rounded up, so the message never shows 0 while still blocking.
                long remaining = (lastUsed + getConfig().getLong("cooldown.antifly") * 1000 - System.currentTimeMillis() + 999) / 1000;
                player.sendMessage(getConfig().getString("messages.cooldown_message").replace("{time}", String.valueOf(remaining)));
                event.setCancelled(true);
                return;
            }
            player.sendMessage(getConfig().getString("messages.anti_fly_message"));
            // The timestamp is stored only on success, so blocked attempts do not restart the
            // cooldown.
            antiflyCooldowns.put(player.getName(), System.currentTimeMillis());
            event.setCancelled(true);
        } else if (isSwitokExpItem(mainHandItem)) {
            Long lastUsed = switokCooldowns.get(player.getName());
            if (lastUsed != null && (System.currentTimeMillis() - lastUsed) < getConfig().getLong("cooldown.switokexp") * 1000) {
                // For example, with a cooldown of 10 and the last use 2500 ms ago: (10000 - 2500 +
                // 999) / 1000 = 8 seconds.
                long remaining = (lastUsed + getConfig().getLong("cooldown.switokexp") * 1000 - System.currentTimeMillis() + 999) / 1000;
                player.sendMessage(getConfig().getString("messages.cooldown_message").replace("{time}", String.valueOf(remaining)));
                event.setCancelled(true);
                return;
            }
            // giveExp adds experience points, not levels.
            player.giveExp(5);
            player.sendMessage(getConfig().getString("messages.switokexp_message"));
            switokCooldowns.put(player.getName(), System.currentTimeMillis());
            event.setCancelled(true);
        }
    }

    private boolean isAntiflyItem(ItemStack item) {
        // Both material and display name must match, and lore is ignored; changing
        // runes.antifly.name in config stops earlier-issued runes from matching.
        return item != null && item.getType() == Material.FIREWORK_STAR && item.hasItemMeta() && item.getItemMeta().getDisplayName().equals(getConfig().getString("runes.antifly.name"));
    }

    private boolean isSwitokExpItem(ItemStack item) {
        // The scroll is matched the same way, against runes.switokexp.name.
        return item != null && item.getType() == Material.FLOWER_BANNER_PATTERN && item.hasItemMeta() && item.getItemMeta().getDisplayName().equals(getConfig().getString("runes.switokexp.name"));
    }
}
