import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 11: 排名 shows five rows, each a score and four symbols; a soft key goes back. */
public class RankingTest {
	@Test
	public void rankingShowsFiveRowsAndGoesBack() {
		Emulator.startAtMenu();
		Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
		for (int row = 0; row < 5; row++) {
			int y = 74 + row * 12 + 4;
			assertEquals("score of row " + row, Emulator.DARK, Emulator.pixel(116, y));
			assertEquals("symbols of row " + row, Emulator.DARK, Emulator.pixel(70, y));
			assertEquals("no row highlighted", 0, Emulator.pixel(2, y));
		}
		Emulator.press(Emulator.RIGHT_SOFT);
		assertTrue(Emulator.menuShown());
	}
}
