// Stand-in for the Bukkit API, written from McLottery's calls: not Bukkit's own code.
package org.bukkit;

public enum ChatColor {
    /**
     * Only five of Bukkit's colours are here, with Bukkit's codes.
     */
    DARK_AQUA('3'), GOLD('6'), GREEN('a'), AQUA('b'), RED('c');

    private final String code;

    ChatColor(char code) {
        this.code = "\u00A7" + code;
    }

    @Override
    public String toString() {
        return code;
    }
}
