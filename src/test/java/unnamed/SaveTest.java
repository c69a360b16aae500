package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.junit.Test;

public class SaveTest {
    // a new game on stage 5 at step 58, where the game was left: 4321 silver, chest 6 opened, 夏雪瑶 in the party,
    // an extra herb, the leader at (78, 160) facing left
    private static GameStage play() {
        GameStage stage = Emulator.arrive(5, 1, 58);
        Formulas.money = 4321;
        stage.usedSlots[6] = true;
        GameWorld.assign(2, 1);
        ItemBag.addItem("3");
        stage.world.leaderX = 78;
        stage.world.leaderY = 160;
        // A value a new game doesn't start with, so loading must restore it.
        stage.world.facing = 6;
        return stage;
    }

    // everything play() changed is as it left it, the map loaded at that place
    private static void assertPlayed(GameStage stage) {
        assertEquals(stage.mapScreen, stage.currentScreen);
        assertEquals(58, GameState.progress);
        assertEquals(5, stage.world.stage);
        assertEquals(78, stage.world.leaderX);
        assertEquals(160, stage.world.leaderY);
        assertEquals(6, stage.world.facing);
        assertEquals(4321, Formulas.money);
        assertTrue(stage.usedSlots[6]);
        assertEquals(2, GameWorld.partySize);
        assertEquals(1, GameWorld.partyHero2);
        // A new game holds none of item 3, so a count of 1 is the saved one.
        assertEquals("1", ItemBag.consumables[1].elementAt(ItemBag.consumables[0].indexOf("3")));
        // These three values come from the new game itself; the checks show that loading restores
        // what reset() clears below.
        assertEquals(65, Formulas.getLevel(0));
        assertEquals(10, SkillHelper.skillLevel(0, 0));
        assertEquals(48, PieceGrid.slots[0][2]);
    }

    @Test
    public void whatTheMenuReadsIsWhatTheSavePointSaved() {
        GameStage stage = play();
        Emulator.press(GameConfig.keyFire); // the leader on stage 5's save point {70, 138}
        Emulator.press(GameConfig.keyDown);
        Emulator.press(GameConfig.keyFire); // 保存进度
        assertEquals("保存成功!", ((SceneObject) stage.effects).text);
        Emulator.press(GameConfig.keyFire);
        Emulator.press(GameConfig.keySoftRight);
        // Everything is changed after saving, so that only a load can bring it back.
        Formulas.money = 5;
        GameState.progress = 80;
        stage.usedSlots[6] = false;
        GameWorld.release(2);
        ItemBag.resetBags();
        SkillHelper.reset();
        PieceGrid.reset();
        Formulas.level[0] = 1;
        // Set so the test can show that loading clears it.
        Game.endingSeen = true;
        stage.world.leaderX = 100;
        stage.subView = null;
        Emulator.press(GameConfig.keySoftLeft);
        // The menu's first tab is 技能 and 物品 is two to its right, while 系统 is one to the left; four
        // steps right reach it.
        for (int i = 0; i < 4; i++) {
            Emulator.press(GameConfig.keyRight); // 系统
        }
        for (int i = 0; i < 3; i++) {
            Emulator.press(GameConfig.keyDown); // 读取进度
        }
        Emulator.press(GameConfig.keyFire);
        assertEquals("您确认读取进度吗?", stage.subView.question);
        Emulator.press(GameConfig.keyFire);
        // 60 frames let the loading screen finish.
        Emulator.frames(60);
        assertPlayed(stage);
        assertFalse(Game.endingSeen);
    }

    @Test
    public void theTitlesContinueAfterARestartGoesOnWhereTheGameWasSaved() {
        assertTrue(play().saveGame());
        // The game in memory is wiped, so what the test sees comes only from the record store.
        Emulator.stage.newGame();
        // the MIDlet started again: a new engine on the title menu
        GameStage stage = new GameStage(Emulator.stage.midlet, true);
        Emulator.stage = stage;
        Emulator.press(GameConfig.keyDown);
        Emulator.press(GameConfig.keyFire); // 继续游戏
        Emulator.frames(60);
        assertPlayed(stage);
    }

    @Test
    public void withNoSaveTheTitlesContinueSaysSo() {
        GameStage stage = Emulator.start();
        try {
            // The exception means there was no record store to delete.
            RecordStore.deleteRecordStore(GameConfig.saveKeyOne);
        } catch (RecordStoreException e) {
            // nothing saved yet
        }
        // A new title screen, so that nothing read earlier stays in it.
        stage.titleScreen = new TitleScreen(stage);
        stage.currentScreen = stage.menuScreen;
        Emulator.press(GameConfig.keyDown);
        Emulator.press(GameConfig.keyFire);
        assertEquals("没有存档,无法读取!", stage.titleScreen.text);
        assertEquals(stage.menuScreen, stage.currentScreen);
    }
}
