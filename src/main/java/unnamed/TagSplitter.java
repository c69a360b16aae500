package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Text mark-up: a line-break character, and the characters that open and close a highlighted part ("+…#", as in the
 * quest hints).
 */
public final class TagSplitter {
    public char lineBreak;
    public char open;
    public char close;

    public TagSplitter(char lineBreak, char open, char close) {
        this.lineBreak = lineBreak;
        this.open = open;
        this.close = close;
    }

    /*
     * Draws the text from (x, y) in lines no wider than width, the marked parts in highlightColor, the rest in color;
     * returns the y under the last line.
     */
    public final int draw(Graphics g, String text, int x, int y, int width, int color, int highlightColor) {
        int lineHeight = GameConfig.font.getHeight() + 2;
        int left = x;
        boolean marked = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == this.open || c == this.close) {
                marked = c == this.open;
                continue;
            }
            if (c == this.lineBreak || left + GameConfig.font.charWidth(c) > x + width) {
                left = x;
                y += lineHeight;
                if (c == this.lineBreak) {
                    continue;
                }
            }
            Geometry.drawBorderedString(g, String.valueOf(c), left, y, Graphics.TOP | Graphics.LEFT, marked ? highlightColor : color, 0);
            left += GameConfig.font.charWidth(c);
        }
        return y + lineHeight;
    }
}
