package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StoryScene extends SceneBase2 {

    public Image frameImage;
    public Image bgImage;
    public int offsetX;
    public int offsetY;
    public boolean finished;

    private void updateScene62(final Graphics graphics) {
        switch (this.step) {
            case 0: {
                this.paintFade(graphics);
                if (this.waitTicks(15)) {
                    this.step = 1;
                    break;
                }
                break;
            }
            case 1: {
                this.setMoveSpeed(0, 4);
                if (this.moveAlongPath(graphics, 0, new int[] { 150, 120, 180, 170, 120, 180 }, false)) {
                    this.step = 2;
                    break;
                }
                break;
            }
            case 2: {
                this.paintFade(graphics);
                if (this.waitTicks(15)) {
                    this.setActorsVisible(false);
                    this.step = 3;
                    break;
                }
                break;
            }
            case 3: {
                if (this.playDialogs(graphics, new int[][] { new int[2], { 0, 1 }, { 0, 2 } })) {
                    this.step = 4;
                    break;
                }
                break;
            }
            case 4: {
                if (this.playDialogs(graphics, new int[][] { { 3, 0 }, { 3, 1 }, { 3, 2 }, { 3, 3 }, { 3, 4 } })) {
                    this.step = 5;
                    break;
                }
                break;
            }
            case 5: {
                if (this.playEmotes(graphics, new int[] { -1, -2 })) {
                    this.step = -6;
                    break;
                }
                break;
            }
            case 6: {
                this.showDialog(graphics, 4);
                break;
            }
            case -6: {
                if (this.waitTicks(10)) {
                    this.step = 6;
                    break;
                }
                break;
            }
            case 7: {
                this.paintFlash(graphics);
                if (this.waitTicks(10)) {
                    this.step = 8;
                    break;
                }
                break;
            }
            case 8: {
                this.showDialog(graphics, 5);
                break;
            }
            case 9: {
                this.setMoveSpeed(0, 4);
                if (this.moveAlongPath(graphics, 1, new int[] { 150, 200 }, true)) {
                    this.step = 10;
                    this.setActorVisible(1, false);
                    this.setMemberVisible(4, 0, true);
                    break;
                }
                break;
            }
            case 10: {
                if (this.showDialog(graphics, 6)) {
                    this.setActorPose(2, 7);
                    break;
                }
                break;
            }
            case 11: {
                this.showDialog(graphics, 7);
                break;
            }
            case 12: {
                this.paintFlash(graphics);
                if (this.waitTicks(10)) {
                    this.step = 13;
                    break;
                }
                break;
            }
            case 13: {
                this.paintFade(graphics);
                if (this.waitTicks(15)) {
                    this.step = 14;
                    this.setMemberVisible(5, 0, true);
                    this.setMemberVisible(4, 0, false);
                    this.setActorVisible(2, false);
                    this.setActorAnimation(5, 0);
                    break;
                }
                break;
            }
            case 14: {
                // wait until the animation reaches its last frame
                if (Game.stage.actors[5].frame == Game.stage.actors[5].frameCount() - 1) {
                    this.setActorAnimation(5, 1);
                    this.step = 15;
                    break;
                }
                break;
            }
            case 15: {
                if (this.waitTicks(15)) {
                    this.step = 16;
                    break;
                }
                break;
            }
            case 16: {
                this.showDialog(graphics, 10);
                break;
            }
            case 17: {
                if (this.playDialogs(graphics, new int[][] { { 1, 0 }, { 1, 1 }, { 1, 2 }, { 2, 0 }, { 2, 1 }, { 2, 2 } })) {
                    this.step = 18;
                    break;
                }
                break;
            }
            case 18: {
                this.showDialog(graphics, 11);
                break;
            }
            case 19: {
                if (this.replayDialogs(graphics, new int[][] { { 1, 0 }, { 1, 1 }, { 1, 2 }, { 2, 0 }, { 2, 1 }, { 2, 2 }, new int[2], { 0, 1 }, { 0, 2 }, { 3, 0 }, { 3, 1 }, { 3, 2 }, { 3, 3 }, { 3, 4 } })) {
                    this.step = 20;
                    break;
                }
                break;
            }
            case 20: {
                if (this.waitTicks(10)) {
                    this.setMemberVisible(5, 0, false);
                    this.setActorVisible(1, true);
                    this.setActorVisible(2, true);
                    this.setActorPose(2, 5);
                    this.step = 21;
                    break;
                }
                break;
            }
            case 21: {
                this.moveActorToX(2, 160);
                if (this.moveActorToX(1, 160)) {
                    this.step = 22;
                    break;
                }
                break;
            }
            case 22: {
                if (this.closeScene(graphics)) {
                    this.step = 23;
                    break;
                }
                break;
            }
            case 23: {
                if (ScreenFx.fadeOut(graphics)) {
                    this.setActorPose(1, 4);
                    Game.sceneDone = true;
                    break;
                }
                break;
            }
        }
    }
    
    private void setupScene62() {
        this.setCamera(-200, -276);
        this.setScript(this.loadScript(62, 2));
        this.placeActor(1, 367, 356, 4);
        this.placeActor(2, 337, 356, 4);
        this.setActiveActors(new int[] { 0, 1 });
        this.prepareActors();
        this.prepareCamera();
    }
    
    private void updateScene66(final Graphics graphics) {
        switch (this.step) {
            case 0: {
                this.moveActorToY(2, 471);
                if (this.moveActorToY(1, 471)) {
                    this.step = 1;
                    this.setMemberVisible(3, 0, true);
                    this.setActorVisible(1, false);
                    break;
                }
                break;
            }
            case 1: {
                if (this.showDialog(graphics, 1)) {
                    this.setActorPose(2, 7);
                    this.step = 2;
                    break;
                }
                break;
            }
            case 2: {
                this.showDialog(graphics, 4);
                break;
            }
            case 3: {
                this.paintFlash(graphics);
                if (this.waitTicks(5)) {
                    this.step = 4;
                    break;
                }
                break;
            }
            case 4: {
                if (this.playDialogs(graphics, new int[][] { new int[2], { 0, 1 }, { 1, 0 }, { 2, 0 }, { 2, 1 } })) {
                    this.step = 5;
                    this.setActorPose(2, 5);
                    this.setActorAnimation(3, 3);
                    break;
                }
                break;
            }
            case 5: {
                if (this.closeScene(graphics)) {
                    this.step = 6;
                    break;
                }
                break;
            }
            case 6: {
                this.endScene(graphics);
                break;
            }
        }
    }
    
    private void setupNpcDialogue() {
        this.setCamera(-200, -276);
        this.setScript(this.loadScript(63, 2));
        this.placeActor(1, 367, 486, 5);
        this.placeActor(2, 337, 486, 5);
        this.setActorVisible(1, false);
        this.setActiveActors(new int[] { 0, 1 });
        this.prepareActors();
        this.loadProps(new String[] { "/npc/30" }, new int[][] { { 320, 276 } }, new boolean[] { true });
        super.props[0].setFrame(0);
        this.setNarration(new String[] { "出乎所有人预料，夏雪瑶竟然拖着洛晓风跳下山崖。", "山崖下是一条河。/夏雪瑶听见崖下水声异常的大，知道是上游的雨所致，便一口气跃下……", "人生就是一场赌博，江湖中人更免不了一把全押。/与其落入龙啸帮手中，不如将性命交给上天。", "苍天有眼，可怜忠良。/这时候的夏雪瑶，也只能相信上天了……" });
    }
    
    private void updateScene67(final Graphics graphics) {
        if (this.step < 6) {
            paintOverlay(graphics, 30);
        }
        switch (this.step) {
            case 0: {
                if (this.showDialog(graphics, 4)) {
                    this.setActorAnimation(3, 7);
                    this.setActorFrameDelay(3, 2);
                    this.setActorLoops(3, 2);
                    break;
                }
                break;
            }
            case 1: {
                if (this.moveActorToX(2, 471)) {
                    this.setActorPose(2, 7);
                    this.step = 2;
                    break;
                }
                break;
            }
            case 2: {
                if (this.showDialog(graphics, 10)) {
                    this.setActorPose(2, 5);
                    break;
                }
                break;
            }
            case 3: {
                if (this.closeScene(graphics)) {
                    this.step = 4;
                    break;
                }
                break;
            }
            case 4: {
                this.paintFade(graphics);
                if (this.waitTicks(15)) {
                    this.step = 5;
                    Game.cinematic = true;
                    break;
                }
                break;
            }
            case 5: {
                super.props[0].paint(graphics);
                if (this.movePropToX(0, 800, 5)) {
                    this.step = 6;
                    break;
                }
                break;
            }
            case 6: {
                if (this.openScene(graphics)) {
                    this.step = 7;
                    break;
                }
                break;
            }
            case 7: {
                if (ScreenFx.fadeOut(graphics)) {
                    Game.cinematic = false;
                    Game.enterMap(18, 1);
                    break;
                }
                break;
            }
        }
    }
    
    private void setupScene64() {
        this.setCamera(0, 0);
        this.setScript(this.loadScript(64, 1));
        this.placeActor(1, 132, 168, 7);
        this.placeActor(2, 166, 168, 4);
        this.setActiveActors(new int[] { 0, 1 });
        this.setActorVisible(1, false);
        this.setActorVisible(2, true);
    }
    
    private void updateScene68(final Graphics graphics) {
        switch (this.step) {
            case 0: {
                if (this.waitTicks(15)) {
                    this.setActorVisible(1, true);
                    this.setPropVisible(0, false);
                    this.step = 2;
                    break;
                }
                break;
            }
            case 2: {
                if (this.waitTicks(10)) {
                    this.setActorPose(2, 6);
                    this.step = 3;
                    break;
                }
                break;
            }
            case 3: {
                if (this.waitTicks(5)) {
                    this.step = 4;
                    break;
                }
                break;
            }
            case 4: {
                if (this.closeScene(graphics)) {
                    this.step = 5;
                    break;
                }
                break;
            }
            case 5: {
                if (ScreenFx.fadeOut(graphics)) {
                    Game.sceneDone = true;
                    break;
                }
                break;
            }
        }
    }
    
    private void setupScene65() {
        this.setCamera(-240, 0);
        this.setScript(this.loadScript(65, 1));
        this.placeActor(1, 368, 168, 5);
        this.placeActor(2, 388, 148, 5);
        this.setActiveActors(new int[] { 0, 1 });
    }
    
    private void updateScene65(final Graphics graphics) {
        switch (this.step) {
            case 0: {
                if (this.waitTicks(10)) {
                    this.setActorPose(2, 4);
                    this.step = 1;
                    break;
                }
                break;
            }
            case 1: {
                if (this.closeScene(graphics)) {
                    this.step = 2;
                    break;
                }
                break;
            }
            case 2: {
                if (ScreenFx.fadeOut(graphics)) {
                    Game.sceneDone = true;
                    break;
                }
                break;
            }
        }
    }
    
    private void setupScene66() {
        this.setCamera(0, -320);
        this.setScript(this.loadScript(66, 1));
        this.placeActor(1, 136, 616, 5);
        this.placeActor(2, 156, 640, 5);
        this.setActiveActors(new int[] { 0, 1 });
    }
    
    private void updateScene71(final Graphics graphics) {
        switch (this.step) {
            case 0: {
                this.moveActorToX(2, 574);
                if (this.moveActorToX(1, 550)) {
                    this.step = 1;
                    break;
                }
                break;
            }
            case 1: {
                if (this.showDialog(graphics, 2)) {
                    this.setActorPose(1, 4);
                    break;
                }
                break;
            }
            case 2: {
                if (this.closeScene(graphics)) {
                    this.step = 3;
                    break;
                }
                break;
            }
            case 3: {
                if (ScreenFx.fadeOut(graphics)) {
                    this.setActorPose(1, 5);
                    Game.sceneDone = true;
                    break;
                }
                break;
            }
        }
    }
    
    private void setupScene67() {
        this.setCamera(0, 0);
        this.setScript(this.loadScript(67, 1));
        this.placeActor(1, 105, 190, 5);
        this.placeActor(2, 125, 210, 5);
        this.setActiveActors(new int[] { 0, 1 });
        this.loadProps(new String[] { "/monster/2", "/xg/3" }, new int[][] { { 90, 150 }, { 75, 170 } }, new boolean[2]);
    }
    
    private void updateScene64(final Graphics graphics) {
        switch (this.step) {
            case 0: {
                this.showSavePrompt(graphics, new String[] { "即将进入强力战斗", "安全第一,存个档吧?", "保存成功!" }, new int[] { 5, 2, 0, 1, 0, 152, 164, 5 }, new int[] { 0, -100 });
                break;
            }
            case 1: {
                this.showDialog(graphics, 5);
                break;
            }
            case 2: {
                this.runActorToX(2, 500);
                if (this.runActorToX(1, 150)) {
                    this.step = -2;
                    break;
                }
                break;
            }
            case -2: {
                this.moveActorToX(2, 0);
                if (this.moveActorToX(1, 135)) {
                    this.setActorPose(2, 5);
                    this.step = 3;
                    break;
                }
                break;
            }
            case 3: {
                this.showDialog(graphics, 6);
                break;
            }
            case 4: {
                this.paintFade(graphics);
                if (this.waitTicks(15)) {
                    this.setPropFlipped(0, true);
                    this.setPropFlipped(1, true);
                    this.step = 5;
                    break;
                }
                break;
            }
            case 5: {
                if (this.waitTicks(10)) {
                    this.setActorPose(1, 6);
                    this.setActorPose(2, 6);
                    this.step = 6;
                    break;
                }
                break;
            }
            case 6: {
                if (this.closeScene(graphics)) {
                    this.step = 7;
                    break;
                }
                break;
            }
            case 7: {
                this.endScene(graphics);
                break;
            }
        }
    }
    
    private void setupRestDialogue() {
        this.setCamera(0, 0);
        this.setScript(this.loadScript(68, 3));
        this.placeActor(1, 150, 135, 4);
        this.placeActor(2, 170, 155, 5);
        this.setActiveActors(new int[] { 0, 1 });
        this.setNarration(new String[] { "人在江湖，都盼望何时能好好休息一番。/可总有太多的事情牵绊着，拖延着。", "一般人往往被这些事情所淹没，永远“休息”了……", "因为他们不明白，休息对于人的心来说，是多么重要。/重要的不是闲暇本身，而是让头脑和心灵得到思考的空隙……", "对于洛晓风来说，既然一切都是为了那个特别的人，那么当这个人就在自己身边的时候，休息休息，又有何不可呢？", "半个月后……" });
    }
    
    private void updateScene63(final Graphics graphics) {
        switch (this.step) {
            case 0: {
                if (this.showDialog(graphics, 2)) {
                    this.setActorPose(1, 5);
                    this.step = 1;
                    break;
                }
                break;
            }
            case 1: {
                if (this.waitTicks(10)) {
                    this.step = 2;
                    break;
                }
                break;
            }
            case 2: {
                if (this.showDialog(graphics, 5)) {
                    this.setActorPose(1, 4);
                    this.step = 3;
                    break;
                }
                break;
            }
            case 3: {
                if (this.showDialog(graphics, 6)) {
                    this.step = 4;
                    break;
                }
                break;
            }
            case 4: {
                if (ScreenFx.fadeOut(graphics)) {
                    this.placeActor(1, 120, 188, 7);
                    this.placeActor(2, 150, 188, 6);
                    Game.cinematic = true;
                    this.step = 5;
                    break;
                }
                break;
            }
            case 5: {
                if (this.openScene(graphics)) {
                    this.step = 6;
                    Game.cinematic = false;
                    break;
                }
                break;
            }
            case 6: {
                if (ScreenFx.fadeIn(graphics)) {
                    this.step = 7;
                    break;
                }
                break;
            }
            case 7: {
                if (this.showDialog(graphics, 27)) {
                    this.setActorPose(1, 4);
                    this.setActorPose(2, 4);
                    this.step = -8;
                    break;
                }
                break;
            }
            case -8: {
                if (this.waitTicks(10)) {
                    this.step = 8;
                    break;
                }
                break;
            }
            case 8: {
                if (this.closeScene(graphics)) {
                    this.step = 9;
                    break;
                }
                break;
            }
            case 9: {
                if (ScreenFx.fadeOut(graphics)) {
                    Progress.nextEvent = 143;
                    Game.sceneDone = true;
                    break;
                }
                break;
            }
        }
    }
    
    private void setupScene70() {
        this.setCamera(-220, 0);
        this.setScript(this.loadScript(70, 1));
        this.placeActor(1, 363, 119, 4);
        this.placeActor(2, 393, 119, 4);
        this.setActiveActors(new int[] { 0, 1 });
    }
    
    private void updateScene70(final Graphics graphics) {
        switch (this.step) {
            case 0: {
                this.showDialog(graphics, 6);
                break;
            }
            case 1: {
                if (this.shakeScreen(100, 1)) {
                    this.step = 2;
                    break;
                }
                break;
            }
            case 2: {
                if (this.closeScene(graphics)) {
                    this.step = 3;
                    break;
                }
                break;
            }
            case 3: {
                this.endScene(graphics);
                break;
            }
        }
    }
    
    private void setupScene71() {
        this.setCamera(-230, 0);
        this.setScript(this.loadScript(71, 2));
        this.placeActor(1, 363, 119, 4);
        this.placeActor(2, 393, 119, 4);
        this.setActiveActors(new int[] { 0, 1 });
        this.loadEffects(new String[] { "/xg/dj" });
    }
    
    private void updateScene69(final Graphics graphics) {
        switch (this.step) {
            case 0: {
                if (this.waitTicks(10)) {
                    this.step = 1;
                    break;
                }
                break;
            }
            case 1: {
                if (this.showDialog(graphics, 13)) {
                    this.step = 2;
                    break;
                }
                break;
            }
            case 2: {
                if (this.waitTicks(5)) {
                    this.step = 3;
                    break;
                }
                break;
            }
            case 3: {
                this.setMoveSpeed(0, 4);
                if (this.moveAlongPath(graphics, 0, new int[] { 147, 156 }, true)) {
                    this.setActorAnimation(0, 10);
                    this.step = 4;
                    break;
                }
                break;
            }
            case 4: {
                if (this.showDialog(graphics, 14)) {
                    this.setActorPose(1, 7);
                    this.setActorPose(2, 6);
                    this.step = 5;
                    break;
                }
                break;
            }
            case 5: {
                if (this.closeScene(graphics)) {
                    this.step = 6;
                    break;
                }
                break;
            }
            case 6: {
                if (ScreenFx.fadeOut(graphics)) {
                    Game.enterMap(20, 1);
                    Game.player.party.add(2);
                    Game.player.party.set(1, 2);
                    break;
                }
                break;
            }
        }
    }
    
    private void setupScene72() {
        this.setCamera(0, -320);
        this.setScript(this.loadScript(72, 1));
        this.placeActor(1, 64, 536, 7);
        this.setActiveActors(new int[] { 2 });
        prepareLevelThree();
    }
}
