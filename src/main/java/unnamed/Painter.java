package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * What a Task draws while it runs.
 */
public interface Painter {
    void draw(Graphics g);
}
