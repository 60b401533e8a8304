/*
 * Draws a w by h region of a larger image at a screen point by moving the image so the source
 * corner lands there and clipping to the region. Instance draws can also be cut to a clip window
 * stored with setClipWindow, while drawImageRegion is a static helper that ignores the window.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageRenderer {
	public static int drawOffsetX = 0, drawOffsetY = 0;
	/**
	 * A clipX of -1 means no window. Once setClipWindow gives x >= 0, every clipped draw is cut to
	 * that window as well.
	 */
	private int clipX = -1, clipY = -1, clipWidth = -1, clipHeight = -1;

	public void drawImageClipped(Graphics g, Image img, int x, int y, int sx,
								 int sy, int w, int h) {

		applyClip(g, x, y, w, h, clipX, clipY, clipWidth, clipHeight);

		// Shifting by (sx, sy) puts source pixel (sx, sy) at screen point (x, y).
		g.drawImage(img, x - sx, y - sy, 0);

	}

	/**　在指定位置以屏幕坐标显示串 */

	public void drawStringClipped(Graphics g, String str, int col,
								  int x, int y) {
		applyClip(g, x, y, g.getFont().stringWidth(str),
				  g.getFont().getHeight(), clipX, clipY,
				  clipWidth, clipHeight);

		g.setColor(col);
		g.drawString(str, x, y, 0);
	}

	public void setClipWindow(int x, int y, int w, int h) {
		clipX = x;
		clipY = y;
		clipWidth = w;
		clipHeight = h;
	}

	private static void applyClip(Graphics g, int x, int y, int w, int h,
								  int clipX, int clipY, int clipWidth,
								  int clipHeight) {

		g.setClip(x, y, w, h);

		// Intersects the draw box with the window: a 20-wide box at x 10 and a window at x 15,
		// width 10 give x1 = 15, x2 = 25, so the clip is 10 wide.
		if (clipX >= 0) {
			int x1 = x, y1 = y, x2 = x + w, y2 = y + h;

			if (clipX > x1)
				x1 = clipX;
			if (clipY > y1)
				y1 = clipY;

			if (clipX + clipWidth < x2)
				x2 = clipX + clipWidth;
			if (clipY + clipHeight < y2)
				y2 = clipY + clipHeight;
			g.setClip(x1, y1, x2 - x1, y2 - y1);
		}
	}

	public static void drawImageRegion(Graphics g, Image img, int x, int y,
									   int sx, int sy, int w, int h) {
		g.setClip(x, y, w, h);
		g.drawImage(img, x - sx, y - sy, 0);
	}
}
