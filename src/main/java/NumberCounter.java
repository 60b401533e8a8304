/*
 * Counts a number toward an end value over time and draws it as system-font text or as digit cells
 * cut from an image strip. The constructor sets the range, copies one color into all ten color
 * slots, and takes the digit count from the wider of minValue and maxValue. start picks the first
 * value from the direction. update then runs each frame with the elapsed milliseconds: it steps
 * the value once per interval until the end, and a separate 50 ms timer cycles frameIndex through
 * the colors while moving is set. drawDigits needs setSourceRect first, because the cell fields
 * start at -1.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class NumberCounter {
   public int slot;
   public int left;
   public int top;
   public int minValue;
   public int maxValue;
   public int[] colors;
   public int background;
   public int startValue;
   public int endValue;
   public int digitCount = -1;
   public int value = 0;
   public int direction;
   public boolean changed;
   public boolean moving;
   public int frameElapsed = 0;
   public boolean frameTicked;
   public String label = "";
   public int midValue;
   public int frameIndex = 0;
   public int frameTimer = 0;
   public boolean finished;
   public boolean needsRedraw = false;
   public int tick = 0;
   public int lastIndex = -1;
   public int selectedIndex = -1;
   public String prefix = "";
   public String suffix = "";

   public NumberCounter(int slot, int left, int top, int minValue, int maxValue, int color, int background) {
      this.finished = false;
      this.slot = slot;
      this.minValue = minValue;
      this.maxValue = maxValue;
      this.left = left;
      this.top = top;
      this.background = background;
      this.colors = new int[10];

      for(int i = 0; i < 10; ++i) {
         this.colors[i] = color;
      }

      // The length includes a minus sign: minValue -5 and maxValue 100 give lengths 2 and 3, so
      // digitCount is 3.
      this.digitCount = ("" + minValue).length();
      if (("" + maxValue).length() > this.digitCount) {
         this.digitCount = ("" + maxValue).length();
      }

   }

   private int srcX = -1;
   private int srcY = -1;
   private int cellWidth = -1;
   private int cellHeight = -1;

   public void setSourceRect(int srcX, int srcY, int cellWidth, int cellHeight) {
      this.srcX = srcX;
      this.srcY = srcY;
      this.cellWidth = cellWidth;
      this.cellHeight = cellHeight;
   }

   public void start(int startValue, int endValue, int direction) {
      this.startValue = startValue;
      this.endValue = endValue;
      this.direction = direction;
      // Counting up starts at startValue. Counting down starts at endValue and update stops it at
      // startValue, so a descending run goes from endValue back to startValue.
      if (direction >= 0) {
         this.value = startValue;
      } else {
         this.value = endValue;
      }

      this.changed = true;
      this.frameIndex = 0;
      this.moving = false;
      this.finished = false;
      this.frameTicked = false;
   }

   public void setPosition(int left, int top) {
      this.left = left;
      this.top = top;
   }

   public int getValue() {
      return this.value;
   }

   public void setValue(int value) {
      this.value = value;
   }

   /**
    * Returns true only when the sum had to be clamped; afterwards the value always lies within
    * minValue..maxValue.
    */
   public boolean addClamped(int delta) {
      this.value += delta;
      if (this.value > this.maxValue) {
         this.value = this.maxValue;
         return true;
      } else if (this.value < this.minValue) {
         this.value = this.minValue;
         return true;
      } else {
         return false;
      }
   }

   private void updateMoving() {
      // label is passed to OptionsScreen.playSound on every step at or below midValue, not only
      // when the value crosses it.
      if (this.value <= this.midValue && this.label != null) {
         OptionsScreen.playSound(this.label);
      }

      // Counting down, the color cycle runs below midValue; counting up, it runs above it.
      // Otherwise it stops and returns to color 0.
      if (this.direction < 0) {
         if (this.value < this.midValue) {
            this.moving = true;
         } else {
            this.moving = false;
            this.frameIndex = 0;
         }
      } else if (this.value > this.midValue) {
         this.moving = true;
      } else {
         this.moving = false;
         this.frameIndex = 0;
      }

   }

   public boolean update(long delta, int interval) {
      if (this.finished) {
         return true;
      } else {
         // The timer resets to 0 rather than subtracting interval, so leftover time is dropped and
         // at most one step happens per call. With interval 100 and deltas of 60, a step happens
         // every second call.
         this.frameTimer += delta;
         if (this.frameTimer >= interval) {
            this.frameTimer = 0;
            this.changed = true;
            this.value += this.direction;
            this.updateMoving();
            // Overshoot is clamped: from 8 toward endValue 10 with direction 3 the value becomes
            // 11, updateMoving sees 11, and then the value is set to 10. finished makes later
            // calls return true at once.
            if (this.direction > 0 && this.value >= this.endValue) {
               this.value = this.endValue;
               this.finished = true;
            }

            if (this.direction < 0 && this.value <= this.startValue) {
               this.value = this.startValue;
               this.finished = true;
            }
         }

         if (this.moving) {
            this.frameElapsed += delta;
            if (this.frameElapsed >= 50) {
               this.frameTicked = true;
               this.frameElapsed = 0;
               ++this.frameIndex;
               // Wrapping at the length of colors, which is ten, keeps frameIndex a valid index
               // for drawText.
               if (this.frameIndex >= this.colors.length) {
                  this.frameIndex = 0;
               }
            }
         }

         return false;
      }
   }

   public void drawText(Graphics graphics) {
      String text = "" + this.value;
      // The box fits digitCount widths of "0", and anchor 0 counts as top-left.
      graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
      int width = graphics.getFont().stringWidth("0") * this.digitCount;
      int height = graphics.getFont().getHeight();
      graphics.setClip(this.left, this.top, width, height);
      graphics.setColor(this.background);
      graphics.fillRect(this.left, this.top, width, height);
      graphics.setColor(this.colors[this.frameIndex]);
      graphics.drawString(text, this.left, this.top, 0);
   }

   public void drawDigits(Graphics graphics, Image image) {
      String text = "" + this.value;

      for(int i = 0; i < text.length(); ++i) {
         // Each digit's cell starts at srcX plus digit times cellWidth in the strip, and the digit
         // is placed i cells to the right of left.
         int digit = Character.digit(text.charAt(i), 10);
         ImageRenderer.drawImageRegion(graphics, image, this.left + i * this.cellWidth, this.top, this.srcX + digit * this.cellWidth, this.srcY, this.cellWidth, this.cellHeight);
      }

   }
}
