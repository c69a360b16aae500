/*
 * Builds the sprites and timed outcomes for each numbered stage through one shared BaseScene.
 * onEnter reads scene.stage and calls one build method. That method tests GameState steps and
 * passes int sprite packets to addSprites, way points with one flag per point to setRegions, and
 * step/position tables with the "/other/tan" path to placeSprites, and it may call finish(true).
 * checkEvents reads scene.stage the same way and calls a per-stage check. That check reads
 * queryEvent("shijian") as an int and calls finish(false) when both the value and the current step
 * match. A stage number with no case in a switch gets no action.
 */
package unnamed;

// Sets up the per-stage content based on the current stage id.
public final class StageController extends SceneBase {

    /**
     * Every method in this class reads the stage from this scene and writes into it. It is public
     * and not final, so outside code can reassign it after construction, and later calls then act
     * on the new scene.
     */
    public BaseScene scene;

    /**
     * Stores the given scene without checking it. A null scene makes the first onEnter or
     * checkEvents call throw NullPointerException when it reads scene.stage.
     */
    public StageController(BaseScene scene) {
        super();
        this.scene = scene;
    }

    /**
     * Calls exactly one build method, picked by scene.stage. There is no case 4, so stage 4 does
     * nothing, as does any value outside 1 to 26. Each build method chooses its branch from the
     * GameState step alone, so calling onEnter again at the same step repeats the same addSprites,
     * setRegions and placeSprites calls.
     */
    public final void onEnter() { // Layout of each stage is triggered here.
        // The cases follow stage number, but the build methods below are declared in a different
        // order, so find them by name. Every case ends in break, so one call never runs two
        // builders.
        switch (scene.stage) {
            case 1:
                buildStage1();
                break;
            case 2:
                buildStage2();
                break;
            case 3:
                buildStage3();
                break;
            case 5:
                buildStage5();
                break;
            case 6:
                buildStage6();
                break;
            case 7:
                buildStage7();
                break;
            case 8:
                buildStage8();
                break;
            case 9:
                buildStage9();
                break;
            case 10:
                buildStage10();
                break;
            case 11:
                buildStage11();
                break;
            case 12:
                buildStage12();
                break;
            case 13:
                buildStage13();
                break;
            case 14:
                buildStage14();
                break;
            case 15:
                buildStage15();
                break;
            case 16:
                buildStage16();
                break;
            case 17:
                buildStage17();
                break;
            case 18:
                buildStage18();
                break;
            case 19:
                buildStage19();
                break;
            case 20:
                buildStage20();
                break;
            case 21:
                buildStage21();
                break;
            case 22:
                buildStage22();
                break;
            case 23:
                buildStage23();
                break;
            case 24:
                buildStage24();
                break;
            case 25:
                buildStage25();
                break;
            case 26:
                buildStage26();
                break;
        }
    }

    // Stages that react to the "shijian" value check it here.
    public final void checkEvents() { 
        // Only fifteen stages have a check method: 1, 2, 3, 6, 8, 9, 10, 11, 12, 16, 17, 18, 19,
        // 22 and 26. Stages 14, 20 and 25 pass steps to placeSprites but have no case here, so
        // this switch never leads to finish(false) for them. The same holds for stages 4, 5, 7,
        // 13, 15, 21, 23 and 24.
        switch (scene.stage) {
            case 1:
                checkStage1Time();
                break;
            case 2:
                checkStage2Time();
                break;
            case 3:
                checkStage3Time();
                break;
            case 6:
                checkStage6Time();
                break;
            case 8:
                checkStage8Time();
                break;
            case 9:
                checkStage9Time();
                break;
            case 10:
                checkStage10Time();
                break;
            case 11:
                checkStage11Time();
                break;
            case 12:
                checkStage12Time();
                break;
            case 16:
                checkStage16Time();
                break;
            case 17:
                checkStage17Time();
                break;
            case 18:
                checkStage18Time();
                break;
            case 19:
                checkStage19Time();
                break;
            case 22:
                checkStage22Time();
                break;
            case 26:
                checkStage26Time();
                break;
        }
    }

    /**
     * Adds no sprite packets or regions. It only passes one step/position row to placeSprites:
     * step 110 with the row {105, 60}. Stage 25 has no check method, so no "shijian" value ends
     * this stage with finish(false).
     */
    private void buildStage25() {
        int[] steps = {
            110,
        };
        // The positions array holds one row per entry in steps, in the same order, so adding a
        // step means adding a row at the same index.
        int[][] positions = {
            {105, 60, },
        };
        scene.placeSprites(positions, steps, "/other/tan");
    }

    /**
     * At step 6, adds two packets whose second and third entries are -1 and then sets way points.
     * At step 8, adds three packets with explicit coordinates and sets no way points. It then
     * calls placeSprites for steps 6, 5 and 10, and only after that calls finish(true) at step 4
     * or step 8.
     */
    private void buildStage26() {
        if (GameState.isAtStep(6)) {
            // new int[2][0] makes two empty rows that node1 and node2 replace just below. The
            // first dimension must equal the number of nodes assigned, or a trailing zero-length
            // row is passed to addSprites.
            int[][] spritePackets = new int[2][0];
            int[] node1 = { 6, -1, -1, 4, 0, 6 };
            int[] node2 = { 4, -1, -1, 4 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            scene.addSprites(spritePackets);
            // Each wayPacket row starts with the slot of the packet it belongs to (0 for node1, 1
            // for node2) and then lists pairs of numbers. move1 has one pair, (210, 236), and
            // move2 has two, (185, 221) and (235, 221).
            int[][] wayPacket = new int[2][0];
            int[] move1 = { 0, 210, 236 };
            int[] move2 = { 1, 185, 221, 235, 221 };
            wayPacket[0] = move1;
            wayPacket[1] = move2;
            // Each unLimitPacket row holds one flag per pair in the wayPacket row with the same
            // index. turn1 has one flag for move1's single pair, and turn2 has two for move2's two
            // pairs. Keep the counts matched when editing way points.
            boolean[][] unLimitPacket = new boolean[2][0];
            boolean[] turn1 = {false};
            boolean[] turn2 = {false, false};
            unLimitPacket[0] = turn1;
            unLimitPacket[1] = turn2;
            scene.setRegions(wayPacket, unLimitPacket);
        } else if (GameState.isAtStep(8)) {
            int[][] spritePackets = new int[3][0];
            int[] node1 = { 6, 185, 233, 10, 0, 6 };
            int[] node2 = { 4, 200, 304, 8 };
            int[] node3 = { 4, 257, 248, 9 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            scene.addSprites(spritePackets);
        }
        // Runs on every pass whatever the step, before the finish checks. At step 8 placeSprites
        // is therefore called after the sprites are added and before finish(true).
        int[] steps = {
            6, 5, 10,
        };
        int[][] positions = {
            {210, 220}, {210, 220}, {286, 10},
        };
        scene.placeSprites(positions, steps, "/other/tan");
        // Step 4 has no build branch above, so only the placeSprites call has run when
        // finish(true) ends the stage here. Each check returns, so at most one finish call happens
        // per pass.
        if(GameState.isAtStep(4)){
            scene.finish(true);
            return;
        }
        if(GameState.isAtStep(8)){
            scene.finish(true);
            return;
        }
    }

    /**
     * Calls finish(false) only when queryEvent("shijian") returns 1 and the step is 6. Step 6 is
     * also the first step passed to placeSprites in buildStage26. Any other value or step does
     * nothing here.
     */
    private void checkStage26Time() {
        switch (scene.queryEvent("shijian")) {
            case 1:
                if(GameState.isAtStep(6)){
                    scene.finish(false);
                }
                break;
        }
    }

    /**
     * The 172 and 174 branches add identical packets: two nodes with explicit coordinates. Both
     * steps then reach finish(true), with 174 tested before 172. Each finish is followed by
     * return, so at most one runs per pass. There is no placeSprites call and stage 21 has no
     * check method, so at any other step this method does nothing.
     */
    private void buildStage21() {
        if (GameState.isAtStep(172)) {
            int[][] spritePackets = new int[2][0];
            int[] node1 = { 12, 185, 155, 4 };
            int[] node2 = { 32, 215, 145, 0 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            scene.addSprites(spritePackets);
        } else if (GameState.isAtStep(174)) {
            int[][] spritePackets = new int[2][0];
            int[] node1 = { 12, 185, 155, 4 };
            int[] node2 = { 32, 215, 145, 0 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            scene.addSprites(spritePackets);
        }
        if (GameState.isAtStep(174)) {
            scene.finish(true);
            return;
        }
        if (GameState.isAtStep(172)) {
            scene.finish(true);
            return;
        }
    }

    /**
     * Three exclusive branches build packets for steps 162, 164 and 170, each with explicit
     * coordinates and no way points. Only step 164 calls finish(true). That call has no return, so
     * placeSprites still runs afterwards with steps 162, 170 and 172.
     */
    private void buildStage22() {
        if (GameState.isAtStep(162)) {
            int[][] spritePackets = new int[4][0];
            int[] node1 = { 1010, 168, 139, 2 };
            int[] node2 = { 103, 143, 159, 4 };
            int[] node3 = { 101, 168, 139, 4 };
            int[] node4 = { 32, 118, 149, 0 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            scene.addSprites(spritePackets);
            // Runs right after addSprites and passes slot 2, the slot that node3 occupies in the
            // array just built.
            scene.sprites.setActive(2, false);
        } else if (GameState.isAtStep(164)) {
            int[][] spritePackets = new int[5][0];
            int[] node1 = { 101, 168, 234, 5 };
            int[] node2 = { 103, 143, 159, 4 };
            int[] node3 = { 12, 143, 108, 4 };
            int[] node4 = { 1000, 143, 220, 3 };
            int[] node5 = { 32, 118, 149, 0 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            spritePackets[4] = node5;
            scene.addSprites(spritePackets);
            // Slots 1 to 4 are switched off one by one, so slot 0 is the only slot of the five
            // that this branch does not pass to setActive.
            scene.sprites.setActive(1, false);
            scene.sprites.setActive(2, false);
            scene.sprites.setActive(3, false);
            scene.sprites.setActive(4, false);
        } else if (GameState.isAtStep(170)) {
            int[][] spritePackets = new int[2][0];
            int[] node1 = { 103, 136, 100, 4 };
            int[] node2 = { 1030, 136, 100, 0 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            scene.addSprites(spritePackets);
            // Only slot 1 is passed here, the slot that node2 fills in this two-node array.
            scene.sprites.setActive(1, false);
        }
        // This finish(true) has no return, unlike several other build methods, so the placeSprites
        // call below still runs at step 164.
        if (GameState.isAtStep(164)) {
            scene.finish(true);
        }
        // Steps 162 and 170 are the ones checkStage22Time tests, with events 2 and 3. Step 172
        // also gets a position row here, but no event in this class finishes it.
        int[] steps = { 162, 170, 172, };
        int[][] positions = {{120, 150}, {116, 116}, {134, 10}};
        scene.placeSprites(positions, steps, "/other/tan");
    }

    /**
     * Event 2 ends the stage with finish(false) only at step 162, and event 3 only at step 170.
     * Any other pairing of event and step falls through without action.
     */
    private void checkStage22Time() {
        switch (scene.queryEvent("shijian")) {
            case 2:
                if (GameState.isAtStep(162)) {
                    scene.finish(false);
                }
                break;
            case 3:
                if (GameState.isAtStep(170)) {
                    scene.finish(false);
                }
                break;
        }
    }

    /**
     * Builds for four steps: 154 with -1 coordinates and way points, and 156, 42 and 168 with
     * explicit coordinates. The finish chain covers six steps, 148, 154, 156, 168, 176 and 42, so
     * 148 and 176 finish with nothing built. Step 42 sits among three-digit steps in both chains
     * and is tested after 156 in each.
     */
    private void buildStage20() {
        if (GameState.isAtStep(154)) {
            int[][] spritePackets = new int[4][0];
            int[] node1 = { 4, -1, -1, 4 };
            int[] node2 = { 6, -1, -1, 4 };
            int[] node3 = { 23, -1, -1, 4, 0, 8 };
            int[] node4 = { 4, -1, -1, 5 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            scene.addSprites(spritePackets);
            // 以下移动设置
            int[][] wayPacket = new int[4][0];
            // Rows 0 and 1 carry two pairs each, matched by the two flags in turn1 and turn2. Rows
            // 2 and 3 carry a single pair and a single flag.
            int[] move1 = { 0, 328, 118, 388, 118 };
            int[] move2 = { 1, 298, 128, 418, 128 };
            int[] move3 = { 2, 358, 138 };
            int[] move4 = { 3, 358, 212 };
            wayPacket[0] = move1;
            wayPacket[1] = move2;
            wayPacket[2] = move3;
            wayPacket[3] = move4;
            // 是否无限制的状态
            boolean[][] unLimitPacket = new boolean[4][0];
            boolean[] turn1 = { true, true };
            boolean[] turn2 = { true, true };
            boolean[] turn3 = { true };
            boolean[] turn4 = { false };
            unLimitPacket[0] = turn1;
            unLimitPacket[1] = turn2;
            unLimitPacket[2] = turn3;
            unLimitPacket[3] = turn4;
            scene.setRegions(wayPacket, unLimitPacket);
        } else if (GameState.isAtStep(156)) {
            int[][] spritePackets = new int[1][0];
            int[] node1 = { 11, 153, 490, 5 };
            spritePackets[0] = node1;
            scene.addSprites(spritePackets);
            // The single packet here is slot 0, so this targets the only sprite this branch adds.
            scene.sprites.setActive(0, false); // 初始隐藏
        } else if (GameState.isAtStep(42)) {
            int[][] spritePackets = new int[3][0];
            int[] node1 = { 10, 136, 142, 0 };
            int[] node2 = { 101, 136, 92, 4 };
            int[] node3 = { 29, 101, 137, 1 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            scene.addSprites(spritePackets);
        } else if (GameState.isAtStep(168)) {
            int[][] spritePackets = new int[1][0];
            int[] node1 = { 1000, 144, 130, 7 };
            spritePackets[0] = node1;
            scene.addSprites(spritePackets);
        }
        // This else-if chain calls finish(true) at most once per pass and has no return, so
        // placeSprites below still runs for every step, including the six that finish.
        if (GameState.isAtStep(148)) {
            scene.finish(true);
        } else if (GameState.isAtStep(154)) {
            scene.finish(true);
        } else if (GameState.isAtStep(156)) {
            scene.finish(true);
        } else if (GameState.isAtStep(168)) {
            scene.finish(true);
        } else if (GameState.isAtStep(176)) {
            scene.finish(true);
        } else if (GameState.isAtStep(42)) {
            scene.finish(true);
        }
        // Step 150 is placed at {133, 22}. Stage 20 has no case in checkEvents, so no event ends
        // this step with finish(false).
        int[] steps = { 150, };
        int[][] positions = {{133, 22}};
        scene.placeSprites(positions, steps, "/other/tan");
    }

    /**
     * Adds no packets or regions. It calls finish(true) at step 136 or 140 and then, in every
     * case, calls placeSprites with steps 138 and 144.
     */
    private void buildStage17() {
        if (GameState.isAtStep(136)) {
            scene.finish(true);
        } else if (GameState.isAtStep(140)) {
            scene.finish(true);
        }
        // Step 138 is the one checkStage17Time finishes on event 1. Step 144 also gets a row, but
        // no event check in this class ends it.
        int[] steps = { 138, 144, };
        int[][] positions = {{112, 175}, {125, 595}};
        scene.placeSprites(positions, steps, "/other/tan");
    }

    /**
     * Only event value 1 at step 138 leads to finish(false). Any other event or step leaves this
     * method without action.
     */
    private void checkStage17Time() {
        switch (scene.queryEvent("shijian")) {
            case 1:
                if (GameState.isAtStep(138)) {
                    scene.finish(false);
                }
                break;
        }
    }

    /**
     * Step 144 adds three packets whose paths have one, two and two pairs. Step 146 adds five
     * packets with one pair each, and every flag in both branches is true. Step 132 adds a single
     * packet with explicit coordinates. Each of the three branch steps then calls finish(true),
     * and placeSprites still runs afterwards for step 134.
     */
    private void buildStage18() {
        if (GameState.isAtStep(144)) {
            int[][] spritePackets = new int[3][0];
            int[] node1 = { 0, -1, -1, 5, 0, 8 };
            int[] node2 = { 6, -1, -1, 5 };
            int[] node3 = { 4, -1, -1, 5 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            scene.addSprites(spritePackets);
            // 以下移动设置
            int[][] wayPacket = new int[3][0];
            // move1 has one pair, while move2 and move3 each have two pairs spread around it.
            // turn1 to turn3 are sized one, two and two to match.
            int[] move1 = { 0, 378, 189 };
            int[] move2 = { 1, 358, 209, 398, 209 };
            int[] move3 = { 2, 338, 189, 418, 189 };
            wayPacket[0] = move1;
            wayPacket[1] = move2;
            wayPacket[2] = move3;
            // 是否无限制的状态
            boolean[][] unLimitPacket = new boolean[3][0];
            boolean[] turn1 = { true };
            boolean[] turn2 = { true, true };
            boolean[] turn3 = { true, true };
            unLimitPacket[0] = turn1;
            unLimitPacket[1] = turn2;
            unLimitPacket[2] = turn3;
            scene.setRegions(wayPacket, unLimitPacket);
        } else if (GameState.isAtStep(146)) {
            int[][] spritePackets = new int[5][0];
            int[] node1 = { 0, -1, -1, 5, 0, 8 };
            int[] node2 = { 6, -1, -1, 9 };
            int[] node3 = { 6, -1, -1, 10 };
            int[] node4 = { 4, -1, -1, 8 };
            int[] node5 = { 4, -1, -1, 9 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            spritePackets[4] = node5;
            scene.addSprites(spritePackets);
            // 以下移动设置
            int[][] wayPacket = new int[5][0];
            int[] move1 = { 0, 378, 189 };
            int[] move2 = { 1, 333, 135 };
            int[] move3 = { 2, 409, 244 };
            int[] move4 = { 3, 430, 171 };
            int[] move5 = { 4, 339, 227 };
            wayPacket[0] = move1;
            wayPacket[1] = move2;
            wayPacket[2] = move3;
            wayPacket[3] = move4;
            wayPacket[4] = move5;
            // 是否无限制的状态
            boolean[][] unLimitPacket = new boolean[5][0];
            boolean[] turn1 = { true };
            boolean[] turn2 = { true };
            boolean[] turn3 = { true };
            boolean[] turn4 = { true };
            boolean[] turn5 = { true };
            unLimitPacket[0] = turn1;
            unLimitPacket[1] = turn2;
            unLimitPacket[2] = turn3;
            unLimitPacket[3] = turn4;
            unLimitPacket[4] = turn5;
            scene.setRegions(wayPacket, unLimitPacket);
        } else if (GameState.isAtStep(132)) {
            int[][] spritePackets = new int[1][0];
            int[] node1 = { 1000, 132, 168, 7 };
            spritePackets[0] = node1;
            scene.addSprites(spritePackets);
        }
        if (GameState.isAtStep(132)) {
            scene.finish(true);
        } else if (GameState.isAtStep(144)) {
            scene.finish(true);
        } else if (GameState.isAtStep(146)) {
            scene.finish(true);
        }
        // Step 134 has no build branch or finish(true) here; checkStage18Time finishes it on event
        // 1.
        int[] steps = { 134, };
        int[][] positions = {{368, 53}};
        scene.placeSprites(positions, steps, "/other/tan");
    }

    /**
     * finish(false) happens only for event value 1 at step 134, the step placed by buildStage18.
     */
    private void checkStage18Time() {
        switch (scene.queryEvent("shijian")) {
            case 1:
                if (GameState.isAtStep(134)) {
                    scene.finish(false);
                }
                break;
        }
    }

    /**
     * Step 124 builds six packets whose second and third entries are -1, with paths whose pair
     * counts 1, 1, 3, 3, 3 and 5 match the flag rows. Step 126 reuses the four multi-point paths,
     * moved from slots 2–5 to slots 0–3, and appends two single-point slots. Every flag in that
     * branch is false. Only step 126 calls finish(true). Step 124 is placed and left to
     * checkStage12Time.
     */
    private void buildStage12() {
        if (GameState.isAtStep(124)) {
            int[][] spritePackets = new int[6][0];
            int[] node1 = { 17, -1, -1, 4, 0, 7 };
            int[] node2 = { 18, -1, -1, 4, 0, 3 };
            int[] node3 = { 16, -1, -1, 4 };
            int[] node4 = { 16, -1, -1, 7 };
            int[] node5 = { 16, -1, -1, 6 };
            int[] node6 = { 16, -1, -1, 5 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            spritePackets[4] = node5;
            spritePackets[5] = node6;
            scene.addSprites(spritePackets);
            int[][] wayPacket = new int[6][0];
            int[] move1 = { 0, 160, 137 };
            int[] move2 = { 1, 190, 137 };
            // move3 holds three pairs, (150, 126), (175, 141) and (200, 126), which is why turn3
            // has three flags.
            int[] move3 = { 2, 150, 126, 175, 141, 200, 126 };
            int[] move4 = { 3, 130, 171, 110, 191, 90, 211 };
            int[] move5 = { 4, 220, 171, 240, 191, 260, 211 };
            // move6 wraps onto the next line: after index 5 come five pairs ending at (225, 257),
            // matched by the five flags of turn6.
            int[] move6 = { 5, 125, 257, 150, 272, 175, 257, 200, 272, 225,
                    257 };
            wayPacket[0] = move1;
            wayPacket[1] = move2;
            wayPacket[2] = move3;
            wayPacket[3] = move4;
            wayPacket[4] = move5;
            wayPacket[5] = move6;
            boolean[][] unLimitPacket = new boolean[6][0];
            boolean[] turn1 = { true };
            boolean[] turn2 = { true };
            boolean[] turn3 = { false, false, false };
            boolean[] turn4 = { false, false, false };
            boolean[] turn5 = { false, false, false };
            boolean[] turn6 = { false, false, false, false, false };
            unLimitPacket[0] = turn1;
            unLimitPacket[1] = turn2;
            unLimitPacket[2] = turn3;
            unLimitPacket[3] = turn4;
            unLimitPacket[4] = turn5;
            unLimitPacket[5] = turn6;
            scene.setRegions(wayPacket, unLimitPacket);
        } else if (GameState.isAtStep(126)) {
            int[][] spritePackets = new int[6][0];
            int[] node1 = { 16, -1, -1, 4 };
            int[] node2 = { 16, -1, -1, 7 };
            int[] node3 = { 16, -1, -1, 6 };
            int[] node4 = { 16, -1, -1, 5 };
            int[] node5 = { 1000, -1, -1, 3 };
            int[] node6 = { 31, -1, -1, 0 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            spritePackets[4] = node5;
            spritePackets[5] = node6;
            scene.addSprites(spritePackets);
            int[][] wayPacket = new int[6][0];
            // These first four rows repeat the step 124 paths for packets 2–5, but with leading
            // indexes 0–3. The leading number must follow the packet's slot in this array, not in
            // the other branch.
            int[] move1 = { 0, 150, 126, 175, 141, 200, 126 };
            int[] move2 = { 1, 130, 171, 110, 191, 90, 211 };
            int[] move3 = { 2, 220, 171, 240, 191, 260, 211 };
            int[] move4 = { 3, 125, 257, 150, 272, 175, 257, 200, 272, 225,
                    257 };
            int[] move5 = { 4, 190, 199 };
            int[] move6 = { 5, 178, 203 };
            wayPacket[0] = move1;
            wayPacket[1] = move2;
            wayPacket[2] = move3;
            wayPacket[3] = move4;
            wayPacket[4] = move5;
            wayPacket[5] = move6;
            boolean[][] unLimitPacket = new boolean[6][0];
            boolean[] turn1 = { false, false, false };
            boolean[] turn2 = { false, false, false };
            boolean[] turn3 = { false, false, false };
            boolean[] turn4 = { false, false, false, false, false };
            boolean[] turn5 = { false };
            boolean[] turn6 = { false };
            unLimitPacket[0] = turn1;
            unLimitPacket[1] = turn2;
            unLimitPacket[2] = turn3;
            unLimitPacket[3] = turn4;
            unLimitPacket[4] = turn5;
            unLimitPacket[5] = turn6;
            scene.setRegions(wayPacket, unLimitPacket);
        }
        // At step 126 this finish(true) runs and placeSprites still follows, because there is no
        // return.
        if (GameState.isAtStep(126)) {
            scene.finish(true);
        }
        int[] steps = { 124, };
        int[][] positions = {{168, 140}};
        scene.placeSprites(positions, steps, "/other/tan");
    }

    /**
     * finish(false) happens only when the event value is 1 and the step is 124, the single step
     * that buildStage12 places.
     */
    private void checkStage12Time() {
        switch (scene.queryEvent("shijian")) {
            case 1:
                if (GameState.isAtStep(124)) {
                    scene.finish(false);
                }
                break;
        }
    }

    /**
     * Does something only at step 106. It adds three packets with explicit coordinates, passes
     * slot 2 to setActive, and then calls finish(true). Both ifs test the same step and run in
     * this order, so the build always happens before the finish. Step 106 also appears in the
     * placement list of buildStage16.
     */
    private void buildStage15() {
        if (GameState.isAtStep(106)) {
            int[][] spritePackets = new int[3][0];
            int[] node1 = { 13, 150, 326, 6 };
            int[] node2 = { 14, 219, 326, 7 };
            int[] node3 = { 15, 40, 205, 4 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            scene.addSprites(spritePackets);
            scene.sprites.setActive(2, false);
        }
        if (GameState.isAtStep(106)) {
            scene.finish(true);
        }
    }

    /**
     * Step 112 builds five packets with way points. Steps 120 and 122 build the same four packets,
     * way points and flags as each other. All three steps then call finish(true) and return. There
     * is no placeSprites call and stage 13 has no check method.
     */
    private void buildStage13() {
        if(GameState.isAtStep(112)){
            int[][] spritePackets = new int[5][0];
            int[] node1 = { 16, -1, -1, 4 };
            int[] node2 = { 17, -1, -1, 4, 0, 7 };
            int[] node3 = { 18, -1, -1, 4, 0, 3 };
            int[] node4 = { 29, -1, -1, 1 };
            int[] node5 = { 101, -1, -1, 5 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            spritePackets[4] = node5;
            scene.addSprites(spritePackets);
            int[][] wayPacket = new int[5][0];
            // move1 has four pairs, (109, 193), (139, 183), (229, 183) and (259, 193), so turn1
            // holds four flags. The same row is repeated unchanged in the 120 and 122 branches.
            int[] move1 = { 0, 109, 193, 139, 183, 229, 183, 259, 193 };
            int[] move2 = { 1, 169, 193 };
            int[] move3 = { 2, 199, 193 };
            int[] move4 = { 3, 184, 237 };
            int[] move5 = { 4, 184, 270 };
            wayPacket[0] = move1;
            wayPacket[1] = move2;
            wayPacket[2] = move3;
            wayPacket[3] = move4;
            wayPacket[4] = move5;
            boolean[][] unLimitPacket = new boolean[5][0];
            boolean[] turn1 = { true, true, true, true };
            boolean[] turn2 = { true };
            boolean[] turn3 = { true };
            // This is the only false flag in the 112 branch; it belongs to the single pair (184,
            // 237) of slot 3.
            boolean[] turn4 = { false };
            boolean[] turn5 = { true };
            unLimitPacket[0] = turn1;
            unLimitPacket[1] = turn2;
            unLimitPacket[2] = turn3;
            unLimitPacket[3] = turn4;
            unLimitPacket[4] = turn5;
            scene.setRegions(wayPacket, unLimitPacket); 

        }else if(GameState.isAtStep(120)){
            int[][] spritePackets = new int[4][0];
            int[] node1 = { 16, -1, -1, 4 };
            int[] node2 = { 17, -1, -1, 4, 0, 7 };
            int[] node3 = { 18, -1, -1, 4, 0, 3 };
            int[] node4 = { 29, -1, -1, 2 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            scene.addSprites(spritePackets);
            int[][] wayPacket = new int[4][0];
            int[] move1 = { 0, 109, 193, 139, 183, 229, 183, 259, 193 };
            int[] move2 = { 1, 169, 193 };
            int[] move3 = { 2, 199, 193 };
            // Slot 3 here has the point (242, 242) and a true flag, where step 112 had (184, 237)
            // with a false flag.
            int[] move4 = { 3, 242, 242 };
            wayPacket[0] = move1;
            wayPacket[1] = move2;
            wayPacket[2] = move3;
            wayPacket[3] = move4;
            boolean[][] unLimitPacket = new boolean[4][0];
            boolean[] turn1 = { true, true, true, true };
            boolean[] turn2 = { true };
            boolean[] turn3 = { true };
            boolean[] turn4 = { true };
            unLimitPacket[0] = turn1;
            unLimitPacket[1] = turn2;
            unLimitPacket[2] = turn3;
            unLimitPacket[3] = turn4;
            scene.setRegions(wayPacket, unLimitPacket); 
        }else if(GameState.isAtStep(122)){
            int[][] spritePackets = new int[4][0];
            int[] node1 = { 16, -1, -1, 4 };
            int[] node2 = { 17, -1, -1, 4, 0, 7 };
            int[] node3 = { 18, -1, -1, 4, 0, 3 };
            int[] node4 = { 29, -1, -1, 2 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            scene.addSprites(spritePackets);
            int[][] wayPacket = new int[4][0];
            int[] move1 = { 0, 109, 193, 139, 183, 229, 183, 259, 193 };
            int[] move2 = { 1, 169, 193 };
            int[] move3 = { 2, 199, 193 };
            int[] move4 = { 3, 242, 242 };
            wayPacket[0] = move1;
            wayPacket[1] = move2;
            wayPacket[2] = move3;
            wayPacket[3] = move4;
            boolean[][] unLimitPacket = new boolean[4][0];
            boolean[] turn1 = { true, true, true, true };
            boolean[] turn2 = { true };
            boolean[] turn3 = { true };
            boolean[] turn4 = { true };
            unLimitPacket[0] = turn1;
            unLimitPacket[1] = turn2;
            unLimitPacket[2] = turn3;
            unLimitPacket[3] = turn4;
            scene.setRegions(wayPacket, unLimitPacket); 
        }

        // Each check returns after finish(true), so at most one finish call runs per pass whatever
        // isAtStep reports.
        if (GameState.isAtStep(112)) {
            scene.finish(true);
            return;
        }
        if (GameState.isAtStep(120)) {
            scene.finish(true);
            return;
        }
        if (GameState.isAtStep(122)) {
            scene.finish(true);
            return;
        }
    }

    /**
     * Calls finish(true) at step 110 without returning and then always calls placeSprites. Steps
     * 112 and 120 share the position {230, 150}, and they are also steps that buildStage13 builds
     * and finishes. Stage 14 has no check method.
     */
    private void buildStage14() {
        if(GameState.isAtStep(110)){
            scene.finish(true);
        }
        int[] steps = {
            112, 120,
        };
        int[][] positions = {
            {230, 150}, {230, 150},
        };
        scene.placeSprites(positions, steps, "/other/tan");
    }

    /**
     * Steps 128 and 130 add the same first three packets and way points. They differ in the fourth
     * packet's last entry (2 against 3), in slot 3's second coordinate (471 against 486), and in
     * the flags, all false at 128 and all true at 130. placeSprites runs before the finish checks
     * for 104, 114 and 130, so it is called at every step.
     */
    private void buildStage16() {
        if (GameState.isAtStep(128)) {
            int[][] spritePackets = new int[4][0];
            int[] node1 = { 6, -1, -1, 4 };
            int[] node2 = { 0, -1, -1, 4, 0, 12 };
            int[] node3 = { 4, -1, -1, 4 };
            int[] node4 = { 1000, -1, -1, 2 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            scene.addSprites(spritePackets);
            int[][] wayPacket = new int[4][0];
            // move1 and move3 each hold two pairs and move2 and move4 one, which matches the flag
            // counts 2, 1, 2, 1 in both branches.
            int[] move1 = { 0, 317, 392, 387, 392 };
            int[] move2 = { 1, 352, 402 };
            int[] move3 = { 2, 287, 402, 417, 402 };
            int[] move4 = { 3, 367, 471 };
            wayPacket[0] = move1;
            wayPacket[1] = move2;
            wayPacket[2] = move3;
            wayPacket[3] = move4;
            boolean[][] unLimitPacket = new boolean[4][0];
            boolean[] turn1 = { false, false };
            boolean[] turn2 = { false };
            boolean[] turn3 = { false, false };
            boolean[] turn4 = { false };
            unLimitPacket[0] = turn1;
            unLimitPacket[1] = turn2;
            unLimitPacket[2] = turn3;
            unLimitPacket[3] = turn4;
            scene.setRegions(wayPacket, unLimitPacket);
        } else if (GameState.isAtStep(130)) {
            int[][] spritePackets = new int[4][0];
            int[] node1 = { 6, -1, -1, 4 };
            int[] node2 = { 0, -1, -1, 4, 0, 12 };
            int[] node3 = { 4, -1, -1, 4 };
            int[] node4 = { 1000, -1, -1, 3 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            scene.addSprites(spritePackets);
            int[][] wayPacket = new int[4][0];
            int[] move1 = { 0, 317, 392, 387, 392 };
            int[] move2 = { 1, 352, 402 };
            int[] move3 = { 2, 287, 402, 417, 402 };
            int[] move4 = { 3, 367, 486 };
            wayPacket[0] = move1;
            wayPacket[1] = move2;
            wayPacket[2] = move3;
            wayPacket[3] = move4;
            boolean[][] unLimitPacket = new boolean[4][0];
            boolean[] turn1 = { true, true };
            boolean[] turn2 = { true };
            boolean[] turn3 = { true, true };
            boolean[] turn4 = { true };
            unLimitPacket[0] = turn1;
            unLimitPacket[1] = turn2;
            unLimitPacket[2] = turn3;
            unLimitPacket[3] = turn4;
            scene.setRegions(wayPacket, unLimitPacket);
        }
        int[] steps = { 128, 106, };
        int[][] positions = {{320, 320}, {315, 120}};
        scene.placeSprites(positions, steps, "/other/tan");

        // Steps 104 and 114 finish with nothing built by this method. Each check returns, so only
        // one finish(true) call is made.
        if (GameState.isAtStep(104)) {
            scene.finish(true);
            return;
        }
        if (GameState.isAtStep(114)) {
            scene.finish(true);
            return;
        }
        if (GameState.isAtStep(130)) {
            scene.finish(true);
            return;
        }
    }

    /**
     * Cases 2, 3 and 4 fall through to one body, so any of those three event values at step 128
     * calls finish(false). A value of 1 or above 4 does nothing.
     */
    private void checkStage16Time() {
        switch (scene.queryEvent("shijian")) {
            case 2:
            case 3:
            case 4:
                if (GameState.isAtStep(128)) {
                    scene.finish(false);
                }
                break;
        }
    }

    /**
     * Adds no packets. It calls finish(true) at step 78 without returning and then always places
     * steps 100 and 102.
     */
    private void buildStage9() {
        if(GameState.isAtStep(78)){
            scene.finish(true);
        }
        int[] steps = {
            100, 102,
        };
        int[][] positions = {
            {300, 460}, {365, 580},
        };
        scene.placeSprites(positions, steps, "/other/tan");
    }

    /**
     * Event 1 finishes step 102. Events 2 and 3 fall through to the same body and finish step 100.
     * For example, an event value of 3 while the step is 102 matches the second body but fails its
     * step test, so nothing happens.
     */
    private void checkStage9Time() {
        switch (scene.queryEvent("shijian")) {
            case 1:
                if(GameState.isAtStep(102)){
                    scene.finish(false);
                }
                break;
            case 2:
            case 3:
                if(GameState.isAtStep(100)){
                    scene.finish(false);
                }
                break;
        }
    }

    /**
     * Three branches set paths. At step 66, four packets all have false flags. Step 68 keeps the
     * same four paths, turns their flags true, and adds a fifth packet with one false flag. Step
     * 70 sets up eight packets with a new layout. Steps 64, 68 and 70 call finish(true). Step 66
     * is placed and left to checkStage8Time.
     */
    private void buildStage8() {
        if (GameState.isAtStep(66)) {
            int[][] spritePackets = new int[4][0];
            int[] node1 = { 9, -1, -1, 5 };
            int[] node2 = { 23, -1, -1, 5 };
            int[] node3 = { 4, -1, -1, 5 };
            int[] node4 = { 6, -1, -1, 5 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            scene.addSprites(spritePackets);
            int[][] wayPacket = new int[4][0];
            int[] move1 = { 0, 328, 437 };
            int[] move2 = { 1, 368, 437 };
            // move3 has three pairs and move4 two, so turn3 and turn4 carry three and two flags.
            // This pattern repeats unchanged at step 68.
            int[] move3 = { 2, 302, 457, 348, 457, 394, 457 };
            int[] move4 = { 3, 325, 477, 371, 477 };
            wayPacket[0] = move1;
            wayPacket[1] = move2;
            wayPacket[2] = move3;
            wayPacket[3] = move4;
            boolean[][] unLimitPacket = new boolean[4][0];
            boolean[] turn1 = { false };
            boolean[] turn2 = { false };
            boolean[] turn3 = { false, false, false };
            boolean[] turn4 = { false, false };
            unLimitPacket[0] = turn1;
            unLimitPacket[1] = turn2;
            unLimitPacket[2] = turn3;
            unLimitPacket[3] = turn4;
            scene.setRegions(wayPacket, unLimitPacket);
        } else if (GameState.isAtStep(68)) {
            int[][] spritePackets = new int[5][0];
            int[] node1 = { 9, -1, -1, 5 };
            int[] node2 = { 23, -1, -1, 5 };
            int[] node3 = { 4, -1, -1, 5 };
            int[] node4 = { 6, -1, -1, 5 };
            int[] node5 = { 100, -1, -1, 5 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            spritePackets[4] = node5;
            scene.addSprites(spritePackets);
            // 以下移动设置
            int[][] wayPacket = new int[5][0];
            int[] move1 = { 0, 328, 437 };
            int[] move2 = { 1, 368, 437 };
            int[] move3 = { 2, 302, 457, 348, 457, 394, 457 };
            int[] move4 = { 3, 325, 477, 371, 477 };
            int[] move5 = { 4, 348, 517 };
            wayPacket[0] = move1;
            wayPacket[1] = move2;
            wayPacket[2] = move3;
            wayPacket[3] = move4;
            wayPacket[4] = move5;
            // 是否无限制的状态
            boolean[][] unLimitPacket = new boolean[5][0];
            boolean[] turn1 = { true };
            boolean[] turn2 = { true };
            boolean[] turn3 = { true, true, true };
            boolean[] turn4 = { true, true };
            boolean[] turn5 = { false };
            unLimitPacket[0] = turn1;
            unLimitPacket[1] = turn2;
            unLimitPacket[2] = turn3;
            unLimitPacket[3] = turn4;
            unLimitPacket[4] = turn5;
            scene.setRegions(wayPacket, unLimitPacket);
        } else if (GameState.isAtStep(70)) {
            int[][] spritePackets = new int[8][0];
            int[] node1 = { 103, -1, -1, 4 };
            int[] node2 = { 102, -1, -1, 4 };
            int[] node3 = { 9, -1, -1, 9 };
            int[] node4 = { 6, -1, -1, 4, 0, 7 };
            int[] node5 = { 23, -1, -1, 4, 0, 10 };
            int[] node6 = { 4, -1, -1, 4 };
            int[] node7 = { 4, -1, -1, 9 };
            // Like several other packets, this one has six entries instead of four. This method
            // never reads the entries itself; it only passes them to addSprites.
            int[] node8 = { 1000, -1, -1, 3, 0, 2 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            spritePackets[4] = node5;
            spritePackets[5] = node6;
            spritePackets[6] = node7;
            spritePackets[7] = node8;
            scene.addSprites(spritePackets);
            int[][] wayPacket = new int[8][0];
            int[] move1 = { 0, 334, 376 };
            int[] move2 = { 1, 348, 440 };
            int[] move3 = { 2, 300, 520 };
            int[] move4 = { 3, 328, 435, 368, 435 };
            int[] move5 = { 4, 348, 455 };
            int[] move6 = { 5, 302, 455, 394, 455 };
            int[] move7 = { 6, 393, 505 };
            int[] move8 = { 7, 348, 517 };
            wayPacket[0] = move1;
            wayPacket[1] = move2;
            wayPacket[2] = move3;
            wayPacket[3] = move4;
            wayPacket[4] = move5;
            wayPacket[5] = move6;
            wayPacket[6] = move7;
            wayPacket[7] = move8;
            boolean[][] unLimitPacket = new boolean[8][0];
            boolean[] turn1 = { true };
            boolean[] turn2 = { false };
            boolean[] turn3 = { true };
            boolean[] turn4 = { true, true };
            boolean[] turn5 = { true };
            boolean[] turn6 = { true, true, true };
            boolean[] turn7 = { true };
            boolean[] turn8 = { false };
            unLimitPacket[0] = turn1;
            unLimitPacket[1] = turn2;
            unLimitPacket[2] = turn3;
            unLimitPacket[3] = turn4;
            unLimitPacket[4] = turn5;
            unLimitPacket[5] = turn6;
            unLimitPacket[6] = turn7;
            unLimitPacket[7] = turn8;
            scene.setRegions(wayPacket, unLimitPacket);
        }
        // The else-if chain gives at most one finish(true) call and no return, so placeSprites
        // below runs on every pass.
        if(GameState.isAtStep(64)) {
            scene.finish(true);
        }else if (GameState.isAtStep(68)) {
            scene.finish(true);
        }else if (GameState.isAtStep(70)) {
            scene.finish(true);
        }
        int[] steps = { 66, };
        int[][] positions = { {210, 440} };
        scene.placeSprites(positions, steps, "/other/tan");
    }

    /**
     * Only event value 2 at step 66 calls finish(false). Other values, including 1, do nothing
     * here.
     */
    private void checkStage8Time() {
        switch (scene.queryEvent("shijian")) {
            case 2: 
                if(GameState.isAtStep(66)){
                    scene.finish(false);
                }
                break;
        }
    }

    /**
     * Steps 150, 152, 158 and 160 each build packets with -1 coordinates and way points, with ten
     * or eleven slots at every step except 158, which has seven. Step 200 adds three packets with
     * explicit coordinates. All of these except 158 call finish(true). Step 158 is placed at {290,
     * 245} and finished by event 1 in checkStage19Time.
     */
    private void buildStage19() {
        if (GameState.isAtStep(150)) {
            int[][] spritePackets = new int[11][0];
            int[] node1 = { 24, -1, -1, 4 };
            int[] node2 = { 20, -1, -1, 4 };
            int[] node3 = { 24, -1, -1, 9 };
            int[] node4 = { 6, -1, -1, 5, 0, 5 };
            int[] node5 = { 4, -1, -1, 5 };
            int[] node6 = { 4, -1, -1, 5 };
            int[] node7 = { 4, -1, -1, 5 };
            int[] node8 = { 22, -1, -1, 5 };
            int[] node9 = { 102, -1, -1, 7, 0, 3 };
            int[] node10 = { 24, -1, -1, 5 };
            int[] node11 = { 24, -1, -1, 8 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            spritePackets[4] = node5;
            spritePackets[5] = node6;
            spritePackets[6] = node7;
            spritePackets[7] = node8;
            spritePackets[8] = node9;
            spritePackets[9] = node10;
            spritePackets[10] = node11;
            scene.addSprites(spritePackets);
            int[][] wayPacket = new int[11][0];
            // Rows 0 and 6 carry two pairs and the rest one, matching the two-flag rows turn1 and
            // turn7. turn8 to turn10 are the only false flags in this branch.
            int[] move1 = { 0, 340, 225, 400, 225 };
            int[] move2 = { 1, 370, 240 };
            int[] move3 = { 2, 294, 252 };
            int[] move4 = { 3, 370, 320 };
            int[] move5 = { 4, 310, 320 };
            int[] move6 = { 5, 340, 335 };
            int[] move7 = { 6, 400, 335, 430, 320 };
            int[] move8 = { 7, 352, 270 };
            int[] move9 = { 8, 335, 303 };
            int[] move10 = { 9, 388, 270 };
            int[] move11 = { 10, 381, 379 };
            wayPacket[0] = move1;
            wayPacket[1] = move2;
            wayPacket[2] = move3;
            wayPacket[3] = move4;
            wayPacket[4] = move5;
            wayPacket[5] = move6;
            wayPacket[6] = move7;
            wayPacket[7] = move8;
            wayPacket[8] = move9;
            wayPacket[9] = move10;
            wayPacket[10] = move11;
            boolean[][] unLimitPacket = new boolean[11][0];
            boolean[] turn1 = { true, true };
            boolean[] turn2 = { true };
            boolean[] turn3 = { true };
            boolean[] turn4 = { true };
            boolean[] turn5 = { true };
            boolean[] turn6 = { true };
            boolean[] turn7 = { true, true };
            boolean[] turn8 = { false };
            boolean[] turn9 = { false };
            boolean[] turn10 = { false };
            boolean[] turn11 = { true };
            unLimitPacket[0] = turn1;
            unLimitPacket[1] = turn2;
            unLimitPacket[2] = turn3;
            unLimitPacket[3] = turn4;
            unLimitPacket[4] = turn5;
            unLimitPacket[5] = turn6;
            unLimitPacket[6] = turn7;
            unLimitPacket[7] = turn8;
            unLimitPacket[8] = turn9;
            unLimitPacket[9] = turn10;
            unLimitPacket[10] = turn11;
            scene.setRegions(wayPacket, unLimitPacket);

        } else if (GameState.isAtStep(152)) {
            int[][] spritePackets = new int[10][0];
            int[] node1 = { 24, -1, -1, 4 };
            int[] node2 = { 20, -1, -1, 4 };
            int[] node3 = { 22, -1, -1, 5 };
            int[] node4 = { 24, -1, -1, 5 };
            int[] node5 = { 102, -1, -1, 5 };
            int[] node6 = { 24, -1, -1, 9 };
            int[] node7 = { 24, -1, -1, 8 };
            int[] node8 = { 4, -1, -1, 9 };
            int[] node9 = { 4, -1, -1, 8 };
            int[] node10 = { 6, -1, -1, 9 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            spritePackets[4] = node5;
            spritePackets[5] = node6;
            spritePackets[6] = node7;
            spritePackets[7] = node8;
            spritePackets[8] = node9;
            spritePackets[9] = node10;
            scene.addSprites(spritePackets);
            int[][] wayPacket = new int[10][0];
            int[] move1 = { 0, 340, 225, 400, 225 };
            int[] move2 = { 1, 370, 240 };
            int[] move3 = { 2, 352, 270 };
            int[] move4 = { 3, 388, 270 };
            int[] move5 = { 4, 370, 310 };
            int[] move6 = { 5, 294, 252 };
            int[] move7 = { 6, 381, 378 };
            // move8 and move9 hold two pairs each, matched by the two-flag rows turn8 and turn9.
            // All other rows in this branch are single points.
            int[] move8 = { 7, 308, 293, 408, 368 };
            int[] move9 = { 8, 353, 352, 444, 291 };
            int[] move10 = { 9, 417, 305 };
            wayPacket[0] = move1;
            wayPacket[1] = move2;
            wayPacket[2] = move3;
            wayPacket[3] = move4;
            wayPacket[4] = move5;
            wayPacket[5] = move6;
            wayPacket[6] = move7;
            wayPacket[7] = move8;
            wayPacket[8] = move9;
            wayPacket[9] = move10;
            boolean[][] unLimitPacket = new boolean[10][0];
            boolean[] turn1 = { true, true };
            boolean[] turn2 = { true };
            boolean[] turn3 = { true };
            boolean[] turn4 = { true };
            boolean[] turn5 = { true };
            boolean[] turn6 = { true };
            boolean[] turn7 = { true };
            boolean[] turn8 = { true, true };
            boolean[] turn9 = { true, true };
            boolean[] turn10 = { true };
            unLimitPacket[0] = turn1;
            unLimitPacket[1] = turn2;
            unLimitPacket[2] = turn3;
            unLimitPacket[3] = turn4;
            unLimitPacket[4] = turn5;
            unLimitPacket[5] = turn6;
            unLimitPacket[6] = turn7;
            unLimitPacket[7] = turn8;
            unLimitPacket[8] = turn9;
            unLimitPacket[9] = turn10;
            scene.setRegions(wayPacket, unLimitPacket);
        } else if (GameState.isAtStep(158)) {
            int[][] spritePackets = new int[7][0];
            int[] node1 = { 102, -1, -1, 4 };
            int[] node2 = { 20, -1, -1, 4 };
            int[] node3 = { 23, -1, -1, 5, 0, 3 };
            int[] node4 = { 6, -1, -1, 5 };
            int[] node5 = { 4, -1, -1, 5 };
            int[] node6 = { 22, -1, -1, 4 };
            int[] node7 = { 24, -1, -1, 4 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            spritePackets[4] = node5;
            spritePackets[5] = node6;
            spritePackets[6] = node7;
            scene.addSprites(spritePackets);
            int[][] wayPacket = new int[7][0];
            int[] move1 = { 0, 396, 235 };
            int[] move2 = { 1, 371, 245 };
            int[] move3 = { 2, 371, 312 };
            // Slots 3, 4 and 6 hold two pairs each, which is why turn4, turn5 and turn7 have two
            // flags.
            int[] move4 = { 3, 321, 332, 421, 332 };
            int[] move5 = { 4, 346, 322, 396, 322 };
            int[] move6 = { 5, 346, 235 };
            int[] move7 = { 6, 321, 245, 421, 245 };
            wayPacket[0] = move1;
            wayPacket[1] = move2;
            wayPacket[2] = move3;
            wayPacket[3] = move4;
            wayPacket[4] = move5;
            wayPacket[5] = move6;
            wayPacket[6] = move7;
            boolean[][] unLimitPacket = new boolean[7][0];
            boolean[] turn1 = { true };
            boolean[] turn2 = { true };
            boolean[] turn3 = { true };
            boolean[] turn4 = { true, true };
            boolean[] turn5 = { true, true };
            boolean[] turn6 = { true };
            boolean[] turn7 = { true, true };
            unLimitPacket[0] = turn1;
            unLimitPacket[1] = turn2;
            unLimitPacket[2] = turn3;
            unLimitPacket[3] = turn4;
            unLimitPacket[4] = turn5;
            unLimitPacket[5] = turn6;
            unLimitPacket[6] = turn7;
            scene.setRegions(wayPacket, unLimitPacket);
        } else if (GameState.isAtStep(160)) {
            int[][] spritePackets = new int[10][0];
            int[] node1 = { 102, -1, -1, 4 };
            int[] node2 = { 20, -1, -1, 4 };
            int[] node3 = { 6, -1, -1, 4, 0, 5 };
            int[] node4 = { 6, -1, -1, 10 };
            int[] node5 = { 4, -1, -1, 4 };
            int[] node6 = { 22, -1, -1, 4 };
            int[] node7 = { 24, -1, -1, 4 };
            int[] node8 = { 6, -1, -1, 9 };
            int[] node9 = { 103, -1, -1, 5, 0, 3 };
            int[] node10 = { 32, -1, -1, 0 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            spritePackets[4] = node5;
            spritePackets[5] = node6;
            spritePackets[6] = node7;
            spritePackets[7] = node8;
            spritePackets[8] = node9;
            spritePackets[9] = node10;
            scene.addSprites(spritePackets);
            int[][] wayPacket = new int[10][0];
            int[] move1 = { 0, 396, 235 };
            int[] move2 = { 1, 371, 245 };
            int[] move3 = { 2, 371, 312 };
            int[] move4 = { 3, 307, 312 };
            int[] move5 = { 4, 346, 322, 396, 322 };
            int[] move6 = { 5, 346, 235 };
            int[] move7 = { 6, 321, 245, 421, 245 };
            int[] move8 = { 7, 434, 306 };
            int[] move9 = { 8, 371, 370 };
            int[] move10 = { 9, 396, 380, 0 };
            wayPacket[0] = move1;
            wayPacket[1] = move2;
            wayPacket[2] = move3;
            wayPacket[3] = move4;
            wayPacket[4] = move5;
            wayPacket[5] = move6;
            wayPacket[6] = move7;
            wayPacket[7] = move8;
            wayPacket[8] = move9;
            wayPacket[9] = move10;
            boolean[][] unLimitPacket = new boolean[10][0];
            boolean[] turn1 = { true };
            boolean[] turn2 = { true };
            boolean[] turn3 = { true };
            boolean[] turn4 = { true };
            boolean[] turn5 = { true, true };
            boolean[] turn6 = { true };
            boolean[] turn7 = { true, true };
            boolean[] turn8 = { true };
            boolean[] turn9 = { false };
            boolean[] turn10 = { false };
            unLimitPacket[0] = turn1;
            unLimitPacket[1] = turn2;
            unLimitPacket[2] = turn3;
            unLimitPacket[3] = turn4;
            unLimitPacket[4] = turn5;
            unLimitPacket[5] = turn6;
            unLimitPacket[6] = turn7;
            unLimitPacket[7] = turn8;
            unLimitPacket[8] = turn9;
            unLimitPacket[9] = turn10;
            scene.setRegions(wayPacket, unLimitPacket);
        } else if (GameState.isAtStep(200)) {
            int[][] spritePackets = new int[3][0];
            int[] node1 = { 24, 114, 398, 8 };
            int[] node2 = { 24, 85, 490, 9 };
            int[] node3 = { 4, 125, 475, 8 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            scene.addSprites(spritePackets);
        }
        // At most one of these finish(true) calls runs, and placeSprites follows in every case
        // because there is no return.
        if (GameState.isAtStep(150)) {
            scene.finish(true);
        } else if (GameState.isAtStep(152)) {
            scene.finish(true);
        } else if (GameState.isAtStep(160)) {
            scene.finish(true);
        } else if (GameState.isAtStep(200)) {
            scene.finish(true);
        }
        int[] steps = { 158, };
        int[][] positions = {{290, 245}};
        scene.placeSprites(positions, steps, "/other/tan");
    }

    /**
     * finish(false) is called only for event value 1 at step 158, the single step that
     * buildStage19 places without finishing.
     */
    private void checkStage19Time() {
        switch (scene.queryEvent("shijian")) {
            case 1:
                if (GameState.isAtStep(158)) {
                    scene.finish(false);
                }
                break;
        }
    }

    /**
     * Builds explicit-coordinate packets for steps 40, 34, 36, 38 and 44, and for most of them
     * passes some slots to setActive afterwards. placeSprites always runs for steps 40 and 36
     * before the finish checks. Only steps 34, 38 and 44 then call finish(true). Steps 40 and 36
     * are finished by events 2 and 1 in checkStage3Time.
     */
    private void buildStage3() {
        if (GameState.isAtStep(40)) {
            int[][] spritePackets = new int[1][0];
            int[] node1 = { 1010, 406, 480, 1 };
            spritePackets[0] = node1;
            scene.addSprites(spritePackets);
        } else if (GameState.isAtStep(34)) {
            int[][] spritePackets = new int[5][0];
            int[] node1 = { 101, 192, 189, 7 };
            int[] node2 = { 8, 342, 239, 5 };
            int[] node3 = { 7, 402, 239, 5 };
            int[] node4 = { 0, 372, 254, 5, 0, 6 };
            int[] node5 = { 100, 124, -48, 4 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            spritePackets[4] = node5;
            scene.addSprites(spritePackets);
            // Slots 1 to 3 hold the packets starting 8, 7 and 0, so of the five added here only
            // slots 0 and 4 are left out of these setActive calls.
            scene.sprites.setActive(1, false);
            scene.sprites.setActive(2, false);
            scene.sprites.setActive(3, false);
        } else if (GameState.isAtStep(36)) {
            int[][] spritePackets = new int[5][0];
            int[] node1 = { 101, 372, 154, 4 };
            int[] node2 = { 8, 342, 204, 5 };
            int[] node3 = { 7, 402, 204, 5 };
            int[] node4 = { 0, 372, 219, 5, 0, 7 };
            // This is the only packet in the branch with six entries, and its last entry is
            // negative.
            int[] node5 = { 1010, 372, 154, 0, 0, -16 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            spritePackets[4] = node5;
            scene.addSprites(spritePackets);
            scene.sprites.setActive(4, false);
        } else if (GameState.isAtStep(38)) {
            int[][] spritePackets = new int[5][0];
            int[] node1 = { 101, 372, 148, 4 };
            int[] node2 = { 8, 342, 264, 8 };
            int[] node3 = { 7, 415, 239, 8 };
            int[] node4 = { 0, 372, 269, 5, 0, 7 };
            int[] node5 = { 29, 360, 290, 1 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            spritePackets[4] = node5;
            scene.addSprites(spritePackets);
            scene.sprites.setActive(4, false);
        } else if (GameState.isAtStep(44)) {
            int[][] spritePackets = new int[3][0];
            int[] node1 = { 1010, 406, 480, 1 };
            int[] node2 = { 101, 406, 480, 4 };
            int[] node3 = { 29, 376, 520, 1 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            scene.addSprites(spritePackets);
            scene.sprites.setActive(1, false);
            scene.sprites.setActive(2, false);
        }
        int[] steps = {
            40, 36,
        };
        // Row {280, 486} pairs with step 40 and {300, 160} with step 36, in the same order as
        // steps.
        int[][] positions = { {280, 486}, {300, 160}, };
        scene.placeSprites(positions, steps, "/other/tan");
        // Each check returns after finish(true), so only one runs per pass even if several steps
        // matched.
        if (GameState.isAtStep(34)) {
            scene.finish(true);
            return;
        }
        if (GameState.isAtStep(38)) {
            scene.finish(true);
            return;
        }
        if (GameState.isAtStep(44)) {
            scene.finish(true);
            return;
        }
    }

    /**
     * Event 1 finishes step 36 and event 2 finishes step 40. The return inside each case only
     * skips the break and the end of the method, so it acts the same as break.
     */
    private void checkStage3Time() {
        switch (scene.queryEvent("shijian")) {
            case 1:
                if (GameState.isAtStep(36)) {
                    scene.finish(false);
                    return;
                }
                break;
            case 2:
                if (GameState.isAtStep(40)) {
                    scene.finish(false);
                    return;
                }
                break;
        }
    }

    /**
     * Steps 30 and 32 set paths for the same three packets. Step 32 adds a fourth single-point
     * packet and turns the two-pair rows' flags true. Step 24 adds two explicit packets.
     * placeSprites runs for step 30 on every pass, then finish(true) follows at 24, 28 or 32, each
     * with a return. Step 28 has no build branch.
     */
    private void buildStage2() {
        if (GameState.isAtStep(30)) {
            int[][] spritePackets = new int[3][0];
            int[] node1 = { 6, -1, -1, 4 };
            int[] node2 = { 9, -1, -1, 4 };
            int[] node3 = { 4, -1, -1, 4 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            scene.addSprites(spritePackets);
            int[][] wayPacket = new int[3][0];
            // move1 and move3 hold two pairs each and move2 one, matching turn1 to turn3 in both
            // the 30 and 32 branches.
            int[] move1 = { 0, 138, 446, 188, 446 };
            int[] move2 = { 1, 163, 461 };
            int[] move3 = { 2, 113, 461, 213, 461 };
            wayPacket[0] = move1;
            wayPacket[1] = move2;
            wayPacket[2] = move3;
            boolean[][] unLimitPacket = new boolean[3][0];
            boolean[] turn1 = { false, false };
            boolean[] turn2 = { false };
            boolean[] turn3 = { false, false };
            unLimitPacket[0] = turn1;
            unLimitPacket[1] = turn2;
            unLimitPacket[2] = turn3;
            scene.setRegions(wayPacket, unLimitPacket);
        } else if (GameState.isAtStep(32)) {
            int[][] spritePackets = new int[4][0];
            int[] node1 = { 6, -1, -1, 4 };
            int[] node2 = { 9, -1, -1, 4 };
            int[] node3 = { 4, -1, -1, 4 };
            int[] node4 = { 1000, -1, -1, 3, 0, 2 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            scene.addSprites(spritePackets);
            int[][] wayPacket = new int[4][0];
            int[] move1 = { 0, 138, 446, 188, 446 };
            int[] move2 = { 1, 163, 461 };
            int[] move3 = { 2, 113, 461, 213, 461 };
            int[] move4 = { 3, 163, 530 };
            wayPacket[0] = move1;
            wayPacket[1] = move2;
            wayPacket[2] = move3;
            wayPacket[3] = move4;
            boolean[][] unLimitPacket = new boolean[4][0];
            boolean[] turn1 = { true, true };
            boolean[] turn2 = { false };
            boolean[] turn3 = { true, true };
            boolean[] turn4 = { false };
            unLimitPacket[0] = turn1;
            unLimitPacket[1] = turn2;
            unLimitPacket[2] = turn3;
            unLimitPacket[3] = turn4;
            scene.setRegions(wayPacket, unLimitPacket);
        } else if (GameState.isAtStep(24)) {
            int[][] spritePackets = new int[2][0];
            // This packet's second entry is -100, negative like the -1 entries elsewhere but a
            // different value. This method passes it on unchanged.
            int[] node1 = { 25, -100, 148, 0 };
            int[] node2 = { 26, 156, 148, 0 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            scene.addSprites(spritePackets);
            scene.sprites.setActive(1, false);
        }
        int[] steps = {
            30,
        };
        int[][] positions = {
            {224, 400},
        };
        scene.placeSprites(positions, steps, "/other/tan");
        if (GameState.isAtStep(24)) {
            scene.finish(true);
            return;
        }
        if (GameState.isAtStep(28)) {
            scene.finish(true);
            return;
        }
        if (GameState.isAtStep(32)) {
            scene.finish(true);
            return;
        }
    }

    /**
     * Only event value 2 at step 30 calls finish(false). Step 30 is the one step buildStage2
     * places but does not finish itself.
     */
    private void checkStage2Time() {
        switch (scene.queryEvent("shijian")) {
            case 2:
                if (GameState.isAtStep(30)) {
                    scene.finish(false);
                    return;
                }
                break;
        }
    }

    /**
     * Step 14 sets three paths, and move3 has five pairs. Steps 20 and 22 add the same eight
     * packets except slot 5. At step 20 all eight are passed to setActive(false), and at step 22
     * none are. Step 26 adds three packets and step 18 one. placeSprites runs for steps 20 and 18
     * before finish(true) at 14, 22 or 26.
     */
    private void buildStage1() {
        if (GameState.isAtStep(14)) {
            int[][] spritePackets = new int[3][0];
            int[] node1 = { 6, -1, -1, 4 };
            int[] node2 = { 0, -1, -1, 4, 0, 12 };
            int[] node3 = { 4, -1, -1, 5 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            scene.addSprites(spritePackets);
            int[][] wayPacket = new int[3][0];
            int[] move1 = { 0, 123, 215, 173, 215 };
            int[] move2 = { 1, 148, 230 };
            // The row wraps: after index 2 come five pairs ending at (188, 306), matched by the
            // five true flags in turn3.
            int[] move3 = { 2, 108, 306, 128, 286, 148, 306, 168, 286, 188,
                    306 };
            wayPacket[0] = move1;
            wayPacket[1] = move2;
            wayPacket[2] = move3;
            boolean[][] unLimitPacket = new boolean[3][0];
            boolean[] turn1 = { true, true };
            boolean[] turn2 = { true };
            boolean[] turn3 = { true, true, true, true, true };
            unLimitPacket[0] = turn1;
            unLimitPacket[1] = turn2;
            unLimitPacket[2] = turn3;
            scene.setRegions(wayPacket, unLimitPacket);
        } else if (GameState.isAtStep(20)) {
            int[][] spritePackets = new int[8][0];
            int[] node1 = { 0, 400, 496, 4, 0, 12 };
            int[] node2 = { 4, 355, 532, 7 };
            int[] node3 = { 4, 445, 532, 6 };
            int[] node4 = { 4, 335, 552, 7 };
            int[] node5 = { 4, 465, 552, 6 };
            int[] node6 = { 101, 168, 552, 7 };
            int[] node7 = { 6, 375, 481, 4 };
            int[] node8 = { 6, 425, 481, 4 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            spritePackets[4] = node5;
            spritePackets[5] = node6;
            spritePackets[6] = node7;
            spritePackets[7] = node8;
            scene.addSprites(spritePackets);
            // The bound 8 is written out rather than taken from spritePackets.length, so it must
            // change by hand if nodes are added to or removed from this branch.
            for (int i = 0; i < 8; i++) {
                scene.sprites.setActive(i, false);
            }
        } else if (GameState.isAtStep(22)) {
            int[][] spritePackets = new int[8][0];
            int[] node1 = { 0, 400, 496, 4, 0, 12 };
            int[] node2 = { 4, 355, 532, 7 };
            int[] node3 = { 4, 445, 532, 6 };
            int[] node4 = { 4, 335, 552, 7 };
            int[] node5 = { 4, 465, 552, 6 };
            int[] node6 = { 101, 385, 552, 5 };
            int[] node7 = { 6, 375, 481, 4 };
            int[] node8 = { 6, 425, 481, 4 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            spritePackets[4] = node5;
            spritePackets[5] = node6;
            spritePackets[6] = node7;
            spritePackets[7] = node8;
            scene.addSprites(spritePackets);
        } else if (GameState.isAtStep(26)) {
            int[][] spritePackets = new int[3][0];
            int[] node1 = { 0, 157, 535, 5, 0, 7 };
            int[] node2 = { 8, 137, 500, 4 };
            int[] node3 = { 7, 177, 500, 4 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            scene.addSprites(spritePackets);
            scene.sprites.setActive(1, false);
            scene.sprites.setActive(2, false);
        } else if (GameState.isAtStep(18)) {
            int[][] spritePackets = new int[1][0];
            // The variable is named node10, but it is the only packet and goes into slot 0, which
            // setActive then targets below.
            int[] node10 = { 1000, 385, 286, 1 };
            spritePackets[0] = node10;
            scene.addSprites(spritePackets);
            scene.sprites.setActive(0, false);
        }
        int[] steps = {
            20, 18,
        };
        // Step 20 pairs with {360, 500} and step 18 with {350, 240}. These are the two steps
        // checkStage1Time finishes.
        int[][] positions = { {360, 500}, {350, 240}, };
        scene.placeSprites(positions, steps, "/other/tan");
        if (GameState.isAtStep(14)) {
            scene.finish(true);
            return;
        }
        if (GameState.isAtStep(22)) {
            scene.finish(true);
            return;
        }
        if (GameState.isAtStep(26)) {
            scene.finish(true);
            return;
        }
    }

    /**
     * Event 1 finishes step 18 and event 2 finishes step 20. Other values, or a matching value at
     * another step, do nothing.
     */
    private void checkStage1Time() {
        switch (scene.queryEvent("shijian")) {
            case 1:
                if (GameState.isAtStep(18)) {
                    scene.finish(false);
                    return;
                }
                break;
            case 2:
                if (GameState.isAtStep(20)) {
                    scene.finish(false);
                    return;
                }
                break;
        }
    }

    /**
     * Step 10 adds four packets with -1 coordinates and one- or two-pair paths, all flagged true.
     * Step 12 adds five packets with explicit coordinates and no paths. Both steps then call
     * finish(true) and return. There is no placeSprites call and stage 24 has no check method.
     */
    private void buildStage24() {
        if (GameState.isAtStep(10)) {
            int[][] spritePackets = new int[4][0];
            int[] node1 = { 6, -1, -1, 4, 0, 6 };
            int[] node2 = { 4, -1, -1, 4 };
            int[] node3 = { 6, -1, -1, 10 };
            int[] node4 = { 4, -1, -1, 9 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            scene.addSprites(spritePackets);
            int[][] wayPacket = new int[4][0];
            int[] move1 = { 0, 194, 168 };
            // move2 is the only two-pair row, so turn2 is the only two-flag row.
            int[] move2 = { 1, 169, 154, 219, 154 };
            int[] move3 = { 2, 136, 256 };
            int[] move4 = { 3, 254, 220 };
            wayPacket[0] = move1;
            wayPacket[1] = move2;
            wayPacket[2] = move3;
            wayPacket[3] = move4;
            boolean[][] unLimitPacket = new boolean[4][0];
            boolean[] turn1 = { true };
            boolean[] turn2 = { true, true };
            boolean[] turn3 = { true };
            boolean[] turn4 = { true };
            unLimitPacket[0] = turn1;
            unLimitPacket[1] = turn2;
            unLimitPacket[2] = turn3;
            unLimitPacket[3] = turn4;
            scene.setRegions(wayPacket, unLimitPacket);
        } else if (GameState.isAtStep(12)){
            int[][] spritePackets = new int[5][0];
            int[] node1 = { 6, 194, 168, 4, 0, 6 };
            int[] node2 = { 4, 144, 155, 9 };
            int[] node3 = { 4, 254, 220, 9 };
            int[] node4 = { 6, 136, 246, 9 };
            int[] node5 = { 4, 240, 183, 8 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            spritePackets[4] = node5;
            scene.addSprites(spritePackets);
        }
        if (GameState.isAtStep(12)) {
            scene.finish(true);
            return;
        }
        if (GameState.isAtStep(10)) {
            scene.finish(true);
            return;
        }
    }

    /**
     * Step 0 adds fifteen packets with explicit coordinates, and step 2 adds eight. Both then call
     * finish(true) and return. The last packet at step 0, {5, 266, 230, 8}, is the same as node8
     * at step 2.
     */
    private void buildStage23() {
        if (GameState.isAtStep(0)) {
            int[][] spritePackets = new int[15][0];
            int[] node1 = { 0, 216, 234, 4, 0, 12 };
            int[] node2 = { 4, 168, 234, 4, 0, 8 };
            int[] node3 = { 6, 192, 220, 4, 0, 8 };
            int[] node4 = { 6, 240, 220, 4, 0, 6 };
            int[] node5 = { 4, 264, 234, 4 };
            int[] node6 = { 1, 216, 276, 5 };
            int[] node7 = { 2, 192, 302, 5 };
            int[] node8 = { 5, 168, 292, 5 };
            int[] node9 = { 2, 240, 302, 5 };
            int[] node10 = { 5, 264, 292, 5 };
            // This is the only packet in the class with a negative fifth entry. It lands in slot
            // 10, the first slot the loop below passes to setActive.
            int[] node11 = { 3, 284, 458, 9, -4, 0 };
            int[] node12 = { 6, 276, 508, 5 };
            int[] node13 = { 4, 336, 508, 5 };
            int[] node14 = { 4, 376, 129, 5 };
            int[] node15 = { 5, 266, 230, 8 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            spritePackets[4] = node5;
            spritePackets[5] = node6;
            spritePackets[6] = node7;
            spritePackets[7] = node8;
            spritePackets[8] = node9;
            spritePackets[9] = node10;
            spritePackets[10] = node11;
            spritePackets[11] = node12;
            spritePackets[12] = node13;
            spritePackets[13] = node14;
            spritePackets[14] = node15;
            scene.addSprites(spritePackets);
            // Loops from 10 up to but not including 15, so slots 10 to 14 (node11 to node15) are
            // passed to setActive(false) and slots 0 to 9 are not.
            for (int i = 10; i < 15; i++) {
                scene.sprites.setActive(i, false);
            }
        } else if(GameState.isAtStep(2)){
            int[][] spritePackets = new int[8][0];
            int[] node1 = { 2, 381, 84, 4 };
            int[] node2 = { 5, 356, 72, 4 };
            int[] node3 = { 5, 406, 72, 4 };
            int[] node4 = { 6, 344, 112, 9 };
            int[] node5 = { 4, 378, 200, 9 };
            int[] node6 = { 4, 439, 170, 8 };
            int[] node7 = { 2, 323, 205, 8 };
            int[] node8 = { 5, 266, 230, 8 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            spritePackets[4] = node5;
            spritePackets[5] = node6;
            spritePackets[6] = node7;
            spritePackets[7] = node8;
            scene.addSprites(spritePackets);
        }
        if(GameState.isAtStep(0)) {
            scene.finish(true);
            return;
        }else if (GameState.isAtStep(2)) {
            scene.finish(true);
            return;
        }
    }

    /**
     * Step 74 adds four packets and step 76 adds four others, then passes slot 0 (the packet
     * starting 100) to setActive(false). Both steps call finish(true) and return. There is no
     * placement and stage 7 has no check method.
     */
    private void buildStage7() {
        if(GameState.isAtStep(74)){
            int[][] spritePackets = new int[4][0];
            int[] node1 = { 102, 156, 233, 7, 0, 3 };
            int[] node2 = { 101, 234, 223, 6 };
            int[] node3 = { 103, 264, 243, 6, 0, 3 };
            int[] node4 = { 1000, 191, 233, 3, 0, 2 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            scene.addSprites(spritePackets);
        }else if(GameState.isAtStep(76)){
            int[][] spritePackets = new int[4][0];
            int[] node1 = { 100, 191, 233, 4 };
            // This packet's last two entries, 14 and 33, are larger than in any other six-entry
            // packet in this class.
            int[] node2 = { 103, 234, 213, 14, 0, 33 };
            int[] node3 = { 101, 234, 245, 5 };
            int[] node4 = { 1000, 191, 233, 8 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            scene.addSprites(spritePackets);
            scene.sprites.setActive(0, false);
        }
        if(GameState.isAtStep(74)) {
            scene.finish(true);
            return;
        }else if (GameState.isAtStep(76)) {
            scene.finish(true);
            return;
        }
    }

    /**
     * Step 96 adds three packets and passes all three slots to setActive(false). Step 98 adds
     * three packets and is the only step that calls finish(true). That call has no return, so
     * placeSprites always runs for steps 94 and 96. checkStage11Time ends those two steps with
     * events 1 and 2.
     */
    private void buildStage11() {
        if (GameState.isAtStep(96)) {
            int[][] spritePackets = new int[3][0];
            int[] node1 = { 6, 201, 157, 4, 0, 6 };
            int[] node2 = { 4, 171, 141, 4 };
            int[] node3 = { 4, 231, 141, 4 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            scene.addSprites(spritePackets);
            // The bound 3 matches the three nodes added in this branch and is not derived from the
            // array length.
            for (int i = 0; i < 3; i++) {
                scene.sprites.setActive(i, false);
            }
        } else if (GameState.isAtStep(98)) {
            int[][] spritePackets = new int[3][0];
            int[] node1 = { 6, 165, 154, 9 };
            int[] node2 = { 4, 133, 176, 8 };
            int[] node3 = { 4, 209, 178, 9 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            scene.addSprites(spritePackets);
        }
        if (GameState.isAtStep(98)) {
            scene.finish(true);
        }
        int[] steps = {
            94, 96,
        };
        int[][] positions = {
            {390, 425}, {160, 150},
        };
        scene.placeSprites(positions, steps, "/other/tan");
    }

    /**
     * Event 1 finishes step 94 and event 2 finishes step 96. Both steps are placed by
     * buildStage11, and step 96 is also the step where its packets are switched off.
     */
    private void checkStage11Time() {
        switch (scene.queryEvent("shijian")) {
        case 1:
            if (GameState.isAtStep(94)) {
                scene.finish(false);
                return;
            }
            break;
        case 2:
            if (GameState.isAtStep(96)) {
                scene.finish(false);
                return;
            }
            break;
        }
    }

    /**
     * Step 54 adds two packets with three-pair and two-pair paths and all flags false. Step 56
     * adds five packets with one- or two-pair paths, with every flag true except the last. Both
     * steps then call finish(true) and return. There is no placement and stage 5 has no check
     * method.
     */
    private void buildStage5() {
        if (GameState.isAtStep(54)) {
            int[][] spritePackets = new int[2][0];
            int[] node1 = { 6, -1, -1, 5, 0, 6 };
            int[] node2 = { 4, -1, -1, 5 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            scene.addSprites(spritePackets);
            int[][] wayPacket = new int[2][0];
            // move1 lists three pairs, (206, 218), (306, 218) and (256, 218), and the last one
            // lies between the first two. turn1 has three flags to match.
            int[] move1 = { 0, 206, 218, 306, 218, 256, 218 };
            int[] move2 = { 1, 281, 233, 231, 233 };
            wayPacket[0] = move1;
            wayPacket[1] = move2;
            boolean[][] unLimitPacket = new boolean[2][0];
            boolean[] turn1 = { false, false, false };
            boolean[] turn2 = { false, false };
            unLimitPacket[0] = turn1;
            unLimitPacket[1] = turn2;
            scene.setRegions(wayPacket, unLimitPacket);
        } else if (GameState.isAtStep(56)) {
            int[][] spritePackets = new int[5][0];
            int[] node1 = { 6, -1, -1, 9 };
            int[] node2 = { 6, -1, -1, 10 };
            int[] node3 = { 4, -1, -1, 8 };
            int[] node4 = { 4, -1, -1, 9 };
            int[] node5 = { 1000, -1, -1, 9 };
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            spritePackets[2] = node3;
            spritePackets[3] = node4;
            spritePackets[4] = node5;
            scene.addSprites(spritePackets);
            int[][] wayPacket = new int[5][0];
            int[] move1 = { 0, 158, 201, 309, 208 };
            int[] move2 = { 1, 251, 234 };
            int[] move3 = { 2, 220, 234 };
            int[] move4 = { 3, 273, 263 };
            int[] move5 = { 4, 228, 177 };
            wayPacket[0] = move1;
            wayPacket[1] = move2;
            wayPacket[2] = move3;
            wayPacket[3] = move4;
            wayPacket[4] = move5;
            boolean[][] unLimitPacket = new boolean[5][0];
            boolean[] turn1 = { true, true };
            boolean[] turn2 = { true };
            boolean[] turn3 = { true };
            boolean[] turn4 = { true };
            boolean[] turn5 = { false };
            unLimitPacket[0] = turn1;
            unLimitPacket[1] = turn2;
            unLimitPacket[2] = turn3;
            unLimitPacket[3] = turn4;
            unLimitPacket[4] = turn5;
            scene.setRegions(wayPacket, unLimitPacket);
        }
        if (GameState.isAtStep(54)) {
            scene.finish(true);
            return;
        }
        if (GameState.isAtStep(56)) {
            scene.finish(true);
            return;
        }
    }

    /**
     * Builds for steps 48, 50 and 62, but calls finish(true) only at 46, 50 and 52. Steps 48 and
     * 62 are placed at the same {70, 420} and finished by events 2 and 3 in checkStage6Time. Step
     * 46 and step 52 finish with nothing built.
     */
    private void buildStage6() {
        if(GameState.isAtStep(48)){
            int[][] spritePackets = new int[1][0];
            int[] node3 = {11, 149, 490, 4};
            spritePackets[0] = node3;
            scene.addSprites(spritePackets);
            scene.sprites.setActive(0, false); // 初始隐藏
        }else if(GameState.isAtStep(50)) {
            int[][] spritePackets = new int[2][0];
            int[] node2 = {100, 149, 490, 4};
            int[] node3 = {11, 149, 490, 4};
            // node3 is stored before node2, so slot 0 holds the packet starting 11 and slot 1 the
            // one starting 100. The setActive(1, false) below therefore targets the 100 packet.
            spritePackets[0] = node3;
            spritePackets[1] = node2;
            scene.addSprites(spritePackets);
            scene.sprites.setActive(1, false);
        }else if(GameState.isAtStep(62)) {
            int[][] spritePackets = new int[2][0];
            int[] node2 = {1000, 130, 500, 5};
            int[] node3 = {100, 84, 306, 4};
            // Again node3 goes into slot 0 and node2 into slot 1, and both slots are then passed
            // to setActive(false).
            spritePackets[0] = node3;
            spritePackets[1] = node2;
            scene.addSprites(spritePackets);
            scene.sprites.setActive(0, false);
            scene.sprites.setActive(1, false);
        }
        // The chain has no return, so placeSprites runs after any of these finish(true) calls.
        if(GameState.isAtStep(46)) {
            scene.finish(true);
        }else if (GameState.isAtStep(50)){
            scene.finish(true);
        }else if(GameState.isAtStep(52)){
            scene.finish(true);
        }
        int[] steps = {
            48, 62
        };
        int[][] positions = {
            {70, 420}, {70, 420}
        };
        scene.placeSprites(positions, steps, "/other/tan");
    }

    /**
     * Event 2 finishes step 48 and event 3 finishes step 62. An event value of 1 is ignored.
     */
    private void checkStage6Time() {
        switch (scene.queryEvent("shijian")) {
            case 2:
                if(GameState.isAtStep(48)){
                    scene.finish(false);
                    return;
                }
                break;
            case 3:
                if(GameState.isAtStep(62)){
                    scene.finish(false);
                    return;
                }
                break;
        }
    }

    /**
     * Adds the same two packets in both orders. At step 90 the packet starting 27 is in slot 0,
     * and at step 92 the one starting 28 is. At progress 94 or more it adds the pair with
     * different last entries. This method never calls finish(true); checkStage10Time handles steps
     * 90 and 92 through events 2 and 3.
     */
    private void buildStage10() {
        if(GameState.isAtStep(90)){
            int[][] spritePackets = new int[2][0];
            int[] node1 = {27, 462, 480, 0};
            int[] node2 = {28, 358, 148, 0};
            spritePackets[0] = node1;
            spritePackets[1] = node2;
            scene.addSprites(spritePackets);
        }else if(GameState.isAtStep(92)) {
            int[][] spritePackets = new int[2][0];
            int[] node1 = {27, 462, 480, 0};
            int[] node2 = {28, 358, 148, 0};
            spritePackets[0] = node2;
            spritePackets[1] = node1;
            scene.addSprites(spritePackets);
        }else if(GameState.progress >= 94) {
            int[][] spritePackets = new int[2][0];
            int[] node1 = {27, 462, 480, 2};
            int[] node2 = {28, 358, 148, 1};
            spritePackets[0] = node2;
            spritePackets[1] = node1;
            scene.addSprites(spritePackets);
        }
        // Step 90 pairs with {405, 446} and step 92 with {348, 155}. These are the two steps
        // checkStage10Time finishes.
        int[] steps = {
            90, 92
        };
        int[][] positions = {
            {405, 446}, {348, 155}
        };
        scene.placeSprites(positions, steps, "/other/tan");
    }

    /**
     * Event 2 finishes step 90 and event 3 finishes step 92. Progress of 94 or more is never
     * finished here, whatever the event value.
     */
    private void checkStage10Time() {
        switch (scene.queryEvent("shijian")) {
            case 2:
                if(GameState.isAtStep(90)){
                    scene.finish(false);
                    return;
                }
                break;
            case 3:
                if(GameState.isAtStep(92)){
                    scene.finish(false);
                    return;
                }
                break;
        }
    }

}
