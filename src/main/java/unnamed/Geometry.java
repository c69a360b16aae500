package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing, hit-test, random and fade helpers shared by every screen.
 */
public final class Geometry {
    private static final Random random = new Random();
    private static int[] shade = new int[0];
    private static int fadeStep;
    private static final int FADE_STEPS = 8;

    public static Image loadImage(String path) {
        try {
            return Image.createImage(path + ".png");
        } catch (IOException e) {
            throw new RuntimeException("cannot load " + path + ".png");
        }
    }

    // random number in [lo, hi)
    public static int randomInt(int lo, int hi) {
        if (hi <= lo) {
            return lo;
        }
        return lo + (random.nextInt() >>> 1) % (hi - lo);
    }

    public static String numberText(int value) {
        return String.valueOf(value);
    }

    public static boolean rectsOverlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    // whether a rectangle is on screen
    public static boolean intersectsRect(int x, int y, int w, int h) {
        return rectsOverlap(x, y, w, h, 0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    // whether a point lies in the touch area {x, y, w, h}; the area is taken as the screen's when it is not laid out
    public static boolean inRect(int x, int y, int[] rect, boolean enabled) {
        return enabled && rect != null && x >= rect[0] && x < rect[0] + rect[2] && y >= rect[1] && y < rect[1] + rect[3];
    }

    public static void drawBorderedString(Graphics g, String text, int x, int y, int anchor, int color, int outline) {
        g.setFont(GameConfig.font);
        g.setColor(outline);
        g.drawString(text, x - 1, y, anchor);
        g.drawString(text, x + 1, y, anchor);
        g.drawString(text, x, y - 1, anchor);
        g.drawString(text, x, y + 1, anchor);
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }

    // fills a rectangle with an ARGB colour
    public static void fillTranslucentRect(Graphics g, int x, int y, int w, int h, int argb) {
        if (w <= 0 || h <= 0) {
            return;
        }
        if (shade.length < w * h || shade[0] != argb) {
            shade = new int[Math.max(w * h, shade.length)];
            for (int i = 0; i < shade.length; i++) {
                shade[i] = argb;
            }
        }
        g.drawRGB(shade, 0, w, x, y, w, h, true);
    }

    /*
     * Draws a number from a strip of glyphs w x h: the digits 0-9, then '/' and '%'; the strip is read at row srcY.
     * slash puts a '/' before the number, percent a '%' after it.
     */
    public static void drawNumber(Image digits, Graphics g, int value, int x, int y, int w, int h,
            boolean slash, boolean percent, int srcY) {
        String text = (slash ? "/" : "") + value + (percent ? "%" : "");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int glyph = c == '/' ? 10 : c == '%' ? 11 : c - '0';
            if (c == '-') {
                continue;
            }
            g.setClip(x + i * w, y, w, h);
            g.drawImage(digits, x + i * w - glyph * w, y - srcY, 20);
        }
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    // fades the screen to black; true once it is black
    public static boolean fadeOut(Graphics g) {
        fadeStep++;
        fillTranslucentRect(g, 0, 0, GameConfig.screenWidth, GameConfig.screenHeight, (fadeStep * 255 / FADE_STEPS) << 24);
        if (fadeStep >= FADE_STEPS) {
            fadeStep = 0;
            return true;
        }
        return false;
    }

    // fades the screen in from black; true once it is clear
    public static boolean fadeIn(Graphics g) {
        fadeStep++;
        if (fadeStep >= FADE_STEPS) {
            fadeStep = 0;
            return true;
        }
        fillTranslucentRect(g, 0, 0, GameConfig.screenWidth, GameConfig.screenHeight, ((FADE_STEPS - fadeStep) * 255 / FADE_STEPS) << 24);
        return false;
    }

    // the lines of a UTF-8 text resource
    public static Vector readLines(String path) {
        InputStream in = Geometry.class.getResourceAsStream(path);
        if (in == null) {
            throw new RuntimeException("cannot load " + path);
        }
        String text;
        try {
            byte[] data = new byte[0];
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                byte[] grown = new byte[data.length + n];
                System.arraycopy(data, 0, grown, 0, data.length);
                System.arraycopy(buffer, 0, grown, data.length, n);
                data = grown;
            }
            in.close();
            text = new String(data, "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException("cannot read " + path);
        }
        Vector lines = new Vector();
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(start, end);
            lines.addElement(line.endsWith("\r") ? line.substring(0, line.length() - 1) : line);
            start = end + 1;
        }
        return lines;
    }

    // the numbers of a line, in order
    public static int[] numbers(String line) {
        Vector values = new Vector();
        int start = -1;
        for (int i = 0; i <= line.length(); i++) {
            char c = i < line.length() ? line.charAt(i) : ' ';
            if (c >= '0' && c <= '9') {
                if (start < 0) {
                    start = i;
                }
            } else if (start >= 0) {
                values.addElement(line.substring(start, i));
                start = -1;
            }
        }
        int[] result = new int[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = Integer.parseInt((String) values.elementAt(i));
        }
        return result;
    }
}
