package com.github.Ixredor.McLottery;

import java.security.SecureRandom;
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
	
	// Source of the winning numbers.
	public static Random rand = new SecureRandom();
	
	//The actual winning number.
	static int ActualNumber;
	
	//How many materials have been deposited in the lottery. Add 1 to this when a materials are deposited.
	static int MaterialsDeposited;
	
	
	//Broadcasts the current pot on shutdown and saves it for the next start.
	public void onDisable() {
		Bukkit.broadcastMessage(ChatColor.GOLD +"The McL Pot at the time of Shutdown was " +MaterialsDeposited);
		// The file is re-read before Pot is set, so edits made on disk while the server ran are
		// kept and only Pot is overwritten.
		reloadConfig();
		getConfig().set("Pot", MaterialsDeposited);
		saveConfig();
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + " Has Been Disabled!");
	}
	//Picks the first winning number, takes back the saved pot and writes the default config.
	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		
		this.logger.info(pdfFile.getName() + " Version " + pdfFile.getVersion() + " Has Been Enabled!");
				// nextInt(TopNumber) gives 0 to TopNumber-1, so adding 1 makes the range 1 to
				// TopNumber; with TopNumber 100 the number is 1 to 100. A TopNumber of 0 or less
				// makes nextInt throw.
				ActualNumber = rand.nextInt(getConfig().getInt("TopNumber")) + 1;
				// Only the pot survives a restart; the winning number is always drawn fresh.
				MaterialsDeposited = getConfig().getInt("Pot");
				Bukkit.broadcastMessage(ChatColor.DARK_AQUA + "McLottery номер был изменен.");
				 
				// Writes any keys missing from the file with their default values, so a first
				// start leaves a complete config.
				getConfig().options().copyDefaults(true);
				   saveConfig();
				//The configurable Lottery number.
				Bukkit.broadcastMessage(ChatColor.DARK_AQUA + "McLottery лучший номер " + getConfig().getInt("TopNumber"));
	}
	//What to do when a McLottery command is made.
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		Player player = null;
		if (sender instanceof Player) {
			player = (Player) sender;
		}
		// The typed alias is compared, not the command name, so each alias must be listed here.
		if (commandLabel.equalsIgnoreCase("mclottery") || (commandLabel.equalsIgnoreCase("mcl"))) { 
			//Shows the help text.
			if (player == null) {
			sender.sendMessage("You cannot run this command from the Console");
			}
			else {
				player.sendMessage(ChatColor.AQUA + "Этот плагин игра-угадайка для Minecraft!");
				player.sendMessage(ChatColor.AQUA + "приз " +ChatColor.GREEN +MaterialsDeposited + " " +ChatColor.AQUA +getConfig().getString("Материал") +" " );
				//Show the configurable Lottery Number
				player.sendMessage(ChatColor.AQUA + "Допустимые числа 1-"+ getConfig().getInt("TopNumber"));
				player.sendMessage(ChatColor.AQUA + "Чтобы начать игру, введите /mclguess *число*" + getConfig().getString("Материал"));
				player.sendMessage(ChatColor.AQUA + "To play a game, type /mclguess *number you want to guess*");
				}
			}
		
		//The guessing game itself.
		if ((commandLabel.equalsIgnoreCase("mclguess")) || (commandLabel.equalsIgnoreCase("mclg"))) {
			if (player == null) {
				sender.sendMessage("You cannot run this command from the Console");
				}
			//Exactly one argument is expected.
			else if (args.length == 1) {
				//Check player inventory for material first.
				  PlayerInventory inv = player.getInventory();
				 // The cost material comes from the config.
				  String materialName = getConfig().getString("Материал");
				  Material material = Material.getMaterial(materialName);
				  ItemStack materialCost = new ItemStack(material, 1);
				    if(inv.contains(material)) //Check for it
				    {
				    	  String NumberGuessed = args[0];
				    	  Integer NumberGuessedInt;
				    	  try {
				    		  // Integer.valueOf also accepts a sign such as "+5". Text that is not
				    		  // a number, or is too large for an int, throws and ends up as null.
				    		  NumberGuessedInt = Integer.valueOf(NumberGuessed);
				    	  } catch (NumberFormatException e) {
				    		  // Not a number: handled like an out-of-range guess
				    		  NumberGuessedInt = null;
				    	  }
				    		  //Is it a valid number?
				    		 if ((NumberGuessedInt != null) && (NumberGuessedInt >= 1) && (NumberGuessedInt <= getConfig().getInt("TopNumber"))) { 
				    			 // The item is taken only after the guess is known to be in range,
				    			 // so a bad guess costs nothing.
				    			 inv.removeItem(materialCost); //Takes away 1 of the material.

				    			 // The pot grows before the win check, so a winning guess counts
				    			 // its own item: a pot of 5 is announced to the winner as 6.
				    			 MaterialsDeposited = MaterialsDeposited + 1;
				    		 //Correct guess: the player wins the pot and a new number is picked.
				    			 if (NumberGuessedInt == ActualNumber) {
				    				 player.sendMessage(ChatColor.AQUA + "Вы победитель! Ваш приз: " +ChatColor.GREEN +MaterialsDeposited + " " +ChatColor.AQUA +getConfig().getString("Материал") +" Ваш!");
				    				 ItemStack materialsWon = new ItemStack(material, (MaterialsDeposited + 1));
				    				 inv.addItem(materialsWon);
				    				 Bukkit.broadcastMessage(ChatColor.DARK_AQUA + player.getName() + ChatColor.GOLD + " победил " + ChatColor.AQUA + MaterialsDeposited + " " +ChatColor.GOLD +getConfig().getString("Материал") +"в McLottery!");
				    				 // The pot is cleared and a new number is drawn right after a
				    				 // win, so the next guess plays against a fresh number.
				    				 MaterialsDeposited = 0; //Reset
				    				 ActualNumber = rand.nextInt(getConfig().getInt("TopNumber")) + 1;
				    				 Bukkit.broadcastMessage(ChatColor.DARK_AQUA + "McLottery номер был изменен.");
				    			 }
				    		    //What to do if the number is too high.
				    			else if (NumberGuessedInt > ActualNumber) {
				    				player.sendMessage(ChatColor.GREEN + "Жаль, Вы не угадали. Число" +ChatColor.GOLD + NumberGuessedInt + ChatColor.GREEN + " не то, загаданное число " + ChatColor.RED + "меньше данного.");
				    			}
				    			//What to do too low.
				    			else if (NumberGuessedInt < ActualNumber) { 
				    				player.sendMessage(ChatColor.GREEN + "Жаль, Вы не угадали. Число" +ChatColor.GOLD + NumberGuessedInt + ChatColor.GREEN + " не то, загаданное число " + ChatColor.RED + "больше данного.");
				    			}
				    		 }
				    		 //Out of range: nothing is taken.
				    		 else {
				    			 player.sendMessage(ChatColor.RED + "Вы не ввели номер, который находится в диапазоне от 1 до " + getConfig().getInt("TopNumber"));
				    		 }
				    		 
				    }
				    //The player has none of the material.
				    else {
				    	player.sendMessage(ChatColor.RED +"Вы не имеете в Вашем инвентаре " +getConfig().getString("Материал") + " и не сможете поиграть.");
				    	
				    }
				  
			}
			//Wrong number of arguments.
			else {
				// The player is never null here, since a console sender is handled by the first
				// branch.
				player.sendMessage(ChatColor.RED + "Вы использовали неправильный формат команды! Пожалуйста, ознакомьтесь с командами использования!");
			}
			}
		
		//Shows the winning number to ops.
			if (commandLabel.equalsIgnoreCase("mclgetnumber")) { 
				if (player == null) {
					sender.sendMessage("You cannot run this command from the Console");
					}
				else if (player.isOp()) {
					player.sendMessage(ChatColor.GOLD +"The Lottery Number is now " +ActualNumber);
				}
				else {
					player.sendMessage("У вас нет разрешения на эту команду.");
				}
			}
			
			//Lets ops set the pot size.
			if (commandLabel.equalsIgnoreCase("mclsetpot")) {
				if (player == null) {
					sender.sendMessage("Вы не можете управлять этой командой с консоли.");
					}
				else if (player.isOp()) {
						if (args.length == 1) {
							String MaterialsDepositedString = args[0];
							try {
								// Any int parses, including zero and negative values, and replaces
								// the pot outright.
								MaterialsDeposited = Integer.valueOf(MaterialsDepositedString);
								Bukkit.broadcastMessage(ChatColor.GOLD + "The McL pot has been set to " + MaterialsDeposited);
							} catch (NumberFormatException e) {
								player.sendMessage("Вы ввели команду неправильно.");
							}
						}
						else {
							player.sendMessage("Вы ввели команду неправильно.");
						}
					}
					else {
						player.sendMessage("Недостаточно привилегий.");
					}
				
				}
		
	   
			return false;
		}
}
