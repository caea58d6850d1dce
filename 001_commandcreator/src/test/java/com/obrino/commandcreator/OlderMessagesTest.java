package com.obrino.commandcreator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * A messages.yml from an older version, without limitreached and nopermission. Surefire runs each
 * test class in a JVM of its own, so the plugin reads this file when it loads.
 */
class OlderMessagesTest {

	@Test
	void enableAddsTheMissingTextsAndKeepsTheOthers() throws Exception {
		JobsTest.clearServerFolder();
		new File("plugins/CustomCommands").mkdirs();
		Files.writeString(new File("plugins/CustomCommands", "messages.yml").toPath(), "invalidarguments: '&cOld usage'\ninvalidcommand: '&cOld unknown'\n");
		JobsTest.enable();
		assertEquals("&b&lCustomCommands&r &8» &cLimit reached!", JobsTest.stored("messages.yml", "limitreached"));
		assertEquals("&b&lCustomCommands&r &8» &cYou do not have permission to perform this specific command!", JobsTest.stored("messages.yml", "nopermission"));
		assertEquals("§cOld usage\n", JobsTest.type("cmd"));
		assertEquals("§cOld unknown\n", JobsTest.type("cmd nosuchcommand"));
	}

}
