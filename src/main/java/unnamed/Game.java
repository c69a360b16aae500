package unnamed;

/**
 * The running game's shared context: the engine, its music, the story scene that plays and the story's flags.
 */
public final class Game {
    public static BaseScreen engine;
    public static Media session;
    public static SceneBase2 story;
    public static boolean sceneDone;

    // leaves the story for the map stage at one of its entry points
    public static void switchScene(int stage, int variant) {
        engine.world.goStage(stage, variant);
    }
}
