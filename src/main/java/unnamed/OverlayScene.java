package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The screen GameStage paints itself: after a saved game is read (读取进度), it fades the screen out and sets
 * exitRequested; GameStage then leaves the world and goes on to the loading screen, which rebuilds the map.
 * It takes no keys while it fades.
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
        if (Geometry.fadeOut(g)) {
            this.stage.exitRequested = true;
        }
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
