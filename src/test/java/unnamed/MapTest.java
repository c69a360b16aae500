package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class MapTest {
    // a new game, then the given stage at the given story step, loaded through the loading screen
    private static BaseScene arrive(int stage, int variant, int progress) {
        GameStage engine = Emulator.arrive(stage, variant, progress);
        assertEquals(engine.mapScreen, engine.currentScreen);
        return engine.world;
    }

    private static void walk(int key, int frames) {
        Emulator.stage.keyPressed(key);
        Emulator.frames(frames);
        Emulator.stage.keyReleased(key);
    }

    private static int inBag(int item) {
        // Type 1 is consumables, type 2 equipment, and anything else the other bag.
        Vector[] bag = ItemBag.getItemType(item) == 1 ? ItemBag.consumables : ItemBag.getItemType(item) == 2 ? ItemBag.equipment : ItemBag.otherItems;
        int i = bag[0].indexOf(String.valueOf(item));
        // 0 when the item is absent.
        return i < 0 ? 0 : Integer.parseInt((String) bag[1].elementAt(i));
    }

    @Test
    public void walkingIntoAnExitChangesStage() {
        BaseScene world = arrive(5, 1, 58);
        // From stage 5 variant 1's arrival point, two frames down reach the exit.
        walk(GameConfig.keyDown, 2);
        assertEquals(6, world.stage);
        Emulator.frames(40);
        assertEquals(Emulator.stage.mapScreen, Emulator.stage.currentScreen);
        // stage 6, variant 1: camera (0, 0), the leader at (112, 102) below the exit back
        assertEquals(112, world.leaderX);
        assertEquals(102, world.leaderY);
    }

    @Test
    public void openingAChestPutsItsItemInTheBagOnce() {
        BaseScene world = arrive(5, 1, 58);
        // the leader's feet on the chest {132, 124} (chest 6: one item 27)
        world.leaderX = 148;
        world.leaderY = 150;
        Emulator.frames(1);
        assertEquals(0, world.touchedChest);
        Emulator.press(GameConfig.keyFire);
        Emulator.frames(3);
        assertEquals(1, inBag(27));
        // usedSlots[6] records chest 6 as opened.
        assertTrue(Emulator.stage.usedSlots[6]);
        Emulator.press(GameConfig.keyFire);
        Emulator.frames(1);
        assertTrue(world.openSlot == null);
        // Opening it again yields nothing: the count stays 1.
        Emulator.press(GameConfig.keyFire);
        Emulator.frames(3);
        assertTrue(world.openSlot.occupied);
        assertEquals(1, inBag(27));
    }

    @Test
    public void arrivingWhereTheStepFinishesStartsTheStory() {
        Emulator.start().newGame();
        Game.story = null;
        // A new game's arrival on the map starts step 1's scene.
        Emulator.frames(40);
        assertNotNull(Game.story);
        assertEquals(1, GameState.progress);
        // the scene hands back: the map is rebuilt for step 2, whose arrival starts the next scene
        Game.sceneDone = true;
        // 41 frames: one frame hands back, and 40 frames rebuild the map and start step 2's scene,
        // which moves progress to 3.
        Emulator.frames(41);
        assertEquals(3, GameState.progress);
        assertFalse(Game.sceneDone);
    }

    @Test
    public void touchingTheCurrentStepsMarkerStartsItsScene() {
        BaseScene world = arrive(1, 1, 18);
        // by step 18 夏雪瑶 has joined; the leader on the "!" of step 18 at {350, 240}
        GameWorld.assign(2, 1);
        world.leaderX = 350;
        // 10 below the marker's y of 240.
        world.leaderY = 250;
        Emulator.frames(2);
        assertNotNull(Game.story);
        assertEquals(19, GameState.progress);
    }

    @Test
    public void anExitTheStoryRefusesKeepsTheLeaderAndShowsTheQuest() {
        BaseScene world = arrive(1, 1, 18);
        // At step 18 this exit is refused: the stage stays 1 and the quest hint shows.
        walk(GameConfig.keyRight, 8);
        assertEquals(1, world.stage);
        assertEquals(Emulator.stage.mapScreen, Emulator.stage.currentScreen);
        assertEquals("前往朝凤坡路口。", world.hint);
        assertEquals(-1, world.queryEvent("shijian"));
        Emulator.press(GameConfig.keyFire);
        Emulator.frames(1);
        // Closing the hint gives the keys back.
        assertFalse(GameConfig.inputLocked);
    }
}
