// Stand-in for a Bukkit server, not the real one: it loads one plugin jar, calls onEnable, then runs
// the command lines read from standard input. "<Name>: <line>" runs as the player Name, any other
// line as the console. There is no game world: a command that the plugin does not own is printed.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public final class StandInServer {

	private static final Pattern PLAYER_LINE = Pattern.compile("(\\w+): (.*)");

	static final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}

		public String getName() {
			return "CONSOLE";
		}
	};

	private static final Map<String, StandInPlayer> players = new HashMap<>();
	private static JavaPlugin plugin;

	/**
	 * java -jar stubs.jar plugin.jar, in the folder that is to be the server's folder.
	 */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		enable(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, StandInServer.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			line(line);
		}
	}

	/**
	 * Reads plugin.yml from the loader, creates its main class and calls onEnable.
	 */
	public static void enable(ClassLoader loader) throws Exception {
		try (InputStream stream = loader.getResourceAsStream("plugin.yml")) {
			PluginDescriptionFile description = new PluginDescriptionFile(stream);
			plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
			plugin.init(description);
		}
		plugin.onEnable();
	}

	/**
	 * Runs one typed line as the console, or as the player named before a colon.
	 */
	public static void line(String line) {
		if (line.isBlank()) {
			return;
		}
		Matcher matcher = PLAYER_LINE.matcher(line);
		if (matcher.matches()) {
			dispatch(player(matcher.group(1)), matcher.group(2));
		} else {
			dispatch(console, line);
		}
	}

	static boolean dispatch(CommandSender sender, String commandLine) {
		String line = commandLine.startsWith("/") ? commandLine.substring(1) : commandLine;
		String[] words = line.split(" ");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		String name = words[0].toLowerCase();
		if (plugin.getDescription().getCommands().contains(name)) {
			return plugin.onCommand(sender, new Command(name), words[0], args);
		}
		if (name.equals("op") && args.length == 1) {
			player(args[0]).op = true;
		} else if (name.equals("perm") && args.length == 2) {
			player(args[0]).permissions.add(args[1]);
		} else {
			System.out.println("[Server] ran: " + line);
		}
		return true;
	}

	private static StandInPlayer player(String name) {
		return players.computeIfAbsent(name, StandInPlayer::new);
	}

	private static final class StandInPlayer implements Player {

		private final String name;
		private final Set<String> permissions = new HashSet<>();
		private boolean op;

		StandInPlayer(String name) {
			this.name = name;
		}

		public void sendMessage(String message) {
			System.out.println("[" + name + "] " + message);
		}

		public boolean hasPermission(String permission) {
			return op || permissions.contains(permission);
		}

		public String getName() {
			return name;
		}

		public UUID getUniqueId() {
			return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
		}

	}

}
