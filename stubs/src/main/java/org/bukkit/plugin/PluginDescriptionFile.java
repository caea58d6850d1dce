// Stand-in for the Bukkit API, not the real one: the plugin.yml fields that the plugin and the
// stand-in server read.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream stream) {
		yaml = new Yaml().load(stream);
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return (String) yaml.get("main");
	}

	public Set<String> getCommands() {
		return ((Map<String, Object>) yaml.get("commands")).keySet();
	}

}
