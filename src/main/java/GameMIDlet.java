/*
 * Hosts one GameCanvas as the screen, starting its game on first launch and stopping it on destroy
 * or exit.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {
	private GameCanvas gameScreen = new GameCanvas(this);
	public static Display display;

	public void startApp() {
		// display doubles as a first-launch flag, so a resume after pause only re-shows the
		// canvas.
		if (display == null) {
			display = Display.getDisplay(this);
			gameScreen.startGame();
		}
		display.setCurrent(gameScreen);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		gameScreen.stopGame();
	}

	public void exit() {
		gameScreen.stopGame();
		this.destroyApp(true);
		this.notifyDestroyed();
	}
}
