import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Job 7: a placing score after game over takes four symbols; the table shows and saves the row, and
 * the next game draws its score as before.
 */
public class HighScoreTest {
	private static final int RED = 0xff0000;

	@Test
	public void placingScoreIsEnteredShownSavedAndReadBack() throws Exception {
		Emulator.startAtMenu();
		GameCanvas canvas = Emulator.playSaved(0, 1, 1, 1000);
		Emulator.betweenFrames(() -> canvas.setSubState(8));
		Emulator.waitFor("the entry screen, cursor on cell 0", 10000, () -> Emulator.pixel(56, 98) == RED);

		Emulator.press(Emulator.FIRE, Emulator.RIGHT, Emulator.FIRE, Emulator.RIGHT, Emulator.FIRE);
		assertArrayEquals(new int[] { 0, 1, 2, -1 }, CursorGrid.stack);
		Emulator.press(Emulator.UP, Emulator.RIGHT, Emulator.RIGHT, Emulator.RIGHT);
		Emulator.press(Emulator.FIRE);
		assertArrayEquals("cell 26 takes the last one back", new int[] { 0, 1, -1, -1 }, CursorGrid.stack);
		Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.LEFT, Emulator.LEFT, Emulator.FIRE, Emulator.FIRE);
		assertArrayEquals(new int[] { 0, 1, 10, 10 }, CursorGrid.stack);
		Emulator.press(Emulator.FIRE);
		assertEquals("the new first row highlighted", 0xcc0000, Emulator.pixel(2, 75));

		DataInputStream in = Emulator.record(GameConfig.highScoresStoreName);
		int[] row = { in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt() };
		assertArrayEquals("symbols and score of the first row", new int[] { 0, 1, 10, 10, 1000 }, row);

		// Back to the menu, where 读取 is still selected, and into the next game: its top bar draws the score.
		Emulator.press(Emulator.FIRE);
		Emulator.waitFor("the main menu", 1000, Emulator::menuShown);
		Emulator.press(Emulator.FIRE);
		Emulator.waitForPlay();
		Emulator.waitFor("the score digits in the top bar", 1000, () -> Emulator.pixel(63, 19) == Emulator.DARK);

		// A table of five scores from 500 down, read back by a new HighScores, leaves no place for 50.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (int rank = 0; rank < 5; rank++) {
			for (int col = 0; col < 4; col++) {
				out.writeInt(col);
			}
			out.writeInt(500 - rank * 100);
		}
		RecordStore store = RecordStore.openRecordStore(GameConfig.highScoresStoreName, false);
		store.setRecord(1, bytes.toByteArray(), 0, bytes.size());
		store.closeRecordStore();
		NumberCounter score = new NumberCounter(0, 0, 0, 0, 99999, 0, 0);
		score.setValue(50);
		assertFalse(new HighScores().addScore(score));
	}
}
