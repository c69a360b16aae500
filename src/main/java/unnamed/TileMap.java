/*
 * Stores a grid of short tile codes, indexed [col][row], and draws it through a TileSet. Each code
 * above zero packs two numbers: the high byte, and the low byte minus 1, are passed as the two
 * indexes to tileset.drawTile. drawAll paints the whole grid from a screen origin. drawRowRun and
 * drawColumnRun paint one strip with bounds checks. drawVisible paints only the tiles that land on
 * screen after adding the layer's offset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TileMap extends Layer {

    private TileSet tileset;
    private short[][] tiles;
    private int cols;
    private int rows;

    /* 地图的设定方法
     * @param cols 地图横向格子数目
     * @param rows 地图纵向格子数目
     * @param tileSet TileSet实例
     */
    public TileMap( final int cols, final int rows, final TileSet tileSet ) {
        super( 0 );
        this.tileset = null;
        // A null tileSet throws NullPointerException before any size is stored.
        if ( tileSet == null ) {
            throw new NullPointerException();
        }
        this.tileset = tileSet;
        this.cols = cols;
        this.rows = rows;
        // Pixel size of the whole map: for example, 20 columns of 16-pixel tiles give a width of
        // 320.
        this.width = this.cols * tileSet.tileWidth;
        this.height = this.rows * tileSet.tileHeight;
        this.tiles = new short[cols][rows];
    }
    /* 清除地图数据的方法
     */
    public final void clear() {
        // After this, setTile and every draw method throw NullPointerException, since they index
        // tiles without a check.
        this.tiles = null;
    }

    /* 设定某个地格为指定的图片索引号的方法
     * @param col 横向格子编号
     * @param row 纵向格子编号
     * @param tile 图片索引号
     */
    public final void setTile( final int col, final int row, final short tile ) {
        // No bounds check: col must be below cols and row below rows, or
        // ArrayIndexOutOfBoundsException is thrown.
        this.tiles[col][row] = tile;
    }
    /* 描画整张地图的方法
     * @param graphics
     * @param x 屏幕横向起点
     * @param y 屏幕纵向起点
     */
    public final void drawAll( final Graphics graphics, final int x, final int y ) {
        int screenX;
        int screenY = y;

        for ( int row = 0; row < this.rows; ++row ) {
            short tile;

            screenX = x;
            for ( int col = 0; col < this.cols; ++col ) {
                // Example: tile 0x0203 draws with indexes 2 and 2. Negative shorts, whose high bit
                // is set, fail the > 0 test and are skipped.
                if ( ( tile = this.tiles[col][row] ) > 0 ) {
                    this.tileset.drawTile( graphics, ( tile & 0xff00 ) >> 8, ( tile & 0xff ) - 1, screenX, screenY );
                }
                screenX += this.tileset.tileWidth;
            }
            screenY += this.tileset.tileHeight;
        }
    }

    /* 描画同一行中连续地格的方法
     * @param graphics
     * @param start 屏幕上的纵向格子位置
     * @param len 格子数目
     * @param x 开始的横向格子编号
     * @param y 纵向格子编号
     */
    public final void drawRowRun( final Graphics graphics, final int start, final int len, final int x, final int y ) {
        for ( int col = x; col < x + len; ++col ) {
            // A tile is drawn only when the start column x, the row y and the current col all lie
            // inside the map; screen x is counted from x, so column x lands at pixel 0.
            if ( x >= 0 && x < this.cols && y >= 0 && y < this.rows && col >= 0 && col < this.cols ) {
                short tile;

                if ( ( tile = this.tiles[col][y] ) >= 1 ) {
                    this.tileset.drawTile( graphics, ( tile & 0xff00 ) >> 8, ( tile & 0xff ) - 1, ( col - x ) * this.tileset.tileWidth, start * this.tileset.tileHeight );
                }
            }
        }
    }

    /* 描画同一列中连续地格的方法
     * @param graphics
     * @param start 屏幕上的横向格子位置
     * @param len 格子数目
     * @param x 横向格子编号
     * @param y 开始的纵向格子编号
     */
    public final void drawColumnRun( final Graphics graphics, final int start, final int len, final int x, final int y ) {
        for ( int row = y; row < y + len; ++row ) {
            if ( x >= 0 && x < this.cols ) {
                if ( y >= 0 && y < this.rows && row >= 0 && row < this.rows ) {
                    short tile;

                    if ( ( tile = this.tiles[x][row] ) >= 1 ) {
                        // >>> and >> agree here because tile & 0xff00 is never negative.
                        this.tileset.drawTile( graphics, ( tile & 0xff00 ) >>> 8, ( tile & 255 ) - 1, start * this.tileset.tileWidth, ( row - y ) * this.tileset.tileHeight );
                    }
                }
            }
        }
    }

    /* 只描画屏幕可见范围内地格的方法
     * @param graphics Graphics实例
     * @param x 横向位移
     * @param y 纵向位移
     */
    public final void drawVisible( final Graphics graphics, final int x, final int y ) {
        int loopStartX = 0;
        int loopStartY = 0;
        int loopEndX;
        int loopEndY;
        int mx = x + this.offsetX;
        int my = y + this.offsetY;
        int screenX;

        // 跳过屏幕左侧和上方之外的格子
        if ( mx < 0 ) {
            // Example with 16-pixel tiles: mx = -40 gives loopStartX = 2 and then mx = -8, so
            // column 2 is drawn partly off screen at x -8.
            loopStartX += -mx / this.tileset.tileWidth;
            mx += loopStartX * this.tileset.tileWidth;
        }
        if ( my < 0 ) {
            loopStartY += -my / this.tileset.tileHeight;
            my += loopStartY * this.tileset.tileHeight;
        }
        int left = mx;
        int screenY = my;

        // Continuing with a screen width of 240: (240 + 8) / 16 + 1 + 2 = 18, so columns 2 to 17
        // cover x -8 to 248 before clamping to cols.
        loopEndX = ( GameConfig.screenWidth - mx ) / this.tileset.tileWidth + 1 + loopStartX;
        loopEndY = ( GameConfig.screenHeight - my ) / this.tileset.tileHeight + 1 + loopStartY;
        if ( loopEndX > this.cols ) {
            loopEndX = this.cols;
        }
        if ( loopEndY > this.rows ) {
            loopEndY = this.rows;
        }

        short tile;

        for ( int row = loopStartY; row < loopEndY; ++row ) {
            screenX = left;
            for ( int col = loopStartX; col < loopEndX; ++col ) {
                if ( ( tile = this.tiles[col][row] ) > 0 ) {
                    this.tileset.drawTile( graphics, ( tile & 0xff00 ) >> 8, ( tile & 0xff ) - 1, screenX, screenY );
                }
                screenX += this.tileset.tileWidth;
            }
            screenY += this.tileset.tileHeight;
        }
    }
}
