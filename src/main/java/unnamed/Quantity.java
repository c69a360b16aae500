/*
 * Keeps a quantity picker for a priced item: a count from 1 to maxCount, a unit price, and their
 * product. drawPanel paints a centered panel with the label, the count, the total and a bar, and
 * records the price and limit it was given. handleKey and handlePointer then step the count using
 * those stored values. reset returns the count to 1 and keeps the price and limit.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Quantity {
    public int count = 1;
    public int price;
    public int maxCount;

    public final void reset() {
        this.count = 1;
    }

    public final int getTotal() {
        return this.count * this.price;
    }

    public final void drawPanel(Graphics graphics, String label, int price, int maxCount) {
        // Price and limit are refreshed on every paint. Input handled before the first paint sees
        // maxCount 0.
        this.maxCount = maxCount;
        this.price = price;
        int labelWidth = 0;
        for (int i = 0; i < label.length(); i++) {
            labelWidth = labelWidth + GameConfig.font.charWidth(label.charAt(i));
        }
        labelWidth = labelWidth + GameConfig.font.charWidth('<') + GameConfig.font.charWidth('>');
        // The sample string reserves room for a two-character caption plus six digits. The panel
        // is the wider of this and the bracketed label, plus 24 px.
        String sample = "国国:999999";
        int sampleWidth = 0;
        for (int i = 0; i < sample.length(); i++) {
            sampleWidth += GameConfig.font.charWidth(sample.charAt(i));
        }
        int contentWidth = sampleWidth;
        if (labelWidth > sampleWidth) {
            contentWidth = labelWidth;
        }
        int panelWidth = contentWidth + 24;
        // The height holds four rows of font height plus 3, with 6 px of padding. The fourth row
        // is left as spare space below the total.
        int panelHeight = (GameConfig.font.getHeight() + 3) * 4 + 6;
        UiPainter.drawPanel(graphics, (GameConfig.screenWidth >> 1) - (panelWidth >> 1), (GameConfig.screenHeight >> 1) - (panelHeight >> 1), panelWidth, panelHeight, true);
        Geometry.drawBorderedString(graphics, new StringBuffer("<").append(label).append(">").toString(), GameConfig.screenWidth >> 1, ((GameConfig.screenHeight >> 1) - (panelHeight >> 1)) + 3 + (GameConfig.font.getHeight() + 3 >> 1), 17, 16777215, 0);
        Geometry.drawBorderedString(graphics, new StringBuffer("x ").append(this.count).toString(), GameConfig.screenWidth >> 1, ((GameConfig.screenHeight >> 1) - (panelHeight >> 1)) + 3 + (GameConfig.font.getHeight() + 3) + (GameConfig.font.getHeight() + 3 >> 1), 17, 16777215, 0);
        // Multiplying by the price argument gives the same value as getTotal, since this.price was
        // just set to it.
        Geometry.drawBorderedString(graphics, new StringBuffer(String.valueOf(GameConfig.totalLabel)).append(":").append(this.count * price).toString(), GameConfig.screenWidth >> 1, ((GameConfig.screenHeight >> 1) - (panelHeight >> 1)) + 3 + ((GameConfig.font.getHeight() + 3) * 2) + (GameConfig.font.getHeight() + 3 >> 1), 17, 16777215, 0);
        // The bar is inset 15 px on each side and sits 3 px below the count row's center.
        UiPainter.drawBar(graphics, ((GameConfig.screenWidth >> 1) - (panelWidth >> 1)) + 15, ((GameConfig.screenHeight >> 1) - (panelHeight >> 1)) + 3 + (GameConfig.font.getHeight() + 3) + 3 + (GameConfig.font.getHeight() + 3 >> 1), panelWidth - 30, true);
    }

    // The count wraps around between 1 and maxCount.
    public final void handleKey(int key) {
        // Both increment and decrement wrap around the range. With maxCount 5, right on 5 gives 1
        // and left on 1 gives 5. With maxCount 0, left moves the count from 1 to 0.
        if (key == GameConfig.keyRight || key == GameConfig.keyNum6) {
            this.count++;
            if (this.count > this.maxCount) {
                this.count = 1;
                return;
            }
            return;
        }
        if ((key == GameConfig.keyLeft || key == GameConfig.keyNum4) && --this.count < 1) {
            this.count = this.maxCount;
        }
    }

    public final void handlePointer(int x, int y) {
        // Pointer taps on the right and left touch areas step the count the same way the keys do,
        // wrapping at the same bounds.
        if (Geometry.inRect(x, y, GameConfig.touchRight, true)) {
            this.count++;
            if (this.count > this.maxCount) {
                this.count = 1;
                return;
            }
            return;
        }
        if (Geometry.inRect(x, y, GameConfig.touchLeft, true) && --this.count < 1) {
            this.count = this.maxCount;
        }
    }
}
