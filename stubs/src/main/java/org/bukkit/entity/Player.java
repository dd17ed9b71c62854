// Stand-in for the Bukkit API, written from McLottery's calls: not Bukkit's own code.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {

    String getName();

    boolean isOp();

    PlayerInventory getInventory();
}
