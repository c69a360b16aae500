/*
 * Draws a set of same-sized tiles from one image, each at its own x and y, on behalf of the owning
 * scene. load must run first. addKeys then gives each tile a numeric key built from its y, the
 * tile height and the camera's vertical offset. drawFrame draws the tiles whose key equals the
 * caller's chosen key. Per-tile delay and counter arrays are handed to the owner's drawTile on
 * every call.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameSet {
    private BaseScene owner;
    private Image image;
    private int[] delays;
    private int[] counters;
    private int[][] frameRects;

    public FrameSet(BaseScene owner) {
        this.owner = owner;
    }

    /**
     * Only columns 0 and 1 of each rect are copied. delays and counters start at zero, one slot
     * per tile, and are sized to match frameRects.
     */
    public final void load(int[][] rects, String path) {
        this.image = Geometry.loadImage(path);
        this.delays = new int[rects.length];
        this.frameRects = new int[rects.length][2];
        this.counters = new int[rects.length];
        for (int i = 0; i < rects.length; i++) {
            this.frameRects[i][0] = rects[i][0];
            this.frameRects[i][1] = rects[i][1];
        }
    }

    // One key per frame: its y plus the tile height and the camera offset.
    public final void addKeys(Vector keys) {
        for (int i = 0; i < this.frameRects.length; i++) {
            keys.addElement(String.valueOf(this.frameRects[i][1] + GameConfig.tileMetrics[1] + this.owner.camera.offsetY));
        }
    }

    public final void drawFrame(Graphics graphics, int[] keys, int index) {
        for (int i = 0; i < this.frameRects.length; i++) {
            // This recomputes the key exactly as addKeys builds it, so the camera offset must not
            // change between the two calls. Every tile sharing that key is drawn in the same call.
            if (keys[index] == this.frameRects[i][1] + GameConfig.tileMetrics[1] + this.owner.camera.offsetY) {
                this.owner.drawTile(this.image, i, this.frameRects[i][0], this.frameRects[i][1], GameConfig.tileMetrics[0], GameConfig.tileMetrics[1], graphics, GameConfig.tileMetrics[2], this.counters, this.delays);
            }
        }
    }

    /**
     * All references are dropped, the owner included. After this, addKeys and drawFrame would
     * dereference null until a new instance is loaded.
     */
    public final void release() {
        if (this.image != null) {
            this.image = null;
        }
        if (this.delays != null) {
            this.delays = null;
        }
        if (this.counters != null) {
            this.counters = null;
        }
        if (this.frameRects != null) {
            for (int i = 0; i < this.frameRects.length; i++) {
                this.frameRects[i] = null;
            }
            this.frameRects = null;
        }
        if (this.owner != null) {
            this.owner = null;
        }
    }
}
