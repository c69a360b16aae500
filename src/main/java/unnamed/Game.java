package unnamed;

/**
 * The running game's shared context: the engine, its music, the story scene that plays and the story's flags.
 */
public final class Game {
    public static BaseScreen engine;
    public static Media music;
    public static SceneBase2 story;
    public static boolean sceneDone;
    // the extra scene (story 201, from progress 200) has been seen
    public static boolean extraSceneSeen;
    // the last scene (story 177) has reached the end of the story
    public static boolean endingSeen;
    // set by the setup of story step 9 (StoryScene setupScene4) and never cleared by the story
    public static boolean finaleMode;

    // leaves the story for the map stage at one of its entry points
    public static void switchScene(int stage, int variant) {
        // Needs engine and its world set before any story scene ends.
        engine.world.goStage(stage, variant);
    }
}
