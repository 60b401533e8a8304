/*
 * Opens the settings and, after each key, reads the two ints saved in the options record store:
 * difficulty, then sound. Values wrap in both directions, and the row arrow follows up and down. A
 * new OptionsScreen reads the saved pair back after the statics are reset.
 */
import java.io.DataInputStream;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 10: left and right change difficulty and sound with wrapping, up and down switch the row; saved at once. */
public class SettingsTest {
	private static final int ARROW = 0xff6e0c;

	@Test
	public void changesWrapAreSavedAndReadBack() throws Exception {
		Emulator.startAtMenu();
		Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
		assertEquals("the difficulty row", ARROW, Emulator.pixel(95, 72));
		// Left from 简单 (0) wraps to 困难 (2), then right from 2 wraps back to 0.
		Emulator.press(Emulator.LEFT);
		assertArrayEquals("简单 wraps left to 困难", new int[] { 2, 0 }, saved());
		Emulator.press(Emulator.RIGHT);
		assertArrayEquals("困难 wraps right to 简单", new int[] { 0, 0 }, saved());
		Emulator.press(Emulator.DOWN);
		assertEquals("the sound row", ARROW, Emulator.pixel(93, 100));
		// Sound has two values, so right, right, left goes 0, 1, 0, 1.
		Emulator.press(Emulator.RIGHT, Emulator.RIGHT, Emulator.LEFT);
		assertArrayEquals("sound 关闭", new int[] { 0, 1 }, saved());
		Emulator.press(Emulator.UP, Emulator.RIGHT);
		assertArrayEquals(new int[] { 1, 1 }, saved());

		// Zeroing the statics first shows that the constructor loads 1, 1 from the record.
		OptionsScreen.optionValues[0] = 0;
		OptionsScreen.optionValues[1] = 0;
		new OptionsScreen();
		assertArrayEquals("read back", new int[] { 1, 1 }, OptionsScreen.optionValues);
		Emulator.press(Emulator.RIGHT_SOFT);
		assertTrue(Emulator.menuShown());
	}

	/**
	 * Record 1 holds difficulty then sound, as two ints.
	 */
	private static int[] saved() throws Exception {
		DataInputStream in = Emulator.record(GameConfig.optionsStoreName);
		return new int[] { in.readInt(), in.readInt() };
	}
}
