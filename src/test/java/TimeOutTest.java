import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 6: running out of time costs a life and restarts the level; the last life ends in game over. */
public class TimeOutTest {
	@Test
	public void timeOutCostsALifeAndTheLastOneEndsTheGame() {
		Emulator.startAtMenu();
		GameCanvas canvas = Emulator.playSaved(0, 1, 2, 0);
		Emulator.betweenFrames(() -> canvas.setSubState(8));
		Emulator.waitFor("the dead picture", 1000, () -> Emulator.pixel(80, 100) == Emulator.DARK);
		Emulator.waitFor("the level again", 5000, () -> Emulator.readSave()[2] == 1);
		assertEquals("level 2 again", 1, Emulator.readSave()[1]);
		Emulator.waitForPlay();
		assertEquals(Emulator.SKY[1], Emulator.pixel(170, 5));

		Emulator.betweenFrames(() -> canvas.setSubState(8));
		Emulator.waitFor("the game-over banner", 5000, () -> Emulator.pixel(87, 87) == Emulator.DARK);
		Emulator.waitFor("a score of 0 does not place: the main menu", 3000, Emulator::menuShown);
	}
}
