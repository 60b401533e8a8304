/*
 * Checks 读取 twice. With no saved record it plays level 1, known by the sky colour and the waiting
 * pieces. After a save of difficulty 2, level index 3, 4 lives and 3000 points, it resumes level 4
 * with that difficulty. A time-out then saves one life less at the same score.
 */
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Job 9: 读取 plays from the saved level with its difficulty, lives and score, or from level 1. */
public class LoadTest {
	@Test
	public void loadResumesTheSavedGameOrStartsAtLevelOne() {
		Emulator.startAtMenu();
		Emulator.press(Emulator.DOWN, Emulator.FIRE);
		Emulator.waitForPlay();
		assertEquals("no save: level 1", Emulator.SKY[0], Emulator.pixel(170, 5));
		assertEquals("of 0.txt", 1, GameCanvas.remainingMonsters);

		// Opens the pause menu and takes its fourth entry, back to the main menu with 读取 still
		// selected.
		Emulator.press(Emulator.LEFT_SOFT, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
		Emulator.waitFor("the main menu", 1000, Emulator::menuShown);
		Emulator.writeSave(2, 3, 4, 3000);
		Emulator.press(Emulator.FIRE);
		GameCanvas canvas = Emulator.waitForPlay();
		assertEquals("困难", 2, OptionsScreen.optionValues[0]);
		assertEquals("level 4", Emulator.SKY[3], Emulator.pixel(170, 5));
		assertEquals("2.txt level 4 has five pieces", 4, GameCanvas.remainingMonsters);
		// Sub-state 8 costs a life, so the wait watches the saved lives change, not the screen.
		Emulator.betweenFrames(() -> canvas.setSubState(8));
		Emulator.waitFor("the level again, one life less", 5000, () -> Emulator.readSave()[2] != 4);
		assertArrayEquals("one life less, the same score", new int[] { 2, 3, 3, 3000 }, Emulator.readSave());
	}
}
