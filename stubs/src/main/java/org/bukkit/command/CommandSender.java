// Stand-in for Bukkit, not the real API: as it is, the server's console.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {

    public final List<String> messages = new ArrayList<>();

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(message);
    }

    public boolean hasPermission(String name) {
        return true;
    }
}
