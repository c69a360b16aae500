package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The map's HUD.
 */
public final class HudPanel {
    public GameStage stage;
    public HudPanel panel;
    public int mode;

    public HudPanel(GameStage stage) {
        this.stage = stage;
        this.panel = this;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void paint(Graphics g) {
    }
}
