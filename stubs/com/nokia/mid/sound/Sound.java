package com.nokia.mid.sound;

/**
 * Stand-in for the Nokia UI API's tone player, a device of the handset that no registry serves.
 * There is no speaker here: play prints one line with the tone data's length and the loops.
 */
public class Sound {
	public static final int FORMAT_TONE = 1;

	private final byte[] data;

	public Sound(byte[] data, int type) {
		this.data = data;
	}

	public void play(int loops) {
		System.out.println("Sound.play: " + data.length + " bytes, " + loops + " loop(s)");
	}
}
