package unnamed;

/**
 * The NPCs standing on a map: their sprites, which are shown, and the paths they walk.
 */
public final class ObjectLayer {
    public Sprite[] markers = new Sprite[0];
    public boolean[] active = new boolean[0];

    public final void setActive(int index, boolean shown) {
        this.active[index] = shown;
    }
}
