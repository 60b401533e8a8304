/*
 * Opens the help screen from the main menu and checks its page index and arrows. The page count is
 * worked out from the help text at ten lines a page. Up on the first page and extra downs on the
 * last must leave the index where it is, and fire goes back to the menu.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Job 12: help pages turn with up and down and stop at the first and the last page. */
public class HelpTest {
	private static final int ARROW = 0xff6e0c;

	@Test
	public void pagesTurnAndStopAtBothEnds() {
		Emulator.startAtMenu();
		// From the first entry two ups wrap past the sixth entry to the fifth, the help.
		Emulator.press(Emulator.UP, Emulator.UP, Emulator.FIRE);
		// Rounds up to whole pages, so 25 lines give (25 + 9) / 10 = 3 pages and last = 2.
		int last = (GameConfig.helpTexts_ch_CN.length + 9) / 10 - 1;
		Emulator.press(Emulator.UP);
		assertEquals("stops at the first page", 0, ScrollList.pageIndex);
		assertNotEquals("no up arrow on the first page", ARROW, Emulator.pixel(170, 3));
		Emulator.press(Emulator.DOWN);
		assertEquals(1, ScrollList.pageIndex);
		assertEquals("up arrow", ARROW, Emulator.pixel(170, 3));
		// From page 1 only last - 1 downs are needed, so the extra presses push against the end.
		for (int i = 0; i < last + 2; i++) {
			Emulator.press(Emulator.DOWN);
		}
		assertEquals("stops at the last page", last, ScrollList.pageIndex);
		assertNotEquals("no down arrow on the last page", ARROW, Emulator.pixel(173, 203));
		Emulator.press(Emulator.UP);
		assertEquals(last - 1, ScrollList.pageIndex);
		assertEquals("down arrow", ARROW, Emulator.pixel(173, 203));
		Emulator.press(Emulator.FIRE);
		assertTrue(Emulator.menuShown());
	}
}
