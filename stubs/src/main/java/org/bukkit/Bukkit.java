// Stand-in for the Bukkit API, written from McLottery's calls: not Bukkit's own code.
package org.bukkit;

public final class Bukkit {

    static StandInServer server;

    private Bukkit() {
    }

    /** Sends the message to the console and every player on the server. */
    public static void broadcastMessage(String message) {
        // Returns nothing here, unlike Bukkit's broadcastMessage, which returns how many received
        // the message.
        server.broadcast(message);
    }
}
