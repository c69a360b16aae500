package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The area map of a zone: its places on a grid, the roads between them, the current place in red and the
 * destination of the story in yellow.
 */
public abstract class Screen {
    // directions of the road leaving a cell: up, down, right
    public final int kindA = 0;
    public final int kindB = 1;
    public final int kindC = 2;
    public BaseScreen state;
    public int layoutId;
    public String[] hints = new String[2];

    public Screen(BaseScreen state, int layoutId) {
        this.state = state;
        this.layoutId = layoutId;
    }

    public final void setup(String[] names, int[][] cells, int[] stages, int[][] destinations, int[][] roads, int cols, int rows) {
    }

    public void draw(Graphics g) {
    }

    public void handleKey(int key) {
    }
}
