package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StoryTest {
    // a new game whose map stands at a story step on a stage; the scene of the next step starts (event: the leader
    // walks into its area)
    private static GameStage startScene(int progress, int stage, boolean event) {
        GameStage s = Emulator.start();
        // Cleared so the loop below waits for a new scene.
        Game.story = null;
        s.newGame();
        s.world.stage = stage;
        GameState.progress = progress;
        // At most 300 frames; with event set, finish is called each frame the map shows.
        for (int i = 0; i < 300 && Game.story == null; i++) {
            if (event && s.currentScreen == s.mapScreen) {
                s.world.finish(false);
            }
            Emulator.frames(1);
        }
        // Starting the next scene advances the step by one.
        assertEquals(progress + 1, GameState.progress);
        return s;
    }

    // plays the running scene, fire pressed every fourth frame, until it has handed back
    private static void play(SceneBase2 story) {
        // Stops once the scene hands back, or after 5000 passes.
        for (int i = 0; i < 5000 && Game.story == story; i++) {
            // Every fourth pass presses fire; the others only run a frame.
            if (i % 4 == 0) {
                Emulator.press(GameConfig.keyFire);
            } else {
                Emulator.frames(1);
            }
        }
    }

    @Test
    public void aNewGameOpensOnSceneOneWhichEndsInItsBattle() {
        GameStage s = startScene(0, 23, false);
        play(Game.story);
        // Scene one moves the step from 1 to 2.
        assertEquals(2, GameState.progress);
        assertEquals(s.battleScreen, s.currentScreen);
    }

    @Test
    public void aSceneDoneGoesBackToTheMapWithTheLeaderWhereActorOneStands() {
        GameStage s = startScene(4, 26, false);
        play(Game.story);
        // Sixty frames let the hand-back to the map finish.
        Emulator.frames(60);
        assertEquals(6, GameState.progress);
        assertEquals(s.mapScreen, s.currentScreen);
        assertEquals(312, s.world.leaderX);
        assertEquals(560, s.world.leaderY);
    }

    @Test
    public void theChapterOneEndCardChangesTheMap() {
        GameStage s = startScene(52, 6, false);
        play(Game.story);
        Emulator.frames(60);
        assertEquals(5, s.world.stage);
        // stage 5 opens chapter two at step 54
        assertEquals(55, GameState.progress);
    }

    @Test
    public void theDialogueGoesOnWithEachKeyAndThenAdvancesTheStep() {
        startScene(176, 20, false);
        Emulator.frames(2);
        // Nine presses stay within step 0; the tenth, with a frame after it, reaches step 1.
        for (int i = 0; i < 9; i++) {
            Emulator.press(GameConfig.keyFire);
        }
        assertEquals(0, Game.story.step);
        Emulator.press(GameConfig.keyFire);
        Emulator.frames(1);
        assertEquals(1, Game.story.step);
    }

    @Test
    public void theLastSceneLeadsToTheTitle() {
        GameStage s = startScene(176, 20, false);
        play(Game.story);
        Emulator.frames(2);
        // After the last scene no story runs, the title menu shows, and endingSeen is set.
        assertNull(Game.story);
        assertEquals(s.menuScreen, s.currentScreen);
        assertTrue(Game.endingSeen);
    }
}
