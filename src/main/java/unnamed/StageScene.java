/*
 * Builds each numbered stage of a map and turns events on it into stage changes. loadStage shows a
 * message array, then dispatches on the inherited stage number to a per-stage loader. Each loader
 * calls loadMap, often choosing offsets by variant, and then places exits, saves, chests, monsters
 * and objects through base class helpers. updateStage dispatches to per-stage handlers that read
 * queryEvent("shijian") and call goStage with a target stage and variant, sometimes choosing
 * another target from GameState.progress. GameState.progress therefore steers both which objects a
 * loader leaves active and where an update goes next.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The loaders, the updaters and goStage share one stage-number space, so adding a stage means a
 * loadStage case, usually an updateStage case, and goStage calls from its neighbours.
 */
public final class StageScene extends BaseScene implements Painter {

    /**
     * Passes the screen to BaseScene, then stores this scene in the inherited self field.
     */
    public StageScene(BaseScreen scr) {
        super(scr);
        self = this;
    }

    /**
     * Replaces npcHandler with a handler bound to this scene. Loaders call it after placing their
     * map items. Loaders that skip it (stages 7, 11, 13, 17, 18, 21, 23, 24, 25 and 26) leave
     * npcHandler as it was.
     */
    private void createNpcHandler() {
        npcHandler = new NpcDialogHandler(this);
    }

    /**
     * Does nothing while stageController is null; createStageController is the method in this
     * class that sets it.
     */
    public final void refresh() {
        if (stageController != null) {
            stageController.onEnter();
        }
    }

    /**
     * Stops any playing music, then starts a story scene unless Game.story is already set.
     * Progress is raised before the StoryScene is built, so its constructor sees the new value. A
     * second call while Game.story is set neither raises progress again nor replaces the story.
     * Returns true in every case.
     */
    public final boolean startStory() {
        if (Game.music.active) {
            Game.music.stop();
        }
        if (Game.story == null) {
            GameState.progress++;
            Game.story = new StoryScene(this);
        }
        return true;
    }

    /**
     * Builds a new StageController bound to this scene on each call, dropping the previous one;
     * refresh forwards to whichever is current.
     */
    public final void createStageController() {
        stageController = new StageController(this);
    }

    /**
     * Painter hook with an empty body; this scene draws nothing through it.
     */
    public final void paint(Graphics g) {
    }

    /**
     * Shows the message array first, then runs the loader for the current stage. Stage values with
     * no case, such as 4 or anything above 26, get the message and no loader.
     */
    public final void loadStage() {
        String msg[] = {"\u52a0\u8f7d\u4e2d,\u8bf7\u7a0d\u540e...",
                "\u8bf7\u5728[\u670d\u52a1]\u9009\u5355\u4e2d\u8d2d\u4e70[\u9f99\u821e\u4e5d\u5929].",
                "\u5f53\u524d\u4f4d\u7f6e\u4e0d\u80fd\u843d\u5730."};
        showMessage(msg);
        switch (stage) {
        case 1:
            loadStage1();
            break;
        case 2:
            loadStage2();
            break;
        case 3:
            loadStage3();
            break;
        case 5:
            loadStage5();
            break;
        case 6:
            loadStage6();
            break;
        case 7:
            loadStage7();
            break;
        case 8:
            loadStage8();
            break;
        case 9:
            loadStage9();
            break;
        case 10:
            loadStage10();
            break;
        case 11:
            loadStage11();
            break;
        case 12:
            loadStage12();
            break;
        case 13:
            loadStage13();
            break;
        case 14:
            loadStage14();
            break;
        case 15:
            loadStage15();
            break;
        case 16:
            loadStage16();
            break;
        case 17:
            loadStage17();
            break;
        case 18:
            loadStage18();
            break;
        case 19:
            loadStage19();
            break;
        case 20:
            loadStage20();
            break;
        case 21:
            loadStage21();
            break;
        case 22:
            loadStage22();
            break;
        case 23:
            loadStage23();
            break;
        case 24:
            loadStage24();
            break;
        case 25:
            loadStage25();
            break;
        case 26:
            loadStage26();
            break;
        }
    }

    /**
     * Runs the event handler for the current stage. Stages 4, 21, 23 and 24 have no case, so for
     * them this does nothing. Cases 20, 19 and 18 are listed out of order, which makes no
     * difference in a switch.
     */
    public final void updateStage() {
        switch (stage) {
        case 1:
            updateStage1();
            break;
        case 2:
            updateStage2();
            break;
        case 3:
            updateStage3();
            break;
        case 5:
            updateStage5();
            break;
        case 6:
            updateStage6();
            break;
        case 7:
            updateStage7();
            break;
        case 8:
            updateStage8();
            break;
        case 9:
            updateStage9();
            break;
        case 10:
            updateStage10();
            break;
        case 11:
            updateStage11();
            break;
        case 12:
            updateStage12();
            break;
        case 13:
            updateStage13();
            break;
        case 14:
            updateStage14();
            break;
        case 15:
            updateStage15();
            break;
        case 16:
            updateStage16();
            break;
        case 17:
            updateStage17();
            break;
        case 20:
            updateStage20();
            break;
        case 19:
            updateStage19();
            break;
        case 18:
            updateStage18();
            break;
        case 22:
            updateStage22();
            break;
        case 25:
            updateStage25();
            break;
        case 26:
            updateStage26();
            break;
        }
    }

    /**
     * Uses a single layout with one exit, one save, one chest and three monsters. The chest uses
     * the five-argument form with a second image path. new int[1] gives a one-element third array,
     * matching the single chest position, since every addChests call keeps its three arrays the
     * same length.
     */
    private void loadStage26() {
        loadMap(stage, "khl", "wuti02", -144, 0, 152, 108, 4, 24, "yewai");
        addExits(new int[][] {{291, 21}}, "/other/exit");
        addSaves(new int[][] {{253, 369}}, "/other/save");
        addChests(new int[][] {{63, 155}}, new int[][] {{1, 61}}, new int[1],
                "/other/box2", "/other/guang");
        addMonsters(new int[][]{ {106, 534}, {129, 82}, {91, 404}},
                "/other/guai");
    }

    /**
     * The only handled event sends the scene to stage 24 with variant 1; other results fall
     * through the switch with no effect.
     */
    private void updateStage26() {
        switch (queryEvent("shijian")) {
        case 0:
            goStage(24, 1);
            break;

        }
    }

    /**
     * Has no variant check, so every entry uses the same layout; stage 2 enters it with variant 1.
     * The third addChests array gives each chest its own number, and across this class these
     * numbers run from 1 to 42 with no repeats.
     */
    private void loadStage1() {
        loadMap(stage, "cfp", "wuti02", -240, -320, 188, 208, 6, 0, "yewai");
        addExits(new int[][] {{454, 495}}, "/other/exit");
        addChests(new int[][] {{80, 188}, {402, 176}}, new int[][] {{1, 8}, {1, 9}},
                new int[] {1, 2}, "/other/box1");
        addMonsters(new int[][]{ {231, 276}, {363, 348}, {132, 463}, {237, 519}},
                "/other/guai");
        createNpcHandler();
    }

    /**
     * Event 0 normally leads to stage 2 with variant 1, but at progress 18 it calls goStage(100)
     * instead. The return and the break end the method the same way, since nothing follows the
     * switch. Any other result goes to handleUnknown.
     */
    private void updateStage1() {
        switch (queryEvent("shijian")) {
        case 0:
            if (GameState.progress == 18) {
                goStage(100);
                return;
            } else {
                goStage(2, 1);
            }
            break;
        default:
            handleUnknown();
            break;
        }
    }

    /**
     * Variant picks the loadMap offsets and sizes: stage 1 passes 1 and stage 3 passes 2. Both
     * calls pass 1 as the integer before the last string, and that value stays the same across
     * every variant of a stage. Exits, saves, chests and monsters are placed identically for both
     * variants.
     */
    private void loadStage2() {
        if (variant == 1) {
            loadMap(stage, "qml", "wuti02", 0, 0, 52, 164, 7, 1, "yewai");
        }
        else if (variant == 2) {
            loadMap(stage, "qml", "wuti02", -240, -320, 184, 276, 5, 1, "yewai");
        }
        addExits(new int[][] {{16, 131}, {418, 597}}, "/other/exit");
        addSaves(new int[][] {{300, 380}}, "/other/save");
        addChests(new int[][] {{256, 209}, {102, 400}}, new int[][] {{1, 10}, {1, 11}},
                new int[] {3, 4}, "/other/box1");
        addMonsters(new int[][]{ {234, 547}, {247, 90}, {401, 194}, {375, 409}},
                "/other/guai");
        createNpcHandler();

    }

    /**
     * Event 0 goes back to stage 1 with variant 1, except at progress 30 or 34, where goStage(100)
     * is called. Event 1 goes on to stage 3 with variant 1, except at progress 30, where
     * goStage(101) is called. For example, at progress 34 event 1 still reaches stage 3.
     */
    private void updateStage2() {
        switch (queryEvent("shijian")) {
        case 0:
            if (GameState.progress == 30) {
                goStage(100);

            } else if (GameState.progress == 34) {
                goStage(100);

            } else {
                goStage(1, 1);
            }
            break;
        case 1:
            if (GameState.progress == 30) {
                goStage(101);
                return;
            } else {
                goStage(3, 1);
            }
            break;
        default:
            handleUnknown();
            break;
        }
    }

    /**
     * Stage 2 enters with variant 1; the second branch uses other offsets and sizes for variant 2.
     */
    private void loadStage3() {
        if (variant == 1)
            loadMap(stage, "dcl", "wuti02", 0, 0, 112, 108, 4, 2, "yewai");
        else if (variant == 2)
            loadMap(stage, "dcl", "wuti02", -240, -320, 184, 280, 5, 2, "yewai");
        addExits(new int[][] {{107, 21}}, "/other/exit");
        addSaves(new int[][] {{186, 238}}, "/other/save");
        addChests(new int[][] {{85, 336}}, new int[][] {{2, 1}}, new int[] {5},
                "/other/box1");
        addMonsters(new int[][]{ {301, 264}, {162, 382}, {270, 485}}, "/other/guai");
        createNpcHandler();

    }

    /**
     * At progress 36 or 40 the exit calls goStage(100). At any other value, such as 38, it returns
     * to stage 2 with variant 2, which selects the second stage-2 layout.
     */
    private void updateStage3() {
        switch (queryEvent("shijian")) {
        case 0:
            if (GameState.progress == 36) {
                goStage(100);
                return;
            } else if (GameState.progress == 40) {
                goStage(100);
                return;
            } else {
                goStage(2, 2);
            }
            break;
        default:
            handleUnknown();
            break;
        }
    }

    /**
     * Uses one layout. The single object row holds eleven integers, the width every addObjects row
     * in this class uses.
     */
    private void loadStage5() {
        loadMap(stage, "lbjg", "wuti02", -4, 0, 116, 280, 5, 3, "yewai");
        addExits(new int[][] {{115, 277}}, "/other/exit");
        addChests(new int[][] {{132, 124}}, new int[][] {{1, 27}}, new int[] {6},
                "/other/box1");
        addSaves(new int[][] {{70, 138}}, "/other/save");
        addObjects(new int[][] {{15, 192, 128, 4, 0, 0, 0, 0, 1, 0, 0}});
        createNpcHandler();

    }

    /**
     * Event 0 leads to stage 6 with variant 1. There is no default, so other results are ignored
     * rather than sent to handleUnknown.
     */
    private void updateStage5() {
        switch (queryEvent("shijian")) {
        case 0:
            goStage(6, 1);
            break;
        }
    }

    /**
     * Stage 5 enters with variant 1 and stage 8 with variant 2.
     */
    private void loadStage6() {
        if (variant == 1)
            loadMap(stage, "zmxd", "wuti02", 0, 0, 112, 102, 4, 4, "shanlu");
        else if (variant == 2)
            loadMap(stage, "zmxd", "wuti02", 0, -320, 192, 213, 6, 4, "shanlu");
        addExits(new int[][]{ {107, 21}, {214, 502}}, "/other/exit");
        addSaves(new int[][] {{122, 243}}, "/other/save");
        addChests(new int[][] {{39, 261}}, new int[][] {{1, 4}}, new int[] {7},
                "/other/box1");
        addMonsters(new int[][]{ {65, 301}, {101, 125}, {84, 508}}, "/other/guai");
        createNpcHandler();

    }

    /**
     * Event 0 goes to stage 5 unless progress is 48, where goStage(100) runs instead. Event 1
     * always goes to stage 8 with variant 2, the layout that loadStage8 picks in its second
     * branch.
     */
    private void updateStage6() {
        switch (queryEvent("shijian")) {
        case 0:
            if (GameState.progress == 48) {
                goStage(100);

            } else {
                goStage(5, 1);
            }
            break;
        case 1:
            goStage(8, 2);
            break;
        default:
            handleUnknown();
            break;
        }
    }

    /**
     * Loads only the map and one exit. No saves, chests, monsters or npc handler are set up, and
     * there is no variant check.
     */
    private void loadStage7() {
        loadMap(stage, "pm", "wuti02", -68, -48, 116, 284, 5, 5, "chengshi");
        addExits(new int[][] {{179, 325}}, "/other/exit");

    }

    /**
     * Event 0 returns to stage 8 with variant 1.
     */
    private void updateStage7() {
        switch (queryEvent("shijian")) {
        case 0:
            goStage(8, 1);
            break;
        }
    }

    /**
     * Has three layouts: stage 7 passes variant 1 and stage 6 passes variant 2.
     */
    private void loadStage8() {
        if (variant == 1)
            loadMap(stage, "yshp", "wuti02", -220, -4, 124, 164, 4, 6, "yewai");
        else if (variant == 2)
            loadMap(stage, "yshp", "wuti02", 0, -48, 48, 164, 7, 6, "yewai");
        else if (variant == 3)
            loadMap(stage, "yshp", "wuti02", -240, -320, 152, 272, 5, 6, "yewai");
        addExits(new int[][] { {339, 85}, {16, 175}}, "/other/exit");
        addSaves(new int[][] {{100, 131}}, "/other/save");
        addChests(new int[][] { {248, 190}, {414, 147}},
                new int[][] {{1, 5}, {2, 6}}, new int[] {8, 9}, "/other/box1");
        addMonsters(new int[][]{ {409, 499}, {68, 307}, {144, 449}, {247, 234}, {294, 348},
                        {335, 443}}, "/other/guai");
        createNpcHandler();

    }

    /**
     * Event 0 leaves for stage 7 with no progress check. Event 1 goes to stage 6 with variant 2
     * unless progress is 66, where goStage(100) is called instead.
     */
    private void updateStage8() {
        switch (queryEvent("shijian")) {
        case 0:
            goStage(7, 1);
            return;
        case 1:
            if (GameState.progress == 66) {
                goStage(100);
                return;
            } else {
                goStage(6, 2);
            }
            break;
        default:
            handleUnknown();
            break;
        }
    }

    /**
     * Stage 10 enters with variant 1. Chests are added in two calls: three box1 chests, then two
     * with the second image path. Three object rows follow.
     */
    private void loadStage9() {
        if (variant == 1)
            loadMap(stage, "lyc", "wuti02", -240, 0, 168, 100, 4, 8, "chengshi");
        else if (variant == 2)
            loadMap(stage, "lyc", "wuti02", -240, -320, 132, 192, 5, 8, "chengshi");
        addExits(new int[][] {{403, 21}}, "/other/exit");
        addSaves(new int[][] {{278, 425}}, "/other/save");
        addChests(new int[][] {{340, 101}, {54, 228}, {55, 454}},
                new int[][] {{2, 5}, {1, 45}, {1, 7}}, new int[] {10, 11, 12}, "/other/box1");
        addChests(new int[][]{ {299, 380}, {379, 380}}, new int[][] {{1, 31}, {1, 43}},
                new int[] {13, 14}, "/other/box2", "/other/guang");
        addObjects(new int[][] {{8, 325, 168, 4, 0, 0, 0, 0, 1, 0, 0},
                {5, 188, 167, 4, 0, 0, 0, 0, 1, 0, 0}, {11, 356, 399, 4, 0, 0, 0, 0, 1, 0, 0}});
        createNpcHandler();

    }

    /**
     * The single exit checks progress: 100 calls goStage(100) and 102 calls goStage(101). Any
     * other value, such as 101, goes to stage 10 with variant 2.
     */
    private void updateStage9() {
        switch (queryEvent("shijian")) {
        case 0:
            if (GameState.progress == 100) {
                goStage(100);
            } else if (GameState.progress == 102) {
                goStage(101);
            } else {
                goStage(10, 2);
            }
            break;
        default:
            handleUnknown();
            break;
        }
    }

    /**
     * Stage 11 passes variant 1 and stage 9 passes variant 2. Two chest calls follow, the second
     * using the extra image path.
     */
    private void loadStage10() {
        if (variant == 1)
            loadMap(stage, "lxb", "wuti02", -240, -320, 176, 156, 6, 7, "chengshi");
        else if (variant == 2)
            loadMap(stage, "lxb", "wuti02", -52, -320, 116, 276, 5, 7, "chengshi");
        addExits(new int[][] {{163, 597}}, "/other/exit");
        addSaves(new int[][] {{160, 491}}, "/other/save");
        addChests(new int[][] {{108, 117}}, new int[][] {{1, 57}}, new int[] {15},
                "/other/box1");
        addChests(new int[][] { {318, 399}, {195, 326}},
                new int[][] {{1, 55}, {2, 13}}, new int[] {16, 17}, "/other/box2",
                "/other/guang");
        addMonsters(new int[][]{ {205, 432}, {79, 344}, {78, 234}, {120, 143}, {203, 174},
                        {291, 207}, {255, 320}, {305, 453}, {352, 531}, {421, 335},
                        {371, 237}}, "/other/guai");
        createNpcHandler();

    }

    /**
     * Event 0 is gated by progress. Below 94 the break leaves the scene in place, at exactly 100
     * goStage(100) runs, and otherwise it goes to stage 11 with variant 1. For example, progress
     * 93 stays, 94 moves to stage 11, and 100 calls goStage(100). Event 1 returns to stage 9 with
     * variant 1.
     */
    private void updateStage10() {
        switch (queryEvent("shijian")) {
        case 0:
            if (GameState.progress < 94) {
                break;
            } else if (GameState.progress == 100) {
                goStage(100);
            } else {
                goStage(11, 1);
            }
            break;
        case 1:
            goStage(9, 1);
            break;
        default:
            handleUnknown();
            break;
        }
    }

    /**
     * Uses a single layout, reached from stage 10 with variant 1. Unlike stage 10, no npc handler
     * is created here.
     */
    private void loadStage11() {
        loadMap(stage, "md", "wuti02", 0, 0, 68, 124, 7, 9, "dongxue");
        addExits(new int[][] {{16, 95}}, "/other/exit");
        addSaves(new int[][] {{93, 75}}, "/other/save");
        addChests(new int[][] {{128, 321}}, new int[][] {{2, 7}}, new int[] {18},
                "/other/box1");
        addChests(new int[][] { {34, 454}, {320, 422}},
                new int[][] {{2, 12}, {1, 49}}, new int[] {19, 20}, "/other/box2",
                "/other/guang");
        addMonsters(new int[][]{ {121, 405}, {125, 549}, {207, 627}, {357, 200}, {247, 163},
                        {186, 303}, {283, 280}, {73, 639}, {403, 535}, {328, 616}},
                "/other/guai");

    }

    /**
     * Event 0 leads back to stage 10 with variant 1, the first stage-10 layout.
     */
    private void updateStage11() {
        switch (queryEvent("shijian")) {
        case 0:
            goStage(10, 1);
            break;
        }
    }

    /**
     * Stage 15 passes variant 1 and stage 25 passes variant 2. Variant 3 selects a third set of
     * offsets.
     */
    private void loadStage16() {
        if (variant == 1)
            loadMap(stage, "ss", "wuti02", -204, -40, 124, 164, 4, 14, "shanlu");
        else if (variant == 2)
            loadMap(stage, "ss", "wuti02", 0, -204, 56, 156, 7, 14, "shanlu");
        else if (variant == 3)
            loadMap(stage, "ss", "wuti02", 0, -320, 96, 280, 5, 14, "shanlu");
        addExits(new int[][] {{16, 325}, {323, 117}}, "/other/exit");
        addSaves(new int[][] {{256, 446}}, "/other/save");
        addChests(new int[][] {{177, 288}, {255, 98}}, new int[][] {{2, 10}, {1, 12}},
                new int[] {21, 22}, "/other/box1");
        addChests(new int[][] { {72, 311}, {370, 102}},
                new int[][] {{1, 22}, {1, 40}}, new int[] {23, 24}, "/other/box2",
                "/other/guang");
        addMonsters(new int[][]{ {298, 346}, {321, 238}, {87, 54}, {205, 107}, {127, 324},
                        {137, 196}, {371, 448}}, "/other/guai");
        createNpcHandler();
    }

    /**
     * Event 0 returns to stage 15. Event 1 goes to stage 25 with variant 2 unless progress is 106,
     * where goStage(100) runs instead.
     */
    private void updateStage16() {
        switch (queryEvent("shijian")) {
        case 0:
            goStage(15, 1);
            break;
        case 1:
            if (GameState.progress == 106) {
                goStage(100);
            } else
                goStage(25, 2);
            break;
        default:
            handleUnknown();
            break;
        }
    }

    /**
     * Stage 14 enters with variant 1 and stage 16 with variant 2. No npc handler is created.
     */
    private void loadStage25() {
        if (variant == 1) {
            loadMap(stage, "ssxd", "wuti02", 0, 0, 118, 140, 4, 23, "yewai");
        } else if (variant == 2)
            loadMap(stage, "ssxd", "wuti02", 0, -320, 192, 240, 6, 23, "yewai");
        addExits(new int[][] { {112, 53}, {214, 529}}, "/other/exit");
        addSaves(new int[][] {{147, 81}}, "/other/save");
        addChests(new int[][] {{41, 367}}, new int[][] {{1, 11}}, new int[] {25},
                "/other/box1");
        addChests(new int[][] {{56, 103}}, new int[][] {{1, 52}}, new int[] {26},
                "/other/box2", "/other/guang");
        addMonsters(new int[][]{ {125, 461}, {124, 173}, {192, 220}, {114, 311}, {156, 383}},
                "/other/guai");
    }

    /**
     * Event 0 goes to stage 14 with variant 3 and event 1 to stage 16 with variant 2, with no
     * progress checks; other results are ignored.
     */
    private void updateStage25() {
        switch (queryEvent("shijian")) {
        case 0:
            goStage(14, 3);
            break;
        case 1:
            goStage(16, 2);
            break;
        }
    }

    /**
     * The one object stays inactive until progress reaches 110: at 109 setActive(0, false) runs,
     * at 110 it does not. This check comes after createNpcHandler, while loadStage12 and
     * loadStage19 deactivate their objects before it.
     */
    private void loadStage15() {
        loadMap(stage, "sskz", "wuti02", -60, -128, 124, 276, 5, 13, "chengshi");
        addChests(new int[][] {{84, 86}}, new int[][] {{2, 13}}, new int[] {27},
                "/other/box2", "/other/guang");
        addExits(new int[][] {{179, 405}}, "/other/exit");
        addObjects(new int[][] {{15, 123, 304, 4, 0, 0, 0, 0, 1, 0, 0}});
        createNpcHandler();
        if (GameState.progress < 110) {
            objects.setActive(0, false);
        }
    }

    /**
     * Event 0 leads to stage 16 with variant 1.
     */
    private void updateStage15() {
        switch (queryEvent("shijian")) {
        case 0:
            goStage(16, 1);
            break;
        }
    }

    /**
     * Has three layouts: variant 1 comes from stage 13, variant 2 from stage 12 and variant 3 from
     * stage 25. In updateStage14, event 0 leads to 13, event 1 to 12 and event 2 to 25. Each
     * variant is therefore one more than the event that leads back to the stage it came from.
     */
    private void loadStage14() {
        if (variant == 1)
            loadMap(stage, "sls", "wuti02", -124, -92, 116, 159, 4, 12, "chengshi");
        else if (variant == 2)
            loadMap(stage, "sls", "wuti02", 0, -320, 45, 168, 7, 12, "chengshi");
        else if (variant == 3)
            loadMap(stage, "sls", "wuti02", -204, -320, 124, 264, 5, 12, "chengshi");
        addExits(new int[][] {{322, 595}, {4, 457}, {234, 160}}, "/other/exit");
        addChests(new int[][] {{139, 255}}, new int[][] {{1, 9}}, new int[] {28},
                "/other/box1");
        addChests(new int[][] { {308, 168}, {241, 467}},
                new int[][] {{1, 16}, {1, 46}}, new int[] {29, 30}, "/other/box2",
                "/other/guang");
        addSaves(new int[][] {{389, 394}}, "/other/save");
        addMonsters(new int[][]{ {378, 422}, {354, 291}, {330, 200}, {97, 343}, {100, 440}},
                "/other/guai");
        addObjects(new int[][] {{16, 112, 281, 4, 0, 0, 0, 0, 1, 0, 0}});

        createNpcHandler();

    }

    /**
     * At progress 112, both event 1 and event 2 call goStage(100). Event 1 also calls goStage(101)
     * at 120, and event 2 calls goStage(102) at 124. At other values, event 1 goes to stage 12 and
     * event 2 to stage 25, each with variant 1.
     */
    private void updateStage14() {
        switch (queryEvent("shijian")) {
        case 0:
            goStage(13, 1);
            break;
        case 1:
            if (GameState.progress == 112) {
                goStage(100);
            } else if (GameState.progress == 120) {
                goStage(101);
            } else
                goStage(12, 1);
            break;
        case 2:
            if (GameState.progress == 112) {
                goStage(100);
            } else if (GameState.progress == 124) {
                goStage(102);
            } else
                goStage(25, 1);
            break;
        default:
            handleUnknown();
            break;
        }
    }

    /**
     * Adds the map, one exit and one chest with the second image path; there are no saves,
     * monsters or npc handler.
     */
    private void loadStage13() {
        loadMap(stage, "dxbd", "wuti02", -68, -48, 116, 272, 5, 11, "chengshi");
        addExits(new int[][] {{179, 325}}, "/other/exit");
        addChests(new int[][] {{209, 112}}, new int[][] {{1, 58}}, new int[] {31},
                "/other/box2", "/other/guang");

    }

    /**
     * Event 0 goes to stage 14 with variant 1.
     */
    private void updateStage13() {
        switch (queryEvent("shijian")) {
        case 0:
            goStage(14, 1);
            break;
        }
    }

    /**
     * Progress picks the object rows. From 126 on, the second and third integers are 155/102 and
     * 195/102 and both objects stay active. Below 126 they are 160/137 and 190/137 and both are
     * turned off. In each branch only the first row ends in 7.
     */
    private void loadStage12() {
        loadMap(stage, "xwc", "wuti02", -128, -48, 192, 220, 6, 10, "chengshi");
        addExits(new int[][] {{342, 238}}, "/other/exit");
        addSaves(new int[][] {{271, 111}}, "/other/save");

        if (GameState.progress >= 126) {
            addObjects(new int[][] { {17, 155, 102, 4, 0, 0, 0, 0, 1, 0, 7},
                    {18, 195, 102, 4, 0, 0, 0, 0, 1, 0, 0}});
        } else {
            addObjects(new int[][] { {17, 160, 137, 4, 0, 0, 0, 0, 1, 0, 7},
                    {18, 190, 137, 4, 0, 0, 0, 0, 1, 0, 0}});
            objects.setActive(0, false);
            objects.setActive(1, false);
        }
        createNpcHandler();
    }

    /**
     * Event 0 goes to stage 14 with variant 2, the second stage-14 layout.
     */
    private void updateStage12() {
        switch (queryEvent("shijian")) {
        case 0:
            goStage(14, 2);
            break;
        }
    }

    /**
     * Uses a single layout, reached from stage 17 with variant 1. It adds one box1 chest and one
     * chest with the second image path.
     */
    private void loadStage18() {
        loadMap(stage, "hrg", "wuti02", -240, 0, 136, 156, 4, 16, "yewai");
        addExits(new int[][] {{371, 69}}, "/other/exit");
        addSaves(new int[][] {{135, 62}}, "/other/save");
        addChests(new int[][] {{304, 61}}, new int[][] {{2, 10}}, new int[] {32},
                "/other/box1");
        addChests(new int[][] {{62, 75}}, new int[][] {{1, 59}}, new int[] {33},
                "/other/box2", "/other/guang");
        addMonsters(new int[][]{ {183, 127}, {372, 213}, {412, 128}}, "/other/guai");
    }

    /**
     * Event 0 goes to stage 17 with variant 1.
     */
    private void updateStage18() {
        switch (queryEvent("shijian")) {
        case 0:
            goStage(17, 1);
            break;
        }
    }

    /**
     * Uses a single layout, reached from stage 18 with variant 1.
     */
    private void loadStage17() {
        loadMap(stage, "shd", "wuti02", 0, -320, 136, 272, 5, 15, "dongxue");
        addExits(new int[][] {{131, 597}}, "/other/exit");
        addSaves(new int[][] {{131, 375}}, "/other/save");
        addChests(new int[][] {{65, 343}}, new int[][] {{1, 47}}, new int[] {34},
                "/other/box2", "/other/guang");
        addMonsters(new int[][]{ {191, 343}, {163, 226}, {59, 232}}, "/other/guai");
    }

    /**
     * Event 0 goes to stage 18 with variant 1, so the update methods of stages 17 and 18 lead only
     * to each other.
     */
    private void updateStage17() {
        switch (queryEvent("shijian")) {
        case 0:
            goStage(18, 1);
            break;
        }
    }

    /**
     * Stage 19 passes variant 1 and stage 22 passes variant 3.
     */
    private void loadStage20() {
        if (variant == 1)
            loadMap(stage, "qzp", "wuti02", -20, 0, 124, 108, 4, 18, "yewai");
        else if (variant == 2)
            loadMap(stage, "qzp", "wuti02", 0, -320, 52, 224, 7, 18, "yewai");
        else if (variant == 3)
            loadMap(stage, "qzp", "wuti02", -240, -96, 184, 164, 6, 18, "yewai");
        addExits(new int[][] {{139, 22}, {454, 227}}, "/other/exit");
        addSaves(new int[][] {{179, 63}}, "/other/save");
        addChests(new int[][] {{51, 88}}, new int[][] {{2, 12}}, new int[] {35},
                "/other/box1");
        addChests(new int[][] { {293, 354}, {44, 406}},
                new int[][] {{1, 42}, {1, 54}}, new int[] {36, 37}, "/other/box2",
                "/other/guang");
        addMonsters(new int[][]{ {153, 401}, {127, 277}, {97, 155}, {215, 103}, {295, 56},
                        {412, 43}, {361, 140}, {300, 394}, {323, 532}, {400, 448},
                        {145, 526}},
                "/other/guai");
        createNpcHandler();
    }

    /**
     * Event 0 calls goStage(101) at progress 170 and goStage(102) at 172, and otherwise goes to
     * stage 19. Event 1 calls goStage(100) at 150, and otherwise goes to stage 22 with variant 2.
     * For example, progress 171 on event 0 reaches stage 19.
     */
    private void updateStage20() {
        switch (queryEvent("shijian")) {
        case 0:
            if (GameState.progress == 170) {
                goStage(101);
                return;
            } else if (GameState.progress == 172) {
                goStage(102);
                return;
            } else {
                goStage(19, 1);
            }
            break;
        case 1:
            if (GameState.progress == 150) {
                goStage(100);
                return;
            } else {
                goStage(22, 2);
            }
            break;
        default:
            handleUnknown();
            break;
        }
    }

    /**
     * Both objects are turned off below progress 162 and again at exactly 200. For example, 161
     * and 200 deactivate them, while 162 through 199 and values above 200 leave them on.
     */
    private void loadStage19() {
        loadMap(stage, "cysz", "wuti02", -124, -320, 116, 272, 5, 17, "chengshi");
        addExits(new int[][] {{235, 597}}, "/other/exit");
        addChests(new int[][] { {222, 110}, {52, 412}},
                new int[][] {{2, 12}, {2, 13}}, new int[] {38, 39}, "/other/box1");
        addChests(new int[][] {{109, 117}}, new int[][] {{1, 60}}, new int[] {40},
                "/other/box2", "/other/guang");
        addMonsters(new int[][]{ {245, 230}, {202, 157}, {135, 262}, {99, 367}, {166, 480}},
                "/other/guai");
        addObjects(new int[][] { {20, 379, 245, 4, 0, 0, 0, 0, 1, 0, 0},
                {22, 351, 235, 4, 0, 0, 0, 0, 1, 0, 0}});
        if (GameState.progress < 162 || GameState.progress == 200) {
            objects.setActive(0, false);
            objects.setActive(1, false);
        }

        createNpcHandler();
    }

    /**
     * Event 0 goes to stage 20 with variant 1, except at progress 158, where goStage(100) runs.
     */
    private void updateStage19() {
        switch (queryEvent("shijian")) {
        case 0:
            if (GameState.progress == 158) {
                goStage(100);
                return;
            } else {
                goStage(20, 1);
            }
            break;
        default:
            handleUnknown();
            break;
        }
    }

    /**
     * Stage 20 enters with variant 2, selecting the second set of offsets.
     */
    private void loadStage22() {
        if (variant == 1)
            loadMap(stage, "zly", "wuti02", 0, 0, 144, 108, 4, 20, "shanlu");
        else if (variant == 2)
            loadMap(stage, "zly", "wuti02", 0, -320, 56, 200, 7, 20, "shanlu");
        addExits(new int[][] {{139, 21}, {16, 486}}, "/other/exit");
        addMonsters(new int[][]{ {137, 484}, {193, 383}, {188, 264}, {119, 177}}, "/other/guai");
        addChests(new int[][] {{47, 56}}, new int[][] {{3, 13}}, new int[] {41},
                "/other/box1");
        addChests(new int[][] {{121, 344}}, new int[][] {{1, 48}}, new int[] {42},
                "/other/box2", "/other/guang");
        addObjects(new int[][] {{33, 58, 373, 4, 0, 0, 0, 0, 1, 0, 0}});

        createNpcHandler();
    }

    /**
     * Event 0 goes to stage 21 with variant 1 and event 1 to stage 20 with variant 3; the return
     * and the break behave alike here.
     */
    private void updateStage22() {
        switch (queryEvent("shijian")) {
        case 0:
            goStage(21, 1);
            return;
        case 1:
            goStage(20, 3);
            break;
        }
    }

    /**
     * Loads only the map. updateStage has no case for stage 21, 23 or 24, so events on these
     * stages are not handled in this class.
     */
    private void loadStage21() {
        loadMap(stage, "cxt", "wuti02", -36, -48, 116, 272, 5, 19, "shanlu");
    }

    /**
     * Loads only the map, using a single fixed layout.
     */
    private void loadStage23() {
        loadMap(stage, "zjc", "wuti02", -240, 0, 132, 80, 4, 21, "chengshi");
    }

    /**
     * Loads only the map. Stage 26 enters it with variant 1, which this loader does not read.
     */
    private void loadStage24() {
        loadMap(stage, "lxfd", "wuti02", -16, -48, 124, 212, 5, 22, "chengshi");
    }

}
