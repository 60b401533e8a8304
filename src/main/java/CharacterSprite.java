/*
 * Tracks which of five positions (states 0 to 4) the character is in and draws it there each
 * frame. moveState applies a direction key to the state field through a fixed transition table.
 * drawCharacter then picks the image and source region for that state, reading levelDone,
 * launching and slotModes from GameCanvas. A second field remembers the state last drawn, so the
 * baby region at the position just left is painted only once per change.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CharacterSprite extends FrameAnimator {

	/**
	 * moveState only ever sets values 0 to 4, and drawCharacter draws nothing for any other value.
	 */
	public int state = 0;
	/**
	 * While this differs from state, drawCharacter paints the baby region at the old position once
	 * and then brings this field up to date.
	 */
	private int drawnState = 0;

	public CharacterSprite() {
		super();
		// Starts the inherited animator so playFrames advances from the first frame on the first
		// draw.
		start();
	}

	//set frames for all directions
	private int[][][] frames =
	{
		{
			{0,0,1},{22,0,1}
		},
		{
			{0,0,1},{33,0,1}
		},
		{
			{0,36,1},{33,36,1}
		},
		{
			{0,0,1},{33,0,1}
		},
		{
			{0,36,1},{33,36,1}
		}
	};

	/**
	 * Key 1 moves 0 to 1, 1 to 3 and 2 to 4; key 2 moves back, 3 to 1, 4 to 2, and 1 or 2 to 0;
	 * key 3 turns 2 to 1 and 4 to 3; key 4 turns 1 to 2 and 3 to 4. Any pair not listed leaves
	 * state unchanged, so key 3 in state 0 does nothing.
	 */
	public void moveState(int key) {
		switch (key) {
			case 1:
				switch (state) {
					case 0:
						state = 1;
						break;
					case 1:
						state = 3;
						break;
					case 2:
						state = 4;
						break;
				}
				break;

			case 2:
				switch (state) {
					case 1:
						state = 0;
						break;
					case 2:
						state = 0;
						break;
					case 3:
						state = 1;
						break;
					case 4:
						state = 2;
						break;
				}
				break;

			case 3:
				switch (state) {
					case 2:
						state = 1;
						break;
					case 4:
						state = 3;
						break;
				}
				break;

			case 4:
				switch (state) {
					case 1:
						state = 2;
						break;
					case 3:
						state = 4;
						break;
				}
				break;

		}
	}

	public void drawCharacter(Graphics g, Image shoe, Image baby, Image body,
							  Image prep) {
		switch (state) {
			case 0:
				if (drawnState != state) {
					ImageRenderer.drawImageRegion(g, baby, 42 + 16, 120 + 12, 0, 0,
						19, 33);
					drawnState = state;
				}

				// Only while launching and the level is not done does the shoe animate: frames[0]
				// alternates source x 0 and 22, one tick each, at screen (55, 144).
				if (GameCanvas.launching) {
					if (GameCanvas.levelDone) {
						ImageRenderer.drawImageRegion(g, shoe, 41 + 14, 120 + 24, 44, 0,
							22, 32);
					} else {
						this.playFrames(g, shoe, 41 + 14, 120 + 24, frames[state],
										22, 32);
					}
				} else {
					if (GameCanvas.levelDone) {
						ImageRenderer.drawImageRegion(g, shoe, 41 + 14, 120 + 24, 44, 0,
							22, 32);
					} else {
						ImageRenderer.drawImageRegion(g, shoe, 41 + 14, 120 + 24, 0, 0,
							22, 32);
					}

				}
				break;

			case 1:
				if (drawnState != state) {
					// The old position depends on the state left: from 0 the baby is drawn at y
					// 132, from 3 at y 95.
					if (drawnState == 0)
						ImageRenderer.drawImageRegion(g, baby, 42 + 16, 120 + 12, 0, 0,
							19, 33);
					if (drawnState == 3)
						ImageRenderer.drawImageRegion(g, baby, 42 + 16, 95, 0, 0,
							19, 33);
					drawnState = state;
				}
				if (GameCanvas.levelDone) {
					ImageRenderer.drawImageRegion(g, prep, 42 + 16, 122, 48, 0,
						24, 32);
				} else {
					// The prep image uses source x 24 when the slot mode is 0, x 0 otherwise, and
					// x 48 once the level is done; states 1 and 3 read slot modes 3 and 0.
					if (GameCanvas.slotModes[3] == 0) {
						ImageRenderer.drawImageRegion(g, prep, 42 + 16, 122, 24, 0,
							24, 32);
					} else {
						ImageRenderer.drawImageRegion(g, prep, 42 + 16, 122, 0, 0,
							24, 32);}
				}
				break;

			case 2:
				if (drawnState != state) {
					if (drawnState == 0)
						ImageRenderer.drawImageRegion(g, baby, 42 + 16, 120 + 12, 0, 0, 19,
							33);
					if (drawnState == 4)
						ImageRenderer.drawImageRegion(g, baby, 42 + 16, 95, 0, 0,
							19, 33);
					drawnState = state;
				}
				if (GameCanvas.levelDone) {
					ImageRenderer.drawImageRegion(g, body, 42 + 16, 122, 48, 0,
						24, 32);
				} else {
					// The body image maps slot mode 0 to source x 0 and other modes to 24, the
					// reverse of the prep image.
					if (GameCanvas.slotModes[4] == 0) {
						ImageRenderer.drawImageRegion(g, body, 42 + 16, 122, 0, 0,
							24, 32);
					} else {
						ImageRenderer.drawImageRegion(g, body, 42 + 16, 122, 24, 0,
							24, 32);
					}
				}
				break;
			case 3:
				if (drawnState != state) {
					if (drawnState == 1)
						ImageRenderer.drawImageRegion(g, baby, 42 + 16, 95, 0, 0,
							19, 33);
					drawnState = state;
				}
				if (GameCanvas.levelDone) {
					ImageRenderer.drawImageRegion(g, prep, 42 + 16, 83, 48, 0,
						24, 32);
				} else {
					if (GameCanvas.slotModes[0] == 0) {
						ImageRenderer.drawImageRegion(g, prep, 42 + 16, 83, 24, 0,
							24, 32);
					} else {
						ImageRenderer.drawImageRegion(g, prep, 42 + 16, 83, 0, 0,
							24, 32);}
				}
				break;

			case 4:
				if (drawnState != state) {
					if (drawnState == 2)
						ImageRenderer.drawImageRegion(g, baby, 42 + 16, 95, 0, 0,
							19, 33);
					drawnState = state;
				}
				if (GameCanvas.levelDone) {
					ImageRenderer.drawImageRegion(g, body, 42 + 16, 83, 48, 0,
						24, 32);
				} else {
					if (GameCanvas.slotModes[1] == 0) {
						ImageRenderer.drawImageRegion(g, body, 42 + 16, 83, 0, 0,
							24, 32);
					} else {
						ImageRenderer.drawImageRegion(g, body, 42 + 16, 83, 24, 0,
							24, 32);}
				}
				break;
		}
	}
}
