/*
 * Drives the CustomCommands plugin end to end through StandInServer: each test types command lines
 * as the console or as a named player, captures everything printed, and checks both the replies
 * and the YAML files the plugin saves under plugins/CustomCommands. The plugin is enabled once for
 * the whole class in start, so every test shares one plugin instance and one folder; each test
 * therefore uses command names of its own and must not depend on running order. The helpers are
 * package-private because OlderMessagesTest calls them too.
 */
package com.obrino.commandcreator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.StandInServer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Each job of plugin 001, typed on the stand-in server as the console and as players. The server's
 * folder is surefire's working folder under target/, cleared before the plugin is enabled.
 */
class JobsTest {

	/**
	 * Receives all console and player output once enable has pointed System.out at it; type clears
	 * it before each batch so a test sees only what its own lines printed.
	 */
	private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * The reply for an unknown command and also for a known one the sender may not run, with the &
	 * codes of messages.yml already turned into § codes.
	 */
	private static final String INVALID_COMMAND = "§b§lCustomCommands§r §8» §cThis command does not exist or you don't have permission to perform this command!";
	private static String banner;
	/**
	 * Snapshots of commands.yml and messages.yml read right after enabling, before any test can
	 * change the files.
	 */
	private static FileConfiguration seededCommands;
	private static FileConfiguration seededMessages;
	/**
	 * Output of cmd cmdlist taken while no user command exists; cmdlistNamesTheCommands checks it
	 * because other tests may already have created commands by the time it runs.
	 */
	private static String firstList;

	@BeforeAll
	static void start() throws Exception {
		// Clearing must come before enable so the plugin seeds fresh files instead of reading ones
		// left by an earlier run.
		clearServerFolder();
		banner = enable();
		seededCommands = YamlConfiguration.loadConfiguration(new File("plugins/CustomCommands", "commands.yml"));
		seededMessages = YamlConfiguration.loadConfiguration(new File("plugins/CustomCommands", "messages.yml"));
		firstList = type("cmd cmdlist");
	}

	static void clearServerFolder() {
		// listFiles gives null when the folder does not exist yet, as on a first run; only direct
		// entries are deleted, and a failed delete is ignored.
		File[] files = new File("plugins/CustomCommands").listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/** Enables the plugin on the stand-in server and returns what it printed. */
	static String enable() throws Exception {
		// Autoflush is on so each println reaches the buffer at once; the banner is everything
		// onEnable printed.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		StandInServer.enable(JobsTest.class.getClassLoader());
		return out.toString(StandardCharsets.UTF_8);
	}

	/** Types the lines on the stand-in server and returns what it printed. */
	static String type(String... lines) {
		out.reset();
		for (String line : lines) {
			StandInServer.line(line);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	/** The value that a YAML file under plugins/CustomCommands/ now holds. */
	static Object stored(String file, String path) {
		// Loaded afresh from disk on each call, so it shows what the plugin has saved; a missing
		// file or path gives null.
		return YamlConfiguration.loadConfiguration(new File("plugins/CustomCommands", file)).get(path);
	}

	private static void assertPrinted(String expected, String output) {
		// contains rather than equals, since these replies may carry a prefix or further lines;
		// the failure message is built only on failure.
		assertTrue(output.contains(expected), () -> "expected " + expected + " in:\n" + output);
	}

	@Test
	void enableSeedsTheFilesAndPrintsTheBanner() {
		String version = new PluginDescriptionFile(JobsTest.class.getResourceAsStream("/plugin.yml")).getVersion();
		assertPrinted("CustomCommands v" + version + " enabled!", banner);
		// The seeded command named null counts, so a fresh folder reports 1.
		assertPrinted("Commands: 1", banner);
		assertEquals(List.of("null"), seededCommands.get("totalcommands"));
		assertEquals("DO NOT DELETE THIS COMMAND!", seededCommands.get("commands.null"));
		for (String key : List.of("invalidarguments", "invalidcommand", "limitreached", "nopermission")) {
			assertTrue(seededMessages.getString(key).startsWith("&b&lCustomCommands"), key);
		}
	}

	@Test
	void createStoresAMessageJoinedBySpaces() {
		assertPrinted("Command created! Name: §6greet §aText: §eHello there &aworld", type("cmd create greet Hello there &aworld"));
		assertEquals("MSG@Hello there &aworld", stored("commands.yml", "commands.greet"));
		assertTrue(((List<?>) stored("commands.yml", "totalcommands")).contains("greet"));
	}

	@Test
	void createRefusesExistingAndReservedNamesAndTooFewWords() {
		type("cmd create taken first");
		assertPrinted("§cThis command already exists!", type("cmd create taken second"));
		assertEquals("MSG@first", stored("commands.yml", "commands.taken"));
		// Mixed-case NuLl is still refused, so the reserved-name check ignores case.
		assertPrinted("§cSorry, but this command can not be created!", type("cmd createcmd NuLl say hi"));
		assertNull(stored("commands.yml", "commands.NuLl"));
		assertPrinted("§c/cmd create [Name] [Message]", type("cmd create lonely"));
		assertNull(stored("commands.yml", "commands.lonely"));
	}

	@Test
	void createcmdStoresAConsoleCommand() {
		assertPrinted("Command created! Name: §6reward §aText: §egive %p% diamond 1", type("cmd createcmd reward give %p% diamond 1"));
		assertEquals("CMD@give %p% diamond 1", stored("commands.yml", "commands.reward"));
	}

	@Test
	void runSendsTheMessageOrHasTheConsoleRunTheCommand() {
		// perm is not a plugin command, so StandInServer adds the permission to the named player:
		// Alex gets customcommands.use, Bob customcommands.usecmd.
		type("cmd create welcome Welcome &a%p%", "cmd createcmd kit give %p% diamond 1", "perm Alex customcommands.use", "perm Bob customcommands.usecmd");
		assertEquals("[Alex] Welcome §aAlex\n", type("Alex: /cmd welcome"));
		// A CMD@ entry runs as the console with %p% replaced by the player's name; give is not a
		// plugin command, so the server prints it after "ran:".
		assertEquals("[Server] ran: give Bob diamond 1\n", type("Bob: /cmd kit"));
		// Alex holds only customcommands.use and gets the unknown-command reply for the CMD@
		// command; Dan holds no permission at all.
		assertEquals("[Alex] " + INVALID_COMMAND + "\n", type("Alex: /cmd kit"));
		assertEquals("[Dan] " + INVALID_COMMAND + "\n", type("Dan: /cmd welcome"));
	}

	@Test
	void onlyPlayersRunCommandsAndSetUseLimits() {
		type("cmd create console Hi");
		assertPrinted("§cThis command is only for players!", type("cmd console"));
		assertPrinted("§cYou must be a player!", type("cmd adduselimit console 2"));
		assertNull(stored("usedcommands.yml", "commands.console"));
	}

	@Test
	void modifyTurnsAConsoleCommandIntoAMessage() {
		type("cmd createcmd shift say hi", "perm Erin customcommands.use");
		assertPrinted("Command modified! Name: §6shift §aText: §eNow a &btext", type("cmd modify shift Now a &btext"));
		assertEquals("MSG@Now a &btext", stored("commands.yml", "commands.shift"));
		assertEquals("[Erin] Now a §btext\n", type("Erin: /cmd shift"));
	}

	@Test
	void modifycmdTurnsTheCommandIntoAConsoleCommand() {
		type("cmd create turn Some text", "perm Finn customcommands.usecmd");
		assertPrinted("Command modified! Name: §6turn §aText: §esay %p% joined", type("cmd modifycmd turn say %p% joined"));
		assertEquals("CMD@say %p% joined", stored("commands.yml", "commands.turn"));
		assertEquals("[Server] ran: say Finn joined\n", type("Finn: /cmd turn"));
	}

	@Test
	void deleteRemovesTheCommand() {
		type("cmd create gone Bye");
		assertPrinted("Command deleted!", type("cmd delete gone"));
		assertNull(stored("commands.yml", "commands.gone"));
		assertFalse(((List<?>) stored("commands.yml", "totalcommands")).contains("gone"));
		assertPrinted("§cCouldn't find command gone!", type("cmd delete gone"));
	}

	@Test
	void cmdlistNamesTheCommands() {
		assertPrinted("§cNo commands found!", firstList);
		type("cmd create lista A", "cmd create listb B");
		String list = type("cmd cmdlist");
		assertPrinted("Commandlist: ", list);
		assertPrinted("lista, listb", list);
	}

	@Test
	void showrawShowsTheStoredText() {
		type("cmd create raw &cRed %p%");
		assertEquals("&cRed %p%\n", type("cmd showraw raw"));
	}

	@Test
	void useLimitIsReachedAfterItsUsesAndDeletedWithZero() {
		// op makes hasPermission true for every node, so Admin may set limits.
		type("cmd create limited Once more", "op Admin", "perm Gus customcommands.use");
		assertPrinted("You can now use the command: §6limited§e 2 §7times!", type("Admin: /cmd adduselimit limited 2"));
		// The limit is saved as the string 2, not as an integer.
		assertEquals("2", stored("usedcommands.yml", "commands.limited"));
		// With a limit of 2, the first two runs send the text and the third gets the limitreached
		// message.
		assertEquals("[Gus] Once more\n[Gus] Once more\n[Gus] §b§lCustomCommands§r §8» §cLimit reached!\n",
				type("Gus: /cmd limited", "Gus: /cmd limited", "Gus: /cmd limited"));
		assertPrinted("Limit for §blimited§7 deleted!", type("Admin: /cmd adduselimit limited 0"));
		assertNull(stored("usedcommands.yml", "commands.limited"));
		// Neither the nested entry nor a top-level key of that name may remain after a limit of 0.
		assertNull(stored("usedcommands.yml", "limited"));
		assertEquals("[Gus] Once more\n", type("Gus: /cmd limited"));
	}

	@Test
	void useLimitRefusesNegativeNumbersAndNonNumbers() {
		type("cmd create capped Hi", "op Admin");
		assertPrinted("Limit must be higher than 0", type("Admin: /cmd adduselimit capped -1"));
		assertPrinted("§cThis is not a number!", type("Admin: /cmd adduselimit capped many"));
		assertNull(stored("usedcommands.yml", "commands.capped"));
	}

	@Test
	void addpermissionGuardsTheCommandUntilDeleted() {
		type("cmd create secret Psst", "perm Hal customcommands.use");
		assertPrinted("§aAdded permission §bvip.secret§a to command §esecret", type("cmd addpermission secret vip.secret"));
		assertEquals("vip.secret", stored("permissions.yml", "permissions.secret"));
		// Hal holds customcommands.use but not vip.secret, so the nopermission text comes instead
		// of the message.
		assertEquals("[Hal] §b§lCustomCommands§r §8» §cYou do not have permission to perform this specific command!\n", type("Hal: /cmd secret"));
		assertEquals("[Hal] Psst\n", type("perm Hal vip.secret", "Hal: /cmd secret"));
		assertPrinted("Permission deleted!", type("cmd addpermission secret null"));
		assertNull(stored("permissions.yml", "permissions.secret"));
	}

	@Test
	void showpermissionShowsTheCommandsPermission() {
		type("cmd create shown Hi");
		assertPrinted("You do not need any specific permission", type("cmd showpermission shown"));
		type("cmd addpermission shown vip.shown");
		assertPrinted("You need the following permission: §bvip.shown", type("cmd showpermission shown"));
	}

	@Test
	void repliesComeFromMessagesWithColourCodes() {
		// cmd with no arguments gives the invalidarguments text, its & codes turned into §.
		assertEquals("§b§lCustomCommands§r §8» §cInvalid command. /cmd [commamd]\n", type("cmd"));
		assertEquals(INVALID_COMMAND + "\n", type("cmd nosuchcommand"));
		// With no permissions, Ivy's create gets the unknown-command reply and nothing is stored.
		assertEquals("[Ivy] " + INVALID_COMMAND + "\n", type("Ivy: /cmd create mine Hi"));
		assertNull(stored("commands.yml", "commands.mine"));
	}

}
