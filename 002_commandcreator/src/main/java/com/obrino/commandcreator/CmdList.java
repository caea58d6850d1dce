/*
 * Prints the help listing of the /cmd subcommands to the sender, one line per entry, each starting
 * with the shared CommandCreator prefix, or a single no-permission message instead.
 */
package com.obrino.commandcreator;

import org.bukkit.command.CommandSender;

public class CmdList {
	public static void performCommandList(CommandSender sender){
		String prefix = CommandCreator.prefix;
		// The whole list depends on one permission node, so a sender without it gets only the text
		// from Config.getNoPermissionMsg and never a partial list.
		if(sender.hasPermission("customcommands.showcommandlist") == true){
			sender.sendMessage(prefix + "§e/cmd create [Name] [Message] §7- Create a command which displays a message");
			sender.sendMessage(prefix + "§e/cmd createcmd [Name] [Command text]§7 - Create a command which let the server run a command");
			sender.sendMessage(prefix + "§e/cmd modify [Name] [New message] §7- Modify a command");
			sender.sendMessage(prefix + "§e/cmd modifycmd [Name] [New command text] §7- Modify a command");
			sender.sendMessage(prefix + "§e/cmd showraw [Name] §7- Shows the raw text (With color codes)");
			sender.sendMessage(prefix + "§e/cmd delete [Name] §7- Delete a command");
			sender.sendMessage(prefix + "§e/cmd cmdlist §7- Displays the commands created by you");
			sender.sendMessage(prefix + "§e/cmd adduselimit [Command] [Limit] §7- Add a use limit to a command!");
			// The entries showing 0 and null describe how the same subcommands clear a value
			// rather than set it; these lines are only help text and parse nothing.
			sender.sendMessage(prefix + "§e/cmd adduselimit [Command] §c0 §7- Delete the use limit!");
			sender.sendMessage(prefix + "§e/cmd addpermission [Command] [Permission]§7 - Add a custom permission to a specific command created by you!");
			sender.sendMessage(prefix + "§e/cmd addpermission [Command] §cnull§7 - Delete a custom permission from a specific command created by you!");
			sender.sendMessage(prefix + "§e/cmd showpermission [Command] §7- Shows the permission of a command created by you!");
			sender.sendMessage(prefix + "§e/cmd setcommandtext [Command] [Message] §7- Set a message to a command that runs a command!");
			sender.sendMessage(prefix + "§e/cmd setcommandtext [Command] §cnull §7- Remove the message from a command that runs a command!");
			sender.sendMessage(prefix + "§a/cmd [Name] §7- Run the command");
		} else {
			sender.sendMessage(Config.getNoPermissionMsg());
		}
	}
}
