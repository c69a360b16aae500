package unnamed;

/**
 * An object placed on the stage at a point, of a kind.
 */
public abstract class StageObject {
    public GameStage stage;
    public int x;
    public int y;
    public int kind;

    public StageObject(GameStage stage, int x, int y, int kind) {
        this.stage = stage;
        this.x = x;
        this.y = y;
        this.kind = kind;
    }
}
