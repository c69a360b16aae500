/*
 * Stores rectangles given in grid cells, converting them to pixels, reports the first rectangle a
 * box overlaps, and outlines each one with its index in a single color.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HotspotLayer extends Layer {
    private ObjectList rects;
    private int color;
    private int cellWidth;
    private int cellHeight;
    public HotspotLayer(int r, int g, int b, int cellW, int cellH) {
        super(2);
        this.rects = new ObjectList();
        // pack the components into a 0xRRGGBB color
        this.color = r << 16;
        this.color |= g << 8;
        this.color |= b;
        this.cellWidth = cellW;
        this.cellHeight = cellH;
    }
    public final void addRect(int col, int row, int w, int h) {
        // Cell units become pixels: with 16 by 16 cells, col 2, row 3, w 1, h 2 gives a rect at
        // (32, 48) sized 16 by 32.
        this.rects.add(new Rect(col * this.cellWidth, row * this.cellHeight, w * this.cellWidth, h * this.cellHeight));
    }
    /**
     * Returns the lowest index of an overlapping rect, or -1 when none overlaps. The test uses the
     * stored coordinates without the layer offset that draw adds.
     */
    public final int hitTest(int x, int y, int w, int h) {
        for (int i = 0; i < this.rects.size; i++) {
            Rect r = (Rect) this.rects.get(i);
            if (Geometry.rectsOverlap(x, y, w, h, r.x, r.y, r.width, r.height)) {
                return i;
            }
        }
        return -1;
    }
    public final void draw(Graphics g, int offsetX, int offsetY) {
        g.setColor(this.color);
        for (int i = 0; i < this.rects.size; i++) {
            Rect r = (Rect) this.rects.get(i);
            g.drawRect(r.x + offsetX + this.offsetX, r.y + offsetY + this.offsetY, r.width, r.height);
            g.drawString("(" + i + ")", r.x + offsetX + this.offsetX, r.y + offsetY + this.offsetY, 0);
        }
    }
}
