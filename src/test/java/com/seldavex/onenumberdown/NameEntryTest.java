/*
 * Deletes the settings so the launcher activity asks for a name, and saves screenshots of that
 * screen and of the menu. A blank name keeps the enter button disabled. A name with a
 * non-alphanumeric character is rejected and cleared without writing settings. A long valid name
 * is cut to twelve characters and stored, together with a changelog entry, before the menu shows.
 */
package com.seldavex.onenumberdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** First start, name entry. Also the README's start command: it saves the first screen. */
public class NameEntryTest extends Host {
	@Test
	public void firstStartAsksForAValidNameAndStoresIt() throws Exception {
		Host.internal("settings").delete();
		main m = (main) Host.launch();
		Host.screenshot(m, "name-screen");
		assertTrue(m._txtname.getVisible());
		assertFalse(m._btnentergame.getEnabled());
		// Spaces alone do not enable the button.
		m._txtname.getObject().setText("   ");
		assertFalse(m._btnentergame.getEnabled());

		m._txtname.getObject().setText("ab#c");
		assertTrue(m._btnentergame.getEnabled());
		Host.answer(Host.YES);
		m._btnentergame.getObject().performClick();
		assertEquals("Invalid name: Only alphanumeric characters allowed", Host.dialogs.get(0));
		assertEquals("", m._txtname.getText());
		assertFalse(Host.internal("settings").exists());

		m._txtname.getObject().setText("abcdefghijklmnop");
		// BACK cancels the online scores prompt that follows a valid name, so exactly two dialogs
		// are answered.
		Host.answer(Host.BACK);
		m._btnentergame.getObject().performClick();
		Host.idle(100);
		assertEquals(Host.dialogs.toString(), 2, Host.dialogs.size());
		assertTrue(Host.dialogs.get(1).startsWith("Online Scores: "));
		// The 16-letter name is stored as its first 12 characters, and no online entry is written
		// after the prompt is cancelled.
		assertEquals("username:abcdefghijkl\nchangelog:12", Host.read("settings"));
		assertTrue(m._mainmenupanel.IsInitialized() && m._mainmenupanel.getVisible());
		Host.screenshot(m, "main-menu");
	}
}
