/*
 * Opens help from the menu and steps through its nine pages with the next and previous buttons. It
 * checks the headings, the details text that is revealed over time, the slide-in of the heading
 * and, on even pages, the picture, identified by the colour at its centre. Stepping back before
 * the first page, or forward past the last, finishes the activity.
 */
package com.seldavex.onenumberdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;

/** The nine help pages. */
public class HelpTest extends Host {
	static help open() throws Exception {
		return fromMenu(m -> m._btnhelp, help.class);
	}

	static int picture(help h) {
		// The colour of the middle pixel of the help image's bitmap.
		return Host.centre(h._imghelp.getObject().getDrawable());
	}

	@Test
	public void ninePagesOfTextAndPictures() throws Exception {
		help h = open();
		assertEquals("How to play", h._lblheading.getText());
		// After one second the details text is fully shown.
		Host.idle(1000);
		assertEquals(help._detailstext, h._lbldetails.getText());
		Host.screenshot(h, "help");
		h._btnnext.getObject().performClick();
		h._btnnext.getObject().performClick();
		assertEquals("New Game", h._lblheading.getText());
		// On entering a page, the heading starts above the screen at minus 21%y and the details
		// are empty.
		assertEquals(-Common.PerYToCurrent(21, h.activityBA), h._lblheading.getTop());
		assertEquals("", h._lbldetails.getText());
		Host.idle(300);
		int step = Common.PerYToCurrent(3, h.activityBA), top = h._lblheading.getTop();
		// After 300 ms the heading has moved down in steps of 3%y, and its top now lies in [3%y,
		// 6%y).
		assertTrue("slides in steps of 3%y and stops at the first at or below 3%y: " + top, top >= step && top < 2 * step);
		Host.idle(30);
		String shown = h._lbldetails.getText();
		// 30 ms later the details are partly written out: non-empty text that begins the full text
		// but is not all of it.
		assertTrue(shown, shown.length() > 0 && help._detailstext.startsWith(shown) && !shown.equals(help._detailstext));
		Host.idle(1000);
		assertEquals(help._detailstext, h._lbldetails.getText());
		h._btnprev.getObject().performClick();
		h._btnprev.getObject().performClick();

		// Centre colours of the pictures on pages 2, 4, 6 and 8, indexed by page / 2 - 1, so page
		// 6 uses index 2.
		int[] colours = { 0xFF7B1FA2, 0xFF00838F, 0xFFEF6C00, 0xFF558B2F };
		for (int page = 2; page <= 9; page++) {
			h._btnnext.getObject().performClick();
			// Even pages show the picture, and odd pages show the heading.
			assertEquals(page % 2 == 0, h._imghelp.getVisible());
			assertEquals(page % 2 == 1, h._lblheading.getVisible());
			if (page % 2 == 0)
				assertEquals(colours[page / 2 - 1], picture(h));
			Host.idle(100);
		}
		assertEquals("That's all!", h._lblheading.getText());
		// One step back from page 9 returns to page 8, whose picture has the last colour.
		h._btnprev.getObject().performClick();
		assertEquals(0xFF558B2F, picture(h));
		// Forward again to page 9, then once more past it, which finishes help.
		h._btnnext.getObject().performClick();
		h._btnnext.getObject().performClick();
		assertTrue(h.isFinishing());
	}

	@Test
	public void goingBackFromTheFirstPageClosesHelp() throws Exception {
		help h = open();
		h._btnprev.getObject().performClick();
		assertTrue(h.isFinishing());
	}
}
