package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import sky.Hmidlet.Billing;

public class ServiceTest {
    private GameStage stage;

    /**
     * Billing keeps its paid flag in a static field, so each test starts unpaid again.
     */
    @Before
    public void openTheServiceMenu() {
        stage = Emulator.start();
        Billing.setPaid(false);
        stage.noSkip = false;
        // Cleared so the assertions see only the menu and flags this test's own keys produce.
        stage.menu = null;
        stage.currentScreen = stage.serviceScreen;
        Emulator.frames(1);
    }

    @Test
    public void anUnpaidServiceGrantsNothingAndTheMenuStillOffersIt() {
        Formulas.money = 0;
        Emulator.press(GameConfig.keyFire); // 双倍经验
        Emulator.press(GameConfig.keyDown);
        Emulator.press(GameConfig.keyFire); // 兑换银两
        Emulator.frames(1);
        // Unpaid, neither service is granted, and the first service stays first in the menu.
        assertFalse(stage.noSkip);
        assertEquals(0, Formulas.money);
        assertEquals("双倍经验", stage.menu.labels[0]);
        stage.keyPressed(GameConfig.keySoftRight);
        Emulator.frames(1);
        assertEquals(stage.mapScreen, stage.currentScreen);
    }

    @Test
    public void aPaidPurchaseGrantsItsService() {
        Billing.setPaid(true);
        // Member 1 is put in the party so its level can be read and raised.
        GameWorld.setMembers(new int[] {1});
        int level = Formulas.getLevel(1);
        int money = Formulas.money;
        Emulator.press(GameConfig.keyFire); // 双倍经验
        Emulator.frames(1);
        assertTrue(stage.noSkip);
        // The bought service leaves the head of the menu; the one below it moves up.
        assertEquals("兑换银两", stage.menu.labels[0]);
        // Choices 0, 1, 6 and 2 grant 10000 silver, item 62, five levels and noFlee.
        stage.select(0, 14, 14, false);
        assertEquals(money + 10000, Formulas.money);
        stage.select(1, 14, 14, false);
        assertTrue(ItemBag.takeItem(62, false));
        stage.select(6, 14, 14, false);
        assertEquals(level + 5, Formulas.getLevel(1));
        stage.select(2, 14, 14, false);
        assertTrue(stage.noFlee);
    }

    @Test
    public void unpaidFlightGoesNowhereEvenWhenKeysComeBeforeAFrame() {
        // Keys are queued before any frame runs, and unpaid flight must still leave the stage at
        // 9.
        Emulator.arrive(9, 1, 90);
        stage.keyPressed(GameConfig.keyNum9);
        stage.keyPressed(GameConfig.keyUp);
        stage.keyPressed(GameConfig.keyFire);
        Emulator.frames(1);
        assertEquals(9, stage.world.stage);
        assertEquals(stage.areaMapScreen, stage.currentScreen);
    }
}
