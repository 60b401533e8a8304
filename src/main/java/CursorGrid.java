/**
 * Moves a cursor over a 7-wide, 4-tall grid of cells 0–27 that wraps at every edge, so up from 3
 * lands on 24 and left from 7 lands on 13. pushOrPop adds the chosen cell to a static four-slot
 * stack that every instance shares; the constructor resets its size but not its slots. The fourth
 * push moves the cursor to 27, and a push onto a full stack replaces the last entry.
 */
public class CursorGrid {
   public int position;
   public static int[] stack = new int[]{-1, -1, -1, -1};
   private static int stackSize;

   public CursorGrid() {
      this.position = 0;
      stackSize = 0;
   }

   public void moveUp() {
      if (this.position > 6) {
         this.position -= 7;
      } else {
         this.position += 21;
      }

   }

   public void moveDown() {
      if (this.position < 21) {
         this.position += 7;
      } else {
         this.position -= 21;
      }

   }

   public void moveLeft() {
      if (this.position % 7 == 0) {
         this.position += 6;
      } else {
         --this.position;
      }

   }

   public void moveRight() {
      if ((this.position + 1) % 7 == 0) {
         this.position -= 6;
      } else {
         ++this.position;
      }

   }

   public void onComplete() {
   }

   // Cell 26 removes the last entry, cell 27 confirms, any other cell is pushed onto the four-slot stack.
   public int pushOrPop() {
      if (this.position == 26 && stackSize > 0) {
         --stackSize;
         stack[stackSize] = -1;
         return 26;
      } else if (this.position == 27) {
         this.onComplete();
         return 27;
      } else {
         if (this.position < 26) {
            if (stackSize == 4) {
               --stackSize;
            }

            stack[stackSize] = this.position;
            ++stackSize;
            if (stackSize == 4) {
               this.position = 27;
            }
         }

         return 0;
      }
   }
}
