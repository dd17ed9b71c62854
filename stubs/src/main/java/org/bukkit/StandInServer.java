// Stand-in for a Minecraft server running Bukkit: not a real server. It loads one plug-in jar
// as a server does and takes the lines typed at its console, as the console or as players.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {

    private static final String USAGE = "Console lines: /<command> [args] | <player> /<command> [args]"
            + " | op <player> | give <player> <MATERIAL> <amount> | inventory <player> | stop";

    private final File folder;
    private final PrintStream out;
    /** The server's log, where plug-ins write through the logger named Minecraft. */
    private final Logger logger = Logger.getLogger("Minecraft");
    private final Handler console = new Handler() {
        @Override
        public void publish(LogRecord record) {
            out.println("[" + record.getLevel() + "] " + record.getMessage());
        }

        @Override
        public void flush() {
            out.flush();
        }

        @Override
        public void close() {
        }
    };
    private final CommandSender consoleSender;
    private final Map<String, OnlinePlayer> players = new HashMap<>();
    /** The plug-in's commands and their aliases, in lower case. */
    private final Set<String> labels = new HashSet<>();
    private JavaPlugin plugin;

    private class OnlinePlayer implements Player {

        private final String name;
        private final PlayerInventory inventory = new PlayerInventory();
        private boolean op;

        OnlinePlayer(String name) {
            this.name = name;
            out.println(name + " joined the game");
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean isOp() {
            return op;
        }

        @Override
        public PlayerInventory getInventory() {
            return inventory;
        }
    }

    /** A server whose folder holds plugins/, printing all it shows to out. */
    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        consoleSender = message -> out.println("[console] " + message);
    }

    /** Loads the plug-in jar (or folder of classes) by its plugin.yml, and enables it. */
    public void enable(File pluginFile) throws Exception {
        Bukkit.server = this;
        logger.setUseParentHandlers(false);
        logger.addHandler(console);
        ClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream stream = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(stream);
        }
        description.getCommands().forEach((name, properties) -> {
            labels.add(name.toLowerCase(Locale.ROOT));
            for (Object alias : (List<?>) properties.getOrDefault("aliases", List.of())) {
                labels.add(alias.toString().toLowerCase(Locale.ROOT));
            }
        });
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(folder, "plugins/" + description.getName()));
        plugin.onEnable();
    }

    public void disable() {
        plugin.onDisable();
        logger.removeHandler(console);
    }

    void broadcast(String message) {
        out.println("[broadcast] " + message);
    }

    private OnlinePlayer player(String name) {
        // A player exists as soon as a console line names them, with an empty inventory and no op.
        // On a real server only connected players exist.
        return players.computeIfAbsent(name, OnlinePlayer::new);
    }

    /** Carries out one console line; false once it has stopped the server. */
    public boolean console(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "":
                    break;
                case "stop":
                    disable();
                    return false;
                case "op":
                    player(words[1]).op = true;
                    out.println("Made " + words[1] + " a server operator");
                    break;
                case "give":
                    Material material = Material.getMaterial(words[2]);
                    if (material == null) {
                        out.println("Unknown item " + words[2]);
                    } else {
                        player(words[1]).inventory.addItem(new ItemStack(material, Integer.parseInt(words[3])));
                        out.println("Gave " + words[3] + " " + material + " to " + words[1]);
                    }
                    break;
                case "inventory":
                    out.println(words[1] + " holds " + player(words[1]).inventory);
                    break;
                default:
                    if (words[0].startsWith("/")) {
                        command(consoleSender, words, 0);
                    } else if (words.length > 1 && words[1].startsWith("/")) {
                        command(player(words[0]), words, 1);
                    } else {
                        out.println(USAGE);
                    }
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            out.println(USAGE);
        }
        return true;
    }

    /** Hands the command at words[at] to the plug-in, when it declares that command. */
    private void command(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        if (!labels.contains(label.toLowerCase(Locale.ROOT))) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            // The plug-in gets a bare Command with no name or settings, unlike Bukkit, which
            // passes the command registered from plugin.yml. Only the typed label tells the
            // plug-in which command ran.
            plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, at + 1, words.length));
        } catch (RuntimeException e) {
            logger.severe("Unhandled exception executing command '" + label + "': " + e);
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
        }
    }

    /** Starts the plug-in jar named by the one argument, in the current folder, and reads the console until stop. */
    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -jar stubs-server.jar <plug-in jar>");
            System.exit(2);
        }
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        StandInServer server = new StandInServer(new File("."), out);
        server.enable(new File(args[0]));
        out.println(USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!server.console(line)) {
                return;
            }
        }
        server.disable();
    }
}
