/*
 * Holds one named command with a type, a console command template and an optional reply;
 * performCommand fills placeholders for the sender, dispatches the command, then replies only if
 * the message is non-empty.
 */
package com.obrino.commandcreator;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class CustomCmd {
	private Types type;

	private String command;

	private String name;

	private String message;

	public CustomCmd(String name, Types type, String command) {
		this.name = name;
		this.type = type;
		this.command = command;
	}

	public CustomCmd(String name, Types type, String command, String message) {
		this.name = name;
		this.type = type;
		this.command = command;
		this.message = message;
	}

	public void performCommand(CommandSender sender) {
		// Runs as the console, so the command succeeds regardless of the sender's own permissions.
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), Placeholder.replacePlaceholders(command, sender));
		if (message != null && !message.isEmpty()) {
			sender.sendMessage(Placeholder.replacePlaceholders(message, sender));
		}
	}

	public Types getType() {
		return type;
	}

	public String getString() {
		return command;
	}

	public String name() {
		return name;
	}
}
