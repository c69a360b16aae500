package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SavePointTest {
    // 全体回复 at stage 5's save point {70, 138}, answered 好的; the message it ends with
    private static String healAll() {
        GameStage stage = Emulator.stage;
        // The leader standing on the save point.
        stage.world.leaderX = 78;
        stage.world.leaderY = 160;
        Emulator.frames(1);
        Emulator.press(GameConfig.keyFire);
        SceneObject menu = (SceneObject) stage.effects;
        Emulator.press(GameConfig.keyFire);
        // The menu needs a further confirm only when it stops at step 2.
        if (menu.step == 2) {
            Emulator.press(GameConfig.keyFire);
        }
        String text = menu.text;
        Emulator.press(GameConfig.keyFire);
        Emulator.press(GameConfig.keySoftRight);
        assertTrue(stage.effects == null);
        return text;
    }

    @Test
    public void healingIsFreeUnderAverageLevel15ElseTenSilverALevel() {
        GameStage stage = Emulator.arrive(5, 1, 58);
        assertEquals("当前所有人物体力内力全满,无需回复.", healAll());
        // 夏雪瑶 alone, level 10: free
        GameWorld.setMembers(new int[] {1});
        Formulas.hp[1] = 1;
        Formulas.money = 300;
        assertEquals("全体回复成功!", healAll());
        assertEquals(Formulas.maxHealth(1), Formulas.hp[1]);
        assertEquals(300, Formulas.money);
        // with 洛晓风 (65): average level 37, 370 silver
        GameWorld.setMembers(new int[] {0, 1});
        Formulas.mp[0] = 0;
        assertEquals("大侠~您的银两不够哦!", healAll());
        // A refused heal changes nothing.
        assertEquals(0, Formulas.mp[0]);
        Formulas.money = 400;
        assertEquals("全体回复成功!", healAll());
        assertEquals(Formulas.maxMana(0), Formulas.mp[0]);
        // 400 - 370 = 30.
        assertEquals(30, Formulas.money);
    }
}
