/*
 * Adds a position to FrameAnimator and moves it by fixed steps toward a target on each call. The
 * current frame is drawn at the new position shifted by ImageRenderer's draw offsets. setPosition
 * stores the coordinates and calls start(). moveAndDraw does nothing and returns 0 unless running
 * is set.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MovingSprite extends FrameAnimator {
   public int posX = -1;
   public int posY = -1;

   public void setPosition(int x, int y) {
      this.setPositionRaw(x, y);
      this.start();
   }

   public void reset() {
      this.stop();
   }

   // Steps toward the target and draws the current frame; the result is 2 once both axes
   // have reached the target, plus one when the frame sequence completes.
   public int moveAndDraw(Graphics graphics, Image image, int[][] frames, int width, int height, int targetX, int targetY, int stepX, int stepY) {
      if (this.running) {
         int reached = 0;
         this.posX += stepX;
         this.posY += stepY;
         // Overshoot is clamped, so a step that does not divide the distance still ends exactly on
         // the target.
         if (stepX < 0 && this.posX <= targetX) {
            this.posX = targetX;
            ++reached;
         }

         if (stepX > 0 && this.posX >= targetX) {
            this.posX = targetX;
            ++reached;
         }

         // A zero step counts only if the axis already sits on the target.
         if (stepX == 0 && this.posX == targetX) {
            ++reached;
         }

         if (stepY < 0 && this.posY <= targetY) {
            this.posY = targetY;
            ++reached;
         }

         if (stepY > 0 && this.posY >= targetY) {
            this.posY = targetY;
            ++reached;
         }

         if (stepY == 0 && this.posY == targetY) {
            ++reached;
         }

         // One axis alone never counts. Example: posX 90, target 100, stepX 4, stepY 0 with posY
         // on target gives 94, then 98 (1, dropped to 0); the third call clamps to 100 and returns
         // 2.
         if (reached == 1) {
            reached = 0;
         }

         if (this.playFrames(graphics, image, this.posX + ImageRenderer.drawOffsetX, this.posY + ImageRenderer.drawOffsetY, frames, width, height) == 1) {
            ++reached;
         }

         return reached;
      } else {
         return 0;
      }
   }

   private void setPositionRaw(int x, int y) {
      this.posX = x;
      this.posY = y;
   }
}
