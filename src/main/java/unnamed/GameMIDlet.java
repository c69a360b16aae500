package unnamed;

import javax.microedition.lcdui.Display;

import sky.Hmidlet.KMidlet;

/**
 * The game's MIDlet: sets the build up, creates the engine and shows it.
 */
public final class GameMIDlet extends KMidlet {
    private GameStage stage;

    protected void startApp() {
        if (this.stage == null) {
            new GameSetup().init();
            this.stage = new GameStage(this, GameConfig.autoStart);
            Display.getDisplay(this).setCurrent(this.stage.canvas);
            this.stage.start();
        }
    }

    protected void pauseApp() {
        this.stage.pause();
    }

    protected void destroyApp(boolean unconditional) {
        this.stage.running = false;
    }
}
