package com.obrino.commandcreator;

import org.bukkit.command.CommandSender;

public class Placeholder {

	public static String replacePlaceholders(String s, CommandSender p) {
		String done = s;
		
		// Every occurrence of %p% becomes the sender's name; no other placeholder is handled.
		done = done.replace("%p%", p.getName());
		
		return done;
	}
	
}
