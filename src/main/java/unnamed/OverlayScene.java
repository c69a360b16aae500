package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The screen GameStage paints itself: it sets exitRequested on the stage when it is done.
 */
public final class OverlayScene {
    public GameStage stage;

    public OverlayScene(GameStage stage) {
        this.stage = stage;
    }

    public final void release() {
        this.stage = null;
    }

    public final void paint(Graphics g) {
    }

    public final void handleKey(int key) {
    }

    public final void handleKeyRelease(int key) {
    }

    public final void handleTouchPressed(int x, int y) {
    }

    public final void handleTouchReleased(int x, int y) {
    }
}
