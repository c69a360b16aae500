package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {
    private GameStage stage;
    private BaseView menu;

    // a new game (hero 0 at level 65, heroes 1-3 at level 10) on stage 5 at step 58, the main menu opened on the map
    @Before
    public void openTheMenuOnTheMap() {
        stage = Emulator.arrive(5, 1, 58);
        // Cleared so that the menu is built fresh.
        stage.subView = null;
        Emulator.press(GameConfig.keySoftLeft);
        assertEquals(stage.subViewScreen, stage.currentScreen);
        menu = stage.subView;
    }

    private static void press(int key, int times) {
        for (int i = 0; i < times; i++) {
            Emulator.press(key);
        }
    }

    private static int count(Vector[] bag, String id) {
        int at = bag[0].indexOf(id);
        return at < 0 ? 0 : Integer.parseInt(bag[1].elementAt(at).toString());
    }

    @Test
    public void aMedicineRestoresTheChosenHeroUnlessWhatItRestoresIsFull() {
        // Kept to check that closing the menu leaves the leader where he was.
        int x = stage.world.leaderX;
        int y = stage.world.leaderY;
        Formulas.hp[0] = 10;
        press(GameConfig.keyRight, 2); // 物品
        press(GameConfig.keyFire, 4); // 药品, 茯苓膏 (90% HP), 使用, 洛晓风
        assertEquals(10 + Formulas.maxHealth(0) * 90 / 100, Formulas.hp[0]);
        assertEquals(4, count(ItemBag.consumables, "12"));
        Formulas.hp[0] = Formulas.maxHealth(0);
        // The same path again, on a hero at full HP.
        press(GameConfig.keyFire, 3);
        assertEquals("当前人物体力已满!", menu.message);
        assertEquals(4, count(ItemBag.consumables, "12"));
        Emulator.press(GameConfig.keyFire);
        press(GameConfig.keySoftRight, 2); // back on the map, where it was
        assertEquals(stage.mapScreen, stage.currentScreen);
        assertEquals(x, stage.world.leaderX);
        assertEquals(y, stage.world.leaderY);
    }

    @Test
    public void aPieceAboveTheHerosLevelIsRefusedAndOnTheRightHeroItChangesTheStats() {
        GameWorld.assign(2, 1);
        ItemBag.addItem("21"); // 绕指柔: hero 1's level-20 weapon, attack 100
        press(GameConfig.keyRight, 2); // 物品
        Emulator.press(GameConfig.keyDown); // 装备
        press(GameConfig.keyFire, 3); // the piece, 使用: hero 1 is level 10
        assertEquals("大侠~您人物等级不够哦!", menu.message);
        // Hero 1 still wields piece 20.
        assertEquals(20, PieceGrid.slots[1][0]);
        Emulator.press(GameConfig.keyFire);
        // Ten levels take hero 1 from 10 to 20, the piece's level.
        for (int i = 0; i < 10; i++) {
            Formulas.levelUp(1);
        }
        int attack = Formulas.getAttack(1);
        press(GameConfig.keyFire, 2);
        assertEquals(21, PieceGrid.slots[1][0]);
        // Piece 20's 65 attack is swapped for piece 21's 100, a gain of 35.
        assertEquals(attack + 100 - 65, Formulas.getAttack(1));
        // The removed piece goes back to the bag.
        assertEquals(1, count(ItemBag.equipment, "20"));
        assertEquals(0, count(ItemBag.equipment, "21"));
    }

    @Test
    public void raisingASkillSpendsSoulPointsAndLearningOneNeedsThem() {
        GameWorld.assign(2, 1);
        Emulator.press(GameConfig.keyRight); // 技能
        Emulator.press(GameConfig.keyDown); // 夏雪瑶, 1000 魂力, her first skill at level 1
        press(GameConfig.keyFire, 3); // the first skill, raise it for 350, 是
        // 1000 - 350 = 650.
        assertEquals(650, Formulas.points[1]);
        assertEquals(2, SkillHelper.skillLevel(1, DataTables.skillGroups[1][0]));
        Emulator.press(GameConfig.keyFire);
        Emulator.press(GameConfig.keyDown);
        press(GameConfig.keyFire, 2); // learn the second: 1000 魂力
        assertEquals("大侠~您人物魂力不够哦!", menu.message);
        // A refused lesson spends nothing.
        assertEquals(650, Formulas.points[1]);
        assertFalse(SkillHelper.isSkillAvailable(1, DataTables.skillGroups[1][1]));
    }

    @Test
    public void theQuestHintIsTheOneOfTheProgress() {
        GameState.progress = 124;
        Emulator.press(GameConfig.keyLeft); // 系统
        Emulator.press(GameConfig.keyFire); // 任务提示
        // Step 8 is the quest hint.
        assertEquals(8, menu.step);
        assertEquals("去殿后+校武场#闯阵。", menu.hint());
    }
}
