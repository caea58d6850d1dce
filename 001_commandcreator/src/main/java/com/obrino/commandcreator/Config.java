/*
 * Holds the player-facing messages in messages.yml, loaded once into a static configuration. start
 * writes four defaults when the file is missing. checkForUpdates then adds limitreached or
 * nopermission if either key is absent, saving after each addition. The getters turn & color codes
 * into section-sign codes on every call.
 */
package com.obrino.commandcreator;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

	private static File file = new File("plugins/CustomCommands", "messages.yml");
	private static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	public static void start() throws IOException {
		if(!file.exists()) {
			cfg.set("invalidarguments", "&b&lCustomCommands&r &8» &cInvalid command. /cmd [commamd]");
			cfg.set("invalidcommand", "&b&lCustomCommands&r &8» &cThis command does not exist or you don't have permission to perform this command!");
			cfg.set("limitreached", "&b&lCustomCommands&r &8» &cLimit reached!");
			cfg.set("nopermission", "&b&lCustomCommands&r &8» &cYou do not have permission to perform this specific command!");
			cfg.save(file);
		}
		checkForUpdates();
	}
	
	public static void checkForUpdates() throws IOException {
		// Only these two keys are filled in when absent; invalidarguments and invalidcommand are
		// written only when the file is first created.
		if(cfg.getString("limitreached")==null) {
			cfg.set("limitreached", "&b&lCustomCommands&r &8» &cLimit reached!");
			cfg.save(file);
		}
		if(cfg.getString("nopermission")==null) {
			cfg.set("nopermission", "&b&lCustomCommands&r &8» &cYou do not have permission to perform this specific command!");
			cfg.save(file);
		}
	}
	
	public static String getInvalidArgumentsMsg() {
		return cfg.getString("invalidarguments").replace("&", "§");
	}
	
	public static String getInvalidCommandMsg() {
		return cfg.getString("invalidcommand").replace("&", "§");
	}
	
	public static String getLimitReachesMsg() {
		return cfg.getString("limitreached").replace("&", "§");
	}
	
	public static String getNoPermissionMsg() {
		return cfg.getString("nopermission").replace("&", "§");
	}
	
}
