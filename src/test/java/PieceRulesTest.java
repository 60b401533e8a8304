/*
 * Runs ShotGauge's paintGauge frame by frame outside the game loop, drawing into an offscreen
 * image with blank sprites. The setup puts a piece in phase 2 on line slot 2 with a fresh tick
 * time and marks that slot taken in mode 1. One test lets the drying time run out and follows the
 * jump off. The other puts the piece in phase 3 and waits for it to return to phase 0.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The rules of a piece of clothing on the line (ShotGauge): drying, the jump off, a crow's hit. */
public class PieceRulesTest {
	private static final int SLOT = 2;
	private Graphics g;
	private Image[] sprites = new Image[8];
	private Image clip;
	private ShotGauge piece;

	@Before
	public void hangAPiece() {
		Emulator.start();
		g = Image.createImage(176, 208).getGraphics();
		for (int i = 0; i < sprites.length; i++) {
			sprites[i] = Image.createImage(48, 32);
		}
		clip = Image.createImage(3, 6);
		piece = new ShotGauge(0);
		piece.startGauge(0, 0);
		piece.phase = 2;
		piece.targetIndex = SLOT;
		piece.lastTick = System.currentTimeMillis();
		GameCanvas.slotOccupied[SLOT] = true;
		GameCanvas.slotModes[SLOT] = 1;
	}

	@Test
	public void driedPieceScoresOnceAndJumpsOffFreeingItsSlot() {
		// One millisecond left, plus the 5 ms sleep, lets the next paint find the time used up and
		// move the piece to phase 4.
		piece.remaining = 1;
		Emulator.sleep(5);
		piece.paintGauge(g, sprites, clip);
		assertEquals("dry", 4, piece.phase);
		piece.paintGauge(g, sprites, clip);
		assertEquals("the drop to score, at the line's spot", 1, GameCanvas.pendingDrops[SLOT]);
		// The 30-frame cap makes a jump that never ends fail the assertions instead of hanging the
		// test.
		for (int frame = 0; frame < 30 && piece.active; frame++) {
			piece.paintGauge(g, sprites, clip);
		}
		assertFalse("the jump ends", piece.active);
		assertFalse(GameCanvas.slotOccupied[SLOT]);
		assertEquals(-1, piece.targetIndex);
	}

	@Test
	public void hitPieceFallsAndWaitsToBeWashedAgain() {
		int hits = GameCanvas.extraScore;
		int waiting = GameCanvas.remainingMonsters;
		// 3000 ms is left here, so the 20000 checked later proves a reset, not the time left over.
		piece.remaining = 3000;
		piece.phase = 3;
		// The 100-frame cap keeps the loop from hanging while it waits for the fall to finish.
		for (int frame = 0; frame < 100 && piece.phase == 3; frame++) {
			piece.paintGauge(g, sprites, clip);
		}
		assertEquals("back in the basin", 0, piece.phase);
		assertEquals(hits + 1, GameCanvas.extraScore);
		assertEquals(waiting + 1, GameCanvas.remainingMonsters);
		assertFalse(GameCanvas.slotOccupied[SLOT]);
		assertEquals("washed again from the start", 5000L, piece.timeLimit);
		assertEquals("and dried again from the start", 20000L, piece.remaining);
	}
}
