package unnamed;

/**
 * Lays the 240x320 screens out on the handset's screen and places the touch areas of the keys.
 */
public final class GameScreen {
    public GameScreen() {
        int w = GameConfig.screenWidth;
        int h = GameConfig.screenHeight;
        GameConfig.offsetX = (w - 240) >> 1;
        GameConfig.offsetY = (h - 320) >> 1;
        GameConfig.layoutMode = 1;
        GameConfig.touchUp = new int[] {(w >> 1) - 30, (h >> 1) - 100, 60, 60};
        GameConfig.touchDown = new int[] {(w >> 1) - 30, (h >> 1) + 40, 60, 60};
        GameConfig.touchLeft = new int[] {0, (h >> 1) - 30, 60, 60};
        GameConfig.touchRight = new int[] {w - 60, (h >> 1) - 30, 60, 60};
        GameConfig.touchFire = new int[] {(w >> 1) - 30, (h >> 1) - 30, 60, 60};
        GameConfig.touchSoftLeft = new int[] {0, h - 30, 60, 30};
        GameConfig.touchSoftRight = new int[] {w - 60, h - 30, 60, 30};
    }
}
