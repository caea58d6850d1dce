/*
 * Plugin entry point. On enable it prepares both YAML stores and logs the command count. onCommand
 * routes /cmdlist to the help listing and /cmd either to a management subcommand or to a stored
 * custom command. Management subcommands read and write through CommandConfig, use limits go
 * through CommandUse, and per-command permissions go through Permissions. Every path answers the
 * sender with a message and returns true.
 */
package com.obrino.commandcreator;

import java.io.IOException;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandCreator extends JavaPlugin {
	public final static String prefix = "§b§lCustomCommands§r §8» §7";
	public void onEnable(){
		System.out.println("Loading CustomCommands v" + this.getDescription().getVersion() + "...");
		try {
			// CommandConfig.start runs first. An IOException is only printed, and the count below
			// still reads totalcommands.
			CommandConfig.start();
			Config.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
		int commands = CommandConfig.getTotalCommands();
		System.out.println("------------ CustomComands v" + this.getDescription().getVersion() + " ------------");
		System.out.println("Commands: " + commands);
		System.out.println("CustomCommands v" + this.getDescription().getVersion() + " enabled!");
		System.out.println("\n\n");
		System.out.println("[CustomCommands] THIS IS AN ALPHA BUILD! THERE MIGHT BE BUGS AND IF YOU FIND ANY PLEASE REPORT THEM\nTO THE AUTHOR INSTEAD OF WRITING A NEGATIVE REVIEW! THANK YOU!\nPLEASE CHECK FOR WEEKLY UPDATES AS THEY WILL ADD NEW FEATURES TO THE PLUGIN!");
		System.out.println("\n\n");
	}
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args){
		// /cmdlist only shows help; it does not return here, but the name check below cannot also
		// match.
		if(cmd.getName().equalsIgnoreCase("cmdlist")){
			CmdList.performCommandList(sender);
		}
		if(cmd.getName().equalsIgnoreCase("cmd")){
			// Subcommands are tried in order, and those guarded by a permission in their condition
			// fall through when the sender lacks it. For example, a sender without
			// customcommands.create typing /cmd create x y reaches the custom-command branch and
			// usually gets the invalid-command message.
			if(args.length >= 1){
				if(args[0].equalsIgnoreCase("addpermission") == true){
					Permissions.performAddPermission(args, sender);
				} else if(args[0].equalsIgnoreCase("setcommandtext") && sender.hasPermission("customcommands.setcommandtext")){
					CommandConfig.setCommandMessage(args, sender);
				} else if(args[0].equalsIgnoreCase("showpermission") == true){
					Permissions.performShowPermission(args, sender);
				} else if(args[0].equalsIgnoreCase("adduselimit") && sender.hasPermission("customcommands.adduselimit")){
					// This needs exactly three arguments (the name and the limit); any extra words
					// give the usage line.
					if(args.length == 3){
						if(CommandConfig.isCommand(args[1]) == true){
							if(sender instanceof Player){
								if(CommandUse.isNumber(args[2]) == true){
									try {
										CommandUse.addUseRule(args, (Player) sender);
									} catch (IOException e) {
										e.printStackTrace();
										sender.sendMessage(prefix + "§cAn error occured!");
									}
								} else {
									sender.sendMessage(prefix + "§cThis is not a number!");
								}
							} else {
								sender.sendMessage(prefix + "§cYou must be a player!");
							}
						} else {
							sender.sendMessage(prefix + "This is no command!");
						}
					} else {
						sender.sendMessage(prefix + "§c/cmd adduselimit [Command] [Use limit]");
					}
				} else if(args[0].equalsIgnoreCase("showraw") && sender.hasPermission("customcommands.showraw")){
					if(args.length == 2){
						if(CommandConfig.isCommand(args[1]) == true){
							// The text is sent as stored, without turning & into §, so the colour
							// codes stay visible.
							sender.sendMessage(CommandConfig.getCmdMsg(args[1]).getString());
						} else {
							sender.sendMessage(Config.getInvalidCommandMsg());
						}
					} else {
						sender.sendMessage(prefix + "§c/cmd showraw [Command]");
					}
				} else if(args[0].equalsIgnoreCase("create") && sender.hasPermission("customcommands.create")){
					// This needs a name plus at least one word; the words from args[2] onward
					// become the text.
					if(args.length >= 3){
						if(CommandConfig.isCommand(args[1]) == false){
							// isCommand already rejects the exact sentinel null because it is in
							// the list. This check therefore catches case variants such as NULL or
							// Null, which would otherwise be created.
							if(args[1].equalsIgnoreCase("null") == true){
								sender.sendMessage(prefix + "§cSorry, but this command can not be created! Please choose a different name!");
								return true;
							}
							String msg = args[2];
							for(int i = 3; i < args.length; i++){
								msg = msg + " " + args[i];
							}
							if(CommandConfig.addCommand(new CustomCmd(args[1], Types.MESSAGE, msg)) == true){
								sender.sendMessage(prefix + "Command created! Name: §6" + args[1] + " §aText: §e" + msg);
								return true;
							} else {
								sender.sendMessage(prefix + "§cAn error occured while trying to create the command!");
								return true;
							}
						} else {
							sender.sendMessage(prefix + "§cThis command already exists!");
						}
					} else {
						sender.sendMessage(prefix + "§c/cmd create [Name] [Message]");
					}
				} else if(args[0].equalsIgnoreCase("createcmd") && sender.hasPermission("customcommands.createcmd")){
					if(args.length >= 3){
						if(CommandConfig.isCommand(args[1]) == false){
							// This is the same case-variant guard as for create.
							if(args[1].equalsIgnoreCase("null") == true){
								sender.sendMessage(prefix + "§cSorry, but this command can not be created! Please choose a different name!");
								return true;
							}
							String command = args[2];
							for(int i = 3; i < args.length; i++){
								command = command + " " + args[i];
							}
							if(CommandConfig.addCommand(new CustomCmd(args[1], Types.COMMAND, command)) == true){
								sender.sendMessage(prefix + "Command created! Name: §6" + args[1] + " §aText: §e" + command);
								return true;
							} else {
								sender.sendMessage(prefix + "§cAn error occured while trying to create the command!");
								return true;
							}
						} else {
							sender.sendMessage(prefix + "§cThis command already exists!");
						}
					} else {
						sender.sendMessage(prefix + "§c/cmd createcmd [Name] [Command text]");
					}
				} else if(args[0].equalsIgnoreCase("modify") && sender.hasPermission("customcommands.modify")){
					if(args.length >= 3){
						// Here the null check comes before isCommand, so the exact sentinel also
						// gets the cannot-modify message.
						if(args[1].equalsIgnoreCase("null") == true){
							sender.sendMessage(prefix + "§cSorry, but this command can not be modified!");
							return true;
						}
						if(CommandConfig.isCommand(args[1]) == true){
							String msg = args[2];
							for(int i = 3; i < args.length; i++){
								msg = msg + " " + args[i];
							}
							// The entry is stored as MESSAGE whatever its previous type was.
							if(CommandConfig.editCommand(new CustomCmd(args[1], Types.MESSAGE, msg)) == true){
								sender.sendMessage(prefix + "Command modified! Name: §6" + args[1] + " §aText: §e" + msg);
								return true;
							} else {
								sender.sendMessage(prefix + "§cAn error occured!");
								return true;
							}
						} else {
							sender.sendMessage(Config.getInvalidCommandMsg());
						}
					} else {
						sender.sendMessage(prefix + "§c/cmd modify [Name] [New text]");
					}
				} else if(args[0].equalsIgnoreCase("modifycmd") && sender.hasPermission("customcommands.modifycmd")){
					if(args.length >= 3){
						if(args[1].equalsIgnoreCase("null") == true){
							sender.sendMessage(prefix + "§cSorry, but this command can not be modified!");
							return true;
						}
						if(CommandConfig.isCommand(args[1]) == true){
							String msg = args[2];
							for(int i = 3; i < args.length; i++){
								msg = msg + " " + args[i];
							}
							// The entry is stored as COMMAND whatever its previous type was.
							if(CommandConfig.editCommand(new CustomCmd(args[1], Types.COMMAND, msg)) == true){
								sender.sendMessage(prefix + "Command modified! Name: §6" + args[1] + " §aText: §e" + msg);
								return true;
							} else {
								sender.sendMessage(prefix + "§cAn error occured!");
								return true;
							}
						} else {
							sender.sendMessage(Config.getInvalidCommandMsg());
						}
					} else {
						sender.sendMessage(prefix + "§c/cmd modifycmd [Name] [New command text]");
					}
				} else if(args[0].equalsIgnoreCase("delete") && sender.hasPermission("customcommands.delete")){
					// This takes exactly one name; extra words are not accepted.
					if(args.length == 2){
						if(args[1].equalsIgnoreCase("null") == true){
							sender.sendMessage(prefix + "§cSorry, but this command can not be deleted!");
							return true;
						}
						if(CommandConfig.isCommand(args[1]) == true){
							if(CommandConfig.deleteCommand(args[1]) == true){
								sender.sendMessage(prefix + "Command deleted!");
							} else {
								sender.sendMessage(prefix + "§cAn error occured while trying to delete this command. You can try to remove it manually.");
							}
						} else {
							sender.sendMessage(prefix + "§cCouldn't find command " + args[1] + "!");
						}
					} else {
						sender.sendMessage(prefix + "§c/cmd delete [Name]");
					}
				} else if(args[0].equalsIgnoreCase("cmdlist") && sender.hasPermission("customcommands.list")){
					List<String> list = CommandConfig.getCommandList();
					// Index 0 is the null sentinel, so at least two entries are needed and the
					// join starts at index 1: the list [null, a, b] prints a, b.
					if(list.size() >= 2){
						String liste = list.get(1);
						for(int i = 2; i < list.size(); i++){
							liste = liste + ", " + list.get(i);
						}
						sender.sendMessage(prefix + "Commandlist: " + liste);
						return true;
					} else {
						sender.sendMessage(prefix + "§cNo commands found!");
						return true;
					}
				} else if(CommandConfig.isCommand(args[0]) == true && ( sender.hasPermission("customcommands.use") || sender.hasPermission("customcommands.usecmd") ) ){
					// Only the exact name null can reach here, since isCommand is case-sensitive.
					if(args[0].equalsIgnoreCase("null") == true){
						sender.sendMessage(Config.getInvalidCommandMsg());
						return true;
					}
					if(sender instanceof Player){
						// The checks run in order: the command's own permission, then the use
						// limit, then the permission for its type.
						if(Permissions.hasPermission(args[0], (Player) sender) == true){
							if(CommandUse.canUse(args[0], (Player) sender) == true){
								// A COMMAND entry needs customcommands.usecmd and a MESSAGE entry
								// needs customcommands.use. If neither matches, the sender gets
								// the invalid-command message and the return skips counting a use.
								// Each getCmdMsg call re-reads the entry from the config.
								if(CommandConfig.getCmdMsg(args[0]).getType() == Types.COMMAND && sender.hasPermission("customcommands.usecmd")){
									CommandConfig.getCmdMsg(args[0]).performCommand(sender);
								} else if(CommandConfig.getCmdMsg(args[0]).getType() == Types.MESSAGE && sender.hasPermission("customcommands.use")){
									// & is turned into § before placeholders are replaced, so
									// stored &a text shows as colour.
									sender.sendMessage(Placeholder.replacePlaceholders(CommandConfig.getCmdMsg(args[0]).getString().replace("&", "§"), sender));
								} else {
									sender.sendMessage(Config.getInvalidCommandMsg());
									return true;
								}
								try {
									// A use is recorded only after the command has run, and only
									// when the command has a limit; a failing write is printed,
									// but the command has already run.
									if(CommandUse.hasLimit(args[0]) == true){
										CommandUse.addUse(args[0], (Player) sender);
									}
								} catch (IOException e) {
									e.printStackTrace();
								}
							} else {
								sender.sendMessage(Config.getLimitReachesMsg());
							}
						} else {
							sender.sendMessage(Config.getNoPermissionMsg());
						}
					} else {
						sender.sendMessage(prefix + "§cThis command is only for players!");
					}
					return true;
				} else {
					sender.sendMessage(Config.getInvalidCommandMsg());
				}
			} else {
				// A bare /cmd with no arguments gets the invalid-arguments message.
				sender.sendMessage(Config.getInvalidArgumentsMsg());
			}
		}
		// Always returning true means Bukkit never prints the command's usage text from the plugin
		// description.
		return true;
	}
}
