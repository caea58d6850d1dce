package com.obrino.commandcreator;

import org.bukkit.command.CommandSender;

public class Placeholder {
	/**
	 * The name is inserted before & becomes §, so an & in the name is converted too.
	 */
	public static String replacePlaceholders(String text, CommandSender sender) {
		String done = text.replace("%p%", sender.getName());
		done = done.replace("&", "§");
		return done;
	}
}
