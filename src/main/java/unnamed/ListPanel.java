/*
 * Keeps one cursor-and-scroll state for a vertical text list and paints it either as a centred
 * popup (drawList) or as a scrolling panel at a given rectangle (drawScrollList). handleKey and
 * handlePointer only raise the downPending or upPending flags; the next draw call applies the move
 * and clears the flag, so a press has no effect until the list is drawn again. The selected
 * element index is the visible cursor row minus the scroll offset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ListPanel {
   /**
    * Highlighted row counted from the top visible row, not the element index.
    */
   public int cursorRow;
   /**
    * Zero or negative count of rows the text is shifted up by; drawScrollList keeps it equal to
    * -firstIndex.
    */
   public int scrollOffset;
   /**
    * First element drawn by drawScrollList; drawList ignores it.
    */
   public int firstIndex;
   /**
    * Set by input and consumed by the next draw call.
    */
   public boolean downPending;
   public boolean upPending;

   /**
    * Returns to the first element; any pending move flags are left as they are.
    */
   public final void reset() {
      this.cursorRow = 0;
      this.scrollOffset = 0;
      this.firstIndex = 0;
   }

   /**
    * Example: cursorRow 2 with scrollOffset -3 selects element 5.
    */
   public final int getSelectedIndex() {
      return this.cursorRow - this.scrollOffset;
   }

   /**
    * Sizes the popup from lines[0], so an empty array fails there.
    */
   public final void drawList(Graphics g, String[] lines) {
      // Each character of the first line adds one wide glyph plus 3 pixels: a 4-character first
      // line with a 12-pixel glyph gives 30 + 4*15 = 90.
      int width = 30;

      for(int col = 0; col < lines[0].length(); ++col) {
         width += GameConfig.font.charWidth('\u56fd') + 3;
      }

      int rows = lines.length;
      int centerX = GameConfig.screenWidth / 2;
      // Each row is font height plus 3; the panel adds 3 + 6 pixels of padding, and half its
      // height is taken from mid-screen to centre it.
      int top = GameConfig.screenHeight / 2 - (rows * (GameConfig.font.getHeight() + 3) + 3 + 6 >> 1);
      if(rows > lines.length) {
         rows = lines.length;
      }

      Geometry.fillTranslucentRect(g, centerX - (width >> 1) + 3, top + 3, width - 1 - 6, rows * (GameConfig.font.getHeight() + 3) + 3 - 1, GameConfig.panelColors[3]);
      g.setColor(GameConfig.listColors[2]);
      g.fillRect(centerX + 3 - (width >> 1), top + 3 + this.cursorRow * (GameConfig.font.getHeight() + 3), width - 10 + 4, GameConfig.font.getHeight() + 3);
      UiPainter.drawPanel(g, centerX - (width >> 1), top, width - 1, rows * (GameConfig.font.getHeight() + 3) + 3 + 6 - 1, false);
      // Clips text to the row area so lines shifted by scrollOffset outside it are not painted.
      g.setClip(centerX - (width >> 1), top + 3, width, rows * (GameConfig.font.getHeight() + 3));
      // whether the list reaches past the bottom / top of the visible rows
      boolean moreBelow = false;
      boolean moreAbove = false;

      for(int index = 0; index < lines.length; ++index) {
         if(index == this.getSelectedIndex()) {
            g.setColor(GameConfig.listColors[0]);
            // Anchor 17 is HCENTER|TOP, so each line is centred on centerX with its top edge at
            // the row position moved by scrollOffset rows.
            g.drawString(lines[index], centerX, this.scrollOffset * (GameConfig.font.getHeight() + 3) + top + 6 + index * (GameConfig.font.getHeight() + 3), 17);
         } else {
            g.setColor(GameConfig.listColors[1]);
            g.drawString(lines[index], centerX, this.scrollOffset * (GameConfig.font.getHeight() + 3) + top + 6 + index * (GameConfig.font.getHeight() + 3), 17);
         }

         // The list reaches below the visible rows when the last element's shifted top lies past
         // the last visible row.
         if(index == lines.length - 1 && this.scrollOffset * (GameConfig.font.getHeight() + 3) + top + 6 + index * (GameConfig.font.getHeight() + 3) > top + 6 + (rows - 1) * (GameConfig.font.getHeight() + 3)) {
            moreBelow = true;
         }

         if(index == 0 && this.scrollOffset * (GameConfig.font.getHeight() + 3) + top + 6 + index * (GameConfig.font.getHeight() + 3) < top + 6) {
            moreAbove = true;
         }
      }

      // Down moves the cursor until the last visible row, then scrolls if more text is below,
      // otherwise wraps to the first element.
      if(this.downPending) {
         if(this.cursorRow < rows - 1) {
            ++this.cursorRow;
         } else if(moreBelow) {
            --this.scrollOffset;
         } else {
            this.cursorRow = 0;
            this.scrollOffset = 0;
         }

         this.downPending = false;
      }

      if(this.upPending) {
         if(this.cursorRow > 0) {
            --this.cursorRow;
         } else if(moreAbove) {
            ++this.scrollOffset;
         } else {
            // Wrapping up puts the cursor on the last visible row and scrolls so the last element
            // sits there.
            this.cursorRow = rows - 1;
            this.scrollOffset = -(lines.length - rows);
         }

         this.upPending = false;
      }

      // Restores the full-screen clip so later painting is not cut to the list area.
      g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
   }

   /**
    * Draws visibleRows elements starting at firstIndex inside the given box, with a scrollbar when
    * the list is longer than the box.
    */
   public final void drawScrollList(Graphics g, String[] lines, int x, int y, int width, int visibleRows) {
      if(visibleRows > lines.length) {
         visibleRows = lines.length;
      }

      int extraWidth = 0;
      Geometry.fillTranslucentRect(g, x + 3, y + 3, width - 6, visibleRows * (GameConfig.font.getHeight() + 3) + 3 + 6 - 1, GameConfig.panelColors[3]);
      if(lines.length > visibleRows) {
         g.setColor(GameConfig.listColors[3]);
         // The thumb is the panel height divided by the element count, placed by the selected
         // index; with 15-pixel rows, 4 visible and 10 lines, the height is 63/10 = 6 and
         // selection 5 puts it 31 pixels down.
         g.fillRect(x + width - 6 - 2, y + 3 + (this.cursorRow - this.scrollOffset) * (visibleRows * (GameConfig.font.getHeight() + 3) + 3) / lines.length, 5, (visibleRows * (GameConfig.font.getHeight() + 3) + 3) / lines.length);
      } else {
         // Without a scrollbar the highlight bar takes the 4 pixels the bar would use.
         extraWidth = 4;
      }

      if(lines.length > visibleRows) {
         g.setColor(GameConfig.listColors[4]);
         g.fillRect(x + width - 7 - 2, y + 2, 1, visibleRows * (GameConfig.font.getHeight() + 3) + 3 + 6 - 1 - 3 + 4);
      }

      g.setColor(GameConfig.listColors[2]);
      if(lines.length > visibleRows) {
         g.fillRect(x + 3, y + 3 + this.cursorRow * (GameConfig.font.getHeight() + 3) + 4, width - 10 + extraWidth - 2, GameConfig.font.getHeight() + 3);
      } else {
         g.fillRect(x + 3, y + 3 + this.cursorRow * (GameConfig.font.getHeight() + 3) + 4, width - 10 + extraWidth, GameConfig.font.getHeight() + 3);
      }

      UiPainter.drawPanel(g, x, y, width, visibleRows * (GameConfig.font.getHeight() + 3) + 3 + 6 - 1 + 6, false);
      boolean canScrollDown = false;
      boolean canScrollUp = false;

      for(int index = this.firstIndex; index < this.firstIndex + visibleRows; ++index) {
         // Pulls the window back when it is scrolled past the last full page, and keeps the cursor
         // within the visible rows.
         if(-this.scrollOffset > lines.length - visibleRows) {
            ++this.scrollOffset;
            --this.firstIndex;
         }

         if(this.cursorRow > visibleRows - 1) {
            this.cursorRow = visibleRows - 1;
         }

         // Midpoint of the box, x + width/2.
         int centerX = (x << 1) + width >> 1;
         if(index == this.getSelectedIndex()) {
            g.setColor(GameConfig.listColors[0]);
            g.drawString(lines[index], centerX, this.scrollOffset * (GameConfig.font.getHeight() + 3) + y + 6 + index * (GameConfig.font.getHeight() + 3) + 4, 17);
         } else {
            g.setColor(GameConfig.listColors[1]);
            g.drawString(lines[index], centerX, this.scrollOffset * (GameConfig.font.getHeight() + 3) + y + 6 + index * (GameConfig.font.getHeight() + 3) + 4, 17);
         }

         // These depend only on the selection: down may scroll unless the last element is
         // selected, up unless the first is.
         if(this.getSelectedIndex() != lines.length - 1) {
            canScrollDown = true;
         }

         if(this.getSelectedIndex() != 0) {
            canScrollUp = true;
         }
      }

      if(this.downPending) {
         if(this.cursorRow < visibleRows - 1) {
            ++this.cursorRow;
         } else if(canScrollDown) {
            // Moving firstIndex and scrollOffset together keeps firstIndex equal to -scrollOffset,
            // so the first drawn element stays on the top row.
            ++this.firstIndex;
            --this.scrollOffset;
         } else {
            this.firstIndex = 0;
            this.cursorRow = 0;
            this.scrollOffset = 0;
         }

         this.downPending = false;
      }

      if(this.upPending) {
         if(this.cursorRow > 0) {
            --this.cursorRow;
         } else if(canScrollUp) {
            --this.firstIndex;
            ++this.scrollOffset;
         } else {
            // Wraps to the last page: with 10 lines and 4 rows, firstIndex 6, cursorRow 3 and
            // scrollOffset -6 select element 9.
            this.firstIndex = lines.length - visibleRows;
            this.cursorRow = visibleRows - 1;
            this.scrollOffset = -(lines.length - visibleRows);
         }

         this.upPending = false;
      }

      g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
   }

   /**
    * Down arrow or 8 requests a move down; up arrow or 2 requests a move up.
    */
   public final void handleKey(int keyCode) {
      if(keyCode == GameConfig.keyDown || keyCode == GameConfig.keyNum8) {
         this.downPending = true;
      } else if(keyCode == GameConfig.keyUp || keyCode == GameConfig.keyNum2) {
         this.upPending = true;
      }

   }

   /**
    * The touchDown region is tested before touchUp, so a point in both counts as down.
    */
   public final void handlePointer(int pointerX, int pointerY) {
      if(Geometry.inRect(pointerX, pointerY, GameConfig.touchDown, true)) {
         this.downPending = true;
      } else if(Geometry.inRect(pointerX, pointerY, GameConfig.touchUp, true)) {
         this.upPending = true;
      }

   }
}
