package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TileMap extends Layer {

    private TileSet tileset;
    private short[][] tiles;
    private int cols;
    private int rows;

    /* 地图的设定方法
     * @param nx 地图横向格子数目
     * @param ny 地图纵向格子数目
     * @param map TileSet实例
     */
    public TileMap( final int nx, final int ny, final TileSet map ) {
        super( 0 );
        this.tileset = null;
        if ( map == null ) {
            throw new NullPointerException();
        }
        this.tileset = map;
        this.cols = nx;
        this.rows = ny;
        this.width = this.cols * map.tileWidth;
        this.height = this.rows * map.tileHeight;
        this.tiles = new short[nx][ny];
    }
    /* 清除地图数据的方法
     */
    public final void update() {
        this.tiles = null;
    }

    /* 设定某个地格为指定的图片索引号的方法
     * @param j 横向格子编号
     * @param z 纵向格子编号
     * @param o 图片索引号
     */
    public final void setTile( final int j, final int z, final short o ) {
        this.tiles[j][z] = o;
    }
    /* 描画整张地图的方法
     * @param graphics
     * @param x 屏幕横向起点
     * @param y 屏幕纵向起点
     */
    public final void drawAll( final Graphics graphics, final int x, final int y ) {
        int j;
        int k = y;

        for ( int z = 0; z < this.rows; ++z ) {
            short o;

            j = x;
            for ( int _y = 0; _y < this.cols; ++_y ) {
                if ( ( o = this.tiles[_y][z] ) > 0 ) {
                    this.tileset.drawTile( graphics, ( o & 0xff00 ) >> 8, ( o & 0xff ) - 1, j, k );
                }
                j += this.tileset.tileWidth;
            }
            k += this.tileset.tileHeight;
        }
    }

    /* 描画同一行中连续地格的方法
     * @param graphics
     * @param start 屏幕上的纵向格子位置
     * @param len 格子数目
     * @param x 开始的横向格子编号
     * @param y 纵向格子编号
     */
    public final void drawVerticalRun( final Graphics graphics, final int start, final int len, final int x, final int y ) {
        for ( int j = x; j < x + len; ++j ) {
            if ( x >= 0 && x < this.cols && y >= 0 && y < this.rows && j >= 0 && j < this.cols ) {
                short o;

                if ( ( o = this.tiles[j][y] ) >= 1 ) {
                    this.tileset.drawTile( graphics, ( o & 0xff00 ) >> 8, ( o & 0xff ) - 1, ( j - x ) * this.tileset.tileWidth, start * this.tileset.tileHeight );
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
    public final void drawHorizontalRun( final Graphics graphics, final int start, final int len, final int x, final int y ) {
        for ( int j = y; j < y + len; ++j ) {
            if ( x >= 0 && x < this.cols ) {
                if ( y >= 0 && y < this.rows && j >= 0 && j < this.rows ) {
                    short o;

                    if ( ( o = this.tiles[x][j] ) >= 1 ) {
                        this.tileset.drawTile( graphics, ( o & '\uff00' ) >>> 8, ( o & 255 ) - 1, start * this.tileset.tileWidth, ( j - y ) * this.tileset.tileHeight );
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
    public final void drawHighlight( final Graphics graphics, final int x, final int y ) {
        int loopStartX = 0;
        int loopStartY = 0;
        int loopEndX;
        int loopEndY;
        int mx = x + this.offsetX;
        int my = y + this.offsetY;
        int j;

        // 跳过屏幕左侧和上方之外的格子
        if ( mx < 0 ) {
            loopStartX += -mx / this.tileset.tileWidth;
            mx += loopStartX * this.tileset.tileWidth;
        }
        if ( my < 0 ) {
            loopStartY += -my / this.tileset.tileHeight;
            my += loopStartY * this.tileset.tileHeight;
        }
        int _x = mx;
        int _y = my;

        loopEndX = ( GameConfig.screenWidth - mx ) / this.tileset.tileWidth + 1 + loopStartX;
        loopEndY = ( GameConfig.screenHeight - my ) / this.tileset.tileHeight + 1 + loopStartY;
        if ( loopEndX > this.cols ) {
            loopEndX = this.cols;
        }
        if ( loopEndY > this.rows ) {
            loopEndY = this.rows;
        }

        short o;

        for ( int z = loopStartY; z < loopEndY; ++z ) {
            j = _x;
            for ( int l = loopStartX; l < loopEndX; ++l ) {
                if ( ( o = this.tiles[l][z] ) > 0 ) {
                    this.tileset.drawTile( graphics, ( o & 0xff00 ) >> 8, ( o & 0xff ) - 1, j, _y );
                }
                j += this.tileset.tileWidth;
            }
            _y += this.tileset.tileHeight;
        }
    }
}
