package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.microemu.app.Headless;

public class StartTest {
    @Test
    public void theMidletStartsOnTheTitleMenu() {
        // Lets the emulator run where there is no display.
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "unnamed.GameMIDlet"});
        // Polls at most 100 × 50 ms = 5 s for the engine and its title screen.
        for (int i = 0; i < 100 && (Game.engine == null || Game.engine.titleScreen == null); i++) {
            Emulator.pause(50);
        }
        assertNotNull(Game.engine.titleScreen);
        assertEquals(Game.engine.menuScreen, Game.engine.currentScreen);
    }
}
