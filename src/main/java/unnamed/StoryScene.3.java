package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StoryScene extends SceneBase2 {

    public Image bgImage;
    public Image frameImage;
    public int offsetX;
    public int offsetY;
    public boolean finished;

    private void showIntroText2() {
        Game.narrationMode = true;
        setCaptions(new String[]{
            "庄家总是不起眼的，特别是老天来做这个庄家的时候。/你永远不知道你的牌有多大，甚至你根本不知道赌局已经开了。",
            "这个时候，随着名为命运的骰子一路前行，也许才是最好的选择。/至少，你不必为自己的输赢负责……"
        });
    }

    private void updatePrologue(Graphics g) {
        switch (this.step) {
            case 0 -> {
                if (showNarration(g)) {
                    setCaptions(new String[]{"第一章", "", "终"});
                    this.step = 1;
                }
            }
            case 1 -> {
                if (showTitleCard(g)) {
                    Game.switchScene(5, 1);
                }
            }
        }
    }

    private void setupOpeningStage() {
        setCamera(-240, -320);
        setScenery(loadScenery(22, 4));
        placeLead(1, 406, 546, 5);
        setLeadVisible(1, false);
        setCast(new int[]{0, 1});
        initCast();
    }

    private void updateStage22(Graphics g) {
        switch (this.step) {
            case 0 -> {
                if (waitTicks(15)) this.step = 1;
            }
            case 1 -> {
                runDialogue(g, 3);
            }
            case 2 -> {
                if (waitTicks(10)) this.step = -3;
            }
            case -3 -> {
                if (flashActor(g, -1)) {
                    setActorVisible(0, false);
                    setActorVisible(1, true);
                    this.step = -2;
                }
            }
            case -2 -> {
                if (runDialogue(g, 5)) {
                    setActorVisible(2, true);
                    this.step = 3;
                }
            }
            case 3 -> {
                if (waitTicks(10)) this.step = 4;
            }
            case 4 -> {
                runDialogue(g, 42);
            }
            case 5 -> {
                if (walkToY(1, 700)) {
                    setLeadVisible(1, false);
                    this.step = -5;
                }
            }
            case -5 -> {
                if (fadeScreen(g)) this.step = 6;
            }
            case 6 -> {
                if (Fader.fadeOut(g)) {
                    Game.switchScene(6, 1);
                }
            }
        }
    }

    private void setupMonthAgoScene() {
        setCamera(0, 0);
        setScenery(loadScenery(21, 1));
        setCast(new int[]{1});
        setCaptions(new String[]{"一个月前……"});
        setLetterbox(true);
    }

    private void updateStage3(Graphics g) {
        switch (this.step) {
            case 0 -> {
                if (showTitleCard(g)) {
                    this.step = 1;
                    setLetterbox(false);
                }
            }
            case 1 -> {
                if (Fader.fadeIn(g)) this.step = 2;
            }
            case 2 -> {
                if (fadeScreen(g)) this.step = 3;
            }
            case 3 -> {
                if (Fader.fadeOut(g)) Game.switchScene(3, 1);
            }
        }
    }

    private void setupStage17() {
        setCamera(-208, -40);
        setScenery(loadScenery(17, 1));
        setLeadVisible(1, false);
        placeLead(1, 124, 112, 4);
        initCast();
        setCast(new int[]{0, 1});
        initLayers();
    }

    private void updateStage15(Graphics g) {
        switch (this.step) {
            case 0 -> {
                if (runToX(0, 372)) {
                    setAnimation(0, 4);
                    this.step = 1;
                }
            }
            case 1 -> {
                if (runDialogue(g, 3)) this.step = 3;
            }
            case 3 -> {
                if (waitTicks(20)) {
                    setAnimation(0, 5);
                    this.step = 4;
                }
            }
            case 4 -> {
                if (waitTicks(20)) {
                    setAnimation(0, 6);
                    this.step = 5;
                }
            }
            case 5 -> {
                if (waitTicks(20)) {
                    setAnimation(0, 4);
                    this.step = 6;
                }
            }
            case 6 -> {
                runDialogue(g, 5);
            }
            case 7 -> {
                drawFlash(g);
                if (waitTicks(5)) this.step = -8;
            }
            case -8 -> {
                if (animateActors(g, new int[]{1, 2, 3})) this.step = 8;
            }
            case 8 -> {
                runDialogue(g, 7);
            }
            case 9 -> {
                if (panCamera(0, 0)) this.step = 10;
            }
            case 10 -> {
                if (moveToX(4, 112)) this.step = 11;
            }
            case 11 -> {
                if (fadeScreen(g)) this.step = 12;
            }
            case 12 -> {
                if (Fader.fadeOut(g)) {
                    setLeadVisible(1, true);
                    Game.sceneEnded = true;
                }
            }
        }
    }

    private void setupStage18() {
        setCamera(-220, -40);
        setScenery(loadScenery(18, 2));
        placeLead(1, 372, 262, 5);
        setLeadVisible(1, false);
        initCast();
        setCast(new int[]{0, 1});
        initLayers();
        loadEffects(new String[]{"/xg/12", "/xg/12", "/xg/12", "/xg/99", "/xg/dj"});
    }

    private void updateStage16(Graphics g) {
        switch (this.step) {
            case 0 -> {
                if (runDialogue(g, 7)) this.step = 1;
            }
            case 1 -> {
                if (Settings.soundOn && !Game.engine.muted) Game.engine.playSound(8, Game.engine.volume, Game.engine.volume, false);
                this.step = 2;
            }
            case 2 -> {
                if (runDialogue(g, 9)) this.step = -3;
            }
            case -3 -> {
                if (runToY(2, 180)) {
                    setActorVisible(0, false);
                    setActorVisible(4, true);
                    setAnimation(4, 0);
                    this.step = -2;
                }
            }
            case -2 -> {
                if (Game.stage.actors[4].frame == Game.stage.actors[4].frameCount() - 1 && Game.stage.actors[4].animation != 4) {
                    setAnimation(4, 4);
                }
                scrollCameraY(-40, 4);
                if (launchActor(g, 4, new int[]{152, 75}, false)) this.step = 3;
            }
            case 3 -> {
                if (waitTicks(10)) this.step = 4;
            }
            case 4 -> {
                runDialogue(g, 11);
            }
            case 5 -> {
                if (runToY(1, 180)) this.step = 6;
            }
            case 6 -> {
                runDialogue(g, 18);
            }
            case 7 -> {
                if (Settings.soundOn && !Game.engine.muted) Game.engine.playSound(8, Game.engine.volume, Game.engine.volume, false);
                this.step = -8;
            }
            case -8 -> {
                // with sound on, the scene ends here; otherwise it goes on
                if (Settings.soundOn && !Game.engine.muted) {
                    this.step = -10;
                } else {
                    this.step = -9;
                }
            }
            case -9 -> {
                drawFlash(g);
                if (waitTicks(5)) {
                    this.step = 8;
                    setAnimation(1, 4);
                }
            }
            case -10 -> {
                if (Fader.fadeOut(g)) {
                    Checkpoint.id = 35;
                    setCamera(-144, -32);
                    placeLead(1, 272, 190, 7);
                    setLeadVisible(1, true);
                    Game.sceneEnded = true;
                }
            }
            case 8 -> {
                if (runDialogue(g, 19)) {
                    setAnimation(2, 4);
                    setAnimation(3, 4);
                }
            }
            case 9 -> {
                if (waitTicks(10)) this.step = 10;
            }
            case 10 -> {
                if (highlightActors(g, new int[]{1, 2, 3})) this.step = 11;
            }
            case 11 -> {
                drawDarkness(g);
                if (waitTicks(15)) this.step = 12;
            }
            case 12 -> {
                int[] flags = new int[]{160, 150};
                scrollCameraY(-40, 4);
                if (launchActor(g, 3, flags, false)) this.step = 13;
            }
            case 13 -> {
                int[] t0 = new int[]{0, 1, 2};
                int[] flags2 = new int[]{110, 210, 160, 190, 210, 210};
                scrollCameraY(-40, 4);
                if (launchActors(g, t0, flags2, true, 4)) {
                    this.step = 14;
                    placeActor(1, 342, 254, 5);
                    placeActor(2, 402, 254, 5);
                    placeActor(3, 372, 269, 5);
                    placeLead(1, 372, 205, 4);
                }
            }
            case 14 -> {
                if (animateActors(g, new int[]{1, 2, 3})) this.step = 15;
            }
            case 15 -> {
                if (flashActor(g, -1)) this.step = 16;
            }
            case 16 -> {
                runDialogue(g, 21);
            }
            case 17 -> {
                if (playEffect(100, 1)) this.step = 18;
            }
            case 18 -> {
                if (fadeScreen(g)) this.step = 19;
            }
            case 19 -> {
                finishChapter(g);
            }
        }
    }

    private void setupStage19() {
        setCamera(-200, -40);
        setScenery(loadScenery(19, 2));
        placeLead(1, 372, 205, 12);
        initCast();
        setCast(new int[]{0, 1});
    }

    private void updateStage9(Graphics g) {
        switch (this.step) {
            case 0 -> {
                runDialogue(g, 9);
            }
            case 1 -> {
                if (popActor(g, 3)) this.step = 2;
            }
            case 2 -> {
                if (slideToY(1, 220)) this.step = 3;
            }
            case 3 -> {
                runDialogue(g, 17);
            }
            case 4 -> {
                if (popActor(g, 0)) {
                    placeActor(0, 372, 272, 4);
                    this.step = 5;
                }
            }
            case 5 -> {
                if (flashActor(g, 0)) {
                    setLeadAnimation(1, 4);
                    this.step = 6;
                }
            }
            case 6 -> {
                moveToY(0, 310);
                if (moveToY(0, 310)) {
                    setActorVisible(4, true);
                    this.step = 7;
                }
            }
            case 7 -> {
                moveToX(0, 322);
                if (moveToX(0, 322)) this.step = 8;
            }
            case 8 -> {
                moveToY(0, 100);
                if (moveToY(0, 100)) this.step = 9;
            }
            case 9 -> {
                runDialogue(g, 18);
            }
            case 10 -> {
                if (walkToY(1, 245)) this.step = 11;
            }
            case 11 -> {
                if (fadeScreen(g)) this.step = 12;
            }
            case 12 -> {
                if (Fader.fadeOut(g)) {
                    placeLead(1, 372, 220, 4);
                    Game.sceneEnded = true;
                }
            }
        }
    }

    private void setupStage20() {
        setCamera(-240, -320);
        placeLead(1, 156, 516, 5);
        setScenery(loadScenery(20, 1));
        setLeadVisible(1, false);
        setActorVisible(0, true);
        setCast(new int[]{1});
    }

    private void updateStage21(Graphics g) {
        switch (this.step) {
            case 0 -> {
                if (fadeScreen(g)) this.step = 1;
            }
            case 1 -> {
                if (Fader.fadeOut(g)) {
                    Game.switchScene(20, 1);
                }
            }
        }
    }

    private void setupStage16() {
        setCamera(-20, -320);
        setScenery(loadScenery(16, 4));
        placeLead(1, 163, 530, 5);
        setLeadVisible(1, false);
        setCast(new int[1]);
        initCast();
        loadEffects(new String[]{"/xg/2", "/xg/2", "/xg/2", "/xg/3"});
        initLayers();
        initExtras();
        resetBoardState();
    }

    private void updateStageMain(Graphics g) {
        if (this.step >= 13 && this.step <= 19) {
            Game.engine.hud.panel.paint(g);
        }

        switch (this.step) {
            case 0 -> {
                drawDarkness(g);
                if (waitTicks(15)) this.step = -1;
            }
            case -1 -> {
                scrollCameraY(-320, 4);
                if (launchActors(g, new int[]{0, 1, 2}, new int[]{120, 180, 70, 200, 170, 200}, false, 5)) this.step = -2;
            }
            case -2 -> {
                if (flashActor(g, -1)) this.step = -3;
            }
            case -3 -> {
                setLeadVisible(1, false);
                setActorPose(3, 0, true);
                this.step = 100;
            }
            case 100 -> {
                runDialogue(g, 3);
            }
            case 101 -> {
                if (runChoice(g, 1, 0)) this.step = 1;
            }
            case 1 -> {
                runDialogue(g, 11);
            }
            case 2 -> {
                showPrompt(g, "按下5键给纪一雄磕头.");
            }
            case 3 -> {
                setAnimation(3, 6);
                this.step = 300;
            }
            case 300 -> {
                if (Game.stage.actors[3].frame == Game.stage.actors[3].frameCount() - 1) {
                    setAnimation(3, 3);
                    this.step = 301;
                }
            }
            case 301 -> {
                runDialogue(g, 17);
            }
            case 302 -> {
                drawFlash(g);
                if (waitTicks(5)) this.step = -4;
            }
            case -4 -> {
                scrollCameraY(-320, 4);
                if (launchActorCued(g, 3, new int[]{142, 213}, 4, new int[][]{{3, 163, 530, 7}}, new int[]{1, 8, 4})) this.step = 200;
            }
            case 200 -> {
                runDialogue(g, 18);
            }
            case 201 -> {
                if (waitTicks(5)) this.step = 5;
            }
            case 5 -> {
                runDialogue(g, 19);
            }
            case 6 -> {
                if (highlightPairs(g, new int[][]{{0, 0}, {0, 1}, {1, 0}, {2, 0}, {2, 1}})) this.step = 7;
            }
            case 7 -> {
                if (waitTicks(5)) this.step = 8;
            }
            case 8 -> {
                runDialogue(g, 20);
            }
            case 9 -> {
                if (waitTicks(10)) {
                    this.step = 10;
                    setActorVisible(3, false);
                    setLeadVisible(1, true);
                    placeLead(1, 163, 530, 5);
                }
            }
            case 10 -> {
                if (waitTicks(10)) this.step = 11;
            }
            case 11 -> {
                runDialogue(g, 23);
            }
            case 12 -> {
                drawDarkness(g);
                if (waitTicks(15)) {
                    setLetterbox(true);
                    this.step = 13;
                }
            }
            case 13 -> {
                if (waitTicks(15)) this.step = 14;
            }
            case 14 -> {
                if (runDialogue(g, 25)) setLeadAnimation(1, 7);
            }
            case 15 -> {
                if (waitTicks(10)) {
                    setLeadAnimation(1, 6);
                    this.step = 16;
                }
            }
            case 16 -> {
                if (waitTicks(10)) {
                    setLeadAnimation(1, 4);
                    this.step = 17;
                }
            }
            case 17 -> {
                runDialogue(g, 39);
            }
            case 18 -> {
                if (waitTicks(15)) this.step = 19;
            }
            case 19 -> {
                runDialogue(g, 42);
            }
            case 20 -> {
                drawDarkness(g);
                if (waitTicks(15)) {
                    setLetterbox(false);
                    this.step = 21;
                }
            }
            case 21 -> {
                if (fadeScreen(g)) this.step = 22;
            }
            case 22 -> {
                if (Fader.fadeOut(g)) {
                    Game.sceneEnded = true;
                }
            }
        }
    }

    private void setupStage15() {
        setCamera(-20, -320);
        setScenery(loadScenery(15, 1));
        placeLead(1, 273, 420, 6);
        setCast(new int[1]);
        initCast();
        loadEffects(new String[]{"/xg/3", "/xg/3", "/xg/3", "/xg/99"});
        initLayers();
    }

    private void updateStage5(Graphics g) {
        switch (this.step) {
            case 0 -> {
                if (walkToX(1, 173)) this.step = 1;
            }
            case 1 -> {
                if (walkToY(1, 500)) this.step = 3;
            }
            case 3 -> {
                drawFlash(g);
                if (waitTicks(5)) this.step = 4;
            }
            case 4 -> {
                if (popActor(g, -1)) {
                    placeLead(1, 163, 530, 5);
                    this.step = 5;
                }
            }
            case 5 -> {
                int[] flags = new int[]{155, 155};
                scrollCameraY(-320, 4);
                if (launchActor(g, 3, flags, true)) this.step = 6;
            }
            case 6 -> {
                scrollCameraY(-320, 4);
                if (launchActors(g, new int[]{0, 1, 2}, new int[]{100, 205, 187, 205, 147, 149}, true, 5)) this.step = -7;
            }
            case -7 -> {
                if (flashActor(g, -1)) this.step = 7;
            }
            case 7 -> {
                runDialogue(g, 1);
            }
            case 8 -> {
                if (animatePairs(g, new int[][]{{0, 0}, {0, 1}, {1, 0}, {2, 0}, {2, 1}})) this.step = 9;
            }
            case 9 -> {
                runDialogue(g, 6);
            }
            case 10 -> {
                if (playEffect(100, 0)) this.step = 11;
            }
            case 11 -> {
                if (fadeScreen(g)) this.step = 12;
            }
            case 12 -> {
                finishChapter(g);
            }
        }
    }

    private void setupStage13() {
        setCamera(0, -320);
        setScenery(loadScenery(13, 1));
        setLeadVisible(1, false);
        setLeadVisible(2, false);
        initCast();
    }

    private void updateStage6(Graphics g) {
        switch (this.step) {
            case 0 -> {
                if (waitTicks(10)) this.step = 1;
            }
            case -5 -> {
                if (waitTicks(10)) this.step = 5;
            }
            case 1 -> {
                if (flashActor(g, 1)) this.step = 2;
            }
            case 2 -> {
                if (flashActor(g, 2)) this.step = 3;
            }
            case 3 -> {
                if (runDialogue(g, 7)) {
                    setAnimation(1, 7);
                    setAnimation(2, 6);
                    this.step = 4;
                }
            }
            case 4 -> {
                if (waitTicks(10)) {
                    setAnimation(1, 4);
                    setAnimation(2, 4);
                    this.step = -5;
                }
            }
            case 5 -> {
                if (fadeScreen(g)) this.step = 6;
            }
            case 6 -> {
                if (highlightActors(g, new int[]{0, 1, 2})) this.step = 7;
            }
            case 7 -> {
                if (Fader.fadeOut(g)) {
                    Game.switchScene(2, 1);
                    Game.engine.hud.setMode(2);
                    setLeadVisible(1, true);
                }
            }
        }
    }

    private void setupStage14() {
        setCamera(-240, 0);
        setScenery(loadScenery(14, 1));
        placeLead(1, 390, 164, 4);
        setCast(new int[1]);
        initCast();
        loadProps(new String[]{"/other/che0"}, new int[][]{{186, 124}}, new boolean[]{true});
        setPropFrame(0, 3);
        setLeadVisible(1, false);
    }
}
