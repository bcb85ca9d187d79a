/*
 * Tests the highscores screen as it is reached after a game or from the menu. playOnce chains the
 * GameTest helpers to finish one game, and goOnline stores online settings and a device ID. post
 * adds scores to the local ScoreServer, and Host.fakeServer replaces it with a fixed reply or one
 * that never arrives. The tests check the local list in the encrypted scores file, the online tabs
 * and their cache, and posting a score with its errors. They also cover sharing the result image
 * and starting a new game from the results.
 */
package com.seldavex.onenumberdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The highscores screen, online lists, posting and sharing a score, playing again. */
public class HighscoresTest extends Host {
	static void goOnline() throws Exception {
		// Replaces the default offline settings and gives the device an ID before main starts, so
		// online features are active from the start.
		Host.write("settings", "username:tester\nonline:true");
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
	}

	/** A score posted to the score server as another device would. */
	static void post(String name, long score, String device) throws Exception {
		// The check value is the hex of the ASCII text "7" followed by the score times 13; e.g.
		// 7000 gives "791000", which is 373931303030.
		String hsh = Host.hex(("7" + score * 13).getBytes(StandardCharsets.US_ASCII));
		// Opening the stream sends the request, and the reply body is never read.
		new URL(System.getProperty("score.server") + "/&id=add&name=" + name + "&score=" + score + "&type=1&deviceID=" + device + "&hsh=" + hsh).openStream().close();
	}

	static highscores fromMenu() throws Exception {
		return fromMenu(m -> m._highscoresbtn, highscores.class);
	}

	/**
	 * One full game with a single wrong tap, ending on the highscores screen that the game starts.
	 */
	static highscores playOnce() throws Exception {
		missingnumbergame g = GameTest.newGame();
		GameTest.countdown(g);
		GameTest.playTenRounds(g);
		return Host.follow(highscores.class);
	}

	@Test
	public void aFinishedGameEntersTheLocalList() throws Exception {
		// Local times of 5 s and 60 s; the game of about 12 s, including its 2 s penalty, falls
		// between them.
		Host.write("scores", Host.scoreLine("ann", 5000) + "\n" + Host.scoreLine("bob", 60000));
		highscores h = playOnce();
		assertEquals("Penalty: 2s", ShadowToast.getTextOfLatestToast());
		assertEquals("Rank:#2", h._lblyourrank.getText());
		assertTrue(h._btnplayagain.getVisible() && h._btnshare.getVisible());
		assertEquals("ann\ntester\nbob\n", h.nameColumn.getText());
		String[] lines = Host.read("scores").split("\n");
		assertEquals(3, lines.length);
		// The middle line is the new score's encrypted line from _currentscore.Hsh, so the file is
		// rewritten in rank order.
		assertEquals(missingnumbergame._currentscore.Hsh, lines[1]);
		Host.screenshot(h, "highscores");
	}

	@Test
	public void theLocalListKeepsTheTwentyFastestOlderFirstOnEqualTimes() throws Exception {
		// Eighteen entries of 1000 to 1017 ms, each faster than any played game.
		StringBuilder file = new StringBuilder(Host.scoreLine("p0", 1000));
		for (int i = 1; i < 18; i++)
			file.append('\n').append(Host.scoreLine("p" + i, 1000 + i));
		// Adding 1018 and 1019 ms makes twenty entries, a full list.
		String full = file + "\n" + Host.scoreLine("p18", 1018) + "\n" + Host.scoreLine("p19", 1019);
		Host.write("scores", full);
		highscores h = playOnce();
		// A full list of faster times leaves the new score out and the file unchanged.
		assertEquals("Rank:N/A", h._lblyourrank.getText());
		assertEquals(full, Host.read("scores"));

		// The simulated clock makes each game's score the same, so an entry named "same" with this
		// score ties the next game, as the following assertion confirms.
		long same = missingnumbergame._currentscore.Score;
		Host.newProcess();
		Host.write("scores", file + "\n" + Host.scoreLine("same", same) + "\n" + Host.scoreLine("slow", 99000));
		h = playOnce();
		assertEquals(same, missingnumbergame._currentscore.Score);
		// On equal times the older entry ranks first, so tester is 20th below same, and slow is
		// dropped from the file.
		assertEquals("Rank:#20", h._lblyourrank.getText());
		assertTrue(h.nameColumn.getText().endsWith("p17\nsame\ntester\n"));
		assertEquals(20, Host.read("scores").split("\n").length);

		Host.newProcess();
		// Here the tying entry is already 20th, so the new equal score does not get in and the
		// file stays unchanged.
		full = file + "\n" + Host.scoreLine("p18", 1018) + "\n" + Host.scoreLine("same", same);
		Host.write("scores", full);
		h = playOnce();
		assertEquals("Rank:N/A", h._lblyourrank.getText());
		assertEquals(full, Host.read("scores"));
	}

	@Test
	public void fromTheMenuThePrivateTabListsTheLocalScores() throws Exception {
		Host.write("scores", Host.scoreLine("ann", 9876) + "\n" + Host.scoreLine("bob", 12345));
		highscores h = fromMenu();
		// Local scores are listed by rank, with milliseconds shown as seconds to three decimals,
		// e.g. 9876 as 9.876.
		assertEquals("1\n2\n", h.rankColumn.getText());
		assertEquals("ann\nbob\n", h.nameColumn.getText());
		assertEquals("9.876\n12.345\n", h.scoreColumn.getText());
		// Opened from the menu rather than after a game, so play again and share stay hidden.
		assertFalse(h._btnplayagain.getVisible() || h._btnshare.getVisible());

		Host.newProcess();
		// With no scores file, the list shows the no-scores label.
		Host.internal("scores").delete();
		h = fromMenu();
		assertTrue(h.noScoresLabel.getVisible());
		assertEquals("NO HIGHSCORES YET", h.noScoresLabel.getText());
	}

	@Test
	public void offlineTheOnlineTabsAreDisabled() throws Exception {
		highscores h = fromMenu();
		Host.answer(Host.YES);
		// The second answered dialog, after the one queued by fromMenu, is the offline message for
		// an online tab.
		h._lblbtndaily.getObject().performClick();
		assertEquals("Online access disabled: To access online scores connect to the internet & restart the game", Host.dialogs.get(1));
	}

	@Test
	public void onlineTheTabsListTheServersScoresAndCacheThem() throws Exception {
		goOnline();
		post("zed", 7000, "other");
		post("ann", 9000, "another");
		highscores h = fromMenu();
		h._lblbtndaily.getObject().performClick();
		// The reply arrives on another thread, so waitFor runs the looper in real time until the
		// rows appear.
		Host.waitFor(() -> h.nameColumn.getText().length() > 0);
		assertEquals("zed\nann\n", h.nameColumn.getText());
		assertEquals("7.000\n9.000\n", h.scoreColumn.getText());
		assertEquals("Rank:N/A", h._lblyourrank.getText());

		// Posting with main's _deviceidhash marks the score as this device's, so all-time shows
		// Best:#2 between zed at 7000 and ann at 9000.
		post("tester", 8000, main._deviceidhash);
		h._lblbtnalltime.getObject().performClick();
		Host.waitFor(() -> h.nameColumn.getText().startsWith("zed\ntester"));
		assertEquals("Best:#2", h._lblyourrank.getText());

		// With the server stopped, returning to the daily tab still lists its earlier rows, read
		// from the cache.
		Host.server.stop();
		h._lblbtnprivate.getObject().performClick();
		h._lblbtndaily.getObject().performClick();
		assertEquals("zed\nann\n", h.nameColumn.getText());
	}

	@Test
	public void anEmptyOrRowlessReplyShowsTheNoScoresLabel() throws Exception {
		goOnline();
		Host.write("scores", Host.scoreLine("ann", 9876));
		highscores h = fromMenu();
		assertFalse(h.noScoresLabel.getVisible());
		h._lblbtnalltime.getObject().performClick();
		// With no scores on the server, the tab shows the no-scores label, hides the list and
		// shows no rank, even though a local score exists.
		Host.waitFor(() -> h.noScoresLabel.getVisible());
		assertEquals("Rank:N/A", h._lblyourrank.getText());
		assertFalse(h._scrscores.getVisible());

		h._lblbtnprivate.getObject().performClick();
		assertFalse(h.noScoresLabel.getVisible());
		// A reply of two header lines and no rows is handled the same way as an empty list.
		Host.fakeServer("0\n7000");
		h._lblbtndaily.getObject().performClick();
		Host.waitFor(() -> h.noScoresLabel.getVisible());
		assertFalse(h._scrscores.getVisible());
	}

	@Test
	public void aRankOf100IsNotShownAndAShortRowIsCorrupted() throws Exception {
		goOnline();
		// A rank line of 100 gives N/A, while the tab-separated row still lists zed.
		Host.fakeServer("100\n7000\nzed\t7000\t2026-12-12T08:00:00Z");
		highscores h = fromMenu();
		h._lblbtndaily.getObject().performClick();
		Host.waitFor(() -> h.nameColumn.getText().equals("zed\n"));
		assertEquals("Rank:N/A", h._lblyourrank.getText());

		// A row with only two tab-separated fields raises the corrupted-data toast.
		Host.fakeServer("0\n7000\nzed\t7000");
		h._lblbtnalltime.getObject().performClick();
		Host.waitFor(() -> "Corrupted data from server, try restarting Highscores".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aFailedOrLateReplyReturnsToThePrivateTab() throws Exception {
		goOnline();
		highscores h = fromMenu();
		// With the server stopped, the daily tab shows the connection error dialog, and the
		// private tab button ends up disabled.
		Host.server.stop();
		Host.answer(Host.YES);
		h._lblbtndaily.getObject().performClick();
		Host.waitFor(() -> Host.dialogs.size() == 2);
		assertEquals("Connection Error: Can't connect to Score server. Check your internet connection & try again", Host.dialogs.get(1));
		assertFalse(h._lblbtnprivate.getEnabled());

		// A server that never replies, plus 15 s of simulated time, gives the timeout dialog
		// instead.
		Host.fakeServer(null);
		Host.answer(Host.YES);
		h._lblbtnalltime.getObject().performClick();
		Host.idle(15_000);
		assertEquals("Timeout Error: Can't connect to Score server. Check your internet connection & try again", Host.dialogs.get(2));
		assertFalse(h._lblbtnprivate.getEnabled());
	}

	@Test
	public void anOnlineGamePostsItsScore() throws Exception {
		goOnline();
		highscores h = playOnce();
		// A finished online game posts its score and shows this toast.
		assertTrue(ShadowToast.showedToast("Score posted online"));
		h._lblbtndaily.getObject().performClick();
		Host.waitFor(() -> h.nameColumn.getText().length() > 0);
		assertEquals("tester\n", h.nameColumn.getText());
		// The only posted score is this device's, so it ranks first.
		assertEquals("Rank:#1", h._lblyourrank.getText());
	}

	@Test
	public void aRejectedOrFailedPostIsReported() throws Exception {
		goOnline();
		// A reply of BAD DATA to the post is reported as a corrupted score.
		Host.fakeServer("BAD DATA");
		playOnce();
		assertTrue(ShadowToast.showedToast("Error posting score online. Score corrupted"));

		Host.newProcess();
		goOnline();
		Host.server.stop();
		missingnumbergame g = GameTest.newGame();
		// CANCEL is queued for the connection error dialog that the failed post shows after the
		// game.
		Host.answer(Host.CANCEL);
		GameTest.countdown(g);
		GameTest.playTenRounds(g);
		Host.waitFor(() -> Host.dialogs.size() == 2);
		assertEquals("Connection error: Can't connect to Score server. Check your internet connection", Host.dialogs.get(1));
		Host.follow(highscores.class);

		Host.newProcess();
		goOnline();
		// An address with no http scheme fails in the same way, and its dialog is already answered
		// when the last round ends.
		System.setProperty("score.server", "127.0.0.1:" + Host.server.getPort());
		g = GameTest.newGame();
		Host.answer(Host.CANCEL);
		GameTest.countdown(g);
		GameTest.playTenRounds(g);
		assertEquals("Connection error: Can't connect to Score server. Check your internet connection", Host.dialogs.get(1));
		Host.follow(highscores.class);
	}

	@Test
	public void aReplyThatCantBeStoredHidesTheProgressDialog() throws Exception {
		goOnline();
		highscores h = fromMenu();
		// Linking the reply file in the cache directory to /dev/full makes storing the reply fail;
		// the error toast shows and the progress dialog is closed.
		java.nio.file.Files.createSymbolicLink(new File(h.getCacheDir(), "response.txt").toPath(), new File("/dev/full").toPath());
		h._lblbtndaily.getObject().performClick();
		Host.waitFor(() -> "Error reading Highscores. Check your internet connection and try again. ".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void shareWritesTheImageAndSendsIt() throws Exception {
		highscores h = playOnce();
		Host.answer(Host.YES);
		h._btnshare.getObject().performClick();
		// External storage is not mounted at first, so share shows the unmounted dialog with an
		// empty title.
		assertEquals(": SDcard is unmount", Host.dialogs.get(1));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
		// An older image with the same name prefix is removed before the new image is written.
		File old = new File(dir, "OneNumberDown_MyScore-old.png");
		old.createNewFile();
		h._btnshare.getObject().performClick();
		assertFalse(old.exists());
		// The written image is 640 by 480, named after the player.
		java.awt.image.BufferedImage png = javax.imageio.ImageIO.read(new File(dir, "OneNumberDown_MyScore-tester.png"));
		assertEquals(640, png.getWidth());
		assertEquals(480, png.getHeight());
		// Share starts a chooser that wraps an ACTION_SEND intent carrying the PNG as its stream.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("-tester.png"));
	}

	@Test
	public void playAgainStartsANewGame() throws Exception {
		highscores h = playOnce();
		// Play again starts the game activity, and its countdown begins from 3.
		h._btnplayagain.getObject().performClick();
		missingnumbergame g = Host.follow(missingnumbergame.class);
		GameTest.countdown(g);
	}
}
