/*
 * Draws a list of strings in two ways: paintList shows one page of rows with a scrollbar and
 * arrows, and animate rolls the whole list slowly upward. Most state is static, so pageIndex,
 * scrollIndex, dirty and the timing fields are shared by every instance. The static scrollDown and
 * scrollUp change both indexes by one and set dirty. setItems must run before painting, because it
 * stores the items and resets the shared state.
 */
import javax.microedition.lcdui.Graphics;

public class ScrollList {
   public int height = 0;
   public int width = 0;
   public String[] items;
   public static int margin = 0;
   public static int topY = 0;
   public static int rowHeight = 18;
   public static int rowGap = 2;
   public static int textColor = 0xf7ff1a;
   public static boolean dirty = true;
   public static int scrollBarWidth = 9;
   public static int scrollTrackColor = 0xf7ff1a;
   public static int arrowColor = 0xff6e0c;
   public static int scrollPadding = 4;
   /**
    * Evaluated once when the class loads, as -18 from the initial rowHeight; animate starts
    * drawing its rows this far above the top edge.
    */
   public static int scrollStart = 0 - rowHeight;
   public static int pageIndex = 0;
   public static int scrollIndex = 0;
   public static int elapsed = 0;
   public static boolean atEnd = false;
   /**
    * Field initializers run before the constructor body, while height is still 0, so pixelOffset
    * stays 0 until reset sets it to half the height.
    */
   public int pixelOffset = this.height / 2;

   public ScrollList(int width, int height) {
      this.width = width;
      this.height = height;
   }

   private void reset() {
      dirty = true;
      pageIndex = 0;
      scrollIndex = 0;
      elapsed = 0;
      atEnd = false;
      this.pixelOffset = this.height / 2;
   }

   public void setItems(String[] items) {
      this.reset();
      this.items = items;
   }

   public static void scrollDown() {
      dirty = true;
      ++pageIndex;
      ++scrollIndex;
   }

   public static void scrollUp() {
      dirty = true;
      --pageIndex;
      --scrollIndex;
   }

   public void paintList(Graphics graphics) {
      // Nothing is drawn unless dirty is set.
      if (dirty) {
         int lineHeight = rowHeight + rowGap;
         int rowsPerPage = (this.height - topY) / lineHeight;
         int row = 0;
         int pages;
         // Pages round up: height 100 and topY 0 give 100 / 20 = 5 rows per page, and 11 items
         // then need 3 pages, the last holding one row.
         if (this.items.length % rowsPerPage == 0) {
            pages = this.items.length / rowsPerPage;
         } else {
            pages = this.items.length / rowsPerPage + 1;
         }

         if (pageIndex > pages - 1) {
            pageIndex = pages - 1;
         } else if (pageIndex < 0) {
            pageIndex = 0;
         }

         graphics.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, this.width, this.height);
         graphics.setColor(255, 0, 0);
         graphics.fillRect(this.width - scrollBarWidth - 1, scrollPadding + 4, scrollBarWidth, this.height - 2 * scrollPadding - 8);
         graphics.setColor(scrollTrackColor);
         // The thumb is one page's share of the track: height 100 leaves 100 - 8 - 8 - 1 = 83 px,
         // so 3 pages give 27 px. scrollIndex moves the thumb down by that many pixels per page.
         int thumbHeight = (this.height - 2 * scrollPadding - 8 - 1) / pages;
         if (scrollIndex > pages - 1) {
            scrollIndex = pages - 1;
         } else if (scrollIndex < 0) {
            scrollIndex = 0;
         }

         graphics.fillRect(this.width - scrollBarWidth, scrollPadding + 4 + 1 + scrollIndex * thumbHeight, scrollBarWidth - 2, thumbHeight);
         // The arrows are drawn only when a page exists above or below the current one.
         if (scrollIndex != 0) {
            drawArrow(graphics, this.width - scrollBarWidth - 1, 1, 0, arrowColor);
         }

         if (scrollIndex != pages - 1) {
            drawArrow(graphics, this.width - scrollBarWidth - 1, this.height - scrollPadding - 1, 1, arrowColor);
         }

         textColor = 0xf7ff1a;

         int textWidth;
         int x;
         // Rows start at pageIndex times rowsPerPage, and the loop stops early on a short last
         // page.
         for(int i = 0; i < rowsPerPage && pageIndex * rowsPerPage + i < this.items.length; ++i) {
            textWidth = graphics.getFont().stringWidth(this.items[pageIndex * rowsPerPage + i]);
            x = this.centeredX(margin, textWidth);
            GraphicsUtil.drawTextCentered(graphics, this.items[pageIndex * rowsPerPage + i], textColor, x, topY + lineHeight * i, textWidth, rowHeight);
         }
      }

   }

   public int centeredX(int inset, int textWidth) {
      // Centers within the width left after both insets and the scrollbar column, clamped to 0 for
      // wide text. Example: width 176, inset 0, text 60 gives (176 - 60 - 9 - 1) / 2 = 53.
      int x = (this.width - 2 * inset - textWidth - scrollBarWidth - 1) / 2;
      return x >= 0 ? x : 0;
   }

   // Scrolls the items upward two pixels per 50 ms tick until the end of the list is reached.
   public void animate(Graphics graphics, long delta) {
      elapsed += delta;
      if (elapsed >= 50 && !atEnd) {
         elapsed = 0;
         int lineHeight = rowHeight + rowGap;
         // Covers the area from scrollStart down, plus two spare rows: height 100 gives (100 + 18)
         // / 20 + 2 = 7.
         int visibleRows = (this.height - scrollStart) / lineHeight + 2;
         graphics.setClip(0, 0, this.width, this.height);
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, this.width, this.height);
         textColor = 0xffffff;

         for(int i = 0; i < visibleRows; ++i) {
            if (pageIndex + i < this.items.length) {
               int textWidth = graphics.getFont().stringWidth(this.items[pageIndex + i]);
               int x = (this.width - 2 * margin - textWidth) / 2;
               if (x < 0) {
                  x = 0;
               }

               GraphicsUtil.drawTextCentered(graphics, this.items[pageIndex + i], textColor, x, scrollStart + this.pixelOffset + lineHeight * i, textWidth, rowHeight);
            }
         }

         // Each tick lifts the text 2 px. When the offset reaches 0 it goes back to one line
         // height and pageIndex, the first drawn item, moves on by one, so the rows appear to move
         // smoothly.
         this.pixelOffset -= 2;
         if (this.pixelOffset <= 0) {
            this.pixelOffset = lineHeight;
            ++pageIndex;
         }

         // Stops once the first drawn item is within half the visible rows of the end. With 20
         // items and 7 visible rows the limit is 20 - 3 - 1 = 16, and atEnd then halts further
         // ticks.
         if (pageIndex > this.items.length - visibleRows / 2 - 1) {
            pageIndex = this.items.length - visibleRows / 2 - 1;
            atEnd = true;
         }
      }

   }

   public static void drawArrow(Graphics graphics, int x, int y, int dir, int color) {
      graphics.setColor(color);
      graphics.setClip(x, y, 9, 5);
      int center = x + 4;
      int i;
      switch(dir) {
         case 0:
            // Row i spans from center - i to center + i, so the triangle widens from a single
            // pixel at its apex into a 9 px base: it points up.
            for(i = 0; i < scrollPadding + 1; ++i) {
               graphics.drawLine(center - i, y + i, center + i, y + i);
            }
            break;
         case 1:
            // The rows narrow from 9 px to a point, so this arrow points down. The arrow's size
            // follows scrollPadding, but the clip stays 9 by 5.
            for(i = 0; i < scrollPadding + 1; ++i) {
               graphics.drawLine(center + i - scrollPadding, y + i, center - i + scrollPadding, y + i);
            }
      }

   }
}
