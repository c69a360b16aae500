package unnamed;

public final class SceneObject extends StageObject {
    public SceneObject(GameStage obstacle, int originX, int originY, int kind) {
        super(obstacle, originX, originY, kind);
    }
}
