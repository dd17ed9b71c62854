/*
 * Tests a McLottery build whose stake is a fixed diamond, with no config file to edit. Each test
 * starts the server through the ServerConsole rule, types console lines as the console or as
 * players, and checks the replies, Alex's inventory and the pot read through pot(). JUnit 4 makes
 * a fresh rule per test method. Here the deposit count is the static field DiamondsDeposited.
 */
package com.github.Ixredor.McLottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.ServerConsole;
import org.junit.Rule;
import org.junit.Test;

public class McLotteryTest {

    @Rule
    public ServerConsole server = new ServerConsole();

    private int pot() {
        // Alex asks because the console is refused /mcl. The first argument is the text that comes
        // right before the pot amount.
        return server.number("The pot is now §a", "Alex /mcl");
    }

    @Test
    public void startPicksTheNumber() throws Exception {
        // A number is picked at start, and that start is announced to everyone as a number change.
        assertTrue(server.start().contains("[broadcast] §3The McLottery number has been changed\n"));
        int number = server.number();
        assertTrue(number >= 1 && number <= 10000);
    }

    @Test
    public void helpTellsThePotTheNumbersAndTheCostToPlayersOnly() throws Exception {
        server.start();
        String help = server.type("Alex /mclottery");
        assertTrue(help.contains("pot is now") && help.contains("numbers are 1-10000") && help.contains("cost one diamond"));
        assertTrue(server.type("/mcl").contains("[console] You cannot run"));
    }

    @Test
    public void aWrongGuessCostsOneItemForThePotAndSaysTooHighOrTooLow() throws Exception {
        server.start();
        int number = server.number();
        int pot = pot();
        server.type("give Alex DIAMOND 2");
        // Wrapping keeps both guesses in 1-10000 and off the number. For 42 they are 43 (high) and
        // 41 (low); for 10000 they are 1 and 9999, both low.
        for (int guess : new int[] {number % 10000 + 1, (number + 9998) % 10000 + 1}) {
            assertTrue(server.type("Alex /mclguess " + guess).contains(guess > number ? " high." : " low."));
        }
        assertEquals("Alex holds {}\n", server.type("inventory Alex"));
        assertEquals(pot + 2, pot());
    }

    @Test
    public void theRightGuessWinsThePotAndPicksANewNumber() throws Exception {
        server.start();
        int pot = pot();
        String win = server.type("give Alex DIAMOND 1", "Alex /mclg " + server.number());
        // This build names the item as lower-case diamonds in the win messages.
        assertTrue(win.contains("pot of: §a" + pot + "§b diamonds") && win.contains("Alex§6 has won §b" + pot + "§6 diamonds"));
        assertTrue(win.contains("Number has been changed"));
        assertEquals("Alex holds {DIAMOND=" + (pot + 1) + "}\n", server.type("inventory Alex"));
        assertEquals(1, pot()); // the winning guess's item stays in it
    }

    @Test
    public void refusedGuessesTakeNothing() throws Exception {
        server.start();
        int pot = pot();
        server.type("give Alex DIAMOND 1");
        for (String guess : new String[] {"0", "10001", "x"}) {
            // The range message in this build writes the top as 10,000 with a comma.
            assertTrue(server.type("Alex /mclg " + guess).contains("number that is in between 1 and 10,000"));
        }
        assertTrue(server.type("Alex /mclg 1 2").contains("incorrect format"));
        // Bob was given nothing, so he is refused before any guess is checked.
        assertTrue(server.type("Bob /mclg 1").contains("[Bob] §cYou do not have a diamond"));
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
    public void stopDisablesThePluginAndKeepsThePot() throws Exception {
        server.start();
        // number % 10000 + 1 is never the number, so this guess loses and puts one diamond into
        // the pot before stop.
        server.type("give Alex DIAMOND 1", "Alex /mclg " + (server.number() % 10000 + 1));
        int pot = pot();
        assertTrue(server.type("stop").contains("McLottery Has Been Disabled!"));
        // The check after start then reads the pot the plug-in kept across stop, not this static
        // count.
        McLottery.DiamondsDeposited = 0; // as in a new server process
        server.start();
        assertEquals(pot, pot());
    }
}
