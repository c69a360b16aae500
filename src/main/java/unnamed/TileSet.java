package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The tile sheets a map is drawn with; tiles are cells of tileWidth x tileHeight, left to right, top to bottom.
 */
public final class TileSet {
    public int tileWidth;
    public int tileHeight;
    public Image[] sheets;

    public TileSet(Image[] sheets, int tileWidth, int tileHeight) {
        this.sheets = sheets;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
    }

    public final void drawTile(Graphics g, int sheet, int tile, int x, int y) {
        Image image = this.sheets[sheet];
        int columns = image.getWidth() / this.tileWidth;
        g.setClip(x, y, this.tileWidth, this.tileHeight);
        g.drawImage(image, x - tile % columns * this.tileWidth, y - tile / columns * this.tileHeight, 20);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }
}
