import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

import static org.junit.Assert.assertTrue;

/**
 * Starts the MIDlet once per test JVM the way the host does, drives it through the running
 * GameCanvas' keyPressed and reads what it shows from the display image.
 */
final class Emulator {
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static final int UP = 50, LEFT = 52, FIRE = 53, RIGHT = 54, DOWN = 56;
	static final int GREY = 0xc0c0c0, WHITE = 0xffffff, DARK = 0x606060;
	/** The sky of levels 1, 2, 3 and 4 on. */
	static final int[] SKY = { 0x5da9ff, 0x2b93ff, 0x0084fd, 0x0072f4 };

	/** Tone data handed to the handset's tone player so far (the stand-in prints one line each). */
	static volatile int sounds = 0;

	private Emulator() {
	}

	static synchronized GameCanvas start() {
		if (GameMIDlet.display == null) {
			System.setOut(new PrintStream(System.out, true) {
				public void println(String line) {
					if (line.startsWith("Sound.play")) {
						sounds++;
					}
					super.println(line);
				}
			});
			System.setProperty("java.awt.headless", "true");
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
					"--resizableDevice", "176", "208", "GameMIDlet" });
		}
		waitFor("the game canvas", 10000, () -> GameMIDlet.display != null
				&& GameMIDlet.display.getCurrent() instanceof GameCanvas
				&& DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage() != null);
		return canvas();
	}

	/** Starts the MIDlet and waits for the main menu, skipping the logo with a key. */
	static GameCanvas startAtMenu() {
		start();
		waitFor("the logo", 10000, () -> pixel(10, 10) == GREY);
		press(FIRE);
		waitFor("the main menu", 5000, Emulator::menuShown);
		return canvas();
	}

	/** From the main menu: 开始, a key past the tip picture, then play. */
	static GameCanvas newGame() {
		press(FIRE);
		waitFor("the tip picture", 1000, () -> !menuShown() && pixel(10, 10) == GREY);
		press(FIRE);
		return waitForPlay();
	}

	/** From the main menu: 读取 of a saved game of the test's own (difficulty, level index, lives, score). */
	static GameCanvas playSaved(int... save) {
		writeSave(save);
		press(DOWN, FIRE);
		return waitForPlay();
	}

	/** Waits for the man to stand at the basin with a piece being washed. */
	static GameCanvas waitForPlay() {
		waitFor("play", 10000, () -> canvas().timerRunning);
		return canvas();
	}

	/** Runs the action on the thread that paints, between two frames. */
	static void betweenFrames(Runnable action) {
		Object done = new Object();
		synchronized (done) {
			GameMIDlet.display.callSerially(() -> {
				action.run();
				synchronized (done) {
					done.notify();
				}
			});
			try {
				done.wait(5000);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Record 1 of the named record store, or null while it has none. */
	static DataInputStream record(String storeName) {
		try {
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			byte[] record = store.getNumRecords() == 0 ? null : store.getRecord(1);
			store.closeRecordStore();
			return record == null ? null : new DataInputStream(new ByteArrayInputStream(record));
		} catch (RecordStoreException e) {
			throw new RuntimeException(e);
		}
	}

	/** Record 1 of the saved game: difficulty, level index, lives, score; null while there is none. */
	static int[] readSave() {
		DataInputStream in = record(GameConfig.savedGameStoreName);
		try {
			return in == null ? null : new int[] { in.readInt(), in.readInt(), in.readInt(), in.readInt() };
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	static void writeSave(int... values) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for (int value : values) {
				out.writeInt(value);
			}
			RecordStore store = RecordStore.openRecordStore(GameConfig.savedGameStoreName, true);
			store.addRecord(bytes.toByteArray(), 0, bytes.size());
			store.closeRecordStore();
		} catch (IOException | RecordStoreException e) {
			throw new RuntimeException(e);
		}
	}

	static GameCanvas canvas() {
		return (GameCanvas) GameMIDlet.display.getCurrent();
	}

	/**
	 * Presses each key on the thread that paints, as the host delivers keys, and gives the game loop
	 * time to consume it.
	 */
	static void press(int... keys) {
		for (int key : keys) {
			betweenFrames(() -> canvas().keyPressed(key));
			sleep(120);
		}
	}

	static boolean menuShown() {
		return pixel(76, 126) == 0xccff66 && pixel(76, 145) == WHITE;
	}

	static int pixel(int x, int y) {
		return region(x, y, 1, 1)[0];
	}

	static int[] region(int x, int y, int w, int h) {
		Image image = DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage();
		int[] rgb = new int[w * h];
		image.getRGB(rgb, 0, w, x, y, w, h);
		for (int i = 0; i < rgb.length; i++) {
			rgb[i] &= 0xffffff;
		}
		return rgb;
	}

	interface Condition {
		boolean holds();
	}

	static void waitFor(String what, long ms, Condition condition) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.holds()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			sleep(5);
		}
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
