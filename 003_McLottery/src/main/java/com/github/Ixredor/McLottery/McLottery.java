/*
 * A Bukkit plugin that runs a diamond-paid number-guessing lottery. The pot size and the secret
 * number live in static fields that every command reads and changes. onEnable loads the pot from
 * the config and draws a number from 1 to 10000. onCommand handles three commands: an info
 * command, a guess command that charges one diamond per valid guess, and an op-only command that
 * reveals the number. onDisable writes the pot back to the config; the secret number is never
 * saved, so a new one is drawn on each enable.
 */
package com.github.Ixredor.McLottery;

import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class McLottery extends JavaPlugin {
    /**
     * The pot in diamonds, stored under the config key "Pot" between restarts; it grows by one for
     * each valid guess.
     */
    static int DiamondsDeposited = 0;
    /**
     * The secret number in the range 1 to 10000; it is redrawn on enable and after every win.
     */
    static int ActualNumber;
    public final Logger logger = Logger.getLogger("Minecraft");
    public static McLottery plugin;
    public static Random rand = new Random();
    
    @Override
    public void onDisable() {
        // Reloading from disk first keeps other config keys as they are in the file, so only Pot
        // is overwritten when saving.
        reloadConfig();
        getConfig().set("Pot", DiamondsDeposited);
        saveConfig();
        PluginDescriptionFile pdfFile = this.getDescription();
        this.logger.info(pdfFile.getName() + " Has Been Disabled!");
    }
    @Override
    public void onEnable() {
        PluginDescriptionFile pdfFile = this.getDescription();
        this.logger.info(pdfFile.getName() + " Version " + pdfFile.getVersion() + " Has Been Enabled!");
        // If "Pot" is missing, getInt returns 0 and the pot starts empty.
        DiamondsDeposited = getConfig().getInt("Pot");
        //McLottery Random Number GENERATOR!!!!! DO NOT CHANGE THE BELOW!!!!!
        ActualNumber = rand.nextInt(10000) + 1;
        Bukkit.broadcastMessage(ChatColor.DARK_AQUA + "The McLottery number has been changed");

    }
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
        // Stays null for console senders; each command branch checks it before using the player.
        Player player = null;
        if(sender instanceof Player){
            player = (Player) sender;
        }
        // commandLabel is the alias actually typed, so each accepted alias is compared by name.
        if(commandLabel.equalsIgnoreCase("mclottery")||commandLabel.equalsIgnoreCase("mcl")){
            if (player == null){
                sender.sendMessage("You cannot run this command from the Console");
            }else{
                player.sendMessage(ChatColor.AQUA + "This plugin is a Guessing Game for minecraft!");
                player.sendMessage(ChatColor.AQUA + "The pot is now " + ChatColor.GREEN + DiamondsDeposited + ChatColor.AQUA + " diamonds.");
                player.sendMessage(ChatColor.AQUA + "The allowable numbers are 1-10000");
                player.sendMessage(ChatColor.AQUA + "Every time you guess, it will cost one diamond. One guess is Allowed every 24 hours");
                player.sendMessage(ChatColor.AQUA + "To play a game, type /mclguess *number you want to guess*");
            }
        }
        if(commandLabel.equalsIgnoreCase("mclguess")||commandLabel.equalsIgnoreCase("mclg")){
            if (player == null){
                sender.sendMessage("You cannot run this command from the Console");
            }else if (args.length == 1) {
                PlayerInventory inv = player.getInventory();
                // Passes when the inventory holds at least one diamond in total across its stacks.
                if (inv.contains(Material.DIAMOND,1)){
                    String NumberGuessed = args[0];
                    Integer NumberGuessedInt;
                    try {
                        NumberGuessedInt = Integer.valueOf(NumberGuessed);
                    } catch (NumberFormatException e) {
                        // Not a number: handled like an out-of-range guess
                        NumberGuessedInt = null;
                    }
                    // The null check must come first, because unboxing a null left by a failed
                    // parse would throw. Text input and numbers outside 1 to 10000 both get the
                    // range message below.
                    if (NumberGuessedInt != null && NumberGuessedInt >=1 && NumberGuessedInt <= 10000){
                        ItemStack diamondCost = new ItemStack(Material.DIAMOND, 1);
                        // The diamond is taken before the result is known, so every valid guess
                        // costs one, including a winning one.
                        inv.removeItem(diamondCost);
                        //McLottery This is where you win!!! DO NOT CHANGE THIS
                        if (NumberGuessedInt == ActualNumber){
                            player.sendMessage(ChatColor.AQUA + "You Win!!! The pot of: " + ChatColor.GREEN + DiamondsDeposited + ChatColor.AQUA + " diamonds is yours.");
                            // Adding one refunds the diamond just paid: with a pot of 5 the winner
                            // receives 6, a net gain of 5.
                            ItemStack diamondsWon = new ItemStack(Material.DIAMOND, DiamondsDeposited + 1);
                            inv.addItem(diamondsWon);
                            Bukkit.broadcastMessage(ChatColor.DARK_AQUA + player.getName() + ChatColor.GOLD + " has won "+ ChatColor.AQUA + DiamondsDeposited + ChatColor.GOLD + " diamonds in the McLottery!");
                            DiamondsDeposited = 0;
                            ActualNumber = rand.nextInt(10000) + 1;
                            Bukkit.broadcastMessage(ChatColor.DARK_AQUA + "The McLottery Number has been changed");

                        }else if (NumberGuessedInt > ActualNumber){
                            player.sendMessage(ChatColor.GREEN + "Sorry, you lost this guess. The number you guessed is too" + ChatColor.RED + " high.");
                        }else if (NumberGuessedInt < ActualNumber){
                            player.sendMessage(ChatColor.GREEN + "Sorry, you lost this guess. The number you guessed is too" + ChatColor.RED + " low.");
                        }
                        // This also runs after a win, so with the pot reset to 0 the next round
                        // starts at 1.
                        DiamondsDeposited = DiamondsDeposited + 1;
                    } else{
                        player.sendMessage(ChatColor.RED + "You did not enter a number that is in between 1 and 10,000");
                    }  
                }else{
                    player.sendMessage(ChatColor.RED + "You do not have a diamond in your inventory to make the guess.");

                }
               
            }else{
                // Reached when the guess command gets no argument or more than one.
                player.sendMessage(ChatColor.RED + "You used an incorrect format for the command! Please review the Command Usage!");
            }
        }
        if(commandLabel.equalsIgnoreCase("mclgetnumber")){
            if (player == null){
                sender.sendMessage("You cannot run this command from the Console");
            } else if (player.isOp()) {
                player.sendMessage(ChatColor.GOLD + "The Lottery Number is now " + ActualNumber);
            }else{
                player.sendMessage("You do not have the permissions for this command");
            }
       }
    
        // Bukkit treats false as a failed command and also sends the command's usage text.
        return false;
    }
    
    
}
