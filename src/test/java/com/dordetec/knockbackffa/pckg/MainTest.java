/*
 * Runs the plug-in inside a Server that takes text lines and checks what they print. A line is
 * either a player name with a slash command, or an action word such as kill, respawn, click or
 * status. start points System.out at a buffer and builds a Server on a fresh temporary folder. run
 * clears the buffer, feeds its lines in order and returns the output.
 */
package com.dordetec.knockbackffa.pckg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest
{
	/**
	 * A new folder for each test keeps a saved spawn and lobby from carrying over into the next
	 * test.
	 */
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before public void start() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server(folder.getRoot());
	}
	/**
	 * State such as joins and kills carries over from earlier calls; only the captured output is
	 * cleared.
	 */
	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) server.run(line);
		return out.toString("UTF-8");
	}
	/**
	 * Ann must be an operator to set either point; the spawn at 10.5 65 -3.2 comes back later as
	 * 10.0 65.0 -4.0, the block it falls in.
	 */
	private void setUpArena() throws Exception { run("op Ann", "tp Ann arena 10.5 65 -3.2", "Ann /kffa setspawn", "tp Ann world 1 64 1", "Ann /kffa setlobby"); }

	@Test public void kffaAloneGivesTheCreditThenTheUsage() throws Exception {
		assertTrue(run("Ann /kffa").matches("(?s)\\[Ann\\] .*coded by ExampleDev.*\n\\[Ann\\] Usage: /kffa .*"));
	}

	@Test public void onlyAnOperatorSetsSpawnAndLobbyAndTheyOutlastARestart() throws Exception {
		// Splitting on the refusal gives one piece more than it has matches, hence the minus one
		// when counting the two refusals.
		assertEquals(2, run("Bob /kffa setspawn", "Bob /kffa setlobby").split("You don't have enough permissions").length - 1);
		setUpArena();
		server.stop();
		// A new Server on the same folder reads the saved points, so Cy, never an operator, joins
		// at the spawn and leaves to the lobby.
		server = new Server(folder.getRoot());
		assertTrue(run("Cy /kffa join", "status Cy", "Cy /kffa leave", "status Cy").matches("(?s).*\narena 10.0 65.0 -4.0 ADVENTURE.*\nworld 1.0 64.0 1.0 .*"));
	}

	@Test public void joinNeedsSpawnAndLobbyThenEquipsThePlayerOnce() throws Exception {
		assertTrue(run("Ann /kffa join").contains("The spawnpoint is not set!"));
		run("op Ann", "tp Ann arena 10.5 65 -3.2", "Ann /kffa setspawn");
		assertTrue(run("Ann /kffa join").contains("The lobby is not set!"));
		run("tp Ann world 1 64 1", "Ann /kffa setlobby");
		// The stick comes from a give command the console dispatches, and that command is only
		// printed, so the inventory holds just the slime ball.
		assertEquals("§0[§4KnockbackFFA§0]§7Ann has just joined KnockbackFFA!\nCONSOLE ran: give Ann stick 1 0 {ench:[{id:19,lvl:5}]}\narena 10.0 65.0 -4.0 ADVENTURE health 20.0 food 20 "
			+ "[SLIME_BALL \"Leave the Game\" lore [Use this item to leave the game] [HIDE_ENCHANTS] {LUCK=1}]\n", run("Ann /kffa join", "status Ann"));
		assertTrue(run("Ann /kffa join").contains("You are already in a game!"));
	}

	@Test public void leaveSendsOnlyAPlayerInTheGameToTheLobby() throws Exception {
		setUpArena();
		assertTrue(run("Ann /kffa leave").contains("You are not in a Knockback FFA Game!"));
		assertTrue(run("Ann /kffa join", "Ann /kffa leave", "status Ann").endsWith("Ann has just left KnockbackFFA!\nworld 1.0 64.0 1.0 ADVENTURE health 20.0 food 20 []\n"));
	}

	@Test public void killsInTheGameAreRewardedByStreak() throws Exception {
		setUpArena();
		run("Ann /kffa join", "Bob /kffa join");
		String kills = "";
		// Prefixing each kill's number ties messages to kills: kill 2 gives Doublekill, 3
		// Multikill, 4 nothing extra, 5 Ultrakill, and the tenth ends with Godlike.
		for (int i = 1; i <= 10; i++) kills += i + run("kill Ann Bob");
		assertEquals(10, kills.split("Bob §7 killed §4Ann").length - 1);
		assertTrue(kills.matches("(?s)1.*wooden_sword.*2.*Doublekill\n3.*Multikill\n4[^\n]*\n5.*Ultrakill.*Godlike\n"));
		assertTrue(run("status Bob").matches(".*(, APPLE){4}, IRON_SWORD \\{KNOCKBACK=2\\}(, APPLE){5}, IRON_SWORD \\{KNOCKBACK=2\\}(, COOKED_BEEF){10}, APPLE\\]\n"));
		assertTrue(run("kill Ann").endsWith("Ann§7 died!\n"));
		assertEquals("", run("kill Cy Bob"));
	}

	@Test public void aRespawnInTheGameReturnsToTheArenaWithAFreshStreak() throws Exception {
		setUpArena();
		run("Ann /kffa join", "Bob /kffa join", "kill Ann Bob", "kill Bob Ann", "tp Bob world 5 70 5");
		assertTrue(run("respawn Bob", "status Bob").matches("Dropped STICK \\{KNOCKBACK=5\\} at arena 10.0 65.0 -4.0\nDropped SLIME_BALL .*"
			+ "\nCONSOLE ran: give Bob stick .*\narena 10.0 65.0 -4.0 ADVENTURE health 20.0 food 20 \\[SLIME_BALL [^,]*\\]\n"));
		// Getting the wooden sword again shows that Bob's streak restarted after his death.
		assertTrue(run("kill Ann Bob").contains("wooden_sword"));
	}

	@Test public void clickingTheSlimeBallInTheGameLeaves() throws Exception {
		setUpArena();
		assertEquals("", run("click Bob"));
		assertTrue(run("Ann /kffa join", "click Ann", "status Ann").endsWith("Ann has just left KnockbackFFA!\nworld 1.0 64.0 1.0 ADVENTURE health 20.0 food 20 []\n"));
	}
}
