package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StoryScene extends SceneBase2 {
    public Image bgImage;
    public Image frameImage;
    public int offsetY;
    public int counter;
    public boolean finished;

    private void runIntroPhase(Graphics graphics) {

        switch (phase) {

            default:
                break;

            case 0: {
                if (movePropXTo(0, 390, GameConfig.moveSpeed)) {
                    setPropState(0, 0);
                    phase = 1;
                }
                break;
            }

            case 1: {
                if (movePropYTo(0, 164, GameConfig.moveSpeed)) {
                    setPropVisible(0, false);
                    setActorVisible(1, true);
                    phase = 2;
                }
                break;
            }

            case 2: {
                if (playOutro(graphics)) {
                    phase = 3;
                }
                break;
            }

            case 3: {
                if (Transition.close(graphics)) {
                    GameData.sceneDone = true;
                }
                break;
            }
        }
    }

    private void initIntroLayout() {
        setCamera(-240, -320);

        setScript(loadScript(11, 1));

        placeActor(1, 415, 552, 5);

        setupStage();

        setActiveActors(new int[]{0, 1});

        loadCgImage("cg1", 40);

        addProps(new String[]{"/other/che0"}, new int[][]{{388, 552}},
                new boolean[1]);

        setPropState(0, 1);

        loadEffects(new String[]{"/xg/99"});
    }

    private void runMenuPhase(Graphics graphics) {
        if (this.phase >= 3 && this.phase <= 6) {
            drawOverlay(graphics);
        }

        switch (this.phase) {
            default:
                break;

            case -4: {
                drawFlash(graphics);
                if (waitFrames(15)) {
                    this.phase = 3;
                }
                break;
            }

            case -1: {
                shakeCamera(-320, 4);
                if (runTapGame(graphics, 0, new int[]{170, 195}, false)) {
                    this.phase = 99;
                }
                break;
            }

            case 0: {
                drawFlash(graphics);
                if (waitFrames(15)) {
                    this.phase = -1;
                }
                break;
            }

            case 3: {
                if (Transition.open(graphics)) {
                    this.phase = 4;
                }
                break;
            }

            case 4: {
                if (playOutro(graphics)) {
                    this.phase = 6;
                }
                break;
            }

            case 6: {
                if (Transition.close(graphics)) {
                    GameData.gotoChapter(2, 1);
                }
                break;
            }

            case 99: {
                showDialog(graphics, 3);
                break;
            }

            case 100: {
                if (playActorSequence(graphics, new int[]{-1, 5})) {
                    this.phase = -4;
                }
                break;
            }
        }
    }

    private void initMenuLayout() {
        setCamera(-240, -320);

        setScript(loadScript(10, 1));

        placeActor(1, 415, 552, 6);

        setupStage();

        setActiveActors(new int[]{0, 1});

        setActorVisible(1, false);
        setSpriteVisible(5, true);

        setupEffects();
    }

    private void runBattlePhase(Graphics graphics) {

        switch (phase) {

            default:
                break;

            case 0: {
                if (moveSpriteTo(5, 385)) {
                    phase = 3;
                }
                break;
            }

            case 3: {
                if (actorExit(graphics, -1)) {
                    phase = 4;
                }
                break;
            }

            case 4: {
                showDialog(graphics, 4);
                break;
            }

            case 5: {
                drawPrompt(graphics);
                if (waitFrames(5)) {
                    phase = 6;
                }
                break;
            }

            case 6: {
                if (showDialogs(graphics, new int[]{1, 2, 3, 4})) {
                    phase = 7;
                }
                break;
            }

            case 7: {
                if (showDialogs(graphics, new int[]{0, 6, 7})) {
                    setActorPose(1, 5);
                    setSpriteState(5, 5);
                    phase = 8;
                }
                break;
            }

            case 8: {
                if (waitFrames(10)) {
                    phase = 9;
                }
                break;
            }

            case 9: {
                if (playOutro(graphics)) {
                    phase = 10;
                }
                break;
            }

            case 10: {
                finishScene(graphics);
                break;
            }
        }
    }

    private void initBattleLayout() {
        setCamera(0, 0);

        GameData.context.soundPlayer.play(2, 1);

        setScript(loadScript(12, 3));

        placeActor(1, 141, 148, 7);
        placeActor(2, 171, 148, 6);

        setActorVisible(1, false);
        setActorVisible(2, false);

        setActiveActors(new int[]{0, 1});
        setupStage();

        setupEffects();

        loadEffects(new String[]{"/xg/6", "/xg/6", "/xg/6"});
    }

    private void runCutscenePhase(Graphics graphics) {

        switch (phase) {

            default:
                break;

            case -13: {
                if (actorExit(graphics, -1)) {
                    phase = 9;
                }
                break;
            }

            case -12: {
                shakeCamera(0, 4);
                if (runMultiTapGame(graphics, new int[]{0, 1, 2},
                        new int[]{150, 165, 100, 165, 50, 165}, true, 5)) {
                    phase = -13;
                }
                break;
            }

            case -11: {
                if (actorEnter(graphics, -1)) {
                    phase = -12;
                    setActorPosition(1, 61, 148);
                }
                break;
            }

            case -10: {
                drawPrompt(graphics);
                if (waitFrames(5)) {
                    phase = -11;
                }
                break;
            }

            case -9: {
                setActorPose(2, 14);
                phase = -10;
                break;
            }

            case -8: {
                if (actorExit(graphics, -2)) {
                    phase = -9;
                }
                break;
            }

            case 0: {
                if (GameData.stage.sprites[0].posX < 156) {
                    GameData.stage.sprites[0].moveBy(GameConfig.moveSpeed, 0);
                } else {
                    phase = 1;
                }
                break;
            }

            case 1: {
                showDialog(graphics, 2);
                break;
            }

            case 2: {
                if (waitFrames(5)) {
                    setSpriteVisible(0, false);
                    setSpriteVisible(1, true);
                    GameData.stage.sprites[1].setAnimation(0);
                    phase = 3;
                }
                break;
            }

            case 3: {
                // wait until the animation reaches its last frame
                if (GameData.stage.sprites[1].frame == GameData.stage.sprites[1].frameCount() - 1) {
                    setSpriteState(1, 1);
                    phase = 4;
                }
                break;
            }

            case 4: {
                if (waitFrames(15)) {
                    phase = 100;
                }
                break;
            }

            case 7: {
                showDialog(graphics, 9);
                break;
            }

            case 8: {
                if (actorEnter(graphics, -2)) {
                    phase = -8;
                    setActorPosition(2, 191, 148);
                }
                break;
            }

            case 9: {
                showDialog(graphics, 11);
                break;
            }

            case 10: {
                if (moveActorRightTo(1, 100)) {
                    phase = 11;
                }
                break;
            }

            case 11: {
                showDialog(graphics, 15);
                break;
            }

            case 12: {
                if (moveActorRightTo(1, 130)) {
                    phase = 13;
                }
                break;
            }

            case 13: {
                showDialog(graphics, 24);
                break;
            }

            case 14: {
                moveActorUpTo(2, 120);
                if (moveActorUpTo(2, 120)) {
                    phase = 15;
                }
                break;
            }

            case 15: {
                moveActorRightTo(2, 300);
                if (moveActorRightTo(2, 300)) {
                    phase = 16;
                }
                break;
            }

            case 16: {
                if (playOutro(graphics)) {
                    phase = 17;
                }
                break;
            }

            case 17: {
                if (moveActorRightTo(1, 300)) {
                    phase = 18;
                }
                break;
            }

            case 18: {
                if (Transition.close(graphics)) {
                    GameData.gotoChapter(1, 1);
                }
                break;
            }

            case 100: {
                showDialog(graphics, 6);
                break;
            }

            case 101: {
                setSpriteVisible(1, false);
                setActorVisible(1, true);
                setActorVisible(2, true);

                phase = 7;
                break;
            }
        }
    }

    private void initcutsceneFlow() {
        GameData.context.soundPlayer.play(2, 1);

        setCamera(-240, -112);

        setScript(loadScript(9, 2));

        placeActor(1, 380, 276, 4);
        placeActor(2, 208, 316, 7);

        setActiveActors(new int[]{0, 1});

        setActorVisible(1, false);
        setSpriteVisible(0, true);

        setupStage();

        loadEffects(new String[]{"/xg/99", "/xg/99", "/xg/99"});

        addProps(new String[]{"/xg/dj"}, new int[][]{{410, 276}},
                new boolean[]{true});

        addPropPaths(new int[][]{{0, 400, 276}},
                new boolean[][]{new boolean[1]});

        setupEffects();
    }

    private void runEndingPhase(Graphics graphics) {
        switch (this.phase) {
            default:
                break;

            case -17: {
                setEffectVisible(0, 0, true);
                effects[0].setAnimation(0);
                this.phase = 15;
                break;
            }

            case -16: {
                drawPrompt(graphics);
                if (waitFrames(5)) {
                    this.phase = -17;
                }
                break;
            }

            case -15: {
                setActorPose(2, 15);
                this.phase = -16;
                break;
            }

            case -8: {
                setActorPose(2, 15);
                this.phase = 5;
                break;
            }

            case -7: {
                if (showDialog(graphics, 14)) {
                    this.phase = -8;
                }
                break;
            }

            case -6: {
                if (actorExit(graphics, -2)) {
                    this.phase = -7;
                }
                break;
            }

            case -5: {
                if (actorEnter(graphics, -2)) {
                    this.phase = -6;
                    setActorPosition(2, 330, 276);
                }
                break;
            }

            case 0: {
                if (moveActorRightTo(2, 300)) {
                    this.phase = 1;
                }
                break;
            }

            case 1: {
                if (moveActorUpTo(2, 276)) {
                    this.phase = 2;
                }
                break;
            }

            case 2: {
                if (moveActorRightTo(2, 350)) {
                    this.phase = 3;
                }
                break;
            }

            case 3: {
                if (showDialog(graphics, 7)) {
                    setSpriteVisible(0, false);
                    setActorVisible(1, true);
                    setActorPose(1, 6);
                    this.phase = 4;
                }
                break;
            }

            case 4: {
                if (showDialog(graphics, 13)) {
                    this.phase = -5;
                }
                break;
            }

            case 5: {
                drawPrompt(graphics);
                if (waitFrames(5)) {
                    this.phase = 6;
                }
                break;
            }

            case 6: {
                if (actorEnter(graphics, -2)) {
                    placeActor(2, 365, 291, 7);
                    this.phase = 7;
                }
                break;
            }

            case 7: {
                drawFlash(graphics);
                if (waitFrames(15)) {
                    this.phase = 8;
                }
                break;
            }

            case 8: {
                if (actorEnter(graphics, -1)) {
                    placeActor(1, 405, 291, 6);
                    placeEffect(0, 400, 306, 1);
                    this.phase = 9;
                }
                break;
            }

            case 9: {
                shakeCamera(-112, 4);
                if (runMultiTapGame(graphics, new int[]{0, 1, 2},
                        new int[]{150, 124, 100, 174, 200, 174}, false, 5)) {
                    this.phase = 10;
                }
                break;
            }

            case 10: {
                if (actorExit(graphics, -2)) {
                    this.phase = 11;
                }
                break;
            }

            case 11: {
                if (actorExit(graphics, -1)) {
                    this.phase = 13;
                }
                break;
            }

            case 13: {
                if (waitFrames(5)) {
                    this.phase = 14;
                }
                break;
            }

            case 14: {
                if (showDialog(graphics, 19)) {
                    this.phase = -15;
                }
                break;
            }

            case 15: {
                shakeCamera(-112, 4);
                if (effects[0].frame == 3) {
                    setActorVisible(1, false);
                    setSpriteVisible(0, true);
                    setSpriteState(0, 0);
                    setActorPose(2, 7);
                    this.phase = 17;
                }
                break;
            }

            case 17: {
                if (isEffectDone(0)) {
                    setEffectVisible(0, 0, false);
                    this.phase = 18;
                }
                break;
            }

            case 18: {
                if (waitFrames(20)) {
                    this.phase = 19;
                }
                break;
            }

            case 19: {
                if (showDialog(graphics, 22)) {
                    this.phase = 21;
                }
                break;
            }

            case 21: {
                moveActorDownTo(2, 410);
                if (moveActorDownTo(2, 410)) {
                    this.phase = 22;
                }
                break;
            }

            case 22: {
                moveActorLeftTo(2, 206);
                if (moveActorLeftTo(2, 206)) {
                    setActorVisible(1, true);
                    setSpriteVisible(0, false);
                    setActorPose(1, 4);
                    this.phase = 23;
                }
                break;
            }

            case 23: {
                if (playOutro(graphics)) {
                    this.phase = 24;
                }
                break;
            }

            case 24: {
                if (Transition.close(graphics)) {
                    GameData.context.soundPlayer.stop(2);
                    GameData.sceneDone = true;
                }
                break;
            }
        }
    }

    private void initEndingLayout() {
        setCamera(0, 0);

        setScript(loadScript(7, 2));

        setActiveActors(new int[1]);

        placeActor(1, 40, 88, 7);

        setupStage();
    }

    private void runTransitionPhase(Graphics graphics) {

        switch (phase) {

            default:
                break;

            case 0: {
                if (waitFrames(20)) {
                    setActorPose(1, 4);
                    phase = 1;
                }
                break;
            }

            case 1: {
                if (scrollCameraXTo(-86)) {
                    phase = 2;
                }
                break;
            }

            case 2: {
                if (waitFrames(40)) {
                    phase = 3;
                }
                break;
            }

            case 3: {
                if (scrollCameraXTo(0)) {
                    phase = 4;
                }
                break;
            }

            case 4: {
                if (showDialog(graphics, 3)) {
                    phase = 5;
                }
                break;
            }

            case 5: {
                if (moveActorRightTo(1, 123)) {
                    phase = 6;
                }
                break;
            }

            case 6: {
                if (moveActorDownTo(1, 126)) {
                    phase = 7;
                }
                break;
            }

            case 7: {
                if (scrollCameraXTo(-55)) {
                    phase = 8;
                }
                break;
            }

            case 8: {
                if (waitFrames(15)) {
                    phase = 9;
                }
                break;
            }

            case 9: {
                showDialog(graphics, 7);
                break;
            }

            case 10: {
                int[][] steps = {{2, 0}, {2, 1}, {2, 2}, {2, 3}, {2, 4}};
                if (playActorPairs(graphics, steps)) {
                    phase = 11;
                }
                break;
            }

            case 11: {
                int[][] steps = {{0, 0}, {0, 1}, {1, 0}};
                if (playActorPairs(graphics, steps)) {
                    phase = 12;
                }
                break;
            }

            case 12: {
                if (waitFrames(5)) {
                    phase = 13;
                }
                break;
            }

            case 13: {
                if (actorEnter(graphics, -1)) {
                    placeActor(1, 148, 270, 4);

                    phase = 16;
                }
                break;
            }

            case 16: {
                if (actorExit(graphics, -1)) {
                    phase = 17;
                }
                break;
            }

            case 17: {
                if (waitFrames(10)) {
                    phase = 18;
                }
                break;
            }

            case 18: {
                if (playOutro(graphics)) {
                    phase = 19;
                }
                break;
            }

            case 19: {
                if (Transition.close(graphics)) {
                    GameState.mode = 17;
                    GameData.sceneDone = true;
                }
                break;
            }
        }
    }

    private void initTransitionLayout() {
        setCamera(-55, -5);

        setScript(loadScript(5, 1));

        setActiveActors(new int[1]);

        placeActor(1, 194, 239, 5);
    }

    private void runResultPhase(Graphics graphics) {

        switch (phase) {

            default:
                break;

            case 0: {
                showDialog(graphics, 4);
                break;
            }

            case 1: {
                if (panCameraBy(100, 0)) {
                    phase = 2;
                }
                break;
            }

            case 2: {
                if (playOutro(graphics)) {
                    phase = 3;
                }
                break;
            }

            case 3: {
                finishScene(graphics);
                break;
            }
        }
    }

    private void initResultLayout() {
        setCamera(-55, -5);

        placeActor(1, 194, 239, 5);

        setScript(loadScript(6, 2));

        setActiveActors(new int[1]);

        loadEffects(new String[]{"/xg/dj"});

        setupEffects();
    }

    private void runRewardPhase(Graphics graphics) {

        switch (phase) {

            default:
                break;

            case 0: {
                showDialog(graphics, 8);
                break;
            }

            case 1: {
                if (panCameraBy(100, 0)) {
                    phase = 2;
                }
                break;
            }

            case 2: {
                if (showDialog(graphics, 18)) {
                    phase = 3;
                }
                break;
            }

            case 3: {
                drawPrompt(graphics);
                if (waitFrames(5)) {
                    phase = 4;
                }
                break;
            }

            case 4: {
                shakeCamera(-5, 4);
                int[] choiceH = {134, 143};
                int[][] spriteOps = {{0, 177, 196, 10}};
                if (runTapGameWithEffects(graphics, 0, choiceH, 6, spriteOps, null)) {
                    phase = 5;
                }
                break;
            }

            case 5: {
                if (waitFrames(10)) {
                    setActorPose(1, 4);
                    phase = 6;
                }
                break;
            }

            case 6: {
                if (playOutro(graphics)) {
                    phase = 7;
                }
                break;
            }

            case 7: {
                if (Transition.close(graphics)) {
                    GameData.gotoChapter(1, 1);
                }
                break;
            }
        }
    }

    private void initRewardLayout() {
        setCamera(-144, -320);

        setScript(loadScript(2, 2));

        placeActor(1, 432, 596, 6);

        setActiveActors(new int[1]);
    }

    private void runCreditsPhase(Graphics graphics) {

        switch (phase) {

            default:
                break;

            case 0: {
                if (moveActorLeftTo(1, 324)) {
                    phase = 1;
                }
                break;
            }

            case 1: {
                if (moveActorUpTo(1, 560)) {
                    phase = 2;
                }
                break;
            }

            case 2: {
                if (moveActorLeftTo(1, 312)) {
                    phase = 3;
                }
                break;
            }

            case 3: {
                showDialog(graphics, 3);
                break;
            }

            case 4: {
                if (panCameraTo(-84, -112)) {
                    phase = 5;
                }
                break;
            }

            case 5: {
                showDialog(graphics, 4);
                break;
            }

            case 6: {
                if (panCameraTo(-144, -320)) {
                    phase = 7;
                }
                break;
            }

            case 7: {
                if (playOutro(graphics)) {
                    phase = 8;
                }
                break;
            }

            case 8: {
                if (Transition.close(graphics)) {
                    GameData.sceneDone = true;
                }
                break;
            }
        }
    }

    private void initCreditsLayout() {
        setCamera(-66, -88);

        setScript(loadScript(3, 1));

        placeActor(1, 100, 501, 5);

        setActiveActors(new int[1]);

        setupStage();

        loadEffects(new String[]{"/xg/12", "/xg/12", "/xg/12", "/xg/99"});

        setupEffects();
    }

    private void runFinalPhase(Graphics graphics) {

        switch (phase) {

            default:
                break;

            case -9: {
                if (waitFrames(1)) {
                    phase = 9;
                }
                break;
            }

            case -7: {
                shakeCamera(-88, 4);
                if (runMultiTapGame(graphics, new int[]{0, 1, 2},
                        new int[]{150, 140, 112, 191, 171, 208}, true, 6)) {
                    phase = 7;
                }
                break;
            }

            case 0: {
                if (moveActorUpTo(1, 328)) {
                    phase = 1;
                }
                break;
            }

            case 1: {
                if (moveActorRightTo(1, 180)) {
                    phase = 4;
                }
                break;
            }

            case 4: {
                drawPrompt(graphics);
                if (waitFrames(5)) {
                    phase = 5;
                }
                break;
            }

            case 5: {
                if (actorEnter(graphics, -1)) {
                    placeActor(1, 210, 301, 5);

                    phase = 6;
                }
                break;
            }

            case 6: {
                shakeCamera(-88, 4);
                if (runTapGame(graphics, 3, new int[]{155, 145}, true)) {
                    phase = -7;
                }
                break;
            }

            case 7: {
                if (actorExit(graphics, -1)) {
                    phase = 8;
                }
                break;
            }

            case 8: {
                int[][] steps = {{0, 0}, {1, 0}, {1, 1}};
                if (showDialogPairs(graphics, steps)) {
                    phase = -9;
                }
                break;
            }

            case 9: {
                showDialog(graphics, 1);
                break;
            }

            case 10: {
                if (panCameraBy(100, 0)) {
                    phase = 11;
                }
                break;
            }

            case 11: {
                if (playOutro(graphics)) {
                    phase = 12;
                }
                break;
            }

            case 12: {
                finishScene(graphics);
                break;
            }
        }
    }

    private void initFinalLayout() {
        setCamera(-66, -88);

        setScript(loadScript(4, 1));

        placeActor(1, 216, 257, 5);

        setActiveActors(new int[1]);

        setupEffects();
        
        loadImages();

        setCaptions(new String[] {"哈哈哈哈"});

        GameData.context.finaleMode = true;
    }
    
    private void loadImages() {
        bgImage = Transition.loadImage("/other/w1");
        frameImage = Transition.loadImage("/ui/eq10");
    }

    private void drawBobbingLogo(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight - 100);

        graphics.drawImage(frameImage, (GameConfig.screenWidth >> 1) + 10, 20 + offsetY, Graphics.TOP | Graphics.HCENTER);
        graphics.drawImage(bgImage, GameConfig.screenWidth >> 1, 125, Graphics.TOP | Graphics.HCENTER);
        // bob the frame image up and down between 0 and 3
        if (!finished) {
            if (offsetY++ > 2)
                finished = true;
        } else {
            if (offsetY-- < 0) {
                offsetY = 0;
                finished = false;
            }
        }
    }
    
    private void releaseImages() {
        if (bgImage != null) {
            bgImage = null;
        }
        if (frameImage != null) {
        	frameImage = null;
        }
    }
}
