/*
 * Scripts player actions as stdin lines for the stub server's main and regex-checks the captured
 * stdout to verify that build mode gates placing and breaking blocks.
 */
package me.velsavik.antibuild;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.junit.Test;

public class MainTest {

	/**
	 * Replaces System.in and System.out process-wide; main then builds a fresh plugin, plugin
	 * manager and player map for each call.
	 */
	String run(String lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(lines.getBytes()));
		System.setOut(new PrintStream(out));
		Bukkit.main(null);
		return out.toString();
	}

	@Test
	public void toggleGatesBlocks() throws Exception {
		// The (?s) flag lets .* span newlines, so only the order of the expected messages matters.
		assertTrue(run("A op\nA place\nA break\nA /buildmode toggle\nA place\nA break\nA /buildmode toggle\nA place\n").matches("(?s).*cannot build!"
				+ ".*place cancelled.*cannot break!.*break cancelled.*access.*place done.*break done.*privileges.*place cancelled\n"));
	}

	@Test
	public void helpAndJoin() throws Exception {
		assertTrue(run("A op\nA join\nA /buildmode\nB /buildmode\nA /buildmode toggle\nA join\n")
				.matches("(?s).*A has joined and is OP!.*/buildmode toggle.*B: .*ERROR.*Removed building.*"));
	}

	@Test
	public void quitClearsBuildMode() throws Exception {
		String out = run("A op\nA /buildmode toggle\nA quit\nA join\nA place\n");
		// Quitting must clear build mode, so the rejoined player is blocked again.
		assertTrue(out.endsWith("place cancelled\n") && !out.contains("Removed"));
	}
}
