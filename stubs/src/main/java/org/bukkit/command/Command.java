// Stand-in for the Bukkit API, written from McLottery's calls: not Bukkit's own code.
package org.bukkit.command;

/** A command that a plug-in declares; McLottery reads only the label it was typed with. */
public class Command {
}
