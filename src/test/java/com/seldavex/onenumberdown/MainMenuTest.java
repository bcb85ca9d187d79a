/*
 * Starts main with a stored name and checks the menu, the local scores it loads and the reset
 * offered for a corrupted scores file. network switches the simulated Wi-Fi setting while mobile
 * data stays disconnected, and the online button's state is compared through its background colour
 * at the centre. Without a stored online setting, main asks whether to go online and then checks
 * the score server for messages. When that server is stopped, it reports a connection error.
 */
package com.seldavex.onenumberdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A later start, the online toggle, the online prompt and message check. */
public class MainMenuTest extends Host {
	/**
	 * Mobile data is always reported as disconnected, so whether a network is available depends
	 * only on the Wi-Fi setting.
	 */
	static void network(boolean on) {
		Context app = RuntimeEnvironment.getApplication();
		Settings.Global.putInt(app.getContentResolver(), "wifi_on", on ? 1 : 0);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDataState(TelephonyManager.DATA_DISCONNECTED);
	}

	@Test
	public void aStoredNameOpensTheMenuAndLoadsTheScores() throws Exception {
		Host.write("scores", Host.scoreLine("ann", 9876) + "\n" + Host.scoreLine("bob", 12345));
		Host.answer(Host.YES);
		main m = Host.start(main.class);
		// With a stored name, the initial settings panel is never created and the menu shows
		// directly.
		assertFalse(m._initialsettingspanel.IsInitialized());
		assertTrue(m._mainmenupanel.getVisible());
		assertEquals("tester", main._playername);
		// main loads the scores file into highscores._scorelist at start, with the 9876 entry
		// first.
		assertEquals(2, highscores._scorelist.getSize());
		missingnumbergame._scoretype first = (missingnumbergame._scoretype) highscores._scorelist.Get(0);
		assertEquals("ann", first.Name);
		assertEquals(9876, first.Score);
	}

	@Test
	public void aCorruptedScoresFileCanBeReset() throws Exception {
		// Hex text in the shape of a score line that does not decrypt to a score.
		Host.write("scores", "00112233/42aabbccddeeff0011");
		// YES answers the start dialog; CANCEL on the corruption dialog keeps the file, while YES
		// in the next run deletes it.
		Host.answer(Host.YES, Host.CANCEL);
		Host.start(main.class);
		assertEquals("Error reading private scores: Corrupted score data", Host.dialogs.get(1));
		assertTrue(Host.internal("scores").exists());

		Host.newProcess();
		Host.answer(Host.YES, Host.YES);
		Host.start(main.class);
		assertEquals("Error reading private scores: Corrupted score data", Host.dialogs.get(1));
		assertFalse(Host.internal("scores").exists());
	}

	@Test
	public void theOnlineButtonTogglesAndIsStoredOnLeaving() throws Exception {
		network(true);
		Host.answer(Host.YES);
		main m = Host.start(main.class);
		// Centre colour of the button's background in the offline state, compared after each
		// toggle.
		int offline = Host.centre(m._btnonline.getObject().getBackground());
		m._btnonline.getObject().performClick();
		assertTrue(main._online);
		assertEquals("Online", ShadowToast.getTextOfLatestToast());
		int online = Host.centre(m._btnonline.getObject().getBackground());
		assertTrue(online != offline);
		m._btnonline.getObject().performClick();
		assertFalse(main._online);
		assertEquals("Offline", ShadowToast.getTextOfLatestToast());
		assertEquals(offline, Host.centre(m._btnonline.getObject().getBackground()));

		m._btnonline.getObject().performClick();
		m._highscoresbtn.getObject().performClick();
		Host.follow(highscores.class);
		// Opening highscores leaves the menu, which writes the settings file with online:true as
		// its first line.
		assertTrue(Host.read("settings").startsWith("online:true\n"));
	}

	@Test
	public void withoutNetworkTheOnlineButtonIsDisabled() throws Exception {
		network(true);
		Host.answer(Host.YES);
		main m = Host.start(main.class);
		int offline = Host.centre(m._btnonline.getObject().getBackground());
		// The network goes away after start, so the next tap keeps the game offline, disables the
		// button and gives it a third background colour.
		network(false);
		m._btnonline.getObject().performClick();
		assertFalse(main._online);
		assertFalse(m._btnonline.getEnabled());
		assertEquals("No internet access", ShadowToast.getTextOfLatestToast());
		assertTrue(Host.centre(m._btnonline.getObject().getBackground()) != offline);

		Host.newProcess();
		Host.answer(Host.YES);
		m = Host.start(main.class);
		// In a new process with the network still off, the button is disabled from the start.
		assertFalse(m._btnonline.getEnabled());
	}

	@Test
	public void goingOnlineChecksTheServerForMessages() throws Exception {
		// Settings without an online entry, so main asks about online scores; YES sets _online and
		// leads to a server check that shows a new-version dialog.
		Host.write("settings", "username:tester");
		network(true);
		Host.answer(Host.YES, Host.YES, Host.YES);
		Host.start(main.class);
		Host.waitFor(() -> Host.dialogs.size() == 3);
		assertTrue(Host.dialogs.get(1).startsWith("Online Scores: "));
		assertTrue(main._online);
		assertTrue(Host.dialogs.get(2).startsWith("New version available: "));
	}

	@Test
	public void aFailedMessageCheckShowsTheConnectionError() throws Exception {
		Host.write("settings", "username:tester");
		network(true);
		// With the score server stopped, the third dialog is the connection error from the message
		// check.
		Host.server.stop();
		Host.answer(Host.YES, Host.YES, Host.YES);
		Host.start(main.class);
		Host.waitFor(() -> Host.dialogs.size() == 3);
		assertEquals("Connection error: Can't connect to Score server. Check your internet connection", Host.dialogs.get(2));
	}
}
