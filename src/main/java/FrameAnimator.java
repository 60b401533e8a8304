import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FrameAnimator
	extends ImageRenderer {

	/* Turns the animation on and off. */
	public boolean running = false;

	/* Counts the number of times the animation has been fully played. */
	public int cycleCount = 0;

	/* Number of frames the current frame has been displayed so far. */
	private int frameTicks = -1;

	/*Index of the current frame. */
	private int frameIndex = -1;

	/* Starts the animation */
	public void start() {
		this.running = true;
		this.cycleCount = 0;
		this.frameIndex = 0;
		this.frameTicks = -1;
	}

	/* Stops the animation. */
	public void stop() {
		this.running = false;
		this.cycleCount = 0;
		this.frameTicks = -1;
		this.frameIndex = -1;
	}

	/**
	 * 播放指定的动画帧，控制如下
	 * @return: 若动画循环播放了1遍，则返回1，其他情况均返回0     */
	public int playFrames(Graphics g, Image img, int x, int y, int[][] frames,
						  int frameW, int frameH) {
		int frameComplete = 0;
		if (this.running) {

			if (this.frameIndex >= frames.length)
				this.frameIndex = 0;

			if (this.frameTicks == -1)
				this.frameTicks = frames[this.frameIndex][2];
			if (this.frameTicks > 0)
				this.drawImageClipped(g, img, x, y,
									  frames[this.frameIndex][0],
									  frames[this.frameIndex][1], frameW, frameH);
			this.frameTicks--;
			if (this.frameTicks == 0) {
				this.frameIndex++;

				// The cycle ends at the last frame or at a -1 marker. It wraps to frame 0 and
				// counts the cycle.
				if (this.frameIndex == frames.length ||
					frames[this.frameIndex][2] == -1) {
					frameComplete = 1;
					this.frameIndex = 0;
					this.cycleCount++;
				}

				this.frameTicks = frames[this.frameIndex][2];
			}
		}
		return frameComplete;
	}
}
