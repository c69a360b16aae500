/*
 * Holds one image and a list of frame positions, and draws them through an external renderer.
 * load() reads the image and copies the positions. render() then asks renderer.drawTile to draw
 * each position in turn, passing the shared counters and delays arrays along. release() drops
 * every reference. The renderer field is public and is never assigned here, so it must be set
 * before render() is called.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteLayer {

    public Image image;
    private int[] delays;
    private int[] counters;
    private int[][] frameRects; /* 每一帧的位置 */
    private int frameWidth;
    private int frameHeight;
    private int frameCount;
    public BaseScene renderer;

    /* 每一帧的位置 rects[i] = {x, y}; 帧宽 w, 帧高 h, 帧数 frames */
    public final void load( final int[][] rects, final String path, final int w, final int h, final int frames )
	{
        this.image = Geometry.loadImage( path );
        // delays and counters get one zero-filled slot per rect, and only the first two values of
        // each rect are copied, so rects.length, not frames, decides how many draws render()
        // makes.
        this.delays = new int[rects.length];
        this.counters = new int[rects.length];
        this.frameRects = new int[rects.length][2];
        for ( int i = 0; i < rects.length; i++ ) {
            this.frameRects[i][0] = rects[i][0];
            this.frameRects[i][1] = rects[i][1];
        }
        this.frameWidth = w;
        this.frameHeight = h;
        this.frameCount = frames;
	}
    
    public final void render( final Graphics g )
	{
		for ( int i = 0; i < this.delays.length; i++ ) {
        	this.renderer.drawTile( this.image, i, this.frameRects[i][0], this.frameRects[i][1], this.frameWidth, this.frameHeight, g, this.frameCount, this.counters, this.delays );
     	}
	} /* 逐帧描画该层 */

    public final void release() {
        if ( this.image != null ) {
            this.image = null;
        }
        if ( this.delays != null ) {
            this.delays = null;
        }
        if ( this.counters != null ) {
            this.counters = null;
        }
        if ( this.frameRects != null ) {
            for ( int i = 0; i < this.frameRects.length; ++i ) {
                this.frameRects[i] = null;
            }
            this.frameRects = null;
        }
        if ( this.renderer != null ) {
            this.renderer = null;
        }
    }
}
