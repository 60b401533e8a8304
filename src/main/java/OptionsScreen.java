/*
 * Shows and edits two game options and stores them in a record store. The constructor loads any
 * saved values. changeSelection moves between the rows or cycles the value of the selected one,
 * drawOptions paints the current values, and saveOptions writes them back. The values are static,
 * so playSound reads the second one for every caller.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class OptionsScreen {
	/**
	 * Index 0 picks one of three labels in row 0 and index 1 one of two in row 1; playSound plays
	 * only when index 1 is 0.
	 */
	public static int[] optionValues = new int[] {
			0, 0};
	private static final int[] optionColors = new int[] {
			0xffffff, 0xF7FF1A};
	private static final String[][] optionLabels =
			new String[][] {
			{"\u7b80\u5355", "\u4e00\u822c", "\u56f0\u96be"},
			{"\u6253\u5f00", "\u5173\u95ed"}};
	private int selectedRow = 0;

	public OptionsScreen() {
		loadOptions();
	}

	/** 选项以短暂的音乐输出给用户选择 */
	public static void playSound(String soundName) {
		if (optionValues[1] == 0 && soundName != "") {
			SoundPlayer.play(soundName);
		}
	}

	public void drawOptions(Graphics g) {
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
							   Font.SIZE_SMALL));
		g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight); //清除屏幕

		g.setColor(247, 255, 26);
		GraphicsUtil.drawText(g, "\u8bbe  \u7f6e", 69, 40);

		if (selectedRow == 0) {
			GraphicsUtil.drawArrow(g, 93, 68, 0, 0xFF6E0C);
			GraphicsUtil.drawArrow(g, 133, 68, 1, 0xFF6E0C);
		}
		else {
			GraphicsUtil.drawArrow(g, 91, 96, 0, 0xFF6E0C);
			GraphicsUtil.drawArrow(g, 133, 96, 1, 0xFF6E0C);
		}

		// The selected row is always painted white and the other yellow: with selectedRow 1, row 0
		// takes optionColors[1] and row 1 takes optionColors[0].
		g.setColor(optionColors[selectedRow]);
		GraphicsUtil.drawText(g, "\u96be    \u5ea6", 39, 66);
		GraphicsUtil.drawTextWithBackground(g,
											optionLabels[0][ (optionValues[0])],
											103, 66, optionColors[selectedRow], 0);

		g.setColor(optionColors[1 - selectedRow]);
		GraphicsUtil.drawText(g, "\u58f0    \u97f3", 39, 94);
		GraphicsUtil.drawTextWithBackground(g,
											optionLabels[1][
											(optionValues[1])],
											103, 94, optionColors[1 - selectedRow],
											0);
	}

	/** 选择安什么方向 */
	public void changeSelection(int key) {
		// Key 0 steps back and key 1 steps forward, both wrapping; at value 0 in row 0, key 0
		// gives -1, which becomes 2. Key 2 toggles between rows 0 and 1.
		switch (key) {
			case 0:
				optionValues[selectedRow]--;
				if (optionValues[selectedRow] < 0)
					optionValues[selectedRow] = optionLabels[selectedRow].length - 1;
				break;
			case 1:
				optionValues[selectedRow]++;
				if (optionValues[selectedRow] > optionLabels[selectedRow].length - 1)
					optionValues[selectedRow] = 0;
				break;
			case 2:
				selectedRow = 1 - selectedRow;
				break;
		}
	}

	public void saveOptions() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			//write each ooption
			dos.writeInt(optionValues[0]);
			dos.writeInt(optionValues[1]);

		}
		catch (Exception e) {
			System.out.println("save option error:  " + e.getMessage());
		}

		// The two ints make an 8-byte record 1. It is added when the store is empty and
		// overwritten otherwise, and the finally block closes the store even if the write throws.
		try {
			RecordStore store = RecordStore.openRecordStore(GameConfig.
					optionsStoreName, true);

			try {
				if (store.getNumRecords() < 1)
					store.addRecord(bos.toByteArray(), 0, bos.size());
				else
					store.setRecord(1, bos.toByteArray(), 0, bos.size());
			}
			finally {
				store.closeRecordStore();
			}
		}
		catch (Exception e) {
			System.out.println("write option file error:   " + e.getMessage());
		}
	}

	private void loadOptions() {
		byte[] data = null;
		int length = -1;

		try {
			RecordStore store = RecordStore.openRecordStore(GameConfig.
					optionsStoreName, true);
			if (store.getNumRecords() > 0) {
				length = store.getRecordSize(1);
				data = new byte[length];
				store.getRecord(1, data, 0);
			}
			store.closeRecordStore();
		}
		catch (Exception e) {
			System.out.println("read option file error:  " + e.getMessage());
		}

		// The record is parsed only when one was read. If none exists or reading fails,
		// optionValues keep their prior values, which start at 0.
		if (length > 0) {
			ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(byteIn);

			try {
				optionValues[0] = in.readInt();
				optionValues[1] = in.readInt();
			}
			catch (Exception e) {
				System.out.println("load option error:   " + e.getMessage());
			}
		}
	}
}
