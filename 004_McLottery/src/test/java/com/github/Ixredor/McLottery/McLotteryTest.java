/*
 * Exercises McLottery with a configurable top number and stake item, including /mclsetpot and the
 * pot broadcast at shutdown. Each test starts the ServerConsole rule's server and types console
 * lines as the console or as players. It then checks replies, inventories and the pot through
 * pot(). JUnit 4 gives every test method its own rule instance. The default config gives numbers
 * 1-10000 and a DIAMOND stake, and edits to the config file take effect only at the next start.
 */
package com.github.Ixredor.McLottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.bukkit.ServerConsole;
import org.junit.Rule;
import org.junit.Test;

public class McLotteryTest {

    @Rule
    public ServerConsole server = new ServerConsole();

    private int pot() {
        // The console cannot run /mcl, so Alex asks. The first argument is the reply text just
        // before the amount.
        return server.number("The pot is now §a", "Alex /mcl");
    }

    @Test
    public void startPicksTheNumberWritesTheConfigAndUsesItsEditsAtTheNextStart() throws Exception {
        assertTrue(server.start().contains("Top number is 10000\n"));
        int number = server.number();
        assertTrue(number >= 1 && number <= 10000);
        assertEquals("TopNumber: 10000\nMaterial: DIAMOND\n", Files.readString(server.config().toPath()));
        // Written before stop, so stop must leave the edit for the next start to report a top
        // number of 1. With only 1 possible, guessing 1 with an EMERALD is a win.
        Files.writeString(server.config().toPath(), "TopNumber: 1\nMaterial: EMERALD\n");
        server.type("stop");
        assertTrue(server.start().contains("Top number is 1\n"));
        assertTrue(server.type("give Alex EMERALD 1", "Alex /mclg 1").contains("EMERALDs is yours."));
    }

    @Test
    public void helpTellsThePotTheNumbersAndTheCostToPlayersOnly() throws Exception {
        server.start();
        String help = server.type("Alex /mclottery");
        assertTrue(help.contains("pot is now") && help.contains("numbers are 1-10000") && help.contains("cost one DIAMOND"));
        assertTrue(server.type("/mcl").contains("[console] You cannot run"));
    }

    @Test
    public void aWrongGuessCostsOneItemForThePotAndSaysTooHighOrTooLow() throws Exception {
        server.start();
        int number = server.number();
        int pot = pot();
        server.type("give Alex DIAMOND 2");
        // The two guesses are one above and one below the number, wrapped into 1-10000. For 7000
        // they are 7001 and 6999; for 1 they are 2 and 10000, both high.
        for (int guess : new int[] {number % 10000 + 1, (number + 9998) % 10000 + 1}) {
            assertTrue(server.type("Alex /mclguess " + guess).contains(guess > number ? " high." : " low."));
        }
        assertEquals("Alex holds {}\n", server.type("inventory Alex"));
        assertEquals(pot + 2, pot());
    }

    @Test
    public void theRightGuessWinsThePotAndPicksANewNumber() throws Exception {
        server.start();
        int pot = pot() + 1; // with the winning guess's item
        String win = server.type("give Alex DIAMOND 1", "Alex /mclg " + server.number());
        assertTrue(win.contains("pot of: §a" + pot + " ") && win.contains("Alex§6 has won §b" + pot + " "));
        assertTrue(win.contains("Number has been changed"));
        assertEquals("Alex holds {DIAMOND=" + (pot + 1) + "}\n", server.type("inventory Alex"));
        // Since the winning item went out with the prize, the pot ends at 0.
        assertEquals(0, pot());
    }

    @Test
    public void refusedGuessesTakeNothing() throws Exception {
        server.start();
        int pot = pot();
        server.type("give Alex DIAMOND 1");
        for (String guess : new String[] {"0", "10001", "x"}) {
            assertTrue(server.type("Alex /mclg " + guess).contains("number that is in between 1 and 10000"));
        }
        assertTrue(server.type("Alex /mclg 1 2").contains("incorrect format"));
        // Bob holds no DIAMOND, so his guess must be turned away without touching anything.
        assertTrue(server.type("Bob /mclg 1").contains("[Bob] §cYou do not have a DIAMOND"));
        assertTrue(server.type("/mclg 1").contains("[console] You cannot run"));
        assertEquals("Alex holds {DIAMOND=1}\n", server.type("inventory Alex"));
        assertEquals(pot, pot());
    }

    @Test
    public void onlyAnOpIsToldTheNumber() throws Exception {
        server.start();
        assertTrue(server.type("op Op", "Op /mclgetnumber").contains("[Op] §6The Lottery Number is now "));
        assertTrue(server.type("Bob /mclgetnumber").contains("[Bob] You do not have the permissions"));
        assertTrue(server.type("/mclgetnumber").contains("[console] You cannot run"));
    }

    @Test
    public void onlyAnOpSetsThePot() throws Exception {
        server.start();
        // Typing op and the command in one call makes Op an operator first. The new pot is
        // broadcast to everyone.
        assertTrue(server.type("op Op", "Op /mclsetpot 7").contains("[broadcast] §6The McL pot has been set to 7\n"));
        // A missing argument and a non-number get the same wrong-command reply.
        assertTrue(server.type("Op /mclsetpot").contains("[Op] You entered the command wrong"));
        assertTrue(server.type("Op /mclsetpot x").contains("[Op] You entered the command wrong"));
        assertTrue(server.type("Bob /mclsetpot 3").contains("[Bob] Insufficient Priveleges."));
        assertTrue(server.type("/mclsetpot 3").contains("[console] You cannot run"));
        // The refused attempts after the set to 7 must not change it.
        assertEquals(7, pot());
    }

    @Test
    public void stopDisablesThePluginAndTellsAndKeepsThePot() throws Exception {
        server.start();
        // With the pot set to 4 just before stop, both the shutdown broadcast and the pot after
        // restart have a known value.
        String stop = server.type("op Op", "Op /mclsetpot 4", "stop");
        assertTrue(stop.contains("[broadcast] §6The McL Pot at the time of Shutdown was 4\n"));
        assertTrue(stop.contains("McLottery Has Been Disabled!"));
        // After the reset, a pot of 4 at start can only match what the plug-in kept across stop.
        McLottery.MaterialsDeposited = 0; // as in a new server process
        server.start();
        assertEquals(4, pot());
    }
}
