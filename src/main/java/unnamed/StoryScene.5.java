package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StoryScene extends SceneBase2 {

    // 状态常量
    private static final int STAGE1_INIT = 0;
    private static final int STAGE1_INTRO_TEXT = 1;

    private static final int CHOICE_INIT = 0;
    private static final int CHOICE_INTRO_TEXT = 1;
    private static final int CHOICE_SHOW_OPTIONS = 2;
    private static final int CHOICE_DIALOG_TEXT = 3;

    public Image bgImage;
    public Image frameImage;
    public int offsetX;
    public int offsetY;
    public boolean finished;

    private void updateStage(Graphics g) {
        switch (state) {
            case -10:
                if (waitTicks(5)) {
                    Game.party.members[0].enabled = true;
                    Game.engine.flags[0] = true;
                    Media.play("61");
                    state = 10;
                }
                break;
            case -9:
                if (waitTicks(5)) {
                    Game.engine.level.setFrozen(false);
                    state = 9;
                }
                break;
            case -6:
                Game.engine.level.setFrozen(true);
                state = 6;
                break;
            case -1:
                if (waitTicks(10)) {
                    setActorAnim(1, 6);
                    state = 1;
                }
                break;
            case 0:
                if (showDialog(g, 1)) {
                    state = -1;
                }
                break;
            case 1:
                showDialog(g, 2);
                break;
            case 2:
                if (panCameraX(-10)) {
                    state = 3;
                }
                break;
            case 3:
                if (panCameraY(-60)) {
                    state = 4;
                }
                break;
            case 4:
                showDialog(g, 4);
                break;
            case 5:
                drawFrame(g);
                if (waitTicks(5)) {
                    state = -6;
                }
                break;
            case 6:
                if (waitTicks(10)) {
                    state = 7;
                }
                break;
            case 7:
                if (moveActorY(1, 80)) {
                    Game.engine.level.hero.setMode(1);
                    state = 8;
                }
                break;
            case 8:
                if (moveActorX(1, 230)) {
                    state = -9;
                }
                break;
            case 9:
                if (moveActorX(1, 200)) {
                    state = -10;
                }
                break;
            case 10:
                if (Geometry.fadeOut(g)) {
                    setOverlay(true);
                    state = 11;
                }
                break;
            case 11:
                drawStageBackdrop(g);
                g.setColor(0);
                g.fillRect(0, 125, Screen.width, this.bgImage.getHeight());
                if (Geometry.fadeIn(g)) {
                    state = 12;
                }
                break;
            case 12:
                // 黑色遮罩逐步下移，露出背景
                drawStageBackdrop(g);
                g.setColor(0);
                g.fillRect(0, 125 + offsetY, Screen.width, this.bgImage.getHeight() - offsetY);
                offsetY += 2;
                if (offsetY >= this.bgImage.getHeight() + 20) {
                    state = 13;
                }
                break;
            case 13:
                if (playNarration(g)) {
                    state = 14;
                }
                drawStageBackdrop(g);
                break;
            case 14:
                drawStageBackdrop(g);
                if (Geometry.fadeOut(g)) {
                    setOverlay(false);
                    state = 15;
                }
                break;
            case 15:
                if (Geometry.fadeIn(g)) {
                    state = 16;
                }
                break;
            case 16:
                if (showDialog(g, 5)) {
                    setActorAnim(1, 4);
                    state = 17;
                }
                break;
            case 17:
                if (endScene(g)) {
                    state = 18;
                }
                break;
            case 18:
                if (Geometry.fadeOut(g)) {
                    finishStage();
                    Game.sceneDone = true;
                }
                break;
        }
    }

    private void initStageOne() {
        setCamera(-80 * 3, 0);
        setMap(loadMap(1, 1));
        placeActor(1, 381, 150, 5);
        setActiveActors(new int[1]);
    }

    private void showIntroText(Graphics g) {
        switch (state) {
            case STAGE1_INIT:
                if (endScene(g)) {
                    state = STAGE1_INTRO_TEXT;
                }
                break;
            case STAGE1_INTRO_TEXT:
                if (Geometry.fadeOut(g)) {
                    Game.changeScene(26, 1);
                }
                break;
        }
    }

    private void loadChapterOne() {
        setCamera(-7 * 12, -3 * 16 - 10);
        setMap(loadMap(0, 3));
        placeActor(1, 112, 546, 5);
        setActiveActors(new int[1]);
        setActorVisible(1, false);
        initActors();
        setText(new String[]{"\u7b2c\u4e00\u7ae0", "\u4e3a\u62a5\u6069\u5c11\u5e74\u901e\u5a01",
                "\u593a\u5b9d\u5251\u7fa4\u9b54\u65bd\u56f4"});
        Game.textPending = true;
        preload(new String[]{"/xg/dj"});
        beginScene();
    }

    private void updateBattle(Graphics g) {
        switch (state) {
            case 0:
                if (playTitle(g)) {
                    Game.textPending = false;
                    state = 1;
                }
                break;
            case 1:
                if (Geometry.fadeIn(g)) {
                    state = 3;
                }
                break;
            case 3:
                if (showDialog(g, 2)) {
                    state = -4;
                }
                break;
            case -4:
                drawFrame(g);
                if (waitTicks(5)) {
                    state = 4;
                }
                break;
            case 4:
                int[] w_pos = new int[] {132, 12 + 186};
                int[][] e_positions = new int[][] {
                        {5, 25 + 200, 76 + 200, 8}
                };
                int[] action = new int[] {0, 8, 5};

                if (runCombat(g, 0, w_pos, 3, e_positions, action)) {
                    state = 6;
                }
                break;
            case 6:
                if (showDialog(g, 5)) {
                    for (int i = 6; i < 10; i++) {
                        setNpcAnim(i, 0);
                    }
                }
                break;
            case 7:
                if (Game.npcs.list[6].posY < 400) {
                    Game.npcs.list[6].move(0, 6);
                    Game.npcs.list[7].move(0, 6);
                    Game.npcs.list[8].move(0, 6);
                    Game.npcs.list[9].move(0, 6);
                    break;
                }
                for (int i = 6; i < 10; i++) {
                    setNpcVisible(i, false);
                }
                state = 8;
                break;
            case 8:
                showDialog(g, 7);
                break;
            case 9:
                if (runNpcs(g, new int[]{1, 2, 3, 4})) {
                    state = 10;
                }
                break;
            case 10:
                if (Geometry.fadeOut(g)) {
                    setNpcVisible(0, false);
                    setNpcVisible(1, true);
                    for (int i = 6; i < 11; i++) {
                        setNpcVisible(i, true);
                    }
                    setCamera(-190, -294);
                    placeNpc(0, 301, 504, 5);
                    placeNpc(1, 326, 440, 6);
                    placeNpc(2, 326, 519, 5);
                    placeNpc(6, 312, 604, 8);
                    placeNpc(8, 234, 366, 8);
                    placeNpc(7, 250, 407, 8);
                    placeNpc(9, 400, 462, 8);
                    for (int i = 3; i < 6; i++) {
                        setNpcVisible(i, false);
                    }
                    setNpcFrame(0, 7);

                    state = 11;
                }
                break;
            case 11:
                if (Geometry.fadeIn(g)) {
                    state = 12;
                }
                break;
            case 12:
                showDialog(g, 8);
                break;
            case 13:
                if (runActors(g, new int[]{0, 2})) {
                    state = 14;
                }
                break;
            case 14:
                if (showDialog(g, 9)) {
                    setNpcAnim(1, 4);
                    state = 15;
                }
                break;
            case 15:
                if (showDialog(g, 12)) {
                    state = 17;
                }
                break;
            case 17:
                if (runCombat(g, 0, new int[]{90, 144}, 3, new int[][]{
                        {10, 284, 462, 8}
                }, new int[]{0, 9, 5})) {
                    state = -18;
                }
                break;
            case -18:
                if (waitTicks(10)) {
                    state = 18;
                }
                break;
            case 18:
                if (showDialog(g, 19)) {
                    setNpcAnim(0, 4);
                    state = 20;
                }
                break;
            case 20:
                if (waitTicks(10)) {
                    state = 21;
                }
                break;
            case 21:
                showDialog(g, 20);
                break;
            case 22:
                if (runActorY(2, 32 + 457)) {
                    state = 24;
                }
                break;
            case 24:
                if (runCombat(g, 0, new int[]{32 + 104, 12 + 104}, 3, new int[][]{
                        {1, 32 + 304, 12 + 449, 8}
                }, new int[]{2, 8, 5})) {
                    state = 25;
                }
                break;
            case 25:
                if (waitTicks(15)) {
                    setNpcAnim(0, 5);
                    setNpcAnim(2, 4);

                    state = 27;
                }
                break;
            case 27:
                showDialog(g, 23);
                break;
            case 28:
                if (runNpcs(g, new int[]{0, 2})) {
                    state = 29;
                }
                break;
            case 29:
                if (Geometry.fadeOut(g)) {
                    setCamera(-80 * 3, 0);
                    setNpcVisible(3, true);
                    setNpcVisible(4, true);
                    setNpcVisible(1, true);
                    setNpcVisible(14, true);

                    placeNpc(6, 381, 84, 4);
                    placeNpc(7, 356, 72, 4);
                    placeNpc(9, 406, 72, 4);
                    placeNpc(8, 325, 205, 8);
                    placeNpc(3, 381, 142, 5);
                    placeNpc(1, 356, 162, 5);
                    placeNpc(4, 406, 162, 5);
                    placeActor(1, 384, 195, 5);

                    state = 30;
                }
                break;
            case 30:
                if (Geometry.fadeIn(g)) {
                    state = 31;
                }
                break;
            case 31:
                showDialog(g, 26);
                break;
            case 32:
                if (runNpc(g, -1)) {
                    state = 34;
                }
                break;
            case 34:
                if (showDialog(g, 27)) {
                    setNpcAnim(3, 4);
                    setNpcAnim(1, 4);
                    setNpcAnim(4, 4);
                    state = 35;
                }
                break;
            case 35:
                if (showDialog(g, 28)) {
                    state = 36;
                }
                break;
            case 36:
                if (panCamera(100, 0)) {
                    state = 37;
                }
                break;
            case 37:
                if (endScene(g)) {
                    state = 38;
                }
                break;
            case 38:
                enterBattle(g);
                break;
        }
    }

    private void initBattle() {
        setCamera(-30 * 8, -40 * 8);
        setMap(loadMap(44, 1));
        placeActor(1, 416, 462, 7);
        placeActor(2, 390, 488, 7);
        setActorFrame(2, 5);
        setActiveActors(new int[]{0, 2});
    }

    private void updateEnding(Graphics g) {
        switch (state) {
            case 0:
                if (endScene(g)) {
                    state = 1;
                }
                break;
            case 1:
                if (Geometry.fadeOut(g)) {
                    Game.sceneDone = true;
                }
                break;
        }
    }

    private void initStageTwo() {
        setCamera(-13 * 16, -280);
        setMap(loadMap(49, 2));
        placeActor(1, 350, 480, 7);
        placeActor(2, 380, 480, 6);
        setActorFrame(2, 8);
        setActiveActors(new int[]{0, 2});
        setActorVisible(1, false);
        setActorVisible(2, false);
        initActors();
    }

    private void updateReward(Graphics g) {
        switch (state) {
            case 0:
                if (runActors(g, new int[]{-1, -2})) {
                    state = 1;
                }
                break;
            case 1:
                if (waitTicks(10)) {
                    state = 2;
                }
                break;
            case 2:
                showDialog(g, 16);
                break;
            case 3:
                if (waitTicks(2)) {
                    setActorAnim(1, 4);
                    state = 4;
                }
                break;
            case 4:
                if (runActorX(2, 1 * 25 + 25 * 25)) {

                    setActorVisible(2, false);

                    state = 5;
                }
                break;
            case 5:
                if (showDialog(g, 19)) {
                    state = 6;
                }
                break;
            case 6:
                if (endScene(g)) {
                    state = 7;
                }
                break;
            case 7:
                if (Geometry.fadeOut(g)) {
                    Game.sceneDone = true;
                    Game.engine.level.nextScene(2);
                }
                break;
        }
    }

    private void showNextDialog3() {
        setText(new String[]{
                "\u8d4c\u5230\u5173\u952e\u65f6\u523b\uff0c\u4f60\u7684\u724c\u4e0d\u91cd\u8981\uff0c\u4f60\u7684\u7b79\u7801\u4e5f\u4e0d\u91cd\u8981\u3002/\u552f\u4e00\u503c\u5f97\u5173\u5fc3\u7684\uff0c\u662f\u81ea\u5df1\u7684\u5fc3\u6001\u3002/\u4f60\u4e0d\u77e5\u9053\u684c\u5b50\u4e0a\u5176\u4ed6\u4eba\u7684\u4e00\u5207\uff0c\u4f60\u53ea\u80fd\u4e5f\u53ea\u9700\u8981\u660e\u767d\u81ea\u5df1\u3002",
                "\u5175\u6cd5\u4e91\uff0c\u77e5\u5df1\u77e5\u5f7c\u767e\u6218\u767e\u80dc\u3002/\u4f46\u4eba\u5728\u5c40\u4e2d\uff0c\u5982\u4f55\u77e5\u5f7c\uff1f",
                "\u4f60\u770b\uff0c\u90a3\u4e2a\u4e00\u76f4\u4e0d\u80af\u73b0\u8eab\u7684\u4f4e\u8c03\u8d4c\u5ba2\uff0c\u8bf4\u4e0d\u5b9a\u6b63\u662f\u4e2a\u6df1\u85cf\u4e0d\u9732\u7684\u8001\u5343\u2026\u2026"});
        Game.textPending = true;
    }

    private void updateChapterEnd(Graphics g) {
        switch (state) {
            case 0:
                if (playNarration(g)) {
                    setText(new String[]{"\u7b2c\u4e8c\u7ae0", "", "\u7ec8"});
                    state = 1;
                }
                break;
            case 1:
                if (playTitle(g)) {
                    Game.changeScene(16, 1);
                }
                break;
        }
    }

    private void initPanel() {
        setCamera(-8 * 5 - 24, -3 * 8);
        setMap(loadMap(58, 1));
        Game.engine.level.setEntry(2, 1);
        placeActor(1, 201, 257, 5);
        placeActor(2, 178, 270, 5);
        setActorVisible(1, false);
        setActiveActors(new int[]{0, 1});
        initActors();
        beginScene();
    }

    private void updateChoice(Graphics g) {
        switch (state) {
            case CHOICE_INIT:
                drawFrame(g);
                if (waitTicks(5)) {
                    state = CHOICE_INTRO_TEXT;
                }
                break;
            case CHOICE_INTRO_TEXT:
                if (runNpc(g, -1)) {
                    state = CHOICE_SHOW_OPTIONS;
                }
                break;
            case CHOICE_SHOW_OPTIONS:
                if (endScene(g)) {
                    state = CHOICE_DIALOG_TEXT;
                }
                break;
            case CHOICE_DIALOG_TEXT:
                if (enterBattle(g)) {

                    Game.engine.level.nextScene(2);
                }
                break;
        }
    }

    private void initChoice() {
        Game.engine.level.setEntry(2, 1);
        setCamera(-8 * 8, -3 * 8);
        setMap(loadMap(59, 2));
        placeActor(1, 201, 257, 5);
        placeActor(2, 178, 270, 5);
        setActiveActors(new int[]{0, 1});
        initActors();
    }

    private void updatePanel(Graphics g) {
        switch (state) {
            case 0:
                showDialog(g, 16);
                break;
            case 1:
                if (runNpcGroups(g, new int[][]{new int[2], {0, 1}, {0, 2}, {0, 3}, {1, 0}, {2, 0}})) {

                    state = 2;
                }
                break;
            case 2:
                if (endScene(g)) {

                    state = 3;
                }
                break;
            case 3:
                if (Geometry.fadeOut(g)) {
                    Game.sceneDone = true;
                    setActorAnim(1, 4);
                }
                break;
        }
    }

    private void initDialog() {
        setCamera(-5 * 8, 0);
        setMap(loadMap(60, 1));
        placeActor(1, 190, 199, 5);
        placeActor(2, 160, 199, 5);
        setActiveActors(new int[1]);
        initActors();
        beginScene();
    }

    private void updateSaveDialog(Graphics g) {
        switch (state) {
            case -5:
                drawFrame(g);
                if (waitTicks(10)) {
                    state = 5;
                }
                break;
            case -1:
                if (runNpcGroups(g, new int[][]{new int[2], {1, 0}})) {
                    slideActor(0, 0, 160, 102);
                    slideActor(1, 0, 190, 102);
                    state = 3;
                }
                break;
            case 0:
                showSavePrompt(g, new String[]{"\u5373\u5c06\u8fdb\u5165\u5f3a\u529b\u6218\u6597",
                                "\u5b89\u5168\u7b2c\u4e00,\u5b58\u4e2a\u6863\u5427?", "\u4fdd\u5b58\u6210\u529f!"},
                        new int[]{5, 2, 0, 1, 0, 124, 208, 5}, new int[]{-52, -48});
                break;
            case 1:
                if (endScene(g)) {
                    state = -1;
                }
                break;
            case 3:
                if (runActorGroups(g, new int[][]{new int[2], {1, 0}})) {
                    state = -5;
                }
                break;
            case 5:
                if (runActorGroups(g, new int[][]{{5, 0}, {5, 1}, {5, 2}, {5, 3}, {5, 4}})) {
                    state = 6;
                }
                break;
            case 6:
                if (runActorGroups(g, new int[][]{{2, 0}, {2, 1}, {2, 2}})) {
                    state = 7;
                }
                break;
            case 7:
                if (runActorGroups(g, new int[][]{{3, 0}, {3, 1}, {3, 2}, {4, 0}, {4, 1}, {4, 2}})) {
                    state = 8;
                }
                break;
            case 8:
                if (waitTicks(15)) {
                    state = 9;
                }
                break;
            case 9:
                enterBattle(g);
                break;
        }
    }

    private void initSaveDialog() {
        setCamera(-5 * 8, 0);
        setMap(loadMap(61, 2));
        placeActor(1, 190, 199, 5);
        placeActor(2, 160, 199, 5);
        setActiveActors(new int[]{0, 1});
        initActors();
        setOverlay(false);
        preload(new String[]{"/xg/99", "/xg/12"});
        setActorVisible(1, false);
        setActorVisible(2, false);
        beginScene();
    }
}
