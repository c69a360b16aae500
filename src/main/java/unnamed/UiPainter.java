package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Paints the menus' chrome: title bar, panels, soft key labels, selector bars and icon cells.
 */
public final class UiPainter {
    public static final String[] softKeys = {"返回", "确定", "是", "否", "购买", "出售", "选择", "关闭", "使用"};
    // size of one cell of the icon sheet /ui/word (15 columns, 3 rows)
    public static final int ICON_W = 22;
    public static final int ICON_H = 12;

    public static void drawTitleBar(Graphics g) {
        drawPanel(g, GameConfig.offsetX, GameConfig.offsetY, 240, 34, true);
        drawPanel(g, GameConfig.offsetX, GameConfig.offsetY, 240, 34, false);
    }

    // background = true paints the panel's fill, false its frame over the content
    public static void drawPanel(Graphics g, int x, int y, int w, int h, boolean background) {
        if (background) {
            Geometry.fillTranslucentRect(g, x, y, w, h, GameConfig.panelColors[3]);
            return;
        }
        g.setColor(GameConfig.panelColors[1]);
        g.drawRect(x, y, w - 1, h - 1);
        g.setColor(GameConfig.panelColors[0]);
        g.drawRect(x + 1, y + 1, w - 3, h - 3);
        g.setColor(GameConfig.panelColors[1]);
        g.drawRect(x + 2, y + 2, w - 5, h - 5);
    }

    public static void drawLeftSoftKey(Graphics g, int label) {
        Geometry.drawBorderedString(g, softKeys[label], 4, GameConfig.screenHeight - 2, Graphics.LEFT | Graphics.BOTTOM, 16777215, 0);
    }

    public static void drawRightSoftKey(Graphics g, int label) {
        Geometry.drawBorderedString(g, softKeys[label], GameConfig.screenWidth - 4, GameConfig.screenHeight - 2, Graphics.RIGHT | Graphics.BOTTOM, 16777215, 0);
    }

    // the "< >" arrows at both ends of a row of width w
    public static void drawBar(Graphics g, int x, int y, int w, boolean arrows) {
        if (!arrows) {
            return;
        }
        g.setColor(16777215);
        g.fillTriangle(x, y, x + 6, y - 6, x + 6, y + 6);
        g.fillTriangle(x + w, y, x + w - 6, y - 6, x + w - 6, y + 6);
    }

    // one cell of an icon sheet; a negative index draws nothing
    public static void drawIcon(Graphics g, Image sheet, int x, int y, int row, int index) {
        if (index < 0) {
            return;
        }
        g.setClip(x, y, ICON_W, ICON_H);
        g.drawImage(sheet, x - index * ICON_W, y - row * ICON_H, 20);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }
}
