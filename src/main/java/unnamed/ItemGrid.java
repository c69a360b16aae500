/*
 * Shows ItemBag.consumables as a grid: element 0 holds the item ids, each parsed from its string
 * form, and element 1 holds the matching counts at the same index. Only the first cols*rows
 * entries are shown, one per 22-pixel cell, filled row by row from (x, y). In each frame drawGrid
 * clamps the selection before drawItems and drawCursor paint; keys and touches move selected only
 * within the shown entries.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The medicine grid of the battle menu: the consumables bag in cols x rows cells, each with the item's first
 * character in its colour and its count; the cursor moves over the bag's entries.
 */
public final class ItemGrid {
    /**
     * Cell pitch in pixels: entry i sits at column i % cols, row i / cols, e.g. with cols 4 entry
     * 6 is drawn at (x+44, y+22).
     */
    public static final int CELL = 22;
    public int x;
    public int y;
    public int cols;
    public int rows;
    public int selected;

    public ItemGrid(int x, int y, int cols, int rows) {
        this.x = x;
        this.y = y;
        this.cols = cols;
        this.rows = rows;
    }

    public final void reset() {
        this.selected = 0;
    }

    public final void release() {
    }

    private int size() {
        return Math.min(ItemBag.consumables[0].size(), this.cols * this.rows);
    }

    // the cells; the cursor stays on an entry when the bag gets shorter
    public final void drawGrid(Graphics g) {
        // If the bag shrinks, e.g. from 5 entries to 3 with entry 4 selected, the cursor moves to
        // entry 2; an empty bag gives 0.
        if (this.selected >= size()) {
            this.selected = Math.max(size() - 1, 0);
        }
        for (int i = 0; i < this.cols * this.rows; i++) {
            int cx = this.x + i % this.cols * CELL;
            int cy = this.y + i / this.cols * CELL;
            Geometry.fillTranslucentRect(g, cx + 1, cy + 1, CELL - 2, CELL - 2, 1677721600);
            g.setColor(GameConfig.panelColors[1]);
            g.drawRect(cx, cy, CELL - 1, CELL - 1);
        }
    }

    public final void drawItems(Graphics g) {
        for (int i = 0; i < size(); i++) {
            int item = Integer.parseInt(ItemBag.consumables[0].elementAt(i).toString());
            int cx = this.x + i % this.cols * CELL;
            int cy = this.y + i / this.cols * CELL;
            // The item's first name character is centred (anchor 17 = TOP | HCENTER) in the colour
            // from the item's number table; the count sits in the bottom right corner.
            Geometry.drawBorderedString(g, TableData.texts[item][1].substring(0, 1), cx + (CELL >> 1), cy + 2, 17, TableData.numbers[item][0], 0);
            g.setColor(16777215);
            g.drawString(ItemBag.consumables[1].elementAt(i).toString(), cx + CELL - 2, cy + CELL, Graphics.RIGHT | Graphics.BOTTOM);
        }
    }

    public final void drawCursor(Graphics g) {
        if (size() == 0) {
            return;
        }
        g.setColor(16711680);
        g.drawRect(this.x + this.selected % this.cols * CELL, this.y + this.selected / this.cols * CELL, CELL - 1, CELL - 1);
        g.drawRect(this.x + this.selected % this.cols * CELL + 1, this.y + this.selected / this.cols * CELL + 1, CELL - 3, CELL - 3);
    }

    private void move(int step) {
        int next = this.selected + step;
        // Steps that leave the shown range are dropped, so Up on the top row does nothing; because
        // indices are linear, Right at a row's end moves to the next row's first cell.
        if (next >= 0 && next < size()) {
            this.selected = next;
        }
    }

    public final void handleKey(int key) {
        if (key == GameConfig.keyLeft || key == GameConfig.keyNum4) {
            move(-1);
        } else if (key == GameConfig.keyRight || key == GameConfig.keyNum6) {
            move(1);
        } else if (key == GameConfig.keyUp || key == GameConfig.keyNum2) {
            move(-this.cols);
        } else if (key == GameConfig.keyDown || key == GameConfig.keyNum8) {
            move(this.cols);
        }
    }

    public final void handlePointer(int px, int py) {
        // This check has to come before the division: integer division rounds toward zero, so px =
        // x-10 would otherwise give column 0.
        if (px < this.x || py < this.y) {
            return;
        }
        int col = (px - this.x) / CELL;
        int row = (py - this.y) / CELL;
        if (col < this.cols && row < this.rows && row * this.cols + col < size()) {
            this.selected = row * this.cols + col;
        }
    }
}
