/*
 * Sets the difficulty to 困难 in the settings, then starts 开始. It times the tip picture shown before
 * the start banner. Once play runs, it checks level 1's sky, that the banner is gone, the count of
 * waiting pieces and the first active index.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3: 开始 shows the tip picture, then level 1 of the chosen difficulty's file after the start banner. */
public class NewGameTest {
	@Test
	public void newGameStartsLevelOneOfTheChosenDifficulty() {
		Emulator.startAtMenu();
		// Two downs reach the settings, two rights move the difficulty from 0 to 2, and the second
		// fire goes back with the third entry selected.
		Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.FIRE, Emulator.RIGHT, Emulator.RIGHT, Emulator.FIRE);
		assertEquals("困难 chosen", 2, OptionsScreen.optionValues[0]);
		// Two ups from the third entry reach the first, 开始.
		Emulator.press(Emulator.UP, Emulator.UP, Emulator.FIRE);
		long tipShown = System.currentTimeMillis();
		assertTrue("the tip picture", !Emulator.menuShown() && Emulator.pixel(10, 10) == Emulator.GREY);
		Emulator.waitFor("the start banner", 7000, () -> Emulator.pixel(70, 100) == Emulator.DARK);
		// The check is 4000 ms, not 5000, to leave slack for the key press and the polling.
		assertTrue("the tip picture stays five seconds", System.currentTimeMillis() - tipShown > 4000);
		GameCanvas canvas = Emulator.waitForPlay();
		assertEquals("the sky of level 1", Emulator.SKY[0], Emulator.pixel(170, 5));
		assertEquals("the banner is gone", Emulator.SKY[0], Emulator.pixel(70, 100));
		assertEquals("2.txt level 1 has four pieces, one in the basin", 3, GameCanvas.remainingMonsters);
		assertEquals(0, canvas.activeIndex);
	}
}
