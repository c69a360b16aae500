package unnamed;

/**
 * What the map's NPC objects say when the leader talks to them.
 */
public final class NpcDialogHandler {
    public BaseScene scene;

    public NpcDialogHandler(BaseScene scene) {
        this.scene = scene;
    }
}
