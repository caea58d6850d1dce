/*
 * Replaces each %p% in the text with the name of the given sender.
 */
package com.obrino.commandcreator;

import org.bukkit.command.CommandSender;

public class Placeholder {

	public static String replacePlaceholders(String text, CommandSender sender) {
		return text.replace("%p%", sender.getName());
	}
	
}
