/*
 * Runs a shop's trade screen as a step machine: step selects what draw paints and where handleKey
 * and handlePointer send input, while confirm and back move between steps. Buying walks steps 0,
 * 1, 2 and selling walks 0, 3, 4, 5. Both end on step 6, whose message box is drawn until it
 * reports done; draw itself then returns to the step saved in messageReturn. One list panel serves
 * both step 0 and step 3, so it is reset whenever one hands over to the other. selling and kind
 * decide whether an item index refers to the shop's itemIds or to a bag.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The trade screen of a shop: buying its items and selling the bag's.
 * Steps: 0 购买/出售/返回, 1 the shop's items, 2 how many to buy, 3 <请选择物品种类>, 4 the bag's items, 5 how many to
 * sell, 6 a message, then back to the list it came from.
 */
public abstract class TradeView {
    // the sell categories: the medicine bag and the equipment bag
    private static final String[] kinds = {"药品", "装备"};
    /**
     * Read and rewritten by leave to switch the game out of the shop.
     */
    public BaseScreen parent;
    public String title;
    public int[] itemIds;
    /**
     * Current step. confirm, back and draw only set it to values in 0..6, and draw, handleKey and
     * handlePointer all switch on it.
     */
    private int step;
    /**
     * True from choosing sell at step 0 until back returns to step 0. While it is true,
     * selectedId, drawItems and the title read the bag instead of itemIds.
     */
    private boolean selling;
    /**
     * Index into kinds, set at step 3: 0 picks the consumables bag, any other value the equipment
     * bag.
     */
    private int kind;
    private String message;
    /**
     * Step the message returns to: 1 after a purchase and 4 after a sale, so the player stays on
     * the list they came from.
     */
    private int messageReturn;
    /**
     * Shared by the step 0 menu and the step 3 kind choice.
     */
    private ListPanel list = new ListPanel();
    /**
     * Selection in either the shop's items or the bag's items; its index is what selectedId
     * resolves.
     */
    private ListPanel items = new ListPanel();
    private Quantity quantity = new Quantity();
    private MessageBox messageBox = new MessageBox();
    private Image uiWord;
    private Image num3Image;
    private Image num2Image;
    private Image moneyImage;

    public TradeView(BaseScreen parent) {
        this.parent = parent;
        this.uiWord = Geometry.loadImage("/ui/word");
        this.num3Image = Geometry.loadImage("/ui/num3");
        this.num2Image = Geometry.loadImage("/ui/num2");
        this.moneyImage = Geometry.loadImage("/ui/mon");
    }

    /**
     * Steps 1 and 2 index the itemIds given here directly.
     */
    public final void setItems(String title, int[] itemIds) {
        this.title = title;
        this.itemIds = itemIds;
    }

    // the sell price: half the buying price
    private static int sellPrice(int itemId) {
        // Integer division rounds down, so a value of 25 sells for 12.
        return ItemBag.getLastValue(itemId) / 2;
    }

    private Vector[] bag() {
        // Each bag is a pair of parallel vectors: [0] holds the item ids and [1] their counts.
        return this.kind == 0 ? ItemBag.consumables : ItemBag.equipment;
    }

    private int selectedId() {
        if (!this.selling) {
            return this.itemIds[this.items.getSelectedIndex()];
        }
        // Bag ids are stored as text, so the entry is parsed back to an int.
        return Integer.parseInt(bag()[0].elementAt(this.items.getSelectedIndex()).toString());
    }

    public void draw(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        UiPainter.drawTitleBar(g);
        Geometry.drawBorderedString(g, this.selling ? GameConfig.sellTexts[0] : this.title, 153 + GameConfig.offsetX, 17 + GameConfig.offsetY, 17, 16777215, 0);
        switch (this.step) {
        case 0:
            // confirm treats index 0 as buy, 1 as sell and any other index as leaving.
            this.list.drawList(g, new String[] {GameConfig.tradeButtons[1], GameConfig.tradeButtons[2], GameConfig.tradeButtons[3]});
            UiPainter.drawLeftSoftKey(g, 1);
            break;
        case 3:
            Geometry.drawBorderedString(g, GameConfig.sellTexts[3], GameConfig.screenWidth >> 1, 75 + GameConfig.offsetY, 17, 16777215, 0);
            this.list.drawList(g, kinds);
            UiPainter.drawLeftSoftKey(g, 6);
            break;
        default:
            drawItems(g);
            break;
        }
        UiPainter.drawRightSoftKey(g, 0);
        // how many: up to 99 bought at a time, up to the bag's count sold
        if (this.step == 2 || this.step == 5) {
            int id = selectedId();
            if (this.step == 2) {
                this.quantity.drawPanel(g, TableData.texts[id][1], ItemBag.getLastValue(id), 99);
            } else {
                this.quantity.drawPanel(g, TableData.texts[id][1], sellPrice(id), Integer.parseInt(bag()[1].elementAt(this.items.getSelectedIndex()).toString()));
            }
        }
        // The message's end is detected here in draw, not in handleKey: once show reports done,
        // the box is reset and the step changes. After a sale the item selection is reset, because
        // the sold entry may have left the bag and the old index could then lie past its end.
        if (this.step == 6 && this.messageBox.show(this.message, g)) {
            this.messageBox.reset();
            if (this.selling) {
                this.items.reset();
            }
            this.step = this.messageReturn;
        }
    }

    // the shop's items with their prices, or the chosen bag's items with their counts; the selected item's card; the silver
    private void drawItems(Graphics g) {
        String[] lines;
        if (!this.selling) {
            lines = new String[this.itemIds.length];
            for (int i = 0; i < lines.length; i++) {
                lines[i] = TableData.texts[this.itemIds[i]][1] + "  " + ItemBag.getLastValue(this.itemIds[i]);
            }
        } else {
            lines = new String[bag()[0].size()];
            for (int i = 0; i < lines.length; i++) {
                lines[i] = TableData.texts[Integer.parseInt(bag()[0].elementAt(i).toString())][1] + " x" + bag()[1].elementAt(i);
            }
        }
        // The panel's fill is painted first and its frame last, so the frame lies over the list
        // and the card.
        UiPainter.drawPanel(g, 23 + GameConfig.offsetX, 163 + GameConfig.offsetY, 194, 131, true);
        // With nothing to list, no card is drawn, since selectedId would index an empty list. The
        // red text shown instead is sellTexts 1 or 2, depending on the chosen kind.
        if (lines.length != 0) {
            this.items.drawScrollList(g, lines, 23 + GameConfig.offsetX, 45 + GameConfig.offsetY, 194, 5);
            ItemBag.drawItemCard(g, 30 + GameConfig.offsetX, 167 + GameConfig.offsetY, this.uiWord, this.num3Image, selectedId(), 1);
        } else {
            Geometry.drawBorderedString(g, GameConfig.sellTexts[1 + this.kind], GameConfig.screenWidth >> 1, 210 + GameConfig.offsetY, 17, 16711680, 0);
        }
        UiPainter.drawPanel(g, 23 + GameConfig.offsetX, 163 + GameConfig.offsetY, 194, 131, false);
        g.drawImage(this.moneyImage, 66 + GameConfig.offsetX, 293 + GameConfig.offsetY + GameConfig.bottomOffset, 20);
        Geometry.drawNumber(this.num2Image, g, Formulas.money, 118 + GameConfig.offsetX, 302 + GameConfig.offsetY + GameConfig.bottomOffset, 7, 10, true, false, 0);
        // The left label follows the step: 购买 on the shop list, 出售 only when the bag has entries,
        // 确定 on a quantity panel, and none on the message step.
        if (this.step == 1) {
            UiPainter.drawLeftSoftKey(g, 4);
        } else if (this.step == 4 && lines.length != 0) {
            UiPainter.drawLeftSoftKey(g, 5);
        } else if (this.step == 2 || this.step == 5) {
            UiPainter.drawLeftSoftKey(g, 1);
        }
    }

    // buys the chosen count: refused without the silver or with a full equipment bag
    private void buy() {
        int id = selectedId();
        // The money check comes first, so a purchase that is both too dear and over a full bag
        // reports the lack of silver.
        if (this.quantity.getTotal() > Formulas.money) {
            this.message = GameConfig.buyTexts[2];
        } else if (ItemBag.getItemType(id) == 2 && ItemBag.isBagFull(id)) {
            this.message = GameConfig.buyTexts[1];
        } else {
            // Silver is taken once for the total, then one unit is added per loop: a count of 3
            // calls addItem three times.
            Formulas.money -= this.quantity.getTotal();
            for (int i = 0; i < this.quantity.count; i++) {
                ItemBag.addItem("" + id);
            }
            this.message = GameConfig.buyTexts[0];
        }
        this.messageReturn = 1;
        this.step = 6;
    }

    private void sell() {
        int id = selectedId();
        // The whole total is paid out first, then the entries are removed one unit at a time by
        // id.
        Formulas.money += this.quantity.getTotal();
        for (int i = 0; i < this.quantity.count; i++) {
            ItemBag.decrementEntry(bag(), "" + id, false);
        }
        this.message = GameConfig.sellTexts[4];
        this.messageReturn = 4;
        this.step = 6;
    }

    // back where the shop was opened from
    private void leave() {
        // The return screen is read before shopReturn is overwritten. A live battleMenu sends the
        // player back to the battle screen instead.
        this.parent.currentScreen = this.parent.battleMenu != null ? this.parent.battleScreen : this.parent.shopReturn;
        this.parent.shopReturn = this.parent.subViewScreen;
        this.parent.artifactShopOpen = false;
        this.parent.shop = null;
        // The images are dropped here, so drawing this view after leave would hand null images to
        // the drawing calls.
        this.uiWord = null;
        this.num3Image = null;
        this.num2Image = null;
        this.moneyImage = null;
    }

    private void confirm() {
        switch (this.step) {
        case 0:
            if (this.list.getSelectedIndex() == 0) {
                this.items.reset();
                this.step = 1;
            } else if (this.list.getSelectedIndex() == 1) {
                // Resetting the list makes the kind choice start at its first entry instead of
                // keeping the menu's index.
                this.list.reset();
                this.selling = true;
                this.step = 3;
            } else {
                leave();
            }
            break;
        case 1:
        case 4:
            // Selling from an empty bag stays on the list. step++ moves step 1 to 2 or step 4 to
            // 5.
            if (!this.selling || bag()[0].size() != 0) {
                this.quantity.reset();
                this.step++;
            }
            break;
        case 2:
            buy();
            break;
        case 3:
            // The kind is read before the item list is reset, so the bag list opens at its top.
            this.kind = this.list.getSelectedIndex();
            this.items.reset();
            this.step = 4;
            break;
        case 5:
            sell();
            break;
        }
    }

    private void back() {
        // There is no case for step 6: handleKey and handlePointer forward input to the message
        // box there before back could run.
        switch (this.step) {
        case 0:
            leave();
            break;
        case 1:
        case 3:
            this.list.reset();
            // Clearing selling here makes the next visit to step 1 read itemIds again.
            this.selling = false;
            this.step = 0;
            break;
        case 2:
        case 5:
            this.step--;
            break;
        // Goes from the bag list back to the kind choice, with the list's selection cleared.
        case 4:
            this.list.reset();
            this.step = 3;
            break;
        }
    }

    public void handleKey(int key) {
        if (this.step == 6) {
            this.messageBox.handleKey(key);
            return;
        }
        // Fire, 5 and the left soft key all confirm; any other key goes to whichever control the
        // step shows.
        if (key == GameConfig.keyFire || key == GameConfig.keyNum5 || key == GameConfig.keySoftLeft) {
            confirm();
        } else if (key == GameConfig.keySoftRight) {
            back();
        } else if (this.step == 2 || this.step == 5) {
            this.quantity.handleKey(key);
        } else if (this.step == 0 || this.step == 3) {
            this.list.handleKey(key);
        } else {
            this.items.handleKey(key);
        }
    }

    public void handlePointer(int x, int y) {
        if (this.step == 6) {
            this.messageBox.handlePointer(x, y);
            return;
        }
        // Touch input mirrors handleKey, with the fire and soft key areas acting as buttons.
        if (Geometry.inRect(x, y, GameConfig.touchFire, true) || Geometry.inRect(x, y, GameConfig.touchSoftLeft, true)) {
            confirm();
        } else if (Geometry.inRect(x, y, GameConfig.touchSoftRight, true)) {
            back();
        } else if (this.step == 2 || this.step == 5) {
            this.quantity.handlePointer(x, y);
        } else if (this.step == 0 || this.step == 3) {
            this.list.handlePointer(x, y);
        } else {
            this.items.handlePointer(x, y);
        }
    }
}
