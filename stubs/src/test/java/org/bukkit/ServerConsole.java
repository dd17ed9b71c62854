package org.bukkit;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.rules.TemporaryFolder;

/**
 * For an edition's tests: the stand-in server in a new folder, running the edition's own compiled plug-in,
 * and the lines typed at its console.
 */
public class ServerConsole extends TemporaryFolder {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    /** The plug-in's config.yml under the server's folder. */
    public File config() {
        return new File(getRoot(), "plugins/McLottery/config.yml");
    }

    /** Starts the server with the edition's classes and resources; what it printed. */
    public String start() throws Exception {
        server = new StandInServer(getRoot(), new PrintStream(out, true, StandardCharsets.UTF_8));
        server.enable(new File("target/classes"));
        return type();
    }

    /** Types the lines at the console; what they printed. */
    public String type(String... lines) {
        for (String line : lines) {
            server.console(line);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return printed;
    }

    /** The number printed right after the text, when the lines are typed. */
    public int number(String text, String... lines) {
        Matcher printed = Pattern.compile(Pattern.quote(text) + "(\\d+)").matcher(type(lines));
        assertTrue(printed.find());
        return Integer.parseInt(printed.group(1));
    }

    /** The winning number, as an op is told it. */
    public int number() {
        return number("The Lottery Number is now ", "op Op", "Op /mclgetnumber");
    }
}
