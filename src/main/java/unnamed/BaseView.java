package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The in-game main menu over the map.
 */
public abstract class BaseView extends TextTable {
    public GameStage stage;

    public BaseView(GameStage stage) {
        this.stage = stage;
    }

    public void draw(Graphics g) {
    }

    public void handleKey(int key) {
    }

    public void handlePointer(int x, int y) {
    }
}
