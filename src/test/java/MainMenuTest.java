import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * Job 2: up and down move through the six entries with wrapping; fire or the left soft key opens one.
 * The entries are told apart by the screen each opens, as their labels need a CJK font to differ.
 */
public class MainMenuTest {
	@Test
	public void movesWithWrappingAndOpensTheSelectedEntry() {
		Emulator.startAtMenu();
		Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN);
		Emulator.press(Emulator.UP, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
		assertTrue("down wraps past the last entry and up past the first: fire on the third opens the settings",
				Emulator.pixel(95, 72) == 0xff6e0c);
		Emulator.press(Emulator.FIRE);
		Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.LEFT_SOFT);
		assertTrue("the left soft key on the fifth entry opens the help", Emulator.pixel(167, 100) == 0xff0000);
	}
}
