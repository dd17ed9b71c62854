/*
 * Runs a number-guessing lottery as a Bukkit plugin, keeping a secret number and an item pot in
 * static fields that every command handler shares. On enable it draws the number from 1 to the
 * configured TopNumber and restores the pot from the "Pot" config key. Each valid guess costs one
 * item of the configured Material, which is added to the pot, and a correct guess pays the pot out
 * and draws a new number. On disable the pot is written back to config so it survives a restart.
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

public class McLottery extends JavaPlugin{
    
    public final Logger logger = Logger.getLogger("Minecraft");
    public static McLottery plugin;
    public static Random rand = new Random();
    /**
     * Secret number, kept between 1 and TopNumber inclusive; it is redrawn only on enable and
     * after a win.
     */
    static int ActualNumber;
    /**
     * Pot size, counted in items of the configured Material; it grows by one per accepted guess.
     */
    static int MaterialsDeposited;
    
    
    @Override
    public void onDisable() {
        Bukkit.broadcastMessage(ChatColor.GOLD + "The McL Pot at the time of Shutdown was " + MaterialsDeposited);
        //this saves the pot for the next start
        reloadConfig();
        // The config is re-read from disk first, so edits made to the file while the server ran
        // are kept and only Pot is overwritten.
        getConfig().set("Pot", MaterialsDeposited);
        saveConfig();
        PluginDescriptionFile pdfFile=this.getDescription();
        logger.info(pdfFile.getName() +" Has Been Disabled!");
    }

    @Override
    public void onEnable() {
        
        PluginDescriptionFile pdfFile=this.getDescription();
        logger.info(pdfFile.getName() +" Version "+pdfFile.getVersion()+" Has Been Enabled!");
        //this sets the number
        ActualNumber = (rand.nextInt(getConfig().getInt("TopNumber"))) + 1;
        MaterialsDeposited = getConfig().getInt("Pot");
        Bukkit.broadcastMessage(ChatColor.DARK_AQUA+ "The McLottery number has been changed");
        
        // Copying defaults and saving writes any missing default keys into the config file on
        // disk.
        getConfig().options().copyDefaults(true);
        saveConfig();
        Bukkit.broadcastMessage(ChatColor.DARK_AQUA + "The McLottery Top number is "+getConfig().getInt("TopNumber"));
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
        // Stays null for console senders, and every command branch below checks this before using
        // player.
        Player player = null;
        if (sender instanceof Player)
        {
            player = (Player) sender;
        }

        //this is the mcl/mclottery command
        if (commandLabel.equalsIgnoreCase("mclottery")||commandLabel.equalsIgnoreCase("mcl")){
            if (player==null){
            sender.sendMessage("You cannot run this command from the Console");
            } else {   
            player.sendMessage(ChatColor.AQUA + "This plugin is a Guessing Game for minecraft!");
            player.sendMessage(ChatColor.AQUA + "The pot is now " + ChatColor.GREEN +MaterialsDeposited+" " + ChatColor.AQUA+ getConfig().getString("Material")+"s");
            player.sendMessage(ChatColor.AQUA + "The allowable numbers are 1-" + getConfig().getInt("TopNumber"));
            player.sendMessage(ChatColor.AQUA + "Every time you guess, it will cost one " + getConfig().getString("Material"));
            player.sendMessage(ChatColor.AQUA + "To play a game, type /mclguess *number you want to guess*");
            }}
        
        //this is the mclguess command
        if (commandLabel.equalsIgnoreCase("mclguess")||commandLabel.equalsIgnoreCase("mclg")){
            if (player==null){
            sender.sendMessage("You cannot run this command from the Console");
            }else     
            if (args.length==1){
                PlayerInventory inv = player.getInventory();
                String materialName = getConfig().getString("Material");
                // The Material is looked up by the name stored in config.
                Material material = Material.getMaterial(materialName);
                ItemStack materialCost = new ItemStack(material, 1);
                // The player must hold at least one cost item before the guess is even parsed, so
                // a malformed guess with no items reports the missing item.
                if(inv.contains(material)){
                    String NumberGuessed = args[0];
                    Integer NumberGuessedInt;
                    try {
                        NumberGuessedInt = Integer.valueOf(NumberGuessed);
                    } catch (NumberFormatException e) {
                        //not a number: handled like a number out of the range
                        NumberGuessedInt = null;
                    }
                // With TopNumber 10, inputs "0", "11" or "abc" all fall to the out-of-range
                // message and no item is taken.
                if (NumberGuessedInt != null && NumberGuessedInt>= 1 && NumberGuessedInt<=getConfig().getInt("TopNumber")){
                // The item is taken and the pot is raised before comparing, so a winning guess's
                // own item is part of the pot it wins.
                inv.removeItem(materialCost);
                MaterialsDeposited = MaterialsDeposited+ 1;
                //if you guessed the right number, this runs
                if (NumberGuessedInt == ActualNumber){
                player.sendMessage(ChatColor.AQUA+"You Win!!! The pot of: " + ChatColor.GREEN + MaterialsDeposited+" " + ChatColor.AQUA + getConfig().getString("Material")+"s is yours.");
                // With a pot of 4 before this guess, the pot is 5 after it; the message reports 5
                // and this stack holds 6 items.
                ItemStack materialsWon = new ItemStack(material, (MaterialsDeposited+1) );
                inv.addItem(materialsWon);
                Bukkit.broadcastMessage(ChatColor.DARK_AQUA + player.getName()+ChatColor.GOLD + " has won " + ChatColor.AQUA + MaterialsDeposited+" "+ ChatColor.GOLD+getConfig().getString("Material")+"s in the McLottery!");
                // The pot restarts at zero and a new number is drawn the same way as in onEnable.
                MaterialsDeposited = 0;
                ActualNumber = (rand.nextInt(getConfig().getInt("TopNumber"))) + 1;
                Bukkit.broadcastMessage(ChatColor.DARK_AQUA+ "The McLottery Number has been changed");
                //if the number you guessed is too high
                } else if (NumberGuessedInt > ActualNumber){
                    player.sendMessage(ChatColor.GREEN+"Sorry, you lost this guess. The number " + ChatColor.GOLD + NumberGuessedInt+ChatColor.GREEN+" is too" + ChatColor.RED+" high.");
                //if the number you guessed is too low
                }else if (NumberGuessedInt < ActualNumber){
                    player.sendMessage(ChatColor.GREEN+"Sorry, you lost this guess. The number " + ChatColor.GOLD + NumberGuessedInt+ChatColor.GREEN+" is too" + ChatColor.RED+" low.");
                    }
                //if you entered a number out of the range
                }else{
                    player.sendMessage(ChatColor.RED + "You did not enter a number that is in between 1 and "+getConfig().getInt("TopNumber"));
                }
                //if you don't have any materials in your inventory
                }else{
                    player.sendMessage(ChatColor.RED + "You do not have a " + getConfig().getString("Material") +" in your inventory to make the guess."); 
                }
                //if you didnt use the command right
                }else{   
                    player.sendMessage(ChatColor.RED + "You used an incorrect format for the command! Please review the Command Usage!");
                
            }
        }
        
        //command to get actual number.
        if (commandLabel.equalsIgnoreCase("mclgetnumber")){
            if (player==null){
            sender.sendMessage("You cannot run this command from the Console");
            }else if(player.isOp()) {
                player.sendMessage(ChatColor.GOLD + "The Lottery Number is now " + ActualNumber);
            }else{
                player.sendMessage("You do not have the permissions for this command");
            }}
        
        //command to set pot
        if (commandLabel.equalsIgnoreCase("mclsetpot")){
            if (player==null){
            sender.sendMessage("You cannot run this command from the console.");
            }else if(player.isOp()){
                if (args.length==1){
                String MaterialsDepositedString = args[0];
                try {
                // Any int is accepted, including zero or negatives; on non-numeric input the pot
                // keeps its old value.
                MaterialsDeposited = Integer.valueOf(MaterialsDepositedString);
                Bukkit.broadcastMessage(ChatColor.GOLD + "The McL pot has been set to "+ MaterialsDeposited);
                } catch (NumberFormatException e) {
                    player.sendMessage("You entered the command wrong");
                }
                }else{
                     player.sendMessage("You entered the command wrong");
                }
            }else{
                player.sendMessage("Insufficient Priveleges.");
            }}
        
        // false is returned for every command, which makes Bukkit also show the command's usage
        // text from plugin.yml.
        return false;
        }
    }
