import com.nokia.mid.sound.Sound;

import java.io.InputStream;

/**
 * Single shared instance. The last name loaded is cached, so repeating the same sound plays buf
 * again without another read.
 */
public class SoundPlayer {
	private Sound sound;
	private byte[] buf = new byte[512];
	private String currentName = null;
	private String activeSound = "";
	private InputStream is = null;

	private static SoundPlayer instance = new SoundPlayer();
	private int loopCount;

	private SoundPlayer() {
	}

	/** 提供给外面调用的方法 */
	public static void play(String soundName) {
		try {
			//声音的播放与循环次数有关
			instance.loopCount = 1;
			instance.loadAndPlay(soundName);
		}

		catch (Exception ex) {
			System.out.println(ex);
		}
	}

	private void loadAndPlay(String soundName) {
		try {
			if (!soundName.equals(this.currentName)) {

				this.currentName = soundName;

				is = this.getClass().getResourceAsStream("/" + this.currentName +
						".ott");

				// At most 512 bytes of tone data are read, and buf keeps only the bytes read.
				byte[] data = new byte[512];
				int count = is.read(data, 0
						, data.length); //just get whole sound (we hope!)
				is.close();
				buf = new byte[Math.max(count, 0)];
				System.arraycopy(data, 0, buf, 0, buf.length);
			}

			if (is != null) {

				sound = new Sound(buf, Sound.FORMAT_TONE);

				sound.play(loopCount);
			}
		}
		catch (Exception e2) {}
	}

}
