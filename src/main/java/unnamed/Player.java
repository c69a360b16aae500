package unnamed;

/**
 * The party leader walking the map.
 */
public final class Player {
    public Sprite sprite;
    /**
     * Set from story actor 1's visibility whenever a story hands back to the map.
     */
    public boolean hidden;
    // touching something that shows a prompt: busy while a message is open, dirty/redraw when a new one is touched
    public boolean busy;
    public boolean dirty;
    public boolean redraw;
}
