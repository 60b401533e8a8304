/*
 * Animates a box that grows from a centre point, replays a queued script of image and text draws
 * inside it, waits to be shown, holds for a second and shrinks back. The queue methods store
 * commands as fixed-width strings, advanceScript releases them one at a time into drawCommands,
 * and paintScene replays them through executeCommand. animate advances one stage per call and
 * records it in currentStep for paintScene; reset clears the script and stages before reuse.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScriptedScene extends ImageRenderer {
	public int fillColor;
	public boolean needsRedraw = true;
	public int centerX;
	public int centerY;
	public int currentX;
	public int currentY;
	public int width;
	public int height;
	public int maxWidth;
	public int maxHeight;
	public int duration;
	/**
	 * Millisecond accumulator shared by expand, contract and waitFor; each clears it when its
	 * threshold is reached, so a stage never inherits leftover time.
	 */
	public int elapsed = 0;
	public int borderColor;
	public int borderWidth = 0;
	public boolean redraw = false;
	public boolean[] stepDone = new boolean[5];
	public boolean ready = true;
	public int currentStep = -1;
	// Each command is a type digit (1 = image, 2 = text, 3 = wait) followed by its fields
	private String[] commands = new String[30];
	private String[] drawCommands = new String[30];
	private int commandCount = 0;
	private int commandIndex = 0;
	private int drawCount = 0;

	public ScriptedScene(int duration, int centerX, int centerY, int maxWidth, int maxHeight, int fillColor) {
		this.duration = duration;
		this.centerX = centerX;
		this.centerY = centerY;
		this.fillColor = fillColor;
		currentX = centerX;
		currentY = centerY;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	public void reset() {
		width = 0;
		height = 0;
		currentX = centerX;
		currentY = centerY;
		for (int i = 0; i < commands.length; i++) {
			commands[i] = "";
			drawCommands[i] = "";
		}

		for (int i = 0; i < stepDone.length; i++) {
			stepDone[i] = false;
		}

		commandCount = 0;
		commandIndex = 0;
		drawCount = 0;
		ready = true;
	}

	public void setBorder(int borderWidth, int color) {
		this.borderWidth = borderWidth;
		this.borderColor = color;
	}

	public void queueRect(int sx, int sy, int dx, int dy, int w, int h) {
		// Six fields follow the type digit, and executeCommand reads each back as three
		// characters, so every padded number must fit in three.
		commands[commandCount++] = "1" + GraphicsUtil.padNumber(sx, 3) + GraphicsUtil.padNumber(sy, 3) + GraphicsUtil.padNumber(dx, 3) + GraphicsUtil.padNumber(dy, 3) + GraphicsUtil.padNumber(w, 3) + GraphicsUtil.padNumber(h, 3);
	}

	public void queueText(int x, int y, String text, int value) {
		String valueStr;
		// Left-pads the value with spaces to eight characters, so 42 becomes six spaces then 42,
		// matching the eight-character slice executeCommand reads before the text.
		for (valueStr = "" + value; valueStr.length() < 8; valueStr = " " + valueStr) {
		}

		commands[commandCount++] = "2" + GraphicsUtil.padNumber(x, 3) + GraphicsUtil.padNumber(y, 3) + valueStr + text;
	}

	public void queueWait(int delay) {
		commands[commandCount++] = "3" + delay;
	}

	public void hide() {
		ready = false;
		needsRedraw = true;
	}

	public void show() {
		ready = true;
		needsRedraw = true;
	}

	public boolean advanceScript(long dt) {
		// Handles at most one command per call: a draw command is released at once, while a wait
		// keeps the index until waitFor has summed its delay from dt. Returns true only after
		// every queued command is consumed.
		if (commandIndex < commandCount) {
			String cmd = commands[commandIndex];
			int type = Integer.parseInt(cmd.substring(0, 1));
			String data = cmd.substring(1);
			switch (type) {
			case 1:
			case 2:
				drawCommands[drawCount++] = cmd;
				redraw = true;
				++commandIndex;
				break;
			case 3:
				if (waitFor(dt, Integer.parseInt(data))) {
					++commandIndex;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	public boolean animate(Graphics g, long dt, int dx, int dy) {
		// Stages run in order, each taking one call or more: expand, script, wait for ready, hold
		// 1000 ms, contract; currentStep tells paintScene which stage to draw.
		if (!stepDone[0]) {
			stepDone[0] = expand(dt, dx, dy);
			currentStep = 0;
			return false;
		} else if (!stepDone[1]) {
			stepDone[1] = advanceScript(dt);
			currentStep = 1;
			return false;
		} else if (!stepDone[2]) {
			// Blocks until ready is true; hide clears it and show sets it.
			needsRedraw = ready;
			stepDone[2] = ready;
			currentStep = 2;
			return false;
		} else if (!stepDone[3]) {
			stepDone[3] = waitFor(dt, 1000);
			currentStep = 3;
			return false;
		} else if (!stepDone[4]) {
			stepDone[4] = contract(dt, dx, dy);
			currentStep = 4;
			return false;
		} else {
			return true;
		}
	}

	public boolean waitFor(long dt, int limit) {
		elapsed += dt;
		if (elapsed >= limit) {
			elapsed = 0;
			return true;
		} else {
			return false;
		}
	}

	public boolean contract(long dt, int dx, int dy) {
		elapsed += dt;
		// Shrinks one step per elapsed duration, clamped at zero size and at the centre; finishes
		// only when the box has collapsed onto the centre point.
		if (elapsed >= duration) {
			elapsed = 0;
			redraw = true;
			currentX += dx;
			currentY += dy;
			width -= dx * 2;
			height -= dy * 2;
			if (width < 0) {
				width = 0;
			}

			if (height < 0) {
				height = 0;
			}

			if (currentX > centerX) {
				currentX = centerX;
			}

			if (currentY > centerY) {
				currentY = centerY;
			}

			if (currentX == centerX && currentY == centerY && width == 0 && height == 0) {
				return true;
			}
		}

		return false;
	}

	public boolean expand(long dt, int dx, int dy) {
		elapsed += dt;
		// Grows one step per elapsed duration, the corner moving out by dx, dy and the size by
		// twice that, clamped at the maximum: with centerX 100, maxWidth 40 and dx 5, four steps
		// bring width to 40 and currentX to 80, meeting left. dx and dy must be positive for this
		// to finish.
		if (elapsed >= duration) {
			elapsed = 0;
			redraw = true;
			currentX -= dx;
			currentY -= dy;
			width += dx * 2;
			height += dy * 2;
			if (width > maxWidth) {
				width = maxWidth;
			}

			if (height >= maxHeight) {
				height = maxHeight;
			}

			int left = centerX - width / 2;
			int top = centerY - maxHeight / 2;
			if (currentX < left) {
				currentX = left;
			}

			if (currentY < top) {
				currentY = top;
			}

			if (currentX == left && currentY == top && width == maxWidth && height == maxHeight) {
				return true;
			}
		}

		return false;
	}

	private int parseOffset(String value) {
		return value.charAt(0) == '-' ? -1 * Integer.parseInt(value.substring(1)) : Integer.parseInt(value);
	}

	public void executeCommand(Graphics g, Image image, String command) {
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		int type = Integer.parseInt(command.substring(0, 1));
		String data = command.substring(1);
		switch (type) {
		case 1:
			int[] params = new int[6];

			for (int i = 0; i < data.length(); i += 3) {
				// Splits the 18 characters after the type into six three-character fields, each
				// trimmed and signed by parseOffset.
				params[i / 3] = this.parseOffset(data.substring(i, i + 3).trim());
			}

			this.drawImageClipped(g, image, params[0], params[1], params[2], params[3], params[4], params[5]);
			break;
		case 2:
			int x = this.parseOffset(data.substring(0, 3).trim());
			int y = this.parseOffset(data.substring(3, 6).trim());
			int value = Integer.parseInt(data.substring(6, 14).trim());
			String text = data.substring(14);
			this.drawStringClipped(g, text, value, x, y);
		}

	}

	public void paintScene(Graphics g, Image image) {
		if (!this.redraw) {
			return;
		}

		this.redraw = false;
		// Stages 0 and 4 paint the box itself, stage 1 repaints every released command inside a
		// full-size window at the current corner, and other stages paint nothing.
		if (this.currentStep != 0 && this.currentStep != 4) {
			if (this.currentStep == 1) {
				this.setClipWindow(this.currentX, this.currentY, this.maxWidth, this.maxHeight);
				for (int i = 0; i < this.drawCount; ++i) {
					this.executeCommand(g, image, this.drawCommands[i]);
				}
			}
		} else {
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.setClip(this.currentX, this.currentY, this.width, this.height);
			// With a border, the whole box is filled in borderColor first, and the inset fill
			// leaves a rim borderWidth wide.
			if (this.borderWidth > 0) {
				g.setColor(this.borderColor);
				g.fillRect(this.currentX, this.currentY, this.width, this.height);
			}

			g.setColor(this.fillColor);
			g.fillRect(this.currentX + this.borderWidth, this.currentY + this.borderWidth, this.width - this.borderWidth * 2, this.height - this.borderWidth * 2);
		}

	}
}
