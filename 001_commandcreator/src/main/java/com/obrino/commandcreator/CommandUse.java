/*
 * Tracks per-player use limits in usedcommands.yml, loaded once into a static configuration. A
 * limit lives at commands.<name> as a string, and each player's count lives at <name>.<player
 * UUID>. canUse compares the two, addUse increments the count after a run, and a limit of 0
 * removes the limit and every count for that command.
 */
package com.obrino.commandcreator;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CommandUse {

	private static File file = new File("plugins/CustomCommands", "usedcommands.yml");
	private static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	public static void addUseRule(String[] args, Player sender) throws IOException {
		try {
			// This first parse only turns a non-number into the usage reply; the value is parsed
			// again below.
			Integer.parseInt(args[2]);
		} catch (Exception e) {
			sender.sendMessage(CommandCreator.prefix + "§c/cmd adduselimit [Command] [Limit]");
			return;
		}
		if(Integer.parseInt(args[2]) <= -1) {
			sender.sendMessage(CommandCreator.prefix + "Limit must be higher than 0 or 0 if you want to delete the limit!");
			return;
		} else if(Integer.parseInt(args[2]) == 0) {
			cfg.set("commands." + args[1], null);
			// Clears the whole <name> section, removing every player's count, so a later limit
			// starts from zero.
			cfg.set(args[1], null);
			cfg.save(file);
			sender.sendMessage(CommandCreator.prefix + "Limit for §b" + args[1] + "§7 deleted!");
			return;
		}
		cfg.set("commands." + args[1], args[2]);
		cfg.save(file);
		sender.sendMessage(CommandCreator.prefix + "You can now use the command: §6" + args[1] + "§e " + args[2] + " §7times!");
		sender.sendMessage(CommandCreator.prefix + "Delete the limit with: §b/cmd adduselimit " + args[1] + " §c0");
	}

	public static boolean canUse(String command, Player p) {
		if(cfg.getString(command + "." + p.getUniqueId())!=null) {
			// Use is allowed while the count is below the limit: with limit 3, a count of 2 passes
			// and 3 is refused. A player with no count yet is always allowed.
			if(Integer.parseInt(cfg.getString(command + "." + p.getUniqueId())) < Integer.parseInt(cfg.getString("commands." + command))) {				
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	public static void addUse(String command, Player p) throws IOException {
		int i = 0;
		// A missing count starts at 0, so the first use stores 1; the file is saved on every use.
		if(cfg.getString(command + "." + p.getUniqueId())!=null) {
			i = Integer.parseInt(cfg.getString(command + "." + p.getUniqueId()));
		} else {
			i = 0;
		}
		cfg.set(command + "." + p.getUniqueId(), i+1);
		cfg.save(file);
	}

	public static boolean hasLimit(String command) {
		if(cfg.getString("commands." + command)!=null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns false for anything Integer.parseInt rejects, such as "3.5" or values beyond the int
	 * range.
	 */
	public static boolean isNumber(String number) {
		try {
			Integer.parseInt(number);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

}
