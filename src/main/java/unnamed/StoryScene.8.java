package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StoryScene extends SceneBase {

    public int offsetX;
    public int offsetY;

    public boolean finished;

    public Image bgImage;
    public Image frameImage;


    // =====================================================================
    //  Scene initialisers and their per-frame steps
    // =====================================================================

    // ─── Scene 48 ────────────────────────────────────────────────────────
    private void initIntro() {
        setCamera(-32, -24);
        setStage(loadStage(48, 1));
        placeActor(1, 218, 207, 6);
        placeActor(2, 184, 207, 7);
        setActorAction(2, 5);
        setCast(new int[]{0, 2});
    }

    private void updateFinale(Graphics g) {
        switch (this.step) {
            case 0:
                if (closeScene(g)) {
                    this.step = 1;
                }
                break;
            case 1:
                if (this.fader.fadeOut(g)) {
                    placeActor(1, 218, 207, 6);
                    this.game.sceneDone = true;
                }
                break;
        }
    }

    // ─── Scene 47 ────────────────────────────────────────────────────────
    private void initDialogOne() {
        setCamera(-32, -24);
        setStage(loadStage(47, 1));
        placeActor(1, 348, 207, 6);
        placeActor(2, 314, 207, 6);
        setCast(new int[]{0});
        beginScene();
        readyScene();
        loadResources(new String[]{"/xg/99"});
    }

    private void updateCredits(Graphics g) {
        switch (this.step) {
            case -1:
                drawFlash(g);
                if (waitFrames(5)) {
                    this.step = 2;
                }
                break;
            case 0:
                showChoice(g, new String[]{"即将进入强力战斗", "安全第一,存个档吧?", "保存成功!"}, new int[]{6, 2, 0, 2, 0, 113, 152, 6}, new int[]{-112, -40});
                break;
            case 1:
                moveActorLeft(2, 184);
                if (moveActorLeft(1, 218)) {
                    this.step = -1;
                    setActorPose(2, 6);
                }
                break;
            case 2:
                if (hideActors(g, new int[]{-1, -2})) {
                    this.step = 3;
                    placeActor(1, 219, 207, 5);
                    placeActor(2, 183, 207, 5);
                }
                break;
            case 3:
                setEffectOrigin(-24, 4);
                if (playAttack(g, 0, new int[]{180, 135}, true)) {
                    this.step = 4;
                }
                break;
            case 4:
                if (showActors(g, new int[]{-1, -2})) {
                    this.step = 5;
                }
                break;
            case 5:
                if (showActors(g, new int[]{0, 1, 2})) {
                    this.step = 6;
                }
                break;
            case 6:
                playDialog(g, 1);
                break;
            case 7:
                playTransition(101, 0);
                if (playTransition(100, 0)) {
                    this.step = 8;
                }
                break;
            case 8:
                if (closeScene(g)) {
                    this.step = 9;
                }
                break;
            case 9:
                endScene(g);
                break;
            default:
                return;
        }
    }

    // ─── Scene 45 ────────────────────────────────────────────────────────
    private void initMeetingScene() {
        setCamera(-200, -20);
        setStage(loadStage(45, 1));
        placeActor(1, 348, 196, 5);
        placeActor(2, 375, 206, 5);
        setCast(new int[]{0, 2});
    }

    private void updateEpilogue(Graphics g) {
        switch (this.step) {
            case 0:
                if (playDialog(g, 2)) {
                    this.step = 1;
                }
                break;
            case 1:
                if (moveActorUp(1, 172)) {
                    setPropAnimation(0, 1);
                    this.step = 2;
                }
                break;
            case 2:
                if (waitFrames(15)) {
                    this.step = 3;
                }
                break;
            case 3:
                playDialog(g, 3);
                break;
            case 4:
                if (waitFrames(5)) {
                    this.step = 5;
                }
                break;
            case 5:
                if (panCameraTo(-240, -272)) {
                    this.step = 6;
                }
                break;
            case 6:
                if (waitFrames(15)) {
                    setPropAnimation(1, 1);
                    this.step = 7;
                }
                break;
            case 7:
                // wait until the prop's animation reaches its last frame
                if (this.game.stage.props[1].frame == this.game.stage.props[1].frameCount() - 1) {
                    setPropAnimation(1, 2);
                    this.step = 8;
                }
                break;
            case 8:
                if (waitFrames(15)) {
                    this.step = 9;
                }
                break;
            case 9:
                if (panCameraTo(-200, -20)) {
                    this.step = 10;
                }
                break;
            case 10:
                if (playDialog(g, 4)) {
                    setActorPose(1, 4);
                    setActorPose(2, 4);
                    this.step = 11;
                }
                break;
            case 11:
                if (closeScene(g)) {
                    this.step = 12;
                }
                break;
            case 12:
                if (this.fader.fadeOut(g)) {
                    this.game.sceneDone = true;
                }
                break;
        }
    }

    // ─── Scene 26 ────────────────────────────────────────────────────────
    private void initChapterTwo() {
        setCamera(-96, 0);
        setStage(loadStage(26, 3));
        setCast(new int[]{0, 2});
        this.game.hero.status.setValue(2, 2);
        placeActor(1, 228, 165, 7);
        placeActor(2, 372, 165, 6);
        setActorAction(2, 10);
        beginScene();
        setCaptionLines(new String[]{"第二章", "相守鸳鸯缘分浅", "离乱江湖算计长"});
        this.game.overlayMode = true;
        readyScene();
    }

    private void updateChapterTwo(Graphics g) {
        switch (this.step) {
            case 0:
                if (showChapterTitle(g)) {
                    this.game.overlayMode = false;
                    this.step = 1;
                }
                break;
            case 1:
                if (fader.fadeIn(g)) {
                    this.step = 2;
                }
                break;
            case 2:
                playDialog(g, 3);
                break;
            case 3:
                if (moveActorLeft(2, 286)) {
                    this.step = 4;
                }
                break;
            case 4:
                playDialog(g, 18);
                break;
            case 5:
                drawFlash(g);
                if (waitFrames(5)) {
                    this.step = 6;
                }
                break;
            case 6:
                if (runSequence(g, new int[][]{{0, 0}, {0, 1}, {0, 2}, {1, 0}, {1, 1}})) {
                    setActorPose(1, 4);
                    setActorPose(2, 4);
                    this.step = 7;
                }
                break;
            case 7:
                playDialog(g, 21);
                break;
            case 8:
                moveActorDown(2, 172);
                if (moveActorDown(1, 172)) {
                    this.step = 9;
                }
                break;
            case 9:
                playTransition(101, 1);
                if (playTransition(100, 1)) {
                    this.step = 10;
                }
                break;
            case 10:
                if (closeScene(g)) {
                    this.step = 11;
                }
                break;
            case 11:
                endScene(g);
                break;
        }
    }

    // ─── Scene 27 ────────────────────────────────────────────────────────
    private void initBattleSetup() {
        setCamera(-96, 0);
        setStage(loadStage(27, 2));
        placeActor(1, 228, 177, 4);
        placeActor(2, 288, 177, 4);
        setActorAction(2, 10);
        setCast(new int[]{0, 2});
    }

    private void updateBattleSetup(Graphics g) {
        switch (this.step) {
            case 0:
                if (playDialog(g, 1)) {
                    setActorPose(2, 6);
                    this.step = 1;
                }
                break;
            case 1:
                if (playDialog(g, 2)) {
                    setActorPose(1, 7);
                    this.step = 2;
                }
                break;
            case 2:
                if (playDialog(g, 4)) {
                    setActorVisible(1, false);
                    setLayerVisible(4, 0, true);
                    this.step = 3;
                }
                break;
            case 3:
                if (waitFrames(20)) {
                    this.step = 4;
                }
                break;
            case 4:
                playDialog(g, 12);
                break;
            case 5:
                if (this.fader.fadeOut(g)) {
                    this.game.overlayMode = true;
                    this.step = 6;
                }
                break;
            case 6:
                if (playDialog(g, 13)) {
                    this.game.overlayMode = false;
                    this.step = 7;
                }
                break;
            case 7:
                if (this.fader.fadeIn(g)) {
                    this.game.overlayMode = false;
                    this.step = 8;
                }
                break;
            case 8:
                if (waitFrames(20)) {
                    setActorVisible(1, true);
                    setLayerVisible(4, 0, false);
                    this.step = 9;
                }
                break;
            case 9:
                if (closeScene(g)) {
                    this.step = 10;
                }
                break;
            case 10:
                if (this.fader.fadeOut(g)) {
                    this.game.sceneDone = true;
                    ScriptState.nextScript = 61;
                    placeActor(1, 212, 177, 6);
                }
                break;
        }
    }

    // ─── Scene 30 ────────────────────────────────────────────────────────
    private void initTrainingScene() {
        setCamera(0, -320);
        setStage(loadStage(30, 1));
        placeActor(1, 130, 500, 7);
        placeActor(2, 84, 266, 4);
        setActorAction(2, 5);
        setActorVisible(1, false);
        setFigureVisible(0, true);
        beginScene();
        setCast(new int[]{0, 2});
        loadResources(new String[]{"/xg/dj", "/xg/dj", "/xg/dj"});
        readyScene();
    }


    private void updateTrainingScene(Graphics g) {

        switch (this.step) {

            case 0:
                moveActorDown(2, 460);
                if (moveFigureToY(0, 500))
                    this.step = 1;
                break;

            case 1:
                moveActorDown(2, 500);
                if (moveFigureToX(0, 120))
                    this.step = 2;
                break;

            case 2:
                moveActorRight(2, 180);
                if (moveFigureToX(0, 130)) {
                    setActorPose(2, 7);
                    setFigureVisible(0, false);
                    setFigureVisible(1, true);
                    this.step = 3;
                }
                break;

            case 3:
                if (playDialog(g, 2))
                    this.step = 4;
                break;

            case 4:
                if (moveActorDown(2, 525))
                    this.step = -5;
                break;

            case 5:
                playDialog(g, 3);
                break;



            case -5:
                if (moveActorRight(2, 160))
                    this.step = -6;
                break;

            case -6:
                if (moveActorUp(2, 503)) {
                    this.step = 5;
                    setActorPose(2, 6);
                    setActorAction(2, 10);
                }
                break;

            case -7:
                if (playSkill(g, 1)) {
                    placeFigure(0, 185, 503, 6);
                    this.step = 8;
                }
                break;

            case 6:
                drawFlash(g);
                if (waitFrames(5))
                    this.step = -7;
                break;

            case 7:
                if (playEffect(g, 0))
                    this.step = 9;
                break;
            case 8:
                setEffectOrigin(-320, 4);
                if (playAttacks(g, new int[]{0, 1, 2}, new int[]{156, 155, 156, 140, 156, 170}, false, 4))
                    this.step = 7;
                break;
            case 9:
                if (playDialog(g, 8))
                    this.step = 10;
                break;
            case 10:
                if (waitFrames(10))
                    this.step = 11;
                break;

            case 11:
                if (moveFigureToY(0, 530))
                    this.step = 12;
                break;
            case 12:
                if (moveFigureToX(0, 300))
                    this.step = 13;
                break;
            case 13:
                if (closeScene(g))
                    this.step = 14;
                break;
            case 14:
                if (this.fader.fadeOut(g))
                    this.game.switchMode(8, 1);
                break;
            default:
                break;
        }
    }

    // ─── Scene 32 ────────────────────────────────────────────────────────
    private void initDuelScene() {
        setCamera(-180, -260);
        setStage(loadStage(32, 1));
        setCast(new int[]{3});
        placeActor(1, 134, 442, 7);
        placeActor(2, 164, 428, 7);
        setActorAction(2, 3);
        beginScene();
        loadResources(new String[]{"/xg/3", "/xg/3", "/xg/3", "/xg/2"});
        readyScene();
    }

    private void updateDuelScene(Graphics g) {
        switch (this.step) {
            case 0:
                moveActorRight(2, 300);
                if (moveActorRight(1, 270)) {
                    this.step = 1;
                }
                break;
            case 1:
                drawFlash(g);
                if (waitFrames(5))
                    this.step = 2;
                break;
            case 2:
                playDialog(g, 1);
                break;
            case 3:
                if (hideActors(g, new int[]{-1, -2})) {
                    placeActor(2, 310, 444, 4);
                    placeActor(1, 340, 440, 4);
                    this.step = 5;
                }
                break;
            case 5:
                setEffectOrigin(-260, 4);
                if (playAttacks(g, new int[]{0, 1, 2}, new int[]{150, 170, 110, 220, 190, 220}, true, 4))
                    this.step = 6;
                break;
            case 6:
                if (showActors(g, new int[]{-1, -2}))
                    this.step = 7;
                break;
            case 7:
                if (waitFrames(2))
                    this.step = 8;
                break;
            case 8:
                if (hideActors(g, new int[]{-1, -2}))
                    this.step = -8;
                break;
            case -8:
                setEffectOrigin(-260, 4);
                if (playAttack(g, 3, new int[]{145, 200}, false)) {
                    this.step = 9;
                    placeActor(2, 245, 424, 4);
                    placeActor(1, 275, 420, 4);
                }
                break;
            case 9:
                if (showActors(g, new int[]{-1, -2}))
                    this.step = 10;
                break;
            case 10:
                if (waitFrames(2))
                    this.step = 11;
                break;
            case 11:
                if (hideActors(g, new int[]{-1, -2}))
                    this.step = 12;
                break;
            case 12:
                setEffectOrigin(-260, 4);
                if (playAttack(g, 3, new int[]{80, 180}, false)) {
                    this.step = 13;
                    placeActor(2, 334, 374, 4);
                    placeActor(1, 364, 370, 4);
                }
                break;
            case 13:
                if (showActors(g, new int[]{-1, -2})) {
                    setActorAction(2, 33);
                    this.step = 14;
                }
                break;
            case 14:
                if (playTransition(101, 1))
                    this.step = 15;
                break;

            case 15:
                playDialog(g, 2);
                break;

            case 16:
                drawFlash(g);
                if (waitFrames(5))
                    this.step = 17;
                break;
            case 17:
                if (runSequence(g, new int[][]{{0, 0}, {1, 0}, {2, 0}, {2, 1}, {2, 2}, {3, 0}, {3, 1}}))
                    this.step = 18;
                break;
            case 18:
                if (closeScene(g))
                    this.step = 19;
                break;
            case 19:
                endScene(g);
                break;
            default:
                break;
        }
    }

    // ─── Scene 41 ────────────────────────────────────────────────────────
    private void initSwordScene() {
        setCamera(-240, -316);
        setStage(loadStage(41, 1));
        setCast(new int[]{0, 2});
        placeActor(1, 360, 490, 5);
        placeActor(2, 390, 490, 5);
        setActorAction(2, 9);
        setActorVisible(1, false);
        setActorVisible(2, false);
        beginScene();
    }

    private void updateSwordScene(Graphics g) {
        switch (this.step) {
            case 0:
                if (waitFrames(5))
                    this.step = 1;
                break;
            case 1:
                if (showActors(g, new int[]{-1, -2}))
                    this.step = 2;
                break;
            case 2:
                if (waitFrames(5)) {
                    setActorPose(1, 7);
                    setActorPose(2, 6);
                    this.step = 3;
                }
                break;
            case 3:
                if (closeScene(g))
                    this.step = 4;
                break;
            case 4:
                if (this.fader.fadeOut(g)) {
                    setActorPose(1, 5);
                    ScriptState.nextScript = 89;
                    this.game.sceneDone = true;
                }
                break;
            default:
                break;
        }
    }

    // ─── Scene 46 ────────────────────────────────────────────────────────
    private void initFinaleScene() {
        setCamera(-248, -272);
        setStage(loadStage(46, 2));
        placeActor(1, 385, 516, 5);
        placeActor(2, 418, 516, 5);
        setCast(new int[]{0, 2});
        beginScene();
        setCaptionLines(new String[]{"此剑乃共工氏族反抗诸神所作之剑，内藏共工之毕生绝学天地神魔绝，练成者能以此剑弑神灭魔，但稍有不慎，将形神俱灭，堕入轮回永不得超生。"});
        loadResources(new String[]{"/xg/dj"});
    }

    private void updateFinaleScene(Graphics g) {
        switch (this.step) {
            case 0:
                playDialog(g, 1);
                break;
            case 1:
                moveActorUp(1, 416);
                if (moveActorUp(2, 416))
                    this.step = 2;
                break;
            case 2:
                if (waitFrames(15))
                    this.step = 3;
                break;
            case 3:
                if (playDialog(g, 2))
                    this.step = 4;
                break;
            case 4:
                if (this.fader.fadeOut(g)) {
                    setCaptionVisible(true);
                    this.step = -4;
                }
                break;
            case -4:
                if (showCaption(g)) {
                    setCaptionVisible(false);
                    this.step = 5;
                }
                break;
            case 5:
                if (this.fader.fadeIn(g)) {
                    this.step = 6;
                    setActorPose(1, 7);
                    setActorPose(2, 6);
                    setActorAction(2, 8);
                }
                break;
            case 6:
                if (playDialog(g, 7)) {
                    setActorPose(1, 5);
                    setActorPose(2, 5);
                    this.step = 7;
                }
                break;
            case 7:
                playDialog(g, 8);
                break;
            case 8:
                setEffectOrigin(-272, 4);
                if (playAttack(g, 0, new int[]{170, 120}, false)) {
                    setActorPose(1, 7);
                    setActorPose(2, 6);
                    this.step = 9;
                }
                break;
            case 9:
                if (closeScene(g))
                    this.step = 10;
                break;
            case 10:
                if (this.fader.fadeOut(g)) {
                    setActorPose(1, 4);
                    this.game.sceneDone = true;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Drops the first six entries of slot 0's queues, clears its used
     * formation cells, re-creates character 0, levels it up nine times and
     * recomputes its values.
     */
    private static void resetBoardState() {
        for (int i = 0; i < 6; i++) {
            UnitRegistry.queues[0][0].removeElementAt(0);
            UnitRegistry.queues[0][1].removeElementAt(0);
            UnitRegistry.queues[0][2].removeElementAt(0);
        }
        for (int i = 0; i < 5; i++) {
            if (Formation.slots[0][i] != -1) {
                Formation.clearSlot(0, i);
            }
        }
        Characters.init(0, 1, 380, 60, 40, 500, 350, 0, 8, 0, 0, 0, 100, 5, 5, 0, 0, Characters.defaults[0]);
        UnitRegistry.refresh(0, 0);
        for (int i = 0; i < 9; i++) {
            Characters.levelUp(0);
        }
        Characters.hp[0] = Characters.calcMaxHp(0);
        Characters.mp[0] = Characters.calcMaxMp(0);
    }

    /**
     * Levels character 2 up to 50, fills its five formation slots and
     * recomputes its values.
     */
    private static void prepareLevelThree() {
        while (Characters.getLevel(2) < 50) {
            Characters.levelUp(2);
        }
        Formation.assignSlot(2, 0, 30);
        Formation.assignSlot(2, 1, 42);
        Formation.assignSlot(2, 2, 48);
        Formation.assignSlot(2, 3, 54);
        Formation.assignSlot(2, 4, 60);
        Characters.hp[2] = Characters.calcMaxHp(2);
        Characters.mp[2] = Characters.calcMaxMp(2);
    }


}
