package unnamed;

/**
 * A map layer: its kind, its pixel size and its screen offset (the camera).
 */
public abstract class Layer {
    public int type;
    public int offsetX;
    public int offsetY;
    public int width;
    public int height;

    public Layer(int type) {
        this.type = type;
    }
}
