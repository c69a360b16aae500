package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A message in a box at the bottom of the screen; it closes when the player confirms it.
 */
public final class MessageBox {
    private boolean confirmed;
    private boolean shown;

    // draws the message; true once the player has confirmed it
    public final boolean show(String text, Graphics g) {
        Vector lines = wrap(text, GameConfig.screenWidth - 24);
        int lineHeight = GameConfig.font.getHeight() + 2;
        int h = lines.size() * lineHeight + 12;
        int y = GameConfig.screenHeight - h - 24;
        UiPainter.drawPanel(g, 6, y, GameConfig.screenWidth - 12, h, true);
        UiPainter.drawPanel(g, 6, y, GameConfig.screenWidth - 12, h, false);
        for (int i = 0; i < lines.size(); i++) {
            Geometry.drawBorderedString(g, (String) lines.elementAt(i), GameConfig.screenWidth >> 1, y + 6 + i * lineHeight, Graphics.TOP | Graphics.HCENTER, 16777215, 0);
        }
        this.shown = true;
        return this.confirmed;
    }

    public final void reset() {
        this.confirmed = false;
        this.shown = false;
    }

    public final void handleKey(int key) {
        if (this.shown && (key == GameConfig.keyFire || key == GameConfig.keyNum5 || key == GameConfig.keySoftLeft || key == GameConfig.keySoftRight)) {
            this.confirmed = true;
        }
    }

    public final void handlePointer(int x, int y) {
        if (this.shown) {
            this.confirmed = true;
        }
    }

    // the name of the thing the leader touches, at the top of the screen
    public static void drawCaption(String text, Graphics g) {
        Geometry.drawBorderedString(g, text, GameConfig.screenWidth >> 1, 4, Graphics.TOP | Graphics.HCENTER, 16776960, 0);
    }

    // splits a text into lines no wider than width; '/' breaks a line
    public static Vector wrap(String text, int width) {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '/') {
                lines.addElement(line.toString());
                line.setLength(0);
                continue;
            }
            if (GameConfig.font.stringWidth(line.toString()) + GameConfig.font.charWidth(c) > width) {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            line.append(c);
        }
        if (line.length() > 0 || lines.size() == 0) {
            lines.addElement(line.toString());
        }
        return lines;
    }
}
