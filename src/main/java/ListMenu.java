/*
 * Draws a full-screen framed menu from OptionPicker data. It paints two nested color bands and
 * outlines, a left-pointing arrow beside the selected item, and each label at its row position.
 */
import javax.microedition.lcdui.Graphics;

/** 选项渲染 */
public class ListMenu
	extends OptionPicker {

	public ListMenu(int x, int y, String[] items, byte[] backgrounds) {
		super(x, y, items, backgrounds);
		this.highlightColor = 0xffc585;
		this.normalColor = 0xffffff;
	}

	public void paintOptions(Graphics g) {
		measure(g);
		g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		g.setColor(highlightColor);
		g.fillRect(1, 1, GameConfig.screenWidth - 2, GameConfig.screenHeight - 2);
		g.setColor(normalColor);
		g.fillRect(4, 4, GameConfig.screenWidth - 7, GameConfig.screenHeight - 7);
		g.setColor(0x080808);
		g.drawRect(0, 0, GameConfig.screenWidth - 1, GameConfig.screenHeight - 1);
		g.drawRect(3, 3, GameConfig.screenWidth - 7, GameConfig.screenHeight - 7);
		// The arrow sits 5 plus spacing left of the labels and is centered on the selected row:
		// with itemHeight 13 it starts (13 - 9) / 2 = 2 below the row top.
		int arrowX = x - 5 - spacing, arrowY = y +
				(itemHeight + spacing) * selectedIndex + (itemHeight - 9) / 2;
		for (int r = 0; r < 5; r++)
			g.drawLine(arrowX + r, arrowY + r, arrowX + r, arrowY + 8 - r);

		for (int i = 0; i < labels.length; i++)
			g.drawString(labels[i], x, y + (itemHeight + spacing) * i,
						 0);
	}
}
