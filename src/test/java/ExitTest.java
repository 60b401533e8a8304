import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertNull;

/** Job 15: 退出 ends the game loop and destroys the MIDlet. */
public class ExitTest {
	@Test
	public void exitEndsTheLoopAndDestroysTheMidlet() {
		GameCanvas canvas = Emulator.startAtMenu();
		Emulator.press(Emulator.UP, Emulator.FIRE);
		Emulator.waitFor("the MIDlet to be destroyed", 2000,
				() -> !(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet));
		assertNull(canvas.thread);
	}
}
