/*
 * Boots the stub server with the plugin on a fresh temporary folder, feeds it console lines
 * through start, and uses use to fire a PlayerInteractEvent and read whether it was cancelled.
 * Each start replaces the server field, so use and config act on the newest plugin, and expected
 * texts come from that plugin's loaded config.yml.
 */
package wtf.slowed.sloweditems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class sloweditemsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Server server;

    private Player start(String... lines) throws Exception {
        server = new Server(getClass().getClassLoader(), folder.getRoot().toPath());
        for (String line : lines) {
            server.dispatch(line);
        }
        return Bukkit.getPlayer("Steve");
    }

    private boolean use(Player player) throws Exception {
        PlayerInteractEvent event = new PlayerInteractEvent(player);
        server.callEvent(event);
        return event.isCancelled();
    }

    private String config(String path) {
        return server.plugin.getConfig().getString(path);
    }

    @Test
    public void itemsWorkByNameOncePerEditedCooldown() throws Exception {
        // The first start only writes the default config.yml; the second builds a new plugin that
        // loads the edited 1-second cooldown.
        start();
        Path file = folder.getRoot().toPath().resolve("sloweditems/config.yml");
        Files.writeString(file, Files.readString(file).replace("antifly: 60", "antifly: 1"));
        Player steve = start("join Steve world", "join Alex world op", "items give antifly Steve", "as Alex items give switokexp Alex", "use Steve", "use Alex", "use Alex");
        Player alex = Bukkit.getPlayer("Alex");
        ItemMeta rune = steve.getInventory().getItemInMainHand().getItemMeta();
        assertEquals(server.plugin.getConfig().getStringList("runes.antifly.description"), rune.getLore());
        // 0.6 s into Steve's 1-second cooldown the use is blocked, and the cooldown message shows
        // 1.
        Thread.sleep(600);
        assertTrue(use(steve));
        // At 1.1 s the cooldown is over; a successful use is cancelled too, as the expected
        // messages show.
        Thread.sleep(500);
        assertTrue(use(steve));
        // Once renamed, the item is no longer recognised: the event stays uncancelled and nothing
        // is sent.
        rune.setDisplayName("Star");
        steve.getInventory().getItemInMainHand().setItemMeta(rune);
        assertFalse(use(steve));
        String received = "§6slowed-items §7» §aВы получили ", used = config("messages.anti_fly_message"), cooldown = config("messages.cooldown_message");
        assertEquals(List.of(received + config("runes.antifly.name"), used, cooldown.replace("{time}", "1"), used), steve.messages);
        // Alex's second, immediate use meets the 30-second cooldown, so only 5 experience is
        // granted.
        assertEquals(List.of(received + config("runes.switokexp.name"), config("messages.switokexp_message"), cooldown.replace("{time}", "30")), alex.messages);
        assertEquals(5, alex.getTotalExperience());
    }

    @Test
    public void refusesMistakesNonOperatorsAndDisallowedWorlds() throws Exception {
        Player steve = start("join Steve world_nether", "join Alex world_nether op", "join Bob world_nether", "as Alex items", "as Alex items give sword Steve",
                "as Alex items give antifly Nobody", "as Bob items give antifly Bob", "items give antifly Steve", "items give switokexp Alex");
        Player alex = Bukkit.getPlayer("Alex"), bob = Bukkit.getPlayer("Bob");
        // A bare items command and an unknown item name send Alex the same three lines.
        assertEquals(alex.messages.subList(0, 3), alex.messages.subList(3, 6));
        assertEquals(config("messages.player_not_found").replace("{player}", "Nobody"), alex.messages.get(6));
        // Alex's 8 messages are 3 + 3 + the not-found line + his item notice; Bob gets one reply
        // and no item.
        assertEquals(List.of(8, 1), List.of(alex.messages.size(), bob.messages.size()));
        assertEquals(null, bob.getInventory().getItemInMainHand());
        // Steve's rune, held only in Bob's off hand, still gets the disallowed-world refusal.
        bob.getInventory().setItemInOffHand(steve.getInventory().getItemInMainHand());
        for (Player player : List.of(steve, alex, bob)) {
            assertTrue(use(player));
            assertEquals(config("messages.disallowed_world_message"), player.messages.get(player.messages.size() - 1));
        }
        assertEquals(0, alex.getTotalExperience());
    }
}
