package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The medicine grid of the battle menu: the consumables bag in cols x rows cells.
 */
public final class ItemGrid {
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

    public final void drawGrid(Graphics g) {
    }

    public final void drawItems(Graphics g) {
    }

    public final void drawCursor(Graphics g) {
    }

    public final void handleKey(int key) {
    }

    public final void handlePointer(int x, int y) {
    }
}
