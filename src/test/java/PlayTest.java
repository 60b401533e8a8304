import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 4: a piece washed at the basin goes to a line slot; the man walks to that line and pulls it. */
public class PlayTest {
	/** Keys that walk the man from the basin to the line of each slot. */
	private static final int[][] WALK = { { Emulator.UP, Emulator.UP }, { Emulator.UP, Emulator.UP, Emulator.RIGHT },
			{ Emulator.UP, Emulator.UP, Emulator.RIGHT }, { Emulator.UP }, { Emulator.UP, Emulator.RIGHT },
			{ Emulator.UP, Emulator.RIGHT } };

	@Test
	public void washedPieceGoesToALineAndAPullMovesIt() {
		Emulator.startAtMenu();
		Emulator.newGame();
		assertEquals("0.txt level 1 has two pieces", 1, GameCanvas.remainingMonsters);
		Emulator.waitFor("the first piece washed (5 s)", 7000, () -> slotInUse() >= 0);
		int slot = slotInUse();
		int mode = GameCanvas.slotModes[slot];
		Emulator.waitFor("the piece at its spot", 500, () -> pieceShownAt(slot, mode));

		int sounds = Emulator.sounds;
		Emulator.press(WALK[slot]);
		Emulator.press(Emulator.FIRE);
		assertEquals("the pull moved the line", 1 - mode, GameCanvas.slotModes[slot]);
		assertEquals("the pull sound", sounds + 1, Emulator.sounds);
		Emulator.waitFor("the piece moved along", 500, () -> pieceShownAt(slot, 1 - mode));
		assertFalse(pieceShownAt(slot, mode));
	}

	private static int slotInUse() {
		for (int i = 0; i < GameCanvas.slotOccupied.length; i++) {
			if (GameCanvas.slotOccupied[i]) {
				return i;
			}
		}
		return -1;
	}

	/** Whether piece type 0 is drawn at the slot's spot for that mode. */
	private static boolean pieceShownAt(int slot, int mode) {
		int[] spot = GameConfig.slotPositions[slot * 2 + mode];
		return Emulator.pixel(spot[0] + GameConfig.frameOffsets[0][0] + 9, spot[1] + GameConfig.frameOffsets[0][1] + 7) == Emulator.DARK;
	}
}
