/*
 * Runs a number-guessing lottery where each in-range guess costs one item of a configured
 * material, and that item goes into a shared pot. onEnable loads the pot from config and draws a
 * secret number from 1 to TopNumber. onCommand serves the info, guess and reveal commands, and
 * onDisable writes the pot back to config. The pot and the secret number are static fields shared
 * by every command. A correct guess pays out the pot and draws a new number.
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

	/**
	 * Pot size in items, saved under the "Pot" key so it survives restarts.
	 */
	static int MaterialsDeposited = 0;
	/**
	 * Secret number, never saved, so each enable draws a new one.
	 */
	static int ActualNumber;
	public final Logger logger = Logger.getLogger("Minecraft");
	public static McLottery plugin;
	public static Random rand = new Random();

	@Override
	public void onDisable(){
		// Rereads the file first so edits made on disk are kept, with only "Pot" overwritten
		// before saving.
		reloadConfig();
		getConfig().set("Pot", MaterialsDeposited);
		saveConfig();
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + " Has Been Disabled!");
	}

	@Override
	public void onEnable(){
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info(pdfFile.getName() + " Version " + pdfFile.getVersion() + " Has Been Enabled!");
		// nextInt(n) returns 0..n-1, so the +1 gives 1..TopNumber; with TopNumber 100 the range is
		// 1..100. TopNumber must be positive or nextInt throws.
		ActualNumber = rand.nextInt(getConfig().getInt("TopNumber")) + 1;
		MaterialsDeposited = getConfig().getInt("Pot");
		Bukkit.broadcastMessage(ChatColor.DARK_AQUA + "The McLottery number has been changed");
		// Writes any missing default keys into the saved config file.
		getConfig().options().copyDefaults(true);
		saveConfig();
		Bukkit.broadcastMessage(ChatColor.DARK_AQUA + "The McLottery Top number is " + getConfig().getInt("TopNumber"));
	}


	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){

		// Stays null for console senders, and each command branch checks this before using player.
		Player player = null;
		if (sender instanceof Player){
			player = (Player) sender;
		}

		//Say /mcl for Instructions


		if (commandLabel.equalsIgnoreCase("mclottery") || commandLabel.equalsIgnoreCase("mcl")){
			if(player == null){
				sender.sendMessage("You cannot run this command from the Console");

			}
			else{
				player.sendMessage(ChatColor.AQUA + "This plugin is a Guessing Game for minecraft!");
				player.sendMessage(ChatColor.AQUA +"The pot is now " + ChatColor.GREEN + MaterialsDeposited + " " +ChatColor.AQUA + getConfig().getString("Material") + "s");
				player.sendMessage(ChatColor.AQUA +"The allowable numbers are 1-" + getConfig().getInt("TopNumber"));
				player.sendMessage(ChatColor.AQUA +"Every time you guess, it will cost one " + getConfig().getString("Material"));
				player.sendMessage(ChatColor.AQUA +"To play a game, type /mclguess *number you want to guess*");
			}
		}
		if (commandLabel.equalsIgnoreCase("mclguess") || commandLabel.equalsIgnoreCase("mclg")){
			if(player == null){
				sender.sendMessage("You cannot run this command from the Console");
			}
			else if(args.length == 1){
				PlayerInventory inv = player.getInventory();
				String materialName= getConfig().getString("Material");
				Material material = Material.getMaterial(materialName);
				ItemStack materialCost = new ItemStack(material, 1);
				// Requires at least one item of the material before the guess is even parsed.
				if(inv.contains(material)){
					String NumberGuessed = args[0]; 
					Integer NumberGuessedInt;
					try {
						NumberGuessedInt = Integer.valueOf(NumberGuessed);
					} catch (NumberFormatException e) {
						// Non-numeric input becomes null so it fails the range check below and
						// costs nothing.
						NumberGuessedInt = null;
					}
					if (NumberGuessedInt != null && NumberGuessedInt >= 1 && NumberGuessedInt <= getConfig().getInt("TopNumber")){
						// The cost is taken before comparing, so every accepted guess pays,
						// including a winning one.
						inv.removeItem(materialCost);
						if(NumberGuessedInt == ActualNumber){
							player.sendMessage(ChatColor.AQUA + "You Win!!! The pot of: " +ChatColor.GREEN + MaterialsDeposited +" " + ChatColor.AQUA + getConfig().getString("Material") + "s is yours.");
							// The pot plus the item just paid for this guess
							ItemStack materialsWon = new ItemStack(material, MaterialsDeposited + 1);
							inv.addItem(materialsWon);
							Bukkit.broadcastMessage(ChatColor.DARK_AQUA + player.getName() + ChatColor.GOLD + " has won " + ChatColor.AQUA + MaterialsDeposited +" " + ChatColor.GOLD + getConfig().getString("Material") + "s in the McLottery!");
							MaterialsDeposited = 0;
							// Draws the next round's number with the same 1..TopNumber range as
							// onEnable.
							ActualNumber = rand.nextInt(getConfig().getInt("TopNumber")) + 1;
							Bukkit.broadcastMessage(ChatColor.DARK_AQUA + "The McLottery Number has been changed");
						}
						else if(NumberGuessedInt > ActualNumber){
							player.sendMessage(ChatColor.GREEN +"Sorry, you lost this guess. The number " + ChatColor.GOLD +NumberGuessedInt+ ChatColor.GREEN +" is too" + ChatColor.RED +" high.");
						}
						else if(NumberGuessedInt < ActualNumber){
							player.sendMessage(ChatColor.GREEN +"Sorry, you lost this guess. The number " +ChatColor.GOLD + NumberGuessedInt+ ChatColor.GREEN +" is too" + ChatColor.RED +" low.");
						}
						// Runs after every accepted guess, including a win. After a payout the pot
						// therefore restarts at 1, holding the winning guess's item.
						MaterialsDeposited++;
					}
					else{
						player.sendMessage(ChatColor.RED + "You did not enter a number that is in between 1 and " + getConfig().getInt("TopNumber"));
					}
				}
				else{
					player.sendMessage(ChatColor.RED + "You do not have a "+ getConfig().getString("Material") + " in your inventory to make the guess.");
				}
			}
			else {
				// Reached when a player gives anything other than exactly one argument.
				player.sendMessage(ChatColor.RED + "You used an incorrect format for the command! Please review the Command Usage!");
			}
		}
		if(commandLabel.equalsIgnoreCase("mclgetnumber")){
			if(player == null){
				sender.sendMessage("You cannot run this command from the Console");
			}
			else if(player.isOp()){
				player.sendMessage(ChatColor.GOLD + "The Lottery Number is now " + ActualNumber);
			}
			else{
				player.sendMessage("You do not have the permissions for this command");
			}
		}
		// Returns false for every label, so Bukkit also sends the command's usage text from
		// plugin.yml.
		return false;
	}
}
