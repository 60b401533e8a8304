/*
 * Calls OptionsScreen.playSound directly and counts the lines the tone player prints through
 * Emulator.sounds. Each named sound adds one while sound is on, and a name with no resource adds
 * none. After the settings turn sound off, no name adds any.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 14: each named sound is read from its .ott resource and played while sound is on, none while off. */
public class SoundTest {
	private static final String[] NAMES = { GameCanvas.logoSound, GameCanvas.startSound, GameCanvas.doneSound,
			GameCanvas.pullSound, GameCanvas.shitSound, GameCanvas.levelUpSound, GameCanvas.deadSound };

	@Test
	public void soundsPlayOnlyWhileSoundIsOn() {
		Emulator.startAtMenu();
		int played = Emulator.sounds;
		for (String name : NAMES) {
			OptionsScreen.playSound(name);
		}
		assertEquals("each sound handed to the tone player", played + NAMES.length, Emulator.sounds);
		OptionsScreen.playSound("missing");
		assertEquals("no resource, no sound", played + NAMES.length, Emulator.sounds);

		// Settings, down to the sound row, and one right moves sound from 0 to 1, off.
		Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.FIRE, Emulator.DOWN, Emulator.RIGHT);
		assertEquals("sound 关闭", 1, OptionsScreen.optionValues[1]);
		for (String name : NAMES) {
			OptionsScreen.playSound(name);
		}
		assertEquals("none while sound is off", played + NAMES.length, Emulator.sounds);
	}
}
