/*
 * Drives the number game through Host, where newGame opens it from the menu and countdown checks
 * the 3-2-1-Go sequence until the play panel shows. playTenRounds then taps the missing digit in
 * each round after one simulated second, leaving the time of the last tap in lastTap. The tests
 * chain these helpers in that order and compare the time label, the final score and the reloaded
 * score list with the simulated clock. They also check that restart clears the penalty and that an
 * untouched game ends with a timeout dialog.
 */
package com.seldavex.onenumberdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystem;

/** Playing, restarting and timing out a game. */
public class GameTest extends Host {
	static missingnumbergame newGame() throws Exception {
		return fromMenu(m -> m._newgamebtn, missingnumbergame.class);
	}

	/** The digit that the top row leaves out. */
	static int missing(missingnumbergame g) {
		// Joins the texts of the nine top-row labels and returns the first digit 0-9 that does not
		// occur in them, so a row showing 1 through 9 gives 0.
		String shown = "";
		for (int i = 0; i < 9; i++)
			shown += g._mixednums[i].getText();
		// '0' + d is the character code of digit d, e.g. 48 + 3 is '3', and indexOf(int) searches
		// for that character.
		for (int d = 0; d < 10; d++)
			if (shown.indexOf('0' + d) < 0)
				return d;
		// Reached only when every one of the ten digits appears in the row.
		throw new AssertionError("no digit missing in " + shown);
	}

	/**
	 * Expects a game that has just opened, with the label at 3 and the panel hidden; each 600 ms
	 * of simulated time moves the label one step, and the panel shows 2.4 s in, after Go!.
	 */
	static void countdown(missingnumbergame g) {
		assertEquals("3", g._lblstartcountdown.getText());
		assertFalse(g._missingnumberpanel.getVisible());
		Host.idle(600);
		assertEquals("2", g._lblstartcountdown.getText());
		Host.idle(600);
		assertEquals("1", g._lblstartcountdown.getText());
		Host.idle(600);
		assertEquals("Go!", g._lblstartcountdown.getText());
		Host.idle(600);
		assertTrue(g._missingnumberpanel.getVisible());
	}

	/**
	 * Simulated clock reading taken just before each correct tap; after playTenRounds it holds the
	 * tenth one.
	 */
	static long lastTap;

	/** Plays the ten rounds, one wrong tap in the first, 1 s a round. */
	static void playTenRounds(missingnumbergame g) {
		for (int round = 1; round <= 10; round++) {
			assertEquals("Round: " + round, g._lblrndtext.getText());
			int d = missing(g);
			if (round == 1) {
				// (d + 1) % 10 is always a digit other than the missing one, wrapping 9 to 0;
				// tapping it hides that button and shows the 2 s penalty label.
				int wrong = (d + 1) % 10;
				g._gamebuttons[wrong].getObject().performClick();
				assertFalse(g._gamebuttons[wrong].getVisible());
				assertEquals("+ 2 s", g._lblpenaldy.getText());
			}
			// One second of simulated time passes before each correct tap, so ten rounds last
			// about 10 s plus penalties.
			Host.idle(1000);
			lastTap = ShadowSystem.currentTimeMillis();
			g._gamebuttons[d].getObject().performClick();
		}
	}

	@Test
	public void aGameOfTenRoundsIsTimedAndSaved() throws Exception {
		missingnumbergame g = newGame();
		// Host.centre samples the middle pixel of the button's background bitmap, which must be
		// the menu's theme colour.
		assertEquals(main._themecolor, Host.centre(g._gamebuttons[0].getObject().getBackground()));
		countdown(g);
		Host.screenshot(g, "game");
		Host.idle(450);
		// 450 ms into play, the time label in seconds must match the clock since _startedat within
		// 90 ms.
		long played = ShadowSystem.currentTimeMillis() - missingnumbergame._startedat;
		assertEquals(played, Double.parseDouble(g._lbltime.getText()) * 1000, 90);
		playTenRounds(g);
		// the clock also moves while the host draws frames during a tap
		long score = missingnumbergame._currentscore.Score, atTap = lastTap - missingnumbergame._startedat + 2000;
		// The score must be at least the start-to-last-tap time plus the 2000 ms penalty, and
		// under 300 ms above that.
		assertTrue(score + " after " + atTap, score >= atTap && score < atTap + 300);
		highscores h = Host.follow(highscores.class);
		// Seconds with up to three decimals and a US dot, e.g. 12345 ms shows as "Time:12.345s"
		// and 12000 ms as "Time:12s".
		assertEquals("Time:" + new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US)).format(score / 1000.0) + "s", h._lblyourscore.getText());
		// The file holds a single line in the shape Host.scoreLine builds: hex, a slash, two
		// digits and 16 hex characters.
		assertTrue(Host.read("scores").matches("[0-9a-f]+/[0-9]{2}[0-9a-f]{16}"));

		// A new process reloads the list from the file when main starts, so reading back the name
		// and score shows the line was saved.
		Host.newProcess();
		Host.answer(Host.YES);
		Host.start(main.class);
		missingnumbergame._scoretype saved = (missingnumbergame._scoretype) highscores._scorelist.Get(0);
		assertEquals("tester", saved.Name);
		assertEquals(score, saved.Score);
	}

	@Test
	public void restartStartsTheCountdownAgainWithoutPenalties() throws Exception {
		missingnumbergame g = newGame();
		countdown(g);
		// A wrong tap adds 2 s to _penaltysec.
		g._gamebuttons[(missing(g) + 1) % 10].getObject().performClick();
		assertEquals(2, missingnumbergame._penaltysec, 0);
		// Restart resets the penalty to zero and its label to "+ 0", then the countdown begins
		// again from 3.
		g._btnrestart.getObject().performClick();
		assertEquals(0, missingnumbergame._penaltysec, 0);
		assertEquals("+ 0", g._lblpenaldy.getText());
		countdown(g);
	}

	@Test
	public void aGameLeftAloneTimesOut() throws Exception {
		missingnumbergame g = newGame();
		countdown(g);
		// Queues YES for the timeout dialog before the wait begins.
		Host.answer(Host.YES);
		// 601 s pass without a tap; the last answered dialog has an empty title and the timeout
		// message, and the activity is finishing.
		Host.idle(601_000);
		assertEquals(": Game timed out", Host.dialogs.get(Host.dialogs.size() - 1));
		assertTrue(g.isFinishing());
	}
}
