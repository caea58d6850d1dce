/*
 * Stores an optional permission node for each custom command in permissions.yml under
 * "permissions.<command>", in one static configuration that every method shares. The two perform
 * methods handle the addpermission and showpermission subcommands. Each checks the sender's own
 * permission, the argument count and CommandConfig.isCommand before it reads or writes anything.
 * addPermission and deletePermission change the configuration in memory and then save the whole
 * file. getPermission and hasPermission only read, and a command with no stored entry is open to
 * every player.
 */
package com.obrino.commandcreator;

import java.io.File;
import java.io.IOException;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Permissions {

	private static File file = new File("plugins/CustomCommands", "permissions.yml");
	/**
	 * Loaded once when the class is initialised, so every method reads and writes this same
	 * in-memory copy rather than the file.
	 */
	private static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	/**
	 * Expects args as subcommand, command name and permission: "addpermission home my.perm" stores
	 * my.perm under permissions.home, while "addpermission home null" removes the entry instead.
	 */
	public static void performAddPermission(String[] args, CommandSender sender) {
		if(sender.hasPermission("customcommands.addpermission")) {
			if(args.length == 3) {
				if(CommandConfig.isCommand(args[1])) {
					// "null" as the permission removes the command's permission
					if(args[2].equalsIgnoreCase("null")) {
						try {
							deletePermission(args[1]);
						} catch (IOException e) {
							sender.sendMessage(CommandCreator.prefix + "§cCould not delete the permission!");
							e.printStackTrace();
							return;
						}
						sender.sendMessage(CommandCreator.prefix + "Permission deleted!");
						return;
					}
					try {
						addPermission(args[1], args[2]);
					} catch (IOException e) {
						sender.sendMessage(CommandCreator.prefix + "§cAn error occured, could not set permission!");
						e.printStackTrace();
						return;
					}
					sender.sendMessage(CommandCreator.prefix + "§aAdded permission §b" + args[2] + "§a to command §e" + args[1]);
				} else {
					sender.sendMessage(CommandCreator.prefix + "This is no command!");
				}
			} else {
				sender.sendMessage(CommandCreator.prefix + "§c/cmd addpermission [Command] [Permission]");
			}
		} else {
			sender.sendMessage(Config.getInvalidCommandMsg());
		}
	}
	
	public static void performShowPermission(String[] args, CommandSender sender) {
		if(args.length == 2) {
			if(sender.hasPermission("customcommands.showpermission")) {
				if(CommandConfig.isCommand(args[1])) {
					if(getPermission(args[1]) == "") {
						sender.sendMessage(CommandCreator.prefix + "You do not need any specific permission to perform this command!");
					} else {
						sender.sendMessage(CommandCreator.prefix + "You need the following permission: §b" + getPermission(args[1]));
					}
				} else {
					sender.sendMessage(CommandCreator.prefix + "This is no command!");
				}
			} else {
				sender.sendMessage(Config.getInvalidCommandMsg());
			}
		} else {
			sender.sendMessage(CommandCreator.prefix + "§c/cmd showpermission [Command]");
		}
	}
	
	public static void addPermission(String command, String permission) throws IOException {
		// The value is set in memory before saving, so if save throws, the new value stays in
		// memory even though the file was not updated.
		cfg.set("permissions." + command, permission);
		cfg.save(file);
	}
	
	public static void deletePermission(String command) throws IOException {
		// Setting the key to null removes it, so getPermission then returns the empty string.
		cfg.set("permissions." + command, null);
		cfg.save(file);
	}
	
	public static String getPermission(String command) {
		if(cfg.getString("permissions." + command) == null) {
			return "";
		} else {
			return cfg.getString("permissions." + command);
		}
	}
	
	public static boolean hasPermission(String command, Player p) {
		// An empty result means no permission is stored, so the player is allowed without any
		// check.
		if(getPermission(command) == "") {
			return true;
		} else {
			if(p.hasPermission(getPermission(command))) {
				return true;
			} else {
				return false;
			}
		}
	}
	
}
