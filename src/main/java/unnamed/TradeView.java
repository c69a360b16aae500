package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The trade screen of a shop: buying its items and selling the bag's.
 */
public abstract class TradeView {
    public BaseScreen parent;
    public String title;
    public int[] itemIds;

    public TradeView(BaseScreen parent) {
        this.parent = parent;
    }

    public final void setItems(String title, int[] itemIds) {
        this.title = title;
        this.itemIds = itemIds;
    }

    public void draw(Graphics g) {
    }

    public void handleKey(int key) {
    }

    public void handlePointer(int x, int y) {
    }
}
