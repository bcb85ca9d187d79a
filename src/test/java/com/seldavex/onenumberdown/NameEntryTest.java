package com.seldavex.onenumberdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: first start, name entry. Also the README's start command: it saves the first screen. */
@RunWith(RobolectricTestRunner.class)
public class NameEntryTest {
	@Before
	public void setUp() throws Exception {
		Host.newProcess();
	}

	@After
	public void tearDown() {
		Host.endProcess();
	}

	@Test
	public void firstStartAsksForAValidNameAndStoresIt() throws Exception {
		main m = (main) Host.launch();
		Host.screenshot(m, "name-screen");
		assertTrue(m._txtname.getVisible());
		assertFalse(m._btnentergame.getEnabled());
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
		Host.answer(Host.YES, Host.BACK);
		m._btnentergame.getObject().performClick();
		Host.idle(100);
		assertTrue(Host.dialogs.toString(), Host.dialogs.get(1).startsWith("Changelog"));
		assertTrue(Host.dialogs.get(2).startsWith("Online Scores: "));
		assertTrue(Host.read("settings").startsWith("username:abcdefghijkl\n"));
		assertTrue(m._mainmenupanel.IsInitialized() && m._mainmenupanel.getVisible());
		Host.screenshot(m, "main-menu");
	}
}
