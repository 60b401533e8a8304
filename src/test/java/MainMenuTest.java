import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 2: up and down move through the six entries with wrapping; fire or the left soft key opens one. */
public class MainMenuTest {
	@Test
	public void movesWithWrappingAndOpensTheSelectedEntry() {
		Emulator.startAtMenu();
		int[] start = Emulator.menuSelection();
		Emulator.press(Emulator.DOWN);
		int[] load = Emulator.menuSelection();
		assertFalse(Arrays.equals(start, load));
		Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN);
		int[] exit = Emulator.menuSelection();
		Emulator.press(Emulator.DOWN);
		assertTrue("down wraps from the last entry to the first", Arrays.equals(start, Emulator.menuSelection()));
		Emulator.press(Emulator.UP);
		assertTrue("up wraps from the first entry to the last", Arrays.equals(exit, Emulator.menuSelection()));

		Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
		assertTrue("fire on the third entry opens the settings", Emulator.pixel(95, 72) == 0xff6e0c);
		Emulator.press(Emulator.FIRE);
		Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.LEFT_SOFT);
		assertTrue("the left soft key on the fifth entry opens the help", Emulator.pixel(167, 100) == 0xff0000);
	}
}
