package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//场景剧本类
public final class StoryScene extends SceneBase2
{
	public Image frameImage;
	public Image bgImage;
	public int offsetX;
	public int offsetY;
	public boolean finished;

	private void runExitScene(Graphics g2d)
	{
		switch (this.step)
		{
		case 0:
			if (moveRightTo(1, 124))
			{
				this.step = 1;
				return;
			}
			break;
		case 1:
			if (moveUpTo(1, 476))
			{
				setActorPose(1, 4);
				this.step = 2;
				return;
			}
			break;
		case 2:
			if (playSceneEnd(g2d))
			{
				this.step = 3;
				return;
			}
			break;
		case 3:
			if (Transition.fadeOut(g2d))
			{
				setActorPose(1, 5);
				GameData.sceneDone = true;
			}
			break;
		default:
			break;
		}
	}

	private void setupScene75()
	{
		setViewOffset(-212, 0);
		setDialog(loadDialog(75, 1));
		setActorEnabled(1, false);
		prepareActors();
	}

	private void runScene75(Graphics g2d)
	{
		switch (this.step)
		{
		case 0:
			if (waitFrames(10))
			{
				this.step = 1;
				return;
			}
			break;
		case 1:
			if (showDialogRange(g2d, 3, 0))
			{
				this.step = 2;
				return;
			}
			break;
		case 2:
			if (playSceneEnd(g2d))
			{
				this.step = 3;
				return;
			}
			break;
		case 3:
			if (Transition.fadeOut(g2d))
			{
				GameData.changeMap(20, 1);
			}
			break;
		default:
			break;
		}
	}

	private void setupScene76()
	{
		setViewOffset(0, -320);
		setDialog(loadDialog(76, 1));
		GameData.player.party.setMember(1, 0);
		GameData.player.party.setMember(2, 1);
		placeActor(1, 12, 550, 7);
		placeActor(2, 42, 530, 7);
		setDrawOrder(new int[] { 0, 1 });
		prepareActors();
		prepareView();
	}

	private void runScene76(Graphics g2d)
	{
		switch (this.step)
		{
		case -7:
			if (playCutIn(g2d, 0))
			{
				this.step = 7;
				return;
			}
			break;
		case 0:
			moveRightTo(2, 165);
			if (moveRightTo(1, 135))
			{
				this.step = 1;
				return;
			}
			break;
		case 1:
			moveUpTo(2, 480);
			if (moveUpTo(1, 480))
			{
				setActorPose(2, 6);
				setActorPose(1, 7);
				this.step = 2;
				return;
			}
			break;
		case 2:
			if (waitFrames(10))
			{
				this.step = 3;
				return;
			}
			break;
		case 3:
			if (showDialog(g2d, 6))
			{
				setActorPose(2, 5);
				return;
			}
			break;
		case 4:
			if (moveUpTo(1, 300))
			{
				this.step = 5;
				return;
			}
			break;
		case 5:
			showDialog(g2d, 9);
			return;
		case 6:
			shakeScreen(g2d);
			if (waitFrames(5))
			{
				this.step = -7;
				return;
			}
			break;
		case 7:
			if (playSceneEnd(g2d))
			{
				this.step = 8;
				return;
			}
			break;
		case 8:
			if (Transition.fadeOut(g2d))
			{
				GameConfig.spawnPoint = 199;
				GameData.changeMap(19, 1);
				GameData.player.party.removeMember(2);
			}
			break;
		default:
			break;
		}
	}

	private void setupScene77()
	{
		setViewOffset(-228, -104);
		setDialog(loadDialog(77, 1));
		placeActor(1, 371, 375, 5);
		setActorEnabled(1, false);
		setDrawOrder(new int[] { 0, 2 });
		prepareActors();
		prepareView();
	}

	private void runScene77(Graphics g2d)
	{
		switch (this.step)
		{
		case -2:
			if (playCutIn(g2d, -1))
			{
				this.step = 3;
				return;
			}
			break;
		case 0:
			showSavePrompt(g2d, new String[] { 
					"即将进入强力战斗", 
					"安全第一,存个档吧?", 
					"保存成功!" }, new int[] {
					7, 1, 0, 0, 0, 124, 156, 7 }, 
					new int[] { -124, -116 });
			return;
		case 1:
			showDialog(g2d, 6);
			return;
		case 2:
			shakeScreen(g2d);
			if (waitFrames(5))
			{
				this.step = -2;
				return;
			}
			break;
		case 3:
			if (checkActorDone(100, 0))
			{
				this.step = 4;
				setActorEmotion(2, 4);
				setActorEmotion(3, 4);
				setActorEmotion(4, 4);
				return;
			}
			break;
		case 4:
			if (playSceneEnd(g2d))
			{
				this.step = 5;
				return;
			}
			break;
		case 5:
			enterBattle(g2d);
			break;
		default:
			break;
		}
	}

	private void setupScene78()
	{
		setViewOffset(-228, -104);
		setDialog(loadDialog(78, 6));
		placeActor(1, 371, 375, 13);
		setDrawOrder(new int[] { 0, 2, 3 });
		prepareActors();
	}

	private void runScene78(Graphics g2d)
	{
		switch (this.step)
		{
		case -7:
			if (runActorActions(g2d, new int[][] { { 8, 0 }, { 9, 0 } }))
			{
				this.step = 8;
				return;
			}
			break;
		case 0:
			if (showDialog(g2d, 4))
			{
				this.step = 1;
				return;
			}
			break;
		case 1:
			if (runActorMoves(g2d, new int[][] { { 4, 0 }, { 4, 1 }, { 2, 0 } }))
			{
				this.step = 4;
				return;
			}
			break;
		case 4:
			if (waitFrames(10))
			{
				this.step = 5;
				return;
			}
			break;
		case 5:
			if (moveUpTo(1, 305))
			{
				this.step = 6;
				return;
			}
			break;
		case 6:
			showDialog(g2d, 14);
			return;
		case 7:
			flashScreen(g2d);
			if (waitFrames(5))
			{
				this.step = -7;
				return;
			}
			break;
		case 8:
			if (showDialog(g2d, 15))
			{
				setActorPose(1, 4);
				return;
			}
			break;
		case 9:
			if (showDialog(g2d, 50))
			{
				setActorEmotion(8, 4);
				return;
			}
			break;
		case 10:
			if (runActorMoves(g2d, new int[][] { { 8, 0 }, { 9, 0 } }))
			{
				this.step = 11;
				return;
			}
			break;
		case 11:
			if (showDialog(g2d, 53))
			{
				setActorPose(1, 5);
				this.step = 12;
				return;
			}
			break;
		case 12:
			if (playSceneEnd(g2d))
			{
				this.step = 13;
				return;
			}
			break;
		case 13:
			if (Transition.fadeOut(g2d))
			{
				GameData.battle.teams[0].leader.locked = true;
				GameData.battle.teams[1].leader.locked = true;
				GameData.sceneDone = true;
				GameData.player.party.setMember(2, 2);
				setActorPose(1, 4);
			}
			break;
		default:
			break;
		}
	}

	private void setupScene80()
	{
		setViewOffset(0, 0);
		setDrawOrder(new int[] { 0, 1, 2, 3 });
		setDialog(loadDialog(80, 3));
		GameData.player.party.setMember(2, 2);
		placeActor(1, 143, 219, 5);
		placeActor(2, 118, 234, 5);
		setActorEnabled(1, false);
		prepareActors();
		loadEffects(new String[] { "/xg/99", 
				"/xg/12" });
		loadAnimations(new String[] { "/xg/4" },
				new int[][] { new int[2] }, 
				new boolean[] { true });
		setAnimationPaths(new int[][] { { 0, 100, 75, 190, 75 } }, 
						new boolean[][] { new boolean[2] });
		effectsEnabled = true;
	}

	private void runScene80(Graphics g2d)
	{
		switch (this.step)
		{
		case 0:
			flashScreen(g2d);
			if (waitFrames(15))
			{
				this.step = 1;
				return;
			}
			break;
		case 1:
			shiftEffect(0, 4);
			if (playEffect(g2d, 0, new int[] { 150, 140 }, false))
			{
				this.step = 2;
				return;
			}
			break;
		case 2:
			if (playEffectSequence(g2d, new int[] { 1, 4 }))
			{
				this.step = 3;
				return;
			}
			break;
		case 3:
			if (playCutIn(g2d, -1))
			{
				this.step = 4;
				return;
			}
			break;
		case 4:
			showDialog(g2d, 4);
			return;
		case 5:
			flashScreen(g2d);
			if (waitFrames(15))
			{
				this.step = 6;
				return;
			}
			break;
		case 6:
			shiftEffect(0, 4);
			if (playEffect(g2d, 1, new int[] { 145, 218 }, false))
			{
				setActorEnabled(1, false);
				setActorVisible(3, true);
				this.step = 7;
				return;
			}
			break;
		case 7:
			if (waitFrames(10))
			{
				this.step = 8;
				return;
			}
			break;
		case 8:
			showDialog(g2d, 5);
			return;
		case 9:
			if (playCutIn(g2d, 2))
			{
				setActorEmotion(1, 5);
				this.step = 10;
				return;
			}
			break;
		case 10:
			if (showDialog(g2d, 12))
			{
				setActorEmotion(3, 7);
				return;
			}
			break;
		case 11:
			if (showDialog(g2d, 17))
			{
				setActorEmotion(1, 4);
				return;
			}
			break;
		case 12:
			if (showDialog(g2d, 19))
			{
				setActorEmotion(1, 5);
				return;
			}
			break;
		case 13:
			showDialog(g2d, 27);
			return;
		case 14:
			if (playCutInSequence(g2d, new int[] { 3, -2, 0 }))
			{
				this.step = 16;
				return;
			}
			break;
		case 16:
			showDialog(g2d, 31);
			return;
		case 17:
			flashScreen(g2d);
			if (waitFrames(15))
			{
				this.step = 18;
				setAnimationFlag(0, 0, true);
				setAnimationFlag(0, 1, true);
				return;
			}
			break;
		case 18:
			shiftEffect(0, -4);
			if (waitFrames(15))
			{
				this.step = 19;
				return;
			}
			break;
		case 19:
			if (playSceneEnd(g2d))
			{
				this.step = 20;
				return;
			}
			break;
		case 20:
			if (Transition.fadeOut(g2d))
			{
				GameConfig.spawnPoint = 167;
				GameData.changeMap(20, 1);
			}
			break;
		default:
			break;
		}
	}

	private void setupScene79()
	{
		setViewOffset(0, 0);
		setDialog(loadDialog(79, 1));
		placeActor(1, 143, 219, 5);
		placeActor(2, 118, 234, 5);
		setDrawOrder(new int[] { 0, 1, 2, 3 });
		loadEffects(new String[] { "/xg/dj" });
	}

	private void runScene79(Graphics g2d)
	{
		switch (this.step)
		{
		case -7:
			if (checkActorDone(100, 0))
			{
				this.step = 7;
				return;
			}
			break;
		case -3:
			if (moveDownTo(2, 234))
			{
				setActorEmotion(2, 5);
				this.step = 5;
				return;
			}
			break;
		case -2:
			shiftEffect(0, 4);
			if (playEffect(g2d, 0, new int[] { 170, 110 }, false))
			{
				setActorEmotion(0, 3);
				this.step = -1;
				return;
			}
			break;
		case -1:
			if (waitFrames(10))
			{
				setActorEmotion(0, 5);
				setActorVisible(2, true);
				this.step = -3;
				return;
			}
			break;
		case 0:
			showSavePrompt(g2d, new String[] { 
					"即将进入强力战斗", 
					"安全第一,存个档吧?", 
					"保存成功!" }, new int[] {
					5, 2, 0, 2, 0, 116, 164, 5 }, 
					new int[] { 0, -116 });
			return;
		case 1:
			if (showDialog(g2d, 5))
			{
				this.step = -2;
				return;
			}
			break;
		case 5:
			showDialog(g2d, 10);
			return;
		case 6:
			if (moveUpTo(1, 210))
			{
				this.step = -7;
				return;
			}
			break;
		case 7:
			if (playSceneEnd(g2d))
			{
				this.step = 8;
				return;
			}
			break;
		case 8:
			if (enterBattle(g2d))
			{
				GameData.player.party.removeMember(2);
			}
			break;
		default:
			break;
		}
	}

	private void setupScene82()
	{
		setViewOffset(0, 0);
		setDialog(loadDialog(82, 2));
		setDrawOrder(new int[] { 0, 1, 2 });
		GameData.player.party.setMember(1, 0);
		GameData.player.party.setMember(2, 1);
		GameData.player.party.setMember(3, 2);
		placeActor(1, 144, 130, 4);
		placeActor(2, 166, 154, 5);
		placeActor(3, 122, 154, 5);
		setActorEnabled(1, false);
	}

	private void runScene82(Graphics g2d)
	{
		switch (this.step)
		{
		case 0:
			if (waitFrames(20))
			{
				setActorEnabled(1, true);
				setActorVisible(0, false);
				setActorPose(1, 4);
				this.step = 1;
				return;
			}
			break;
		case 1:
			if (playSceneEnd(g2d))
			{
				this.step = 2;
				return;
			}
			break;
		case 2:
			if (Transition.fadeOut(g2d))
			{
				GameData.sceneDone = true;
			}
			break;
		default:
			break;
		}
	}

	private void setupScene83()
	{
		setViewOffset(0, 0);
		setDialog(loadDialog(83, 3));
		placeActor(1, 136, 176, 5);
		placeActor(2, 156, 190, 5);
		placeActor(3, 116, 190, 5);
		setDrawOrder(new int[] { 0, 1, 2, 3 });
		setNarration(new String[] { 
				"徐云越环视三人，微笑着闭上了双眼……", 
				"一路走来，终于得到一个意料之外的结局。", 
				"他爱的到底是夏雪瑶这个人，还是他自己的意气？/恐怕连他自己也不清楚。", 
				"但唯一能够确定的，就是他爱的人真的为他的死而流泪了……" });
	}

	private void runScene83(Graphics g2d)
	{
		switch (this.step)
		{
		case -4:
			moveUpTo(3, 100);
			if (moveUpTo(2, 100))
			{
				setActorPose(2, 6);
				setActorPose(3, 7);
				setActorFacing(3, 4);
				this.step = 5;
				return;
			}
			break;
		case 0:
			if (showDialog(g2d, 19))
			{
				setActorVisible(0, false);
				setActorVisible(1, true);
				this.step = 1;
				return;
			}
			break;
		case 1:
			showDialog(g2d, 20);
			return;
		case 2:
			moveUpTo(2, 100);
			moveUpTo(3, 100);
			if (moveUpTo(1, 130))
			{
				this.step = 3;
				return;
			}
			break;
		case 3:
			moveUpTo(2, 140);
			if (moveUpTo(3, 140))
			{
				this.step = 4;
				return;
			}
			break;
		case 4:
			moveRightTo(2, 166);
			if (moveLeftTo(3, 106))
			{
				this.step = -4;
				return;
			}
			break;
		case 5:
			showDialog(g2d, 29);
			return;
		case 6:
			if (Transition.fadeOut(g2d))
			{
				setNarrationMode(true);
				this.step = 7;
				return;
			}
			break;
		case 7:
			if (showNarration(g2d))
			{
				setNarrationMode(false);
				this.step = 8;
				return;
			}
			break;
		case 8:
			if (Transition.fadeIn(g2d))
			{
				this.step = 9;
				return;
			}
			break;
		case 9:
			if (playSceneEnd(g2d))
			{
				this.step = 10;
				return;
			}
			break;
		case 10:
			if (Transition.fadeOut(g2d))
			{
				GameData.sceneDone = true;
			}
			break;
		default:
			break;
		}
	}

	private void setupScene42()
	{
		setViewOffset(-63, -48);
		setDialog(loadDialog(42, 5));
		placeActor(1, 169, 213, 7);
		setActorFacing(1, 3);
		prepareActors();
		setDrawOrder(new int[] { 2, 3, 1, 0 });
	}

	private void runScene42(Graphics g2d)
	{
		switch (this.step)
		{
		case -3:
			if (playCutIn(g2d, 1))
			{
				this.step = 5;
				return;
			}
			break;
		case 0:
			if (showDialog(g2d, 7))
			{
				setActorEmotion(1, 12);
				this.step = 1;
				return;
			}
			break;
		case 1:
			if (showDialog(g2d, 19))
			{
				setActorEmotion(1, 4);
				setActorFrame(1, 0);
				return;
			}
			break;
		case 2:
			showDialog(g2d, 20);
			return;
		case 3:
			if (playReaction(g2d, 1))
			{
				repositionActor(1, 187, 300, 4);
				this.step = -3;
				return;
			}
			break;
		case 5:
			moveDownTo(1, 440);
			if (moveDownTo(1, 440))
			{
				setActorVisible(1, false);
				this.step = 6;
				return;
			}
			break;
		case 6:
			if (slideVerticalTo(2, 213))
			{
				setActorEmotion(2, 6);
				this.step = 7;
				return;
			}
			break;
		case 7:
			if (waitFrames(5))
			{
				this.step = 8;
				return;
			}
			break;
		case 8:
			showDialog(g2d, 25);
			return;
		case 9:
			if (Transition.fadeOut(g2d))
			{
				GameData.captionShown = true;
				setNarration(new String[] { "翌 日" });
				repositionActor(0, 216, 220, 6);
				placeActor(1, 183, 220, 7);
				setActorVisible(2, false);
				setActorVisible(0, true);
				setActorVisible(3, false);
				this.step = 10;
				return;
			}
			break;
		case 10:
			if (showCaption(g2d))
			{
				GameData.captionShown = false;
				this.step = 11;
				return;
			}
			break;
		case 11:
			if (Transition.fadeIn(g2d))
			{
				this.step = 12;
				return;
			}
			break;
		case 12:
			if (playSceneEnd(g2d))
			{
				this.step = 13;
				return;
			}
			break;
		case 13:
			if (Transition.fadeOut(g2d))
			{
				GameData.player.party.setMember(1, 0);
				GameData.player.party.setMember(2, 2);
				GameData.changeMap(9, 1);
			}
			break;
		default:
			break;
		}
	}

	private void setupScene36()
	{
		setViewOffset(-63, -48);
		GameData.player.party.setMember(1, 2);
		GameData.player.party.removeMember(2);
		setDialog(loadDialog(36, 3));
		placeActor(1, 191, 233, 5);
		prepareActors();
		setDrawOrder(new int[] { 0, 2, 1, 3 });
		setActorEnabled(1, false);
	}

	private void runScene36(Graphics g2d)
	{
		switch (this.step)
		{
		case 0:
			if (waitFrames(5))
			{
				this.step = 1;
				return;
			}
			break;
		case 1:
			if (showDialog(g2d, 4))
			{
				setActorEmotion(3, 5);
				return;
			}
			break;
		case 2:
			if (showDialog(g2d, 13))
			{
				setActorEmotion(3, 8);
				this.step = 3;
				return;
			}
			break;
		case 3:
			if (waitFrames(10))
			{
				this.step = 4;
				return;
			}
			break;
		case 4:
			showDialog(g2d, 14);
			return;
		case 5:
			if (slideVerticalTo(0, 213))
			{
				this.step = 6;
				return;
			}
			break;
		case 6:
			if (slideLeftTo(0, 169))
			{
				setActorEmotion(0, 7);
				this.step = 7;
				return;
			}
			break;
		case 7:
			showDialog(g2d, 16);
			return;
		case 8:
			if (moveDownTo(1, 243))
			{
				setActorEmotion(1, 7);
				this.step = 9;
				return;
			}
			break;
		case 9:
			showDialog(g2d, 17);
			return;
		case 10:
			if (slideVerticalTo(2, 213))
			{
				this.step = 11;
				return;
			}
			break;
		case 11:
			if (slideRightTo(2, 238))
			{
				this.step = 12;
				setActorEmotion(1, 5);
				setActorFrame(2, 33);
				return;
			}
			break;
		case 12:
			if (checkActorDone(2, 2))
			{
				this.step = 13;
				return;
			}
			break;
		case 13:
			showDialog(g2d, 18);
			return;
		case 14:
			if (checkActorDone(0, 3))
			{
				this.step = 15;
				return;
			}
			break;
		case 15:
			if (playSceneEnd(g2d))
			{
				this.step = 16;
				return;
			}
			break;
		case 16:
			enterBattle(g2d);
			break;
		default:
			break;
		}
	}
}
