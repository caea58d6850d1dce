/*
 * Keeps custom commands in two YAML files: commands.yml lists the names under totalcommands and
 * stores each one as commands.<name> = CMD@ or MSG@ plus its text, while commandmessages.yml holds
 * an optional extra text per name. Both files are loaded once when the class initialises and every
 * change is saved immediately. getCmdMsg turns a stored entry back into a CustomCmd.
 */
package com.obrino.commandcreator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class CommandConfig {
	private static File file = new File("plugins/CustomCommands", "commands.yml");
	private static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	private static File commandMessageFile = new File("plugins/CustomCommands", "commandmessages.yml");
	private static FileConfiguration commandMessageCfg = YamlConfiguration.loadConfiguration(commandMessageFile);
	/**
	 * Runs only on a first run, seeding the sentinel name null with a matching entry; the handlers
	 * refuse that name and cmdlist skips it at index 0.
	 */
	public static void start() throws IOException{
		if(file.exists() == false){
			ArrayList<String> list = new ArrayList<String>();
			list.add("null");
			cfg.set("totalcommands", list);
			cfg.set("commands.null", "DO NOT DELETE THIS COMMAND!");
			cfg.save(file);
		}
	}
	public static void setCommandMessage(String[] args, CommandSender sender){
		if(args.length >= 3){
			String message = args[2];
			// Words from args[2] on are joined with single spaces; the text null, in any case,
			// removes the stored text instead of setting it.
			for(int i = 3; i < args.length; i++){
				message = message + " " + args[i];
			}
			if(isCommand(args[1]) == true){
				if(CommandConfig.getCmdMsg(args[1]).getType() == Types.COMMAND){
					if(message.equalsIgnoreCase("null") == true){
						commandMessageCfg.set(args[1], null);
						try {
							commandMessageCfg.save(commandMessageFile);
						} catch (IOException e) {
							sender.sendMessage("§cError while trying to delete the command message!");
							return;
						}
						sender.sendMessage(CommandCreator.prefix + "Command message removed!");
						return;
					} else {
						commandMessageCfg.set(args[1], message);
						try {
							commandMessageCfg.save(commandMessageFile);
						} catch (IOException e) {
							e.printStackTrace();
							sender.sendMessage("§cError while trying to add command message!");
							return;
						}
						sender.sendMessage(CommandCreator.prefix + "Added message to command! Message: §a" + message + "§7 Command:§e " + args[1]);
					}
				} else {
					sender.sendMessage(CommandCreator.prefix + "§cThis command is already a message!");
				}
			} else {
				sender.sendMessage(CommandCreator.prefix + "§cThis is no existing command!");
			}
		} else {
			sender.sendMessage(CommandCreator.prefix + "§c/cmd setcommandtext [Command] [Message]");
		}
	}
	public static boolean isCommand(String cmd){
		// Membership goes through List.contains and is case-sensitive, so Greet and greet are
		// different names.
		ArrayList<String> totalcmd = (ArrayList<String>) cfg.get("totalcommands");
		if(totalcmd.contains(cmd) == true){
			return true;
		} else {
			return false;
		}
	}
	/**
	 * There is no duplicate check, so callers test isCommand first. A failed save returns false,
	 * though the in-memory config already holds the new entry.
	 */
	public static boolean addCommand(CustomCmd cmd){
		ArrayList<String> totalcmd = (ArrayList<String>) cfg.get("totalcommands");
		totalcmd.add(cmd.name());
		cfg.set("totalcommands", totalcmd);
		cfg.set("commands." + cmd.name(), ((cmd.getType() == Types.COMMAND) ? "CMD@" :"MSG@") + cmd.getString());
		try {
			cfg.save(file);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	public static boolean editCommand(CustomCmd cmd){
		// The type tag is rewritten along with the text, so modify turns a command-type entry into
		// a message entry.
		cfg.set("commands." + cmd.name(), ((cmd.getType() == Types.COMMAND) ? "CMD@" :"MSG@") + cmd.getString());
		try {
			cfg.save(file);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	public static boolean deleteCommand(String cmd){
		ArrayList<String> totalcommands = (ArrayList<String>) cfg.get("totalcommands");
		totalcommands.remove(cmd);
		cfg.set("commands." + cmd, null);
		cfg.set("totalcommands", totalcommands);
		commandMessageCfg.set(cmd, null);
		try {
			cfg.save(file);
			commandMessageCfg.save(commandMessageFile);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
	public static CustomCmd getCmdMsg(String cmd){
		// For MSG@Hello @all, s[0] is MSG and substring(4) gives Hello @all, so an @ inside the
		// text survives. The entry must exist, so callers check isCommand first.
		String[] s = cfg.getString("commands." + cmd).split("@");
		// The extra text is passed on only for command-type entries.
		if(commandMessageCfg.getString(cmd) != null){
			if(s[0].equalsIgnoreCase("CMD") == true){
				return new CustomCmd(cmd, Types.COMMAND, cfg.getString("commands." + cmd).substring(4), commandMessageCfg.getString(cmd));
			} else {
				return new CustomCmd(cmd, Types.MESSAGE, cfg.getString("commands." + cmd).substring(4));
			}
		} else {
			if(s[0].equalsIgnoreCase("CMD") == true){
				return new CustomCmd(cmd, Types.COMMAND, cfg.getString("commands." + cmd).substring(4));
			} else {
				return new CustomCmd(cmd, Types.MESSAGE, cfg.getString("commands." + cmd).substring(4));
			}
		}
	}
	public static List<String> getCommandList(){
		return (List<String>) cfg.get("totalcommands");
	}
	/**
	 * The count includes the null sentinel, so two user commands give 3.
	 */
	public static int getTotalCommands(){
		return ((ArrayList<String>) cfg.get("totalcommands")).size();
	}
}
