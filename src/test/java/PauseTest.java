/*
 * Plays level 1 through the pause menu. A pause during the first wash must not use up the wash
 * time. The help and sound entries are checked, then the right soft key resumes. Hiding the canvas
 * behind a Form must bring up the pause menu on its own. The second wash after that must still
 * take its full time, measured by the sound it plays. The last entry returns to the main menu.
 */
import javax.microedition.lcdui.Form;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 13: the pause menu resumes without charging the pause, shows the tip, turns sound off and on, quits. */
public class PauseTest {
	private static final int PAUSE_FRAME = 0xffc585;

	@Test
	public void pauseMenuEntriesWork() {
		Emulator.startAtMenu();
		GameCanvas canvas = Emulator.newGame();
		// One second of washing passes before the pause, so about four of the five seconds are
		// left after it.
		Emulator.sleep(1000);
		Emulator.press(Emulator.LEFT_SOFT);
		assertEquals("the pause menu", PAUSE_FRAME, Emulator.pixel(2, 2));
		Emulator.sleep(3000);
		Emulator.press(Emulator.FIRE);
		long resumed = System.currentTimeMillis();
		Emulator.waitFor("the first piece washed", 6000, () -> GameCanvas.remainingMonsters == 0);
		long washing = System.currentTimeMillis() - resumed;
		// More than 3000 ms after resuming shows the 3 s pause was not taken off the wash.
		assertTrue("the 5 s wash went on after the pause: " + washing, washing > 3000);

		Emulator.press(Emulator.LEFT_SOFT, Emulator.DOWN, Emulator.FIRE);
		assertTrue("游戏帮助 shows the tip picture", Emulator.pixel(2, 2) == Emulator.GREY);
		Emulator.press(Emulator.FIRE);
		assertEquals("a key goes back to the pause menu", PAUSE_FRAME, Emulator.pixel(2, 2));
		// The second entry toggles sound: one fire sets 1 (off), the next sets 0.
		Emulator.press(Emulator.DOWN, Emulator.FIRE);
		assertEquals("声音 turns sound off", 1, OptionsScreen.optionValues[1]);
		Emulator.press(Emulator.FIRE);
		assertEquals("and on", 0, OptionsScreen.optionValues[1]);
		Emulator.press(Emulator.RIGHT_SOFT);
		Emulator.waitForPlay();

		// Keeps the sound count so the wait below ends at the first sound played after resuming.
		int sounds = Emulator.sounds;
		GameMIDlet.display.setCurrent(new Form("call"));
		Emulator.sleep(3000);
		GameMIDlet.display.setCurrent(canvas);
		Emulator.waitFor("the pause menu after losing the screen", 2000, () -> Emulator.pixel(2, 2) == PAUSE_FRAME);
		Emulator.press(Emulator.UP, Emulator.UP, Emulator.FIRE);
		resumed = System.currentTimeMillis();
		Emulator.waitFor("the second piece washed", 10000, () -> Emulator.sounds > sounds);
		washing = System.currentTimeMillis() - resumed;
		assertTrue("the 8 s wash was not charged the call: " + washing, washing > 6000);
		Emulator.press(Emulator.LEFT_SOFT, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
		Emulator.waitFor("回主菜单: the main menu", 1000, Emulator::menuShown);
	}
}
