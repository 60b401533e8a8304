import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 5: a cleared level counts time left and lives into the score, goes on and saves the game. */
public class LevelClearTest {
	@Test
	public void clearedLevelCountsIntoTheScoreAndSavesTheNext() {
		Emulator.startAtMenu();
		GameCanvas canvas = Emulator.newGame();
		long playing = System.currentTimeMillis();
		assertNull("level 1 is not saved", Emulator.readSave());
		Emulator.betweenFrames(() -> canvas.setSubState(7));
		int elapsed = (int) ((System.currentTimeMillis() - playing) / 1000);
		Emulator.waitFor("the result panel", 3000, () -> Emulator.pixel(40, 150) == Emulator.WHITE);
		Emulator.waitFor("level 2", 10000, () -> Emulator.pixel(170, 5) == Emulator.SKY[1]);
		Emulator.waitFor("the save", 1000, () -> Emulator.readSave() != null);
		int[] save = Emulator.readSave();
		assertArrayEquals("easy, level 2, three lives", new int[] { 0, 1, 3 }, new int[] { save[0], save[1], save[2] });
		// 30 points a second left of level 1's 103, and 500 a life.
		assertEquals(0, (save[3] - 3 * 500) % 30);
		int timeLeft = (save[3] - 3 * 500) / 30;
		assertTrue("time left " + timeLeft, timeLeft <= 103 && timeLeft >= 103 - elapsed - 1);
		Emulator.waitForPlay();
		assertEquals("0.txt level 2 has two pieces", 1, GameCanvas.remainingMonsters);
	}
}
