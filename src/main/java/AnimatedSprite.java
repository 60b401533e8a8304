/*
 * Drives a sprite through three states: it moves toward a configured target, plays a sequence in
 * place, then leaves toward the screen's right edge and stops. startAt sets flying and the
 * position, and render draws nothing until then. configure supplies the target and per-call steps
 * used by state 0 and by the inactive path. render runs each frame and advances the state through
 * the inherited moveAndDraw and playFrames.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimatedSprite extends MovingSprite {
   public boolean active = false;
   public int state;
   private int lastState;
   public boolean finished = false;
   public boolean flying = false;
   private boolean waiting = false;
   private int targetX;
   private int targetY;
   private int stepX = 0;
   private int stepY = 0;
   /**
    * Indexed by state, each entry holds two frame triples that are handed to moveAndDraw or
    * playFrames; states 0 and 2 use identical values.
    */
   private int[][][] frames = new int[][][]{{{0, 0, 2}, {23, 0, 2}}, {{46, 0, 6}, {46, 0, 6}}, {{0, 0, 2}, {23, 0, 2}}};

   public AnimatedSprite() {
      this.state = 0;
      this.start();
   }

   public void startAt(int x, int y) {
      this.flying = true;
      this.setPosition(x, y);
   }

   /**
    * stepX and stepY are the per-call steps handed to moveAndDraw.
    */
   public void configure(int x, int y, int stepX, int stepY) {
      this.targetX = x;
      this.targetY = y;
      this.stepX = stepX;
      this.stepY = stepY;
   }

   public void stopFlying() {
      this.flying = false;
   }

   public void render(Graphics graphics, Image image) {
      if (this.flying) {
         // start() is called once per state change, and lastState records the state it was called
         // for.
         if (this.state != this.lastState) {
            this.start();
            this.lastState = this.state;
         }

         if (this.active) {
            switch(this.state) {
               case 0:
                  // A result of 2 or more means both axes reached the target, because moveAndDraw
                  // zeroes a single-axis hit, so one axis arriving early does not end the
                  // approach.
                  if (this.moveAndDraw(graphics, image, this.frames[this.state], 23, 17, this.targetX, this.targetY, this.stepX, this.stepY) >= 2) {
                     this.state = 1;
                  }
                  break;
               case 1:
                  if (this.playFrames(graphics, image, this.posX, this.posY, this.frames[this.state], 23, 17) == 1) {
                     this.finished = true;
                     this.state = 2;
                  }
                  break;
               case 2:
                  // waiting makes the exit target be set only on the first frame of state 2: the
                  // screen's width at the current height, 3 pixels right per call and no vertical
                  // step.
                  if (!this.waiting) {
                     this.waiting = true;
                     this.configure(GameConfig.screenWidth, this.posY, 3, 0);
                  }

                  if (this.moveAndDraw(graphics, image, this.frames[this.state], 23, 17, this.targetX, this.targetY, this.stepX, this.stepY) >= 2) {
                     this.state = 0;
                     this.stopFlying();
                     this.waiting = false;
                  }
            }
         } else if (this.moveAndDraw(graphics, image, this.frames[0], 23, 17, this.targetX, this.targetY, this.stepX, this.stepY) >= 2) {
            this.stopFlying();
            this.state = 0;
         }

      }
   }
}
