package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An object placed on the stage at a point, of a kind.
 */
public abstract class StageObject {
    public GameStage stage;
    public int x;
    public int y;
    public int kind;

    public StageObject(GameStage stage, int x, int y, int kind) {
        this.stage = stage;
        this.x = x;
        this.y = y;
        this.kind = kind;
    }

    // drawn over the map, which gives it the keys while it is open
    public abstract void draw(Graphics g);

    public abstract void handleKey(int key);
}
