package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

public class ShopTest {
    private GameStage stage;

    @Before
    public void openTheMedicineShop() {
        stage = Emulator.start();
        // Bags are emptied so the item counts start at zero.
        ItemBag.resetBags();
        stage.panelMode = 1;
        stage.shop = null;
        stage.currentScreen = stage.shopScreen;
        Emulator.frames(1);
    }

    /**
     * consumables[0] holds ids and consumables[1] holds the counts at the same index; an absent id
     * counts 0.
     */
    private static int count(String id) {
        int at = ItemBag.consumables[0].indexOf(id);
        return at < 0 ? 0 : Integer.parseInt(ItemBag.consumables[1].elementAt(at).toString());
    }

    @Test
    public void buyingTakesSilverAndAddsTheItemsUnlessTheSilverIsShort() {
        Formulas.money = 120;
        Emulator.press(GameConfig.keyFire); // 购买
        Emulator.press(GameConfig.keyFire); // 止创膏, 50
        Emulator.press(GameConfig.keyRight);
        Emulator.press(GameConfig.keyFire); // x 2
        // Two at 50 each: 120 - 100 = 20.
        assertEquals(20, Formulas.money);
        assertEquals(2, count("0"));
        Emulator.press(GameConfig.keyFire); // (∩_∩)购买成功!
        Emulator.press(GameConfig.keyFire);
        // One more costs 50 with only 20 left, so the silver and the count stay as they were.
        Emulator.press(GameConfig.keyFire); // x 1: 大侠~您的银两不够哦!
        assertEquals(20, Formulas.money);
        assertEquals(2, count("0"));
    }

    @Test
    public void sellingPaysHalfThePriceAndTakesTheItemsThenTheShopLeaves() {
        Formulas.money = 0;
        for (int i = 0; i < 3; i++) {
            ItemBag.addItem("1");
        }
        Emulator.press(GameConfig.keyDown);
        Emulator.press(GameConfig.keyFire); // 出售
        Emulator.press(GameConfig.keyFire); // 药品
        Emulator.press(GameConfig.keyFire); // 静心草, 50
        Emulator.press(GameConfig.keyLeft); // wraps to all 3
        Emulator.press(GameConfig.keyFire);
        // Three sold at half of 50: 3 × 25 = 75.
        assertEquals(75, Formulas.money);
        assertEquals(0, count("1"));
        Emulator.press(GameConfig.keyFire); // (∩_∩)出售成功!
        Emulator.press(GameConfig.keySoftRight);
        Emulator.press(GameConfig.keySoftRight);
        // The last key is checked with no frame after it, so the shop must leave within the key
        // handler.
        stage.keyPressed(GameConfig.keySoftRight);
        assertEquals(stage.subViewScreen, stage.currentScreen);
        assertNull(stage.shop);
    }
}
