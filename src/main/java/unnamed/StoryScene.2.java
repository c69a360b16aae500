package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StoryScene extends SceneBase2 {
	public Image bgImage;
	public Image frameImage;
	public int offsetX;
	public int offsetY;
	public boolean finished;

	private void updateDepartureScene(Graphics graphics) {
		switch (step) {
			case 0:
				if (moveUp(1, 534)) {
					step = 1;
					return;
				}
				break;
			case 1:
				if (moveRight(1, 154)) {
					step = 2;
					return;
				}
				break;
			case 2:
				if (waitFinish(graphics)) {
					step = 3;
					return;
				}
				break;
			case 3:
				if (Transition.close(graphics)) {
					GameState.nextScene = 119;
					GameData.sceneDone = true;
				}
				break;
			default:
				break;
		}
	}

	private void setupNightWalk() {
		setCamera(-64, -24);
		setScene(loadScene(54, 3));
		placeActor(1, 184, 253, 5);
		setActorVisible(1, false);
		setCast(new int[]{1});
	}

	private void updateNightWalk(Graphics graphics) {
		switch (step) {
			case -2:
				if (waitFrames(15)) {
					step = 4;
					return;
				}
				break;
			case 0:
				if (showDialogue(graphics, 9)) {
					playEffect(3, 0, true);
					step = 1;
					return;
				}
				break;
			case 1:
				if (waitFrames(15)) {
					setActorEmote(3, 2);
					step = -2;
					return;
				}
				break;
			case 4:
				if (waitFinish(graphics)) {
					step = 5;
					return;
				}
				break;
			case 5:
				if (Transition.close(graphics)) {
					GameData.startBattle(16, 1);
					setActorVisible(1, true);
				}
				break;
			default:
				break;
		}
	}

	private void setupLoneWalk() {
		setCamera(-204, -320);
		setScene(loadScene(53, 1));
		placeActor(1, 327, 625, 5);
		setCast(new int[]{1});
	}

	private void updateLoneWalk(Graphics graphics) {
		switch (step) {
			case 0:
				if (moveUp(1, 525)) {
					step = 2;
					return;
				}
				break;
			case 2:
				if (waitFinish(graphics)) {
					step = 3;
					return;
				}
				break;
			case 3:
				if (Transition.close(graphics)) {
					GameData.sceneDone = true;
				}
				break;
			default:
				break;
		}
	}

	private void setupSleeplessNight() {
		setCamera(-104, -108);
		setScene(loadScene(51, 3));
		placeActor(2, 184, 406, 5);
		placeActor(1, 184, 446, 5);
		setCast(new int[]{1, 3});
		setNarration(new String[]{"\u662f\u591c\uff0c\u590f\u96ea\u7476\u518d\u96be\u5165\u7761\u3002/\u5979\u7684\u5fc3\u91cc\u53ea\u6709\u90a3\u4e9b\u6c5f\u6e56\u6d88\u606f\u6765\u5f80\u7a7f\u68ad\uff0c\u6bcf\u4e00\u6761\u6d88\u606f\u90fd\u662f\u4e00\u6839\u4e1d\u7ebf\uff0c\u5bc6\u5bc6\u9ebb\u9ebb\u7684\u7ec7\u51fa\u4e86\u6d1b\u6653\u98ce\u7684\u6a21\u6837\u2026\u2026",
				"\u604d\u60da\u4e2d\uff0c\u5979\u4eff\u4f5b\u770b\u5230\u6d1b\u6653\u98ce\u4fca\u6717\u7684\u8eab\u5f71\u51fa\u73b0\u5728\u9762\u524d\uff0c\u4f46\u81ea\u5df1\u5374\u65e0\u8bba\u5982\u4f55\u4e5f\u53d1\u4e0d\u51fa\u58f0\u3002/\u90a3\u4e2a\u8eab\u5f71\u6e10\u6e10\u8d70\u8fdc\uff0c\u590f\u96ea\u7476\u5374\u53ea\u80fd\u5728\u5fc3\u91cc\u53eb\u558a\u7740\u3002/\u4f46\u662f\u6ca1\u6709\u7528\uff0c\u6d1b\u6653\u98ce\u8fd8\u662f\u6d88\u5931\u4e86\u2026\u2026",
				"\u6708\u51b7\u591c\u51c9\uff0c\u590f\u96ea\u7476\u7684\u8138\u5e9e\u4e0a\u6ed1\u8fc7\u4e00\u6ef4\u6cea\u73e0\uff0c\u5b9b\u82e5\u82b1\u74e3\u4e0a\u51dd\u7ed3\u7684\u671d\u9732\u2026\u2026",
				"\u6b21\u65e5\u2026\u2026"});
		setActorMode(2, 3);
	}

	private void updateSleeplessNight(Graphics graphics) {
		switch (step) {
			case 0:
				{
					moveUp(1, 404);
					if (moveUp(2, 364)) {
						step = 1;
						return;
					}
					break;
				}
			case 1:
				{
					moveRight(2, 224);
					if (moveUp(1, 364)) {
						step = 2;
						return;
					}
					break;
				}
			case 2:
				{
					moveRight(1, 246);
					if (moveRight(2, 286)) {
						step = 3;
						return;
					}
					break;
				}
			case 3:
				{
					moveUp(1, 343);
					if (moveRight(2, 310)) {
						step = 4;
						return;
					}
					break;
				}
			case 4:
				{
					moveUp(2, 326);
					if (moveUp(1, 326)) {
						faceActor(1, 7);
						step = 5;
						return;
					}
					break;
				}
			case 5:
				if (moveUp(2, 326)) {
					faceActor(2, 6);
					step = 6;
					return;
				}
				break;
			case 6:
				if (waitFrames(10)) {
					step = 7;
					return;
				}
				break;
			case 7:
				if (showDialogue(graphics, 13)) {
					step = 8;
					return;
				}
				break;
			case 8:
				if (Transition.close(graphics)) {
					setCamera(-104, -16);
					GameData.world.roster.release(2);
					placeActor(1, 283, 126, 4);
					GameData.fullText = true;
					setLayerVisible(2, true);
					setLayerVisible(0, false);
					setLayerVisible(1, false);
					step = 9;
					return;
				}
				break;
			case 9:
				if (showTextPage(graphics)) {
					GameData.fullText = false;
					step = 10;
					return;
				}
				break;
			case 10:
				if (Transition.open(graphics)) {
					step = 11;
					return;
				}
				break;
			case 11:
				{
					showDialogue(graphics, 15);
					return;
				}
			case 12:
				if (moveToX(2, 283)) {
					setActorEmote(2, 5);
					step = 13;
					return;
				}
				break;
			case 13:
				if (showDialogue(graphics, 19)) {
					step = 14;
					return;
				}
				break;
			case 14:
				if (Transition.close(graphics)) {
					setOverlay(true);
					setNarration(new String[]{"\u63a5\u8fc7\u4fe1\u7eb8\u5c55\u5f00\u4e00\u770b\uff0c\u4e0a\u9762\u53ea\u6709\u5341\u4e2a\u5b57\u3002",
							"\u5f90\u4e91\u8d8a\u672a\u5fc5\u4e0d\u5982\u6d1b\u6653\u98ce\u3002"});
					step = 15;
					return;
				}
				break;
			case 15:
				if (showTextPage(graphics)) {
					setOverlay(false);
					step = 16;
					return;
				}
				break;
			case 16:
				if (Transition.open(graphics)) {
					step = 17;
					return;
				}
				break;
			case 17:
				{
					showDialogue(graphics, 23);
					return;
				}
			case 18:
				if (moveLeft(2, 90)) {
					step = 19;
					return;
				}
				break;
			case 19:
				if (waitFinish(graphics)) {
					step = 20;
					return;
				}
				break;
			case 20:
				if (Transition.close(graphics)) {
					GameData.party.members[0].avatar.active = true;
					GameState.nextScene = 109;
					GameData.sceneDone = true;
				}
				break;
			default:
				break;
		}
	}

	private void setupChapterThree() {
		GameData.world.roster.assign(1, 1);
		GameData.world.roster.assign(2, 3);
		setCamera(0, -320);
		setScene(loadScene(50, 1));
		placeActor(2, 100, 740, 7);
		placeActor(1, 100, 770, 6);
		setActorMode(2, 3);
		setCast(new int[]{1, 3});
		setNarration(new String[]{"\u7b2c\u4e09\u7ae0", "\u9b54\u5251\u73b0\u4e16\u8840\u6218\u8d77",
				"\u771f\u7231\u590d\u71c3\u6069\u4ec7\u7184"});
		GameData.fullText = true;
		refreshActors();
	}

	private void updateChapterThree(Graphics graphics) {
		switch (step) {
			case 0:
				if (showTitle(graphics)) {
					GameData.fullText = false;
					step = 1;
					return;
				}
				break;
			case 1:
				if (Transition.open(graphics)) {
					step = 2;
					return;
				}
				break;
			case 2:
				{
					moveUp(1, 556);
					if (moveUp(2, 526)) {
						step = 3;
						return;
					}
					break;
				}
			case 3:
				{
					moveRight(2, 130);
					if (moveUp(1, 526)) {
						step = 4;
						return;
					}
					break;
				}
			case 4:
				{
					moveRight(1, 154);
					if (moveRight(2, 184)) {
						faceActor(2, 6);
						faceActor(1, 7);
						step = 6;
						return;
					}
					break;
				}
			case 6:
				if (waitFinish(graphics)) {
					step = 7;
					return;
				}
				break;
			case 7:
				if (Transition.close(graphics)) {
					GameData.sceneDone = true;
				}
				break;
			default:
				break;
		}
	}

	private void setupReunion() {
		setCamera(0, -70);
		setScene(loadScene(31, 1));
		GameData.world.roster.assign(1, 1);
		GameData.world.roster.assign(2, 3);
		placeActor(1, 156, 250, 6);
		placeActor(2, 126, 250, 7);
		setActorVisible(1, false);
		setActorVisible(2, false);
		setCast(new int[]{1, 3});
		refreshActors();
		setActorMode(2, 3);
	}

	private void updateReunion(Graphics graphics) {
		switch (step) {
			case 0:
				if (showMarks(graphics, new int[]{-1, -2})) {
					step = 1;
					return;
				}
				break;
			case 1:
				if (waitFinish(graphics)) {
					step = 2;
					return;
				}
				break;
			case 2:
				if (Transition.close(graphics)) {
					GameData.sceneDone = true;
					faceActor(1, 4);
					setActorVisible(1, true);
					setActorVisible(2, true);
				}
				break;
			default:
				break;
		}
	}

	private void setupAmbush() {
		setCamera(-180, -280);
		setScene(loadScene(33, 1));
		GameData.world.roster.assign(1, 0);
		GameData.world.roster.assign(2, 1);
		GameData.world.roster.assign(3, 3);
		placeActor(1, 348, 517, 5);
		placeActor(2, 360, 376, 4);
		placeActor(3, 334, 376, 4);
		setActorVisible(1, false);
		int[] cast = new int[3];
		cast[1] = 1;
		cast[2] = 3;
		setCast(cast);
		refreshActors();
		loadEffects(new String[]{"/xg/99"});
		enableEffects();
	}

	private void updateAmbush(Graphics graphics) {
		switch (step) {
			case 0:
				{
					showDialogue(graphics, 6);
					return;
				}
			case 1:
				scrollCamera(-280, 3);
				if (showEffect(graphics, 0, new int[]{180, 145}, true)) {
					step = 2;
					setActorEmote(0, 4);
					setActorEmote(1, 4);
					setActorEmote(2, 4);
					setActorEmote(3, 4);
					return;
				}
				break;
			case 2:
				{
					showDialogue(graphics, 7);
					return;
				}
			case 3:
				if (playAction(graphics, 4, 0)) {
					step = 4;
					return;
				}
				break;
			case 4:
				{
					showDialogue(graphics, 10);
					return;
				}
			case 5:
				if (moveObject(4, 0)) {
					step = 6;
					return;
				}
				break;
			case 6:
				if (waitFinish(graphics)) {
					step = 7;
					return;
				}
				break;
			case 7:
				if (finishScene(graphics)) {
					GameData.world.roster.release(2);
					GameData.world.roster.release(3);
				}
				break;
			default:
				break;
		}
	}

	private void setupDuel() {
		setCamera(-190, -260);
		setScene(loadScene(34, 2));
		GameData.world.roster.assign(2, 1);
		placeActor(1, 348, 517, 13);
		placeActor(2, 360, 376, 4);
		int[] cast = new int[2];
		cast[1] = 2;
		setCast(cast);
		refreshActors();
		setOverlay(true);
		loadEffects(new String[]{"/xg/99", "/xg/11"});
	}

	private void updateDuel(Graphics graphics) {
		switch (this.step) {
			case -1:
				{
					flashScreen(graphics);
					if (waitFrames(15)) {
						setOverlay(true);
						this.step = 1;
						return;
					}
					break;
				}
			case 0:
				if (showEffect(graphics, 0, new int[]{135, 150}, true)) {
					this.step = -1;
					setOverlay(false);
					return;
				}
				break;
			case 1:
				if (showDialogue(graphics, 2)) {
					setOverlay(false);
					this.step = 3;
					return;
				}
				break;
			case 3:
				if (Transition.open(graphics)) {
					this.step = 4;
					return;
				}
				break;
			case 4:
				if (showDialogue(graphics, 4)) {
					playEffect(7, 0, true);
					setActorVisible(1, false);
					this.step = 5;
					return;
				}
				break;
			case 5:
				if (showDialogue(graphics, 13)) {
					this.step = 6;
					return;
				}
				break;
			case 6:
				scrollCamera(-260, 4);
				if (showEffect(graphics, 1, new int[]{157, 170, 111, 210, 203, 210}, true)) {
					this.step = 7;
					return;
				}
				break;
			case 7:
				{
					showDialogue(graphics, 14);
					return;
				}
			case 8:
				{
					int[][] moves = new int[4][];
					int[] first = new int[2];
					first[0] = 3;
					moves[0] = first;
					moves[1] = new int[]{3, 1};
					int[] third = new int[2];
					third[0] = 5;
					moves[2] = third;
					moves[3] = new int[]{5, 1};
					if (playSequence(graphics, moves)) {
						this.step = 9;
						return;
					}
					break;
				}
			case 9:
				{
					showDialogue(graphics, 15);
					return;
				}
			case 10:
				{
					int[][] moves = new int[1][];
					int[] first = new int[2];
					first[0] = 4;
					moves[0] = first;
					if (playSequence(graphics, moves)) {
						this.step = 11;
						return;
					}
					break;
				}
			case 11:
				if (waitFrames(10)) {
					this.step = 12;
					return;
				}
				break;
			case 12:
				if (playAction(graphics, 1, 0)) {
					this.step = 13;
					return;
				}
				break;
			case 13:
				if (waitFinish(graphics)) {
					this.step = 14;
					return;
				}
				break;
			case 14:
				if (playReaction(graphics, 1, 0)) {
					this.step = 15;
					return;
				}
				break;
			case 15:
				{
					int[] marks = new int[3];
					marks[0] = 7;
					marks[1] = -2;
					if (playMarks(graphics, marks)) {
						this.step = 16;
						return;
					}
					break;
				}
			case 16:
				if (Transition.close(graphics)) {
					GameState.nextScene = 73;
					GameData.startBattle(7, 1);
				}
				break;
			default:
				break;
		}
	}

	private void setupEncounter() {
		setCamera(0, -108);
		setScene(loadScene(23, 2));
		GameData.world.roster.assign(1, 1);
		GameData.world.roster.assign(2, 3);
		placeActor(1, 172, 100, 4);
		placeActor(2, 192, 190, 4);
		setActorVisible(2, false);
		refreshActors();
		setCast(new int[]{1, 3});
		setActorMode(2, 3);
	}

	private void updateEncounter(Graphics graphics) {
		switch (step) {
			case 0:
				if (moveDown(1, 180)) {
					step = 1;
					return;
				}
				break;
			case 1:
				if (moveRight(1, 192)) {
					step = 2;
					return;
				}
				break;
			case 2:
				if (moveDown(1, 240)) {
					step = 3;
					return;
				}
				break;
			case 3:
				{
					showDialogue(graphics, 1);
					return;
				}
			case 4:
				if (fadeActorIn(graphics, -2)) {
					faceActor(1, 5);
					step = 5;
					return;
				}
				break;
			case 5:
				if (waitFrames(10)) {
					step = 6;
					return;
				}
				break;
			case 6:
				if (showDialogue(graphics, 2)) {
					step = 7;
					return;
				}
				break;
			case 7:
				if (moveDown(1, 260)) {
					step = 8;
					return;
				}
				break;
			case 8:
				if (fadeActorOut(graphics, -2)) {
					placeActor(2, 192, 300, 5);
					step = 9;
					return;
				}
				break;
			case 9:
				if (fadeActorIn(graphics, -2)) {
					step = 10;
					return;
				}
				break;
			case 10:
				if (waitFinish(graphics)) {
					step = 11;
					return;
				}
				break;
			case 11:
				if (Transition.close(graphics)) {
					GameData.sceneDone = true;
					faceActor(1, 4);
				}
				break;
			default:
				break;
		}
	}

	private void setupPursuit() {
		setCamera(0, -320);
		setScene(loadScene(24, 1));
		placeActor(1, 80, 315, 4);
		placeActor(2, 80, 265, 4);
		refreshActors();
		setCast(new int[]{1, 3});
		enableEffects();
		loadEffects(new String[]{"/xg/99"});
	}

	private void updatePursuit(Graphics graphics) {
		switch (this.step) {
			case -10:
				if (waitFrames(10)) {
					setActorMode(2, 3);
					this.step = 10;
					return;
				}
				break;
			case -5:
				if (waitFrames(5)) {
					this.step = 5;
					return;
				}
				break;
			case 0:
				{
					moveDown(2, 400);
					if (moveDown(1, 450)) {
						this.step = 1;
						return;
					}
					break;
				}
			case 1:
				shakeScreen(graphics);
				if (waitFrames(5)) {
					this.step = 2;
					return;
				}
				break;
			case 2:
				{
					showDialogue(graphics, 1);
					return;
				}
			case 3:
				if (fadeActorOut(graphics, -2)) {
					placeActor(2, 100, 500, 4);
					this.step = 4;
					return;
				}
				break;
			case 4:
				if (fadeActorIn(graphics, -2)) {
					this.step = -5;
					return;
				}
				break;
			case 5:
				{
					flashScreen(graphics);
					if (waitFrames(15)) {
						this.step = 6;
						return;
					}
					break;
				}
			case 6:
				if (playMarks(graphics, new int[]{-1, -2})) {
					this.step = 7;
					placeActor(2, 165, 535, 5);
					placeActor(1, 135, 545, 5);
					return;
				}
				break;
			case 7:
				scrollCamera(-320, 4);
				if (showEffect(graphics, 0, new int[]{160, 165}, false)) {
					this.step = 8;
					return;
				}
				break;
			case 8:
				if (showMarks(graphics, new int[]{-1, -2})) {
					this.step = 9;
					return;
				}
				break;
			case 9:
				if (fadeActorIn(graphics, 0)) {
					this.step = -10;
					return;
				}
				break;
			case 10:
				{
					showDialogue(graphics, 8);
					return;
				}
			case 11:
				if (moveObject(101, 0)) {
					setActorMode(2, 33);
					this.step = 12;
					return;
				}
				break;
			case 12:
				if (waitFinish(graphics)) {
					this.step = 13;
					return;
				}
				break;
			case 13:
				{
					finishScene(graphics);
					break;
				}
			default:
				break;
		}
	}

	private void setupConfrontation() {
		setScene(loadScene(25, 2));
		setCamera(0, -320);
		placeActor(2, 165, 535, 5);
		placeActor(1, 135, 535, 5);
		refreshActors();
		int[] cast = new int[3];
		cast[0] = 1;
		cast[1] = 3;
		setCast(cast);
		setActorMode(2, 3);
	}

	private void updateConfrontation(Graphics graphics) {
		switch (step) {
			case -14:
				if (waitFrames(10)) {
					step = 14;
					return;
				}
				break;
			case -6:
				if (fadeActorIn(graphics, -1)) {
					step = 5;
					return;
				}
				break;
			case -5:
				if (fadeActorOut(graphics, -1)) {
					placeActor(1, 195, 535, 7);
					step = -6;
					return;
				}
				break;
			case 0:
				{
					showDialogue(graphics, 8);
					return;
				}
			case 1:
				if (fadeActorOut(graphics, 0)) {
					step = 2;
					return;
				}
				break;
			case 2:
				if (showDialogue(graphics, 8)) {
					faceActor(2, 6);
					step = 3;
					return;
				}
				break;
			case 3:
				if (showDialogue(graphics, 10)) {
					faceActor(1, 7);
					step = 4;
					return;
				}
				break;
			case 4:
				if (showDialogue(graphics, 11)) {
					step = -5;
					return;
				}
				break;
			case 5:
				if (moveRight(1, 300)) {
					faceActor(2, 7);
					setActorVisible(1, false);
					step = 6;
					return;
				}
				break;
			case 6:
				if (showDialogue(graphics, 12)) {
					step = 7;
					return;
				}
				break;
			case 7:
				if (waitFrames(5)) {
					step = 8;
					return;
				}
				break;
			case 8:
				if (moveRight(2, 310)) {
					setActorVisible(2, false);
					step = 9;
					return;
				}
				break;
			case 9:
				if (fadeActorIn(graphics, 0)) {
					step = 10;
					return;
				}
				break;
			case 10:
				if (showDialogue(graphics, 13)) {
					step = 11;
					return;
				}
				break;
			case 11:
				if (fadeActorOut(graphics, 0)) {
					step = 12;
					return;
				}
				break;
			case 12:
				if (waitFrames(10)) {
					step = 13;
					return;
				}
				break;
			case 13:
				if (fadeActorIn(graphics, 1)) {
					step = -14;
					return;
				}
				break;
			case 14:
				if (waitFinish(graphics)) {
					step = 15;
					return;
				}
				break;
			case 15:
				if (Transition.close(graphics)) {
					GameData.world.roster.assign(1, 0);
					GameData.world.roster.release(2);
					GameData.startBattle(6, 1);
				}
				break;
			default:
				break;
		}
	}
}
