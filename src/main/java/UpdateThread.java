/**
 * Thread at maximum priority whose only work is calling game.loadImages once.
 */
public class UpdateThread
	extends Thread {
	private GameCanvas game;

	public UpdateThread(GameCanvas gameCanvas) {
		this.setPriority(Thread.MAX_PRIORITY);
		this.game = gameCanvas;
	}

	public void run() {
		game.loadImages();
	}
}
