// Stand-in for the Bukkit API, written from McLottery's calls: not Bukkit's own code.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
