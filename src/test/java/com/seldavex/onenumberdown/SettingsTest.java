/*
 * Checks the settings screen, opened from the main menu through Host: the sound toggle, nickname
 * editing, the theme colour seek bar and clearing highscores. Each test clicks real views, then
 * compares what is shown, static fields of main and highscores, and the exact text read back from
 * the stored settings or scores file. Where a fresh state is needed, Host.newProcess is called and
 * files are written before the screen is opened again.
 */
package com.seldavex.onenumberdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Sound, nickname, colour and clearing the highscores in settings. */
public class SettingsTest extends Host {
	static settings open() throws Exception {
		return fromMenu(m -> m._settingsbtn, settings.class);
	}

	static int soundImage(settings s) {
		// Host.centre turns the icon drawable into an int, so the on and off images are told apart
		// by comparing numbers.
		return Host.centre(s._imgsound.getObject().getDrawable());
	}

	/** Whether the game played the asset sound. */
	static boolean played(missingnumbergame g, String sound) throws Exception {
		// SoundPoolWrapper keeps its pool private, so reflection reaches it; a null pool means no
		// sound was loaded, so nothing counts as played. The path is under the cache folder
		// because asset sounds are copied there before loading.
		java.lang.reflect.Field f = g._sndpool.getClass().getDeclaredField("pool");
		f.setAccessible(true);
		SoundPool pool = (SoundPool) f.get(g._sndpool);
		return pool != null && shadowOf(pool).wasPathPlayed(new java.io.File(g.getCacheDir(), sound).getPath());
	}

	static int preview(settings s) {
		return ((ColorDrawable) s.colorPreview.getObject().getBackground()).getColor();
	}

	@Test
	public void soundIsToggledStoredAndObeyedByTheGame() throws Exception {
		settings s = open();
		assertEquals("tester", s._lblnickname.getText());
		int on = soundImage(s);
		s._imgsound.getObject().performClick();
		assertFalse(main._soundenabled);
		assertNotEquals(on, soundImage(s));
		main m = (main) Host.back();
		// The exact text fixes the key order, so a change to how settings are written breaks this
		// check.
		assertEquals("sound:false\nonline:false\nchangelog:12\nusername:tester", Host.read("settings"));

		m._newgamebtn.getObject().performClick();
		missingnumbergame g = Host.follow(missingnumbergame.class);
		GameTest.countdown(g);
		g._gamebuttons[GameTest.missing(g)].getObject().performClick();
		// (missing + 1) % 10 is always a wrong button, wrapping 9 to 0, so one right and one wrong
		// answer are given.
		g._gamebuttons[(GameTest.missing(g) + 1) % 10].getObject().performClick();
		assertFalse(played(g, "correct.wav") || played(g, "wrong.wav"));

		Host.newProcess();
		// Sound is turned back on only through the file, so the game has to read it when it
		// starts.
		Host.write("settings", "sound:true\nusername:tester\nonline:false");
		g = GameTest.newGame();
		GameTest.countdown(g);
		g._gamebuttons[GameTest.missing(g)].getObject().performClick();
		g._gamebuttons[(GameTest.missing(g) + 1) % 10].getObject().performClick();
		assertTrue(played(g, "correct.wav") && played(g, "wrong.wav"));
	}

	@Test
	public void theNicknameIsEditedThroughADialog() throws Exception {
		settings s = open();
		// Answers are queued before the click because the dialog is modal and blocks until
		// answered; the 13-letter name is stored cut to 12.
		Host.type("newnamelonger", Host.YES);
		s._btneditnickname.getObject().performClick();
		assertEquals("newnamelonge", s._lblnickname.getText());
		assertEquals("username:newnamelonge\nonline:false\nchangelog:12", Host.read("settings"));

		Host.type("bad name", Host.YES);
		Host.answer(Host.YES, Host.CANCEL);
		s._btneditnickname.getObject().performClick();
		assertEquals("Invalid name: Only alphanumeric characters allowed. Length should be 1-12 characters.", Host.dialogs.get(3));
		assertEquals(5, Host.dialogs.size());
		assertEquals("newnamelonge", main._playername);
		assertEquals("username:newnamelonge\nonline:false\nchangelog:12", Host.read("settings"));
	}

	@Test
	public void theThemeColourIsChosenOnASeekBar() throws Exception {
		settings s = open();
		assertTrue(s._btnchangecolor.getLeft() + s._btnchangecolor.getWidth() <= s._gamesettingspanel.getWidth());
		s._btnchangecolor.getObject().performClick();
		assertTrue(s._changecolorpanel.getVisible() && s._imgok.getVisible() && s._dimpanel.getVisible());
		// 765 is 3 × 255, so each colour pair gets a third of the bar.
		assertEquals(765, s.rgbSeek.getMax());
		Host.screenshot(s, "settings-colour");
		s._imgcancel.getObject().performClick();
		assertFalse(s._changecolorpanel.getVisible());
		// Cancel keeps the theme at its start value, 0xFFCCCCCC.
		assertEquals(-3355444, main._themecolor);

		s._btnchangecolor.getObject().performClick();
		// Worked values: 100 gives red 255-100=155 and green 100; 300 gives blue 300-255=45 and
		// green 255-45=210; 600 gives red 600-510=90 and blue 165.
		s.rgbSeek.getObject().setProgress(100);
		assertEquals(0xFF9B6400, preview(s));
		s.rgbSeek.getObject().setProgress(300);
		assertEquals(0xFF00D22D, preview(s));
		s.rgbSeek.getObject().setProgress(600);
		int preview = preview(s);
		assertEquals(0xFF5A00A5, preview);
		s._imgok.getObject().performClick();
		assertEquals(preview, main._themecolor);
		assertEquals("seekcolor:600\ncolor:" + preview + "\nonline:false\nchangelog:12\nusername:tester", Host.read("settings"));
		main m = (main) Host.back();
		m._newgamebtn.getObject().performClick();
		missingnumbergame g = Host.follow(missingnumbergame.class);
		assertEquals(preview, Host.centre(g._gamebuttons[3].getObject().getBackground()));
	}

	@Test
	public void highscoresAreClearedAfterConfirmation() throws Exception {
		settings s = open();
		s._btnclearhighscores.getObject().performClick();
		// With no scores file yet, a toast reports there is nothing to delete.
		assertEquals("No highscores to delete", ShadowToast.getTextOfLatestToast());

		Host.newProcess();
		Host.write("scores", Host.scoreLine("ann", 9876));
		s = open();
		Host.answer(Host.NO);
		s._btnclearhighscores.getObject().performClick();
		assertTrue(Host.internal("scores").exists());
		Host.answer(Host.YES);
		s._btnclearhighscores.getObject().performClick();
		assertEquals("Attention !: Are you sure you want to delete the highscores? ", Host.dialogs.get(2));
		// After YES, both the file and the in-memory highscores list are emptied.
		assertFalse(Host.internal("scores").exists());
		assertEquals(0, highscores._scorelist.getSize());
		assertEquals("Highscores Deleted", ShadowToast.getTextOfLatestToast());
	}
}
