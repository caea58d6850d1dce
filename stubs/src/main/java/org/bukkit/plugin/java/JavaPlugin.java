// Stand-in for the Bukkit API, not the real one: only the members that the plugin calls, and init,
// through which the stand-in server hands over the plugin.yml.
package org.bukkit.plugin.java;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

	private PluginDescriptionFile description;

	public final void init(PluginDescriptionFile description) {
		this.description = description;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

}
