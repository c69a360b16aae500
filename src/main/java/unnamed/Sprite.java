package unnamed;

import java.io.IOException;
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
        Vector lines = Geometry.readLines(spriteFile);
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            int[] numbers = Geometry.numbers(line);
            if (line.startsWith("frame")) {
                this.cellWidth = numbers[0];
                this.cellHeight = numbers[1];
            } else if (line.startsWith("anim")) {
                anims.addElement(numbers);
            }
        }
        this.animations = new int[anims.size()][];
        anims.copyInto(this.animations);
        this.count = this.animations.length;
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
