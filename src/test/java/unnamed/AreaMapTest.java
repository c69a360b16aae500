/*
 * Checks that, with the world on stage 9 and progress at 90, the zone screen marks 洛阳城 as current
 * and 龙啸帮 as destination, and that key 0 returns to the map screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AreaMapTest {
    @Test
    public void theAreaMapMarksTheCurrentStageAndTheDestinationAndAnyKeyClosesIt() {
        GameStage stage = Emulator.start();
        stage.createWorld();
        stage.world.stage = 9;
        GameState.progress = 90;
        stage.currentScreen = stage.areaMapScreen;
        Emulator.frames(1);
        Screen map = stage.zoneScreen;
        assertEquals("洛阳城", map.names[map.current]);
        assertEquals("龙啸帮", map.names[map.destination]);
        stage.keyPressed(GameConfig.keyNum0);
        assertEquals(stage.mapScreen, stage.currentScreen);
    }
}
