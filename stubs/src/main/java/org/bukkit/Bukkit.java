// Stand-in for the Bukkit API, not the real one: only the members that the plugin calls, served by
// the stand-in server.
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit {

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		return StandInServer.dispatch(sender, commandLine);
	}

	public static CommandSender getConsoleSender() {
		return StandInServer.console;
	}

}
