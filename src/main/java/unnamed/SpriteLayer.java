package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteLayer {

    public Image image;
    private int[] indices;
    private int[] widths;
    private int[][] frameRects; /* 每一帧的位置 */
    private int offsetX;
    private int offsetY;
    private int flags;
    public BaseScene renderer;
    
    public final void render( final Graphics pG )
	{
		for ( int i = 0; i < this.indices.length; i++ ) {
        	this.renderer.drawTile( this.image, i, this.frameRects[i][0], this.frameRects[i][1], this.offsetX, this.offsetY, pG, this.flags, this.widths, this.indices );
     	}
	} /* 逐帧描画该层 */

    public final void release() {
        if ( this.image != null ) {
            this.image = null;
        }
        if ( this.indices != null ) {
            this.indices = null;
        }
        if ( this.widths != null ) {
            this.widths = null;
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
