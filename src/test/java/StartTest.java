import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Job 1: loading bar, logo with its sound, copyright picture, main menu; a key skips. */
public class StartTest {
	private static final int BLUE = 0x0000ff;

	@Test
	public void loadingBarFillsThenLogoAndCopyrightLeadToTheMenu() {
		GameCanvas canvas = Emulator.start();
		int widest = 0;
		while (Emulator.pixel(10, 10) != Emulator.GREY) {
			int width = 0;
			// Counts blue pixels from x 44 on each pass, capped at 89, while the bar fills.
			while (width < 89 && Emulator.pixel(44 + width, 132) == BLUE) {
				width++;
			}
			widest = Math.max(widest, width);
		}
		long logoShown = System.currentTimeMillis();
		assertTrue("the loading bar filled, widest " + widest, widest >= 80);
		// An exact count of 1 holds only when this test starts the MIDlet first in the JVM.
		Emulator.waitFor("the logo sound", 1000, () -> Emulator.sounds == 1);
		Emulator.waitFor("the main menu", 6000, Emulator::menuShown);
		long shown = System.currentTimeMillis() - logoShown;
		// The 2700 ms check, below the 3 s sum, leaves slack for polling.
		assertTrue("logo (2 s) and copyright (1 s) came first: " + shown, shown > 2700);

		canvas.changeState(1);
		Emulator.waitFor("the logo again", 1000, () -> !Emulator.menuShown());
		Emulator.press(Emulator.FIRE);
		assertTrue("a key skips the logo", Emulator.menuShown());
		canvas.changeState(2);
		Emulator.waitFor("the copyright picture", 1000, () -> !Emulator.menuShown());
		Emulator.press(Emulator.FIRE);
		assertTrue("a key skips the copyright picture", Emulator.menuShown());
	}
}
