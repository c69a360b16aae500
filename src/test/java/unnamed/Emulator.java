package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import sky.Hmidlet.KMidlet;

/**
 * Test harness: starts MicroEmulator headless with this MIDlet, which builds the game's engine like GameMIDlet but
 * does not start its frame loop; tests run frames and keys themselves.
 */
public final class Emulator extends KMidlet {
    public static GameStage stage;
    public static Graphics graphics;

    protected void startApp() {
        new GameSetup().init();
        // This runs on the emulator's thread; start() waits for stage to be set.
        stage = new GameStage(this, true);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public static GameStage start() {
        // Only the first call boots the emulator; later calls return the same engine.
        if (stage == null) {
            // This must be set before AWT loads.
            System.setProperty("java.awt.headless", "true");
            // A 240x320 resizable device running this class as the MIDlet.
            Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "unnamed.Emulator"});
            // Wait at most 100 × 50 ms = 5 s for startApp to run.
            for (int i = 0; i < 100 && stage == null; i++) {
                pause(50);
            }
            // Frames are drawn to this off-screen image's graphics.
            graphics = Image.createImage(GameConfig.screenWidth, GameConfig.screenHeight).getGraphics();
        }
        return stage;
    }

    // a new game standing on a stage at a story step, with no scene playing
    public static GameStage arrive(int stageId, int variant, int progress) {
        start();
        stage.newGame();
        // Cleared so that no scene is playing on arrival.
        Game.story = null;
        GameState.progress = progress;
        stage.world.stage = stageId;
        stage.world.variant = variant;
        stage.world.restart();
        // 40 frames let the loading screen finish.
        frames(40);
        return stage;
    }

    public static void frames(int count) {
        for (int i = 0; i < count; i++) {
            stage.frame(graphics);
        }
    }

    // a key pressed for one frame
    public static void press(int key) {
        stage.keyPressed(key);
        stage.frame(graphics);
        // The release comes after exactly one frame.
        stage.keyReleased(key);
    }

    public static void pause(int millis) {
        try {
            // An interrupt only ends the wait early.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }
}
