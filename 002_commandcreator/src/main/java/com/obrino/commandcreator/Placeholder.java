/*
 * Swaps %p% for the sender's name and & for the § colour-code prefix.
 */
package com.obrino.commandcreator;

import org.bukkit.command.CommandSender;

public class Placeholder {
	public static String replacePlaceholders(String text, CommandSender sender) {
		return text.replace("%p%", sender.getName()).replace("&", "§");
	}
}
