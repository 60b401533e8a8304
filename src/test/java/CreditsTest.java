import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 8: after the last level the credits scroll, fire jumps to their end, then the high-score entry. */
public class CreditsTest {
	@Test
	public void lastLevelClearedShowsTheCreditsThenTheEntry() {
		Emulator.startAtMenu();
		GameCanvas canvas = Emulator.playSaved(0, 8, 2, 500);
		Emulator.betweenFrames(() -> canvas.setSubState(7));
		Emulator.waitFor("the credits", 15000, () -> Emulator.pixel(5, 5) == 0);
		int[] before = Emulator.region(0, 0, 176, 190);
		Emulator.sleep(300);
		assertFalse("the credits scroll", Arrays.equals(before, Emulator.region(0, 0, 176, 190)));
		assertFalse(ScrollList.atEnd);
		Emulator.press(Emulator.FIRE);
		assertTrue("fire jumps to the end", ScrollList.atEnd);
		Emulator.waitFor("the high-score entry", 2000, () -> Emulator.pixel(56, 98) == 0xff0000);
	}
}
