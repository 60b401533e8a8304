/*
 * Shows a wrap-around picker as three rows, previous, selected and next label, with the selected
 * row in highlightColor, and maps the selection to a byte from the parallel values array. Item
 * size comes from measure, which keeps the widest label and the font height minus two.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class OptionPicker {
	public int spacing = 8;
	public int padding = 3;
	public String[] labels;
	public byte[] values;
	public int selectedIndex;
	public int x;
	public int y;
	public int highlightColor = 0xffffff;
	public int normalColor = 0xb3f66d;
	public int itemWidth = 0;
	public int itemHeight = 0;

	public OptionPicker(int x, int y, String[] labels, byte[] values) {
		this.x = x;
		this.y = y;
		this.labels = labels;
		this.values = values;
		// Measures with the Graphics of an offscreen 1 by 1 image because the constructor has no
		// screen Graphics.
		measure(Image.createImage(1, 1).getGraphics());
	}

	public void setColors(int selectedColor, int normalColor) {
		this.highlightColor = selectedColor;
		this.normalColor = normalColor;
	}

	public void paintOptions(Graphics g) {
		int ty = this.y;
		// Neighbours wrap: with three labels and index 0 the rows show labels 2, 0 and 1; a single
		// label fills all three rows, and labels must not be empty.
		int prevIndex = selectedIndex - 1;
		if (prevIndex < 0) {
			prevIndex = labels.length - 1;
		}
		drawItem(g, x, ty, normalColor, labels[prevIndex]);
		ty += itemHeight + spacing;
		drawItem(g, x, ty, highlightColor, labels[selectedIndex]);
		ty += itemHeight + spacing;
		int nextIndex = selectedIndex + 1;
		if (nextIndex > labels.length - 1) {
			nextIndex = 0;
		}
		drawItem(g, x, ty, normalColor, labels[nextIndex]);
	}

	private void drawItem(Graphics g, int x, int y, int backgroundColor, String label) {
		g.setClip(x, y, itemWidth, itemHeight);
		g.setColor(backgroundColor);
		g.fillRect(x, y, itemWidth, itemHeight);
		g.setColor(0);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		// MIDP treats anchor 0 as top-left, and itemWidth is the widest label, so the text fits
		// the clip across.
		g.drawString(label, x, y, 0);
	}

	public void selectPrevious() {
		if (selectedIndex == 0) {
			selectedIndex = labels.length - 1;
		} else {
			--selectedIndex;
		}

	}

	public void selectNext() {
		if (selectedIndex == labels.length - 1) {
			selectedIndex = 0;
		} else {
			++selectedIndex;
		}

	}

	public int getValue() {
		return values[selectedIndex];
	}

	public void measure(Graphics g) {
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

		for (int i = 0; i < labels.length; ++i) {
			int width = g.getFont().stringWidth(labels[i]);
			// Sizes only grow, so measuring again with other labels never shrinks an item.
			if (itemWidth < width) {
				itemWidth = width;
			}

			int height = g.getFont().getHeight() - 2;
			if (itemHeight < height) {
				itemHeight = height;
			}
		}

	}
}
