package unnamed;

/**
 * The story counter: even on the map, odd while the story scene of that number plays.
 */
public final class GameState {
    public static int progress;
    // a story value queued by a scene; when the scene hands back, the progress goes on from there
    public static int nextScene;

    /**
     * An exact match only: the odd value that follows, while that step's scene plays, does not
     * count.
     */
    public static boolean isAtStep(int step) {
        return progress == step;
    }
}
