package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An animated sprite: a .sprite text file over a .png sheet of equal cells.
 * The file holds a line "frame W H" (the cell size; cells run left to right, then top to bottom)
 * and one line "anim c0 c1 …" per animation (the cells it shows, one per tick).
 * The sprite is drawn with its bottom centre at (x, y).
 */
public final class Sprite {
    public Image image;
    public int x;
    public int y;
    public int animation;
    public int frame;
    public boolean finished;
    public int count;
    private int cellWidth;
    private int cellHeight;
    private int[][] animations;

    public Sprite(String spriteFile, String pngFile) {
        try {
            this.image = Image.createImage(pngFile);
        } catch (IOException e) {
            throw new RuntimeException("cannot load " + pngFile);
        }
        Vector anims = new Vector();
        String text = readText(spriteFile);
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            int[] numbers = numbers(text.substring(start, end));
            if (text.startsWith("frame", start)) {
                this.cellWidth = numbers[0];
                this.cellHeight = numbers[1];
            } else if (text.startsWith("anim", start)) {
                anims.addElement(numbers);
            }
            start = end + 1;
        }
        this.animations = new int[anims.size()][];
        anims.copyInto(this.animations);
        this.count = this.animations.length;
    }

    private static String readText(String path) {
        InputStream in = Sprite.class.getResourceAsStream(path);
        if (in == null) {
            throw new RuntimeException("cannot load " + path);
        }
        StringBuffer text = new StringBuffer();
        try {
            int c;
            while ((c = in.read()) != -1) {
                text.append((char) c);
            }
            in.close();
        } catch (IOException e) {
            throw new RuntimeException("cannot read " + path);
        }
        return text.toString();
    }

    private static int[] numbers(String line) {
        Vector values = new Vector();
        int value = -1;
        for (int i = 0; i <= line.length(); i++) {
            char c = i < line.length() ? line.charAt(i) : ' ';
            if (c >= '0' && c <= '9') {
                value = (value < 0 ? 0 : value * 10) + (c - '0');
            } else if (value >= 0) {
                values.addElement(new Integer(value));
                value = -1;
            }
        }
        int[] result = new int[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ((Integer) values.elementAt(i)).intValue();
        }
        return result;
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final void setAnimation(int animation) {
        this.animation = animation % this.count;
        this.frame = 0;
        this.finished = false;
    }

    public final int frameCount() {
        return this.animations[this.animation].length;
    }

    // one tick: the next frame of the animation, looping
    public final void update() {
        if (++this.frame >= frameCount()) {
            this.frame = 0;
            this.finished = true;
        }
    }

    public final int width() {
        return this.cellWidth;
    }

    public final int height() {
        return this.cellHeight;
    }

    public final void draw(Graphics g) {
        int cell = this.animations[this.animation][this.frame];
        int columns = this.image.getWidth() / this.cellWidth;
        int left = this.x - (this.cellWidth >> 1);
        int top = this.y - this.cellHeight;
        g.setClip(left, top, this.cellWidth, this.cellHeight);
        g.drawImage(this.image, left - cell % columns * this.cellWidth, top - cell / columns * this.cellHeight, 20);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }
}
