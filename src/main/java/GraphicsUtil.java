/*
 * Static drawing helpers used by the screens. They draw text in the small plain system font, a
 * text line centered in a box or over a filled background, small 9 by 9 arrows, left-padded
 * numbers, and tiles or digits cut from a sprite sheet through ImageRenderer.drawImageRegion. Each
 * helper sets the Graphics clip itself, so the clip it leaves behind is narrow.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GraphicsUtil {

	public static void drawText(Graphics g, String str, int x, int y) {
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
							   Font.SIZE_SMALL));
		// The clip is exactly the string's width and font height, so anything outside the text box
		// is not painted.
		g.setClip(x, y, g.getFont().stringWidth(str), g.getFont().getHeight());
		g.drawString(str, x, y, 0);

	}

	/**
	 * 在从（x,y）到(w,h)的区域内居中输出字符串
	 */
	public static void drawTextCentered(Graphics g, String s, int color, int x,
										int y, int w, int h) {
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
							   Font.SIZE_SMALL));
		int strW = g.getFont().stringWidth(s);
		int strH = g.getFont().getHeight();
		// For example, a 40-wide string in a 100-wide box at x 10 starts at 10 + 30 = 40; a string
		// wider than the box gets a negative shift and is cut by the clip.
		int dx = x + ( (w - strW) / 2);
		int dy = y + ( (h - strH) / 2);

		g.setClip(x, y, w, h);
		g.setColor(color);
		g.drawString(s, dx, dy, 0);

	}

	/** 文字背景输出 */
	public static void drawTextWithBackground(Graphics g, String str, int x,
			int y, int color, int color2) {
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
							   Font.SIZE_SMALL));
		int w = g.getFont().stringWidth(str);
		int h = g.getFont().getHeight();
		g.setClip(x, y, w, h);
		g.setColor(color2);
		g.fillRect(x, y, w, h);
		g.setColor(color);
		g.drawString(str, x, y, 0);
	}

	/** 带边框的箭头绘制方法 */
	public static void drawArrow(Graphics g, int x, int y, int type, int color) {
		g.setColor(color);
		// Every arrow fits a 9 by 9 box built from five lines that shrink toward the tip. Types 2
		// and 3 also draw an outline, and any other type only sets the color and clip.
		g.setClip(x, y, 9, 9);
		switch (type) {
			case 0: //绘制左箭头
				for (int r = 0; r < 5; r++)
					g.drawLine(x + r, y + 4 - r, x + r, y + 4 + r);
				break;
			case 1: //绘制右箭头
				for (int r = 0; r < 5; r++)
					g.drawLine(x + r, y + r, x + r, y + 8 - r);
				break;
			case 2: //上箭头
				for (int r = 0; r < 5; r++)
					g.drawLine(x + 4 - r, y + r, x + 4 + r, y + r);
				g.setColor(0);
				g.drawLine(x + 4, y, x, y + 4);
				g.drawLine(x + 4, y, x + 8, y + 4);
				g.drawLine(x, y + 4, x + 8, y + 4);
				break;
			case 3: //下箭头
				for (int r = 0; r < 5; r++)
					g.drawLine(x + r, y + r, x + 8 - r, y + r);
				g.setColor(0xff6600);
				g.drawLine(x, y, x + 4, y + 4);
				g.drawLine(x + 8, y, x + 4, y + 4);
				g.drawLine(x, y, x + 8, y);
				break;
		}
	}

	/**
	 * Pads on the left with spaces: padNumber(42, 5) gives three spaces then "42". A number
	 * already at or over the length is returned as is.
	 */
	public static String padNumber(int n, int length) {
		String s = "" + n;
		while (s.length() < length)
			s = " " + s;
		return s;
	}

	public static void drawImageCells(Graphics g, Image img, int x, int y,
									  int sx, int sy, int[] cells) {
		// x grows by 10 before each draw, so the first tile lands at x + 10, and negative cells
		// are skipped without moving x. Cells index a sheet seven columns wide at 9 by 10 pitch;
		// cell 9 reads from (sx + 18, sy + 10).
		for (int i = 0; i < cells.length; i++)
			if (cells[i] >= 0)
				ImageRenderer.drawImageRegion(g, img, x += 10,
											  y, sx + cells[i] % 7 * 9,
											  sy + (cells[i] / 7) * 10, 9, 9);
	}

	/** 在指定位置以屏幕坐标输出数字 */
	public static void drawNumber(Graphics g, Image img, int x, int y, int sx,
								  int sy, int number, int w, int h) {
		String str = number + "";
		// Digits sit side by side in a strip, each w wide, so digit d is read from sx + d * w.
		g.setClip(x, y, w * str.length(), h);
		for (int i = 0; i < str.length(); i++)
			ImageRenderer.drawImageRegion(g, img, x + i * w, y,
										  sx + Character.digit(str.charAt(i), 10) * w,
										  sy, w, h);
	}
}
