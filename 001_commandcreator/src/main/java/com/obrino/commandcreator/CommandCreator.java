/*
 * Plugin entry point that prepares the command and message files on enable and handles the /cmd
 * command. onCommand picks a branch by the first argument: management subcommands that create,
 * change, delete, list or limit custom commands through CommandConfig and CommandUse, or, failing
 * those, running a stored custom command by name. Each management branch tests its own permission
 * node in the same condition as the name match, so a sender without that node drops through to the
 * later branches. Running a command checks the general permission, player-only use, the
 * per-command permission, the use limit and the type-specific permission, in that order, before
 * acting and counting the use.
 */
package com.obrino.commandcreator;

import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandCreator extends JavaPlugin {
	
	/**
	 * Chat prefix with section-sign formatting codes, prepended to replies that do not come from
	 * messages.yml.
	 */
	public static final String prefix = "§b§lCustomCommands§r §8» §7";
	
	public void onEnable() {
		System.out.println("Loading CustomCommands v" + getDescription().getVersion() + "...");
		try {
			// Both calls share one try, so if preparing commands.yml throws, Config.start is
			// skipped and the error is only printed.
			CommandConfig.start();
			Config.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// This count includes the "null" sentinel entry.
		int commands = CommandConfig.getTotalCommands();
		System.out.println("------------ CustomComands v" + getDescription().getVersion() + " ------------");
		System.out.println("Commands: " + commands);
		System.out.println("CustomCommands v" + getDescription().getVersion() + " enabled!");
		System.out.println("\n\n");
		System.out.println("[CustomCommands] THIS IS AN ALPHA BUILD! THERE MIGHT BE BUGS AND IF YOU FIND ANY PLEASE REPORT THEM\nTO THE AUTHOR INSTEAD OF WRITING A NEGATIVE REVIEW! THANK YOU!\nPLEASE CHECK FOR WEEKLY UPDATES AS THEY WILL ADD NEW FEATURES TO THE PLUGIN!");
		System.out.println("\n\n");
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {
		if(cmd.getName().equalsIgnoreCase("cmd")) {
			if(args.length>=1) {
				if(args[0].equalsIgnoreCase("addpermission")) {
					Permissions.performAddPermission(args, sender);
				} else if(args[0].equalsIgnoreCase("showpermission")) {
					Permissions.performShowPermission(args, sender);
				} else if(args[0].equalsIgnoreCase("adduselimit") && sender.hasPermission("customcommands.adduselimit")) {
					// Exactly three arguments are needed: subcommand, command name and limit. The
					// Player check is needed because addUseRule takes a Player.
					if(args.length == 3) {
						if(CommandConfig.isCommand(args[1])) {
							if(sender instanceof Player) {
								if(CommandUse.isNumber(args[2])) {
									try {
										CommandUse.addUseRule(args, (Player) sender);
									} catch (IOException e) {
										e.printStackTrace();
										sender.sendMessage(CommandCreator.prefix + "§cAn error occured!");
									}
								} else {
									sender.sendMessage(CommandCreator.prefix + "§cThis is not a number!");
								}
							} else {
								sender.sendMessage(CommandCreator.prefix + "§cYou must be a player!");
							}
						} else {
							sender.sendMessage(CommandCreator.prefix + "This is no command!");
						}
					} else {
						sender.sendMessage(CommandCreator.prefix + "§c/cmd adduselimit [Command] [Use limit]");
					}
				} else if(args[0].equalsIgnoreCase("showraw") && sender.hasPermission("customcommands.showraw")) {
					if(args.length == 2) {
						if(CommandConfig.isCommand(args[1])) {
							// Shows the stored text as saved, without the type prefix, placeholder
							// replacement or color conversion.
							sender.sendMessage(CommandConfig.getCmdMsg(args[1]).getString());
						} else {
							sender.sendMessage(Config.getInvalidCommandMsg());
						}
					} else {
						sender.sendMessage(CommandCreator.prefix + "§c/cmd showraw [Command]");
					}
				} else if(args[0].equalsIgnoreCase("create") && sender.hasPermission("customcommands.create")) {
					if(args.length >=3) {
						if(!CommandConfig.isCommand(args[1])) {
							// The exact name "null" is already caught by isCommand above, which is
							// case-sensitive; this check rejects case variants such as "NULL" that
							// isCommand misses.
							if(args[1].equalsIgnoreCase("null")) {
								sender.sendMessage(CommandCreator.prefix + "§cSorry, but this command can not be created! Please choose a different name!");
								return true;
							}
							// Arguments from index 2 on are joined with single spaces, so "/cmd
							// create hi Hello there" stores "Hello there".
							String msg = args[2];
							for(int i=3; i<args.length; i++) {
								msg = msg + " " + args[i];
							}
							if(CommandConfig.addCommand(new CustomCmd(args[1], Types.MESSAGE, msg))) {
								sender.sendMessage(CommandCreator.prefix + "Command created! Name: §6" + args[1] + " §aText: §e" + msg);
								return true;
							} else {
								sender.sendMessage(CommandCreator.prefix + "§cAn error occured while trying to create the command!");
								return true;
							}
						} else {
							sender.sendMessage(CommandCreator.prefix + "§cThis command already exists!");
						}
					} else {
						sender.sendMessage(CommandCreator.prefix + "§c/cmd create [Name] [Message]");
					}
				} else if(args[0].equalsIgnoreCase("createcmd") && sender.hasPermission("customcommands.createcmd")) {
					if(args.length >=3) {
						if(!CommandConfig.isCommand(args[1])) {
							if(args[1].equalsIgnoreCase("null")) {
								sender.sendMessage(CommandCreator.prefix + "§cSorry, but this command can not be created! Please choose a different name!");
								return true;
							}
							String command = args[2];
							for(int i=3; i<args.length; i++) {
								command = command + " " + args[i];
							}
							// The stored text is a command line that the run branch later
							// dispatches as the console.
							if(CommandConfig.addCommand(new CustomCmd(args[1], Types.COMMAND, command))) {
								sender.sendMessage(CommandCreator.prefix + "Command created! Name: §6" + args[1] + " §aText: §e" + command);
								return true;
							} else {
								sender.sendMessage(CommandCreator.prefix + "§cAn error occured while trying to create the command!");
								return true;
							}
						} else {
							sender.sendMessage(CommandCreator.prefix + "§cThis command already exists!");
						}
					} else {
						sender.sendMessage(CommandCreator.prefix + "§c/cmd createcmd [Name] [Command text]");
					}
				} else if(args[0].equalsIgnoreCase("modify") && sender.hasPermission("customcommands.modify")) {
					if(args.length >=3) {
						// Here the sentinel is rejected before the existence check, in any letter
						// case.
						if(args[1].equalsIgnoreCase("null")) {
							sender.sendMessage(CommandCreator.prefix + "§cSorry, but this command can not be modified!");
							return true;
						}
						if(CommandConfig.isCommand(args[1])) {
							String msg = args[2];
							for(int i=3; i<args.length; i++) {
								msg = msg + " " + args[i];
							}
							// The type is set to MESSAGE whatever type the command had before, so
							// modify can turn a console command into a text message.
							if(CommandConfig.editCommand(new CustomCmd(args[1], Types.MESSAGE, msg))) {
								sender.sendMessage(CommandCreator.prefix + "Command modified! Name: §6" + args[1] + " §aText: §e" + msg);
								return true;
							} else {
								sender.sendMessage(CommandCreator.prefix + "§cAn error occured!");
								return true;
							}
						} else {
							sender.sendMessage(Config.getInvalidCommandMsg());
						}
					} else {
						sender.sendMessage(CommandCreator.prefix + "§c/cmd modify [Name] [New text]");
					}
				} else if(args[0].equalsIgnoreCase("modifycmd") && sender.hasPermission("customcommands.modifycmd")) {
					if(args.length >=3) {
						if(args[1].equalsIgnoreCase("null")) {
							sender.sendMessage(CommandCreator.prefix + "§cSorry, but this command can not be modified!");
							return true;
						}
						if(CommandConfig.isCommand(args[1])) {
							String msg = args[2];
							for(int i=3; i<args.length; i++) {
								msg = msg + " " + args[i];
							}
							// Likewise sets the type to COMMAND regardless of the previous type.
							if(CommandConfig.editCommand(new CustomCmd(args[1], Types.COMMAND, msg))) {
								sender.sendMessage(CommandCreator.prefix + "Command modified! Name: §6" + args[1] + " §aText: §e" + msg);
								return true;
							} else {
								sender.sendMessage(CommandCreator.prefix + "§cAn error occured!");
								return true;
							}
						} else {
							sender.sendMessage(Config.getInvalidCommandMsg());
						}
					} else {
						sender.sendMessage(CommandCreator.prefix + "§c/cmd modifycmd [Name] [New command text]");
					}
				} else if(args[0].equalsIgnoreCase("delete") && sender.hasPermission("customcommands.delete")) {
					// Exactly two arguments are needed; deleteCommand removes both the list entry
					// and the stored text.
					if(args.length==2) {
						if(args[1].equalsIgnoreCase("null")) {
							sender.sendMessage(CommandCreator.prefix + "§cSorry, but this command can not be deleted!");
							return true;
						}
						if(CommandConfig.isCommand(args[1])) {
							if(CommandConfig.deleteCommand(args[1])) {
								sender.sendMessage(CommandCreator.prefix + "Command deleted!");
							} else {
								sender.sendMessage(CommandCreator.prefix + "§cAn error occured while trying to delete this command. You can try to remove it manually.");
							}
						} else {
							sender.sendMessage(CommandCreator.prefix + "§cCouldn't find command " + args[1] + "!");
						}
					} else {
						sender.sendMessage(CommandCreator.prefix + "§c/cmd delete [Name]");
					}
				} else if(args[0].equalsIgnoreCase("cmdlist") && sender.hasPermission("customcommands.list")) {
					List<String> list = CommandConfig.getCommandList();
					
					// Index 0 holds the "null" sentinel, so at least two entries are needed for
					// one real command, and the join starts at index 1.
					if(list.size() >=2) {
						
						String liste = list.get(1);
						
						for(int i=2; i<list.size(); i++) {
							liste = liste + ", " + list.get(i);
						}
						
						sender.sendMessage(CommandCreator.prefix + "Commandlist: " + liste);
						
						return true;
						
					} else {
						sender.sendMessage(CommandCreator.prefix + "§cNo commands found!");
						return true;
					}
				} else if(CommandConfig.isCommand(args[0]) && (sender.hasPermission("customcommands.use") || sender.hasPermission("customcommands.usecmd"))) { // Check if the command exists and the player has general permissions
					// The sentinel is registered, so isCommand accepts it and it has to be refused
					// here.
					if(args[0].equalsIgnoreCase("null")) {
						sender.sendMessage(Config.getInvalidCommandMsg());
						return true;
					}
					// Player-only because the per-command permission and use-limit checks both
					// take a Player.
					if(sender instanceof Player) {
						if(Permissions.hasPermission(args[0], (Player) sender)) { // Check if the player has the permission to perform the specific command
							if(CommandUse.canUse(args[0], (Player) sender)) { // Check if the use-limit has been reached
								
								// A second, type-specific permission applies. COMMAND entries need
								// customcommands.usecmd and run with console authority after
								// placeholder replacement. MESSAGE entries need customcommands.use
								// and have & codes turned into section-sign codes before
								// placeholders are replaced. A sender holding only the other node
								// gets the invalid command message, and no use is counted.
								if(CommandConfig.getCmdMsg(args[0]).getType() == Types.COMMAND && sender.hasPermission("customcommands.usecmd")) {
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(), Placeholder.replacePlaceholders(CommandConfig.getCmdMsg(args[0]).getString(), sender));
								} else if(CommandConfig.getCmdMsg(args[0]).getType() == Types.MESSAGE && sender.hasPermission("customcommands.use")) {
									sender.sendMessage(Placeholder.replacePlaceholders(CommandConfig.getCmdMsg(args[0]).getString().replace("&", "§"), sender));
								} else {
									sender.sendMessage(Config.getInvalidCommandMsg());
									return true;
								}
								
								try {
									
									// Uses are recorded only when a limit is configured, so
									// unlimited commands leave no counters. A failed save is only
									// printed, after the command has already run.
									if(CommandUse.hasLimit(args[0])) {
										CommandUse.addUse(args[0], (Player) sender);
									}
									
								} catch (IOException e) {
									e.printStackTrace();
								}
								
							} else { //USE LIMIT REACHED
								sender.sendMessage(Config.getLimitReachesMsg());
							}
						} else {
							sender.sendMessage(Config.getNoPermissionMsg());
						}
					} else {
						sender.sendMessage(CommandCreator.prefix + "§cThis command is only for players!");
					}
				} else { // Unknown command or missing permission
					sender.sendMessage(Config.getInvalidCommandMsg());
				}
			} else { // No arguments
				sender.sendMessage(Config.getInvalidArgumentsMsg());
			}
		}
		// Always returns true, so Bukkit never shows the usage text from plugin.yml.
		return true;
	}
	
}
