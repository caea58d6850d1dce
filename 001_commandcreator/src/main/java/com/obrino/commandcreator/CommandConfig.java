/*
 * Keeps the custom command registry in commands.yml: an ordered name list under totalcommands,
 * plus one commands.<name> entry per name whose value is the text behind a CMD@ or MSG@ type
 * prefix. The file is loaded once into a static configuration and every change is saved at once.
 * start must run before the other methods, since they read totalcommands directly.
 */
package com.obrino.commandcreator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class CommandConfig {

	private static File file = new File("plugins/CustomCommands", "commands.yml");
	private static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	public static void start() throws IOException {
		// On first run the list is seeded with the sentinel name "null" at index 0; the listing in
		// CommandCreator starts at index 1 to skip it, and the create, modify, delete and run
		// paths refuse it.
		if(!file.exists()) {
			ArrayList<String> list = new ArrayList<>();
			list.add("null");
			cfg.set("totalcommands", list);
			cfg.set("commands.null", "DO NOT DELETE THIS COMMAND!");
			cfg.save(file);
		}
	}
	
	public static boolean isCommand(String cmd) {
		ArrayList<String> totalcmd = (ArrayList<String>) cfg.get("totalcommands");
		// Matching is exact and case-sensitive, so "Hi" and "hi" count as different commands.
		if(totalcmd.contains(cmd)) {
			return true;
		}
		return false;
	}
	
	public static boolean addCommand(CustomCmd cmd) {
		ArrayList<String> totalcmd = (ArrayList<String>) cfg.get("totalcommands");
		// No duplicate check happens here; callers test isCommand first.
		totalcmd.add(cmd.name());
		cfg.set("totalcommands", totalcmd);
		cfg.set("commands." + cmd.name(), (cmd.getType() == Types.COMMAND ? "CMD@" : "MSG@") + cmd.getString());
		try {
			cfg.save(file);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	public static boolean editCommand(CustomCmd cmd) {
		// Only the value is rewritten and the name list is left as is, so the name must already be
		// registered for isCommand to find it.
		cfg.set("commands." + cmd.name(), (cmd.getType() == Types.COMMAND ? "CMD@" : "MSG@") + cmd.getString());
		try {
			cfg.save(file);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	public static boolean deleteCommand(String cmd) {
		ArrayList<String> totalcommands = (ArrayList<String>) cfg.get("totalcommands");
		totalcommands.remove(cmd);
		cfg.set("commands." + cmd, null);
		cfg.set("totalcommands", totalcommands);
		try {
			cfg.save(file);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
	
	public static CustomCmd getCmdMsg(String cmd) {
		// Only the piece before the first @ decides the type, and substring(4) drops the
		// four-character prefix, so "MSG@Hi @all" yields MESSAGE with text "Hi @all". Any prefix
		// other than CMD is treated as MESSAGE.
		String[] s = cfg.getString("commands." + cmd).split("@");
		if(s[0].equalsIgnoreCase("CMD")) {
			return new CustomCmd(cmd, Types.COMMAND, cfg.getString("commands." + cmd).substring(4));
		}
		return new CustomCmd(cmd, Types.MESSAGE, cfg.getString("commands." + cmd).substring(4));
	}
	
	public static List<String> getCommandList() {
		return (List<String>) cfg.get("totalcommands");
	}
	
	public static int getTotalCommands() {
		// The count includes the "null" sentinel, so a freshly created file reports 1.
		return ((ArrayList<String>) cfg.get("totalcommands")).size();
	}
	
}
