package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

 public final class StoryScene extends SceneBase2
 {
 	public Image bgImage;
 	public Image frameImage;

 	public int offsetX;
 	public int offsetY;
 	public boolean finished;

 	public StoryScene(GameHost host)
 	{
 		super(host);
 	}

 	// Sets up the scene selected by GameState.scene.
 	public final void updateState()
 	{
 		switch (GameState.scene)
 		{
 			case 1:
 				loadChapterOne();
 				break;
 			case 3:
 				initStageOne();
 				break;
 			case 5:
 				initRewardLayout();
 				break;
 			case 7:
 				initCreditsLayout();
 				break;
 			case 9:
 				initFinalLayout();
 				break;
 			case 11:
 				initTransitionLayout();
 				break;
 			case 13:
 				initResultLayout();
 				break;
 			case 15:
 				initEndingLayout();
 				break;
 			case 19:
 				initCutsceneLayout();
 				break;
 			case 21:
 				initMenuLayout();
 				break;
 			case 23:
 				initIntroLayout();
 				break;
 			case 25:
 				initBattleLayout();
 				break;
 			case 27:
 				setupStage13();
 				break;
 			case 29:
 				setupStage14();
 				break;
 			case 31:
 				setupStage15();
 				break;
 			case 33:
 				setupStage16();
 				break;
 			case 35:
 				setupStage17();
 				break;
 			case 37:
 				setupStage18();
 				break;
 			case 39:
 				setupStage19();
 				break;
 			case 41:
 				setupStage20();
 				break;
 			case 43:
 				setupMonthAgoScene();
 				break;
 			case 45:
 				setupOpeningStage();
 				break;
 			case 47:
 				setupChapterFive();
 				break;
 			case 49:
 				setupChapterSix();
 				break;
 			case 51:
 				setupChapterSeven();
 				break;
 			case 53:
 				showIntroText2();
 				break;
 			case 55:
 				initChapterTwo();
 				break;
 			case 57:
 				initBattleSetup();
 				break;
 			case 63:
 				initTrainingScene();
 				break;
 			case 65:
 				setupChapterTwo();
 				break;
 			case 67:
 				initDuelScene();
 				break;
 			case 69:
 				setupChapterThree();
 				break;
 			case 71:
 				setupChapterFour();
 				break;
 			case 75:
 				initTrap();
 				break;
 			case 77:
 				initEscape();
 				break;
 			case 79:
 				initSwordScene();
 				break;
 			case 91:
 				initBattle();
 				break;
 			case 93:
 				initMeetingScene();
 				break;
 			case 95:
 				initFinaleScene();
 				break;
 			case 97:
 				initDialogOne();
 				break;
 			case 99:
 				initIntro();
 				break;
 			case 101:
 				initStageTwo();
 				break;
 			case 103:
 				showIntroText();
 				break;
 			case 105:
 				setupChapterOpen();
 				break;
 			case 107:
 				setupDialogScene();
 				break;
 			case 111:
 				setupPhaseTwo();
 				break;
 			case 113:
 				setupPhaseOne();
 				break;
 			case 115:
 				setupStage();
 				break;
 			case 121:
 				initPanel();
 				break;
 			case 123:
 				initChoice();
 				break;
 			case 125:
 				initDialog();
 				break;
 			case 127:
 				initSaveDialog();
 				break;
 			case 129:
 				setupScene62();
 				break;
 			case 131:
 				setupNpcDialogue();
 				break;
 			case 133:
 				setupScene64();
 				break;
 			case 135:
 				setupScene65();
 				break;
 			case 137:
 				setupScene66();
 				break;
 			case 139:
 				setupScene67();
 				break;
 			case 141:
 				setupRestDialogue();
 				break;
 			case 145:
 				setupScene70();
 				break;
 			case 147:
 				setupScene71();
 				break;
 			case 149:
 				setupScene72();
 				break;
 			case 151:
 				setupCourtyard();
 				break;
 			case 153:
 				setupBridge();
 				break;
 			case 155:
 				initOpening();
 				break;
 			case 157:
 				initDialogue();
 				break;
 			case 159:
 				initBattle2();
 				break;
 			case 161:
 				initChapterStart();
 				break;
 			case 163:
 				initFightStart();
 				break;
 			case 165:
 				initMeeting();
 				break;
 			case 169:
 				initTraining();
 				break;
 			case 171:
 				initMonologue();
 				break;
 			case 173:
 				setupRoom();
 				break;
 			case 175:
 				setupDuel();
 				break;
 			case 177:
 				setupDialogue();
 				break;
 			case 201:
 				setupOpening();
 				break;
 		}
 		SceneBase2.refreshLayer(1);
 		SceneBase2.refreshLayer(2);
 		SceneBase2.refreshLayer(3);
 		SceneBase2.refreshLayer(4);
 	}

 	// Runs one frame of the scene selected by GameState.scene.
 	public final void paintState(Graphics graphics)
 	{
 		switch (GameState.scene)
 		{
 			case 1:
 				updateBattle(graphics);
 				break;
 			case 3:
 				updateIntro(graphics);
 				break;
 			case 5:
 				runCreditsPhase(graphics);
 				break;
 			case 7:
 				runFinalPhase(graphics);
 				break;
 			case 9:
 				updateStage(graphics);
 				break;
 			case 11:
 				runDialogTwo(graphics);
 				break;
 			case 13:
 				runRewardPhase(graphics);
 				break;
 			case 15:
 				runTransitionPhase(graphics);
 				break;
 			case 19:
 				runEndingPhase(graphics);
 				break;
 			case 21:
 				runBattlePhase(graphics);
 				break;
 			case 23:
 				runMenuPhase(graphics);
 				break;
 			case 25:
 				runCutscenePhase(graphics);
 				break;
 			case 27:
 				updateStage6(graphics);
 				break;
 			case 29:
 				runIntroPhase(graphics);
 				break;
 			case 31:
 				updateStage5(graphics);
 				break;
 			case 33:
 				updateStageMain(graphics);
 				break;
 			case 35:
 				updateStage15(graphics);
 				break;
 			case 37:
 				updateStage16(graphics);
 				break;
 			case 39:
 				updateStage9(graphics);
 				break;
 			case 41:
 				updateStage21(graphics);
 				break;
 			case 43:
 				updateStage3(graphics);
 				break;
 			case 45:
 				updateStage22(graphics);
 				break;
 			case 47:
 				updateChapterFive(graphics);
 				break;
 			case 49:
 				updateChapterSix(graphics);
 				break;
 			case 51:
 				updateChapterSeven(graphics);
 				break;
 			case 53:
 				updatePrologue(graphics);
 				break;
 			case 55:
 				updateChapterTwo(graphics);
 				break;
 			case 57:
 				updateBattleSetup(graphics);
 				break;
 			case 63:
 				updateTrainingScene(graphics);
 				break;
 			case 65:
 				updateChapterTwo3(graphics);
 				break;
 			case 67:
 				updateDuelScene(graphics);
 				break;
 			case 69:
 				updateChapterThree(graphics);
 				break;
 			case 71:
 				updateChapterFour(graphics);
 				break;
 			case 75:
 				updateFinalBattle(graphics);
 				break;
 			case 77:
 				updateEpilogue(graphics);
 				break;
 			case 79:
 				updateSwordScene(graphics);
 				break;
 			case 91:
 				updateEnding(graphics);
 				break;
 			case 93:
 				updateMeetingScene(graphics);
 				break;
 			case 95:
 				updateFinaleScene(graphics);
 				break;
 			case 97:
 				updateDialogOne(graphics);
 				break;
 			case 99:
 				updateIntro2(graphics);
 				break;
 			case 101:
 				updateReward(graphics);
 				break;
 			case 103:
 				updateChapterTwo2(graphics);
 				break;
 			case 105:
 				updateChapterOpen(graphics);
 				break;
 			case 107:
 				updateDialogScene(graphics);
 				break;
 			case 111:
 				updatePhaseThree(graphics);
 				break;
 			case 113:
 				updatePhaseTwo(graphics);
 				break;
 			case 115:
 				updatePhaseOne(graphics);
 				break;
 			case 121:
 				updateChoice(graphics);
 				break;
 			case 123:
 				updateTrial(graphics);
 				break;
 			case 125:
 				updateSaveDialog(graphics);
 				break;
 			case 127:
 				updateScene62(graphics);
 				break;
 			case 129:
 				updateScene66(graphics);
 				break;
 			case 131:
 				updateScene67(graphics);
 				break;
 			case 133:
 				updateScene68(graphics);
 				break;
 			case 135:
 				updateScene65(graphics);
 				break;
 			case 137:
 				updateScene71(graphics);
 				break;
 			case 139:
 				updateScene64(graphics);
 				break;
 			case 141:
 				updateScene63(graphics);
 				break;
 			case 145:
 				updateScene70(graphics);
 				break;
 			case 147:
 				updateScene69(graphics);
 				break;
 			case 149:
 				updateOpening(graphics);
 				break;
 			case 151:
 				runBattle(graphics);
 				break;
 			case 153:
 				runPrologue(graphics);
 				break;
 			case 155:
 				updateDialogue(graphics);
 				break;
 			case 157:
 				updateBattle2(graphics);
 				break;
 			case 159:
 				updateSaveDialog2(graphics);
 				break;
 			case 161:
 				updateChase(graphics);
 				break;
 			case 163:
 				updateWarning(graphics);
 				break;
 			case 165:
 				updateRescue(graphics);
 				break;
 			case 169:
 				updateFinale(graphics);
 				break;
 			case 171:
 				updateCredits(graphics);
 				break;
 			case 173:
 				runIntroFade(graphics);
 				break;
 			case 175:
 				runStoryScript(graphics);
 				break;
 			case 177:
 				runEnding(graphics);
 				break;
 			case 201:
 				runOpeningStep(graphics);
 				break;
 		}
 	}

 	private void setupOpening()
 	{
 		setCamera(0, -320);
 		placeActor(1, 125, 530, 5);
 		setActorVisible(1, false);
 		setActorImages(loadActorImages(87, 1));
 		setActiveActors(new int[1]);
 		initActors();
 	}

 	private void runOpeningStep(Graphics g)
 	{
 		switch (step)
 		{
 			case 0:
 				if (fadeIn(g, -1))
 					step = 1;
 				break;
 			case 1:
 				if (fadeOut(g))
 					step = 2;
 				break;
 			case 2:
 				if (Geometry.runTransition(g))
 				{
 					GameState.scene = 157;
 					GameData.extraSceneSeen = true;
 				}
 				break;
 		}
 	}

 	private void setupDialogue()
 	{
 		setActorVisible(1, true);
 		setActorVisible(2, true);
 		setCamera(-200, -320);
 		setActorImages(loadActorImages(86, 2));
 		placeActor(1, 330, 484, 7);
 		placeActor(2, 380, 484, 6);
 		placeActor(3, 372, 152, 4);
 		setActiveActors(new int[] { 0, 1, 2 });
 		setNarration(new String[] { "只要是江湖上的事情，就休想瞒得过苏紫璃。/她唯一不知道的，大概只有未来。", "所幸来日方长，距离下一个赌局开始，还有漫长的幸福等待着他们……" });
 	}

 	private void runEnding(Graphics g)
 	{
 		switch (step)
 		{
 			case 0:
 				runDialogue(g, 10);
 				break;
 			case 1:
 				stepActorTo(2, 365);
 				if (moveActorTo(1, 345))
 					step = -2;
 				break;
 			case -2:
 				if (waitFrames(10))
 					step = 2;
 				break;
 			case 2:
 				runDialogue(g, 14);
 				break;
 			case 3:
 				if (panCamera(-240, 0))
 					step = 4;
 				break;
 			case 4:
 				if (fadeOut(g))
 					step = 5;
 				break;
 			case 5:
 				if (Geometry.runTransition(g))
 				{
 					GameData.endingSeen = true;
 					step = 6;
 				}
 				break;
 			case 6:
 				if (fadeToDark(g))
 				{
 					String[] endTitle = { "---全剧终---" };
 					setNarration(endTitle);
 					step = 7;
 				}
 				break;
 			case 7:
 				if (showText(g))
 					step = 8;
 				break;
 			case 8:
 				setDarkened(false);
 				GameData.engine.screenChanged = true;
 				GameData.engine.nextScreen = GameData.engine.menuScreen;
 		}
 	}

 	private void setupDuel()
 	{
 		setCamera(-60, 0);
 		setActorImages(loadActorImages(85, 3));
 		placeActor(1, 185, 214, 5);
 		placeActor(2, 210, 234, 5);
 		placeActor(3, 160, 234, 5);
 		setActiveActors(new int[] { 0, 1, 2 });
 		initActors();
 		String[] propImages = { "/xg/4" };
 		int[][] propPositions = { { 185, 155 } };
 		boolean[] propFlags = { true };
 		setProps(propImages, propPositions, propFlags);
 		int[][] points = { { 0, 128, 110, 243, 110, 108, 190, 263, 190, 138, 270, 233, 270 } };
 		boolean[][] pointFlags = { { false, false, false, false, false, false } };
 		setPropPoints(points, pointFlags);
 		pointsActive = true;
 		initEffects();
 		String[] effectImages = { "/xg/12" };
 		loadEffects(effectImages);
 		String[] narration = { "宇文龙啸散功自爆，千钧一发之际，洛晓风拖住宇文龙啸跳下悬崖……" };
 		setNarration(narration);
 	}

 	private void runStoryScript(Graphics g)
 	{
 		switch (step)
 		{
 			case 0:
 				runDialogue(g, 6);
 				break;
 			case 1:
 				shakeScreen(g);
 				if (waitFrames(5))
 					step = -1;
 				break;
 			case -1:
 				flashScreen(g);
 				if (waitFrames(15))
 				{
 					setPointVisible(0, 0, true);
 					setPointVisible(0, 1, true);
 					setPointVisible(0, 2, true);
 					setPointVisible(0, 3, true);
 					setPointVisible(0, 4, true);
 					setPointVisible(0, 5, true);
 					step = -2;
 				}
 				break;
 			case -2:
 				scrollBackground(0, 4);
 				if (waitFrames(10))
 					step = 2;
 				break;
 			case 2:
 				scrollBackground(0, 4);
 				runDialogue(g, 8);
 				break;
 			case 3:
 				scrollBackground(0, 4);
 				if (moveProp(g, 0, new int[] { 125, 152 }, true))
 				{
 					setCamera(-60, 0);
 					step = -4;
 				}
 				break;
 			case -4:
 				if (waitFrames(10))
 					step = 4;
 				break;
 			case 4:
 				runDialogue(g, 14);
 				break;
 			case 5:
 				shakeScreen(g);
 				if (waitFrames(5))
 					step = 6;
 				break;
 			case 6:
 				flashScreen(g);
 				if (waitFrames(15))
 					step = -7;
 				break;
 			case -7:
 				scrollBackground(0, 4);
 				if (waitFrames(10))
 					step = 7;
 				break;
 			case 7:
 				scrollBackground(0, 4);
 				runDialogue(g, 15);
 				break;
 			case 8:
 				flashScreen(g);
 				if (waitFrames(20))
 				{
 					setPointVisible(0, 0, false);
 					setPointVisible(0, 1, false);
 					setPointVisible(0, 2, false);
 					setPointVisible(0, 3, false);
 					setPointVisible(0, 4, false);
 					setPointVisible(0, 5, false);
 					setActorVisible(1, false);
 					setPropVisible(0, false);
 					setPropVisible(1, false);
 					setDarkened(true);
 					step = 9;
 				}
 				break;
 			case 9:
 				if (fadeToDark(g))
 				{
 					setCamera(-60, 0);
 					setDarkened(false);
 					step = 10;
 				}
 				break;
 			case 10:
 				if (Geometry.runReverseTransition(g))
 					step = 11;
 				break;
 			case 11:
 				runDialogue(g, 16);
 				break;
 			case 12:
 				shiftActor(3, 80);
 				shiftActor(3, 80);
 				shiftActor(2, 80);
 				if (shiftActor(2, 80))
 					step = 13;
 				break;
 			case 13:
 				if (runDialogue(g, 24))
 				{
 					setActorPose(3, 7);
 				}
 				break;
 			case 14:
 				runDialogue(g, 26);
 				break;
 			case 15:
 				if (playEffect(g, -2))
 				{
 					setActorPose(3, 5);
 					step = 16;
 				}
 				break;
 			case 16:
 				if (fadeOut(g))
 					step = 17;
 				break;
 			case 17:
 				String[] epilogue = new String[3];
 				epilogue[0] = "江湖是个大大的赌局。赌赢的人往往会被后来人久久传说。/而那些没有赢但输得荡气回肠的，也能继续存在于人们的口耳相传之间……";
 				epilogue[1] = "没有了头领的龙啸帮很快就成了一个故事，而让他成为故事的那个人，自然也成为了传奇……";
 				epilogue[2] = "江湖中对于洛晓风的死一直众说纷纭，不过大多只是猜测。/能抱着确信态度的，可能就只有那一个人……";

 				setNarration(epilogue);
 				step = 18;
 				break;
 			case 18:
 				if (Geometry.runTransition(g))
 				{
 					setDarkened(true);
 					step = 19;
 				}
 				break;
 			case 19:
 				if (fadeToDark(g))
 					step = 20;
 				break;
 			case 20:
 				setDarkened(false);
 				GameData.changeScreen(20, 1);
 		}
 	}

 	private void setupRoom()
 	{
 		setCamera(-60, 0);
 		setActorImages(loadActorImages(84, 2));
 		placeActor(1, 185, 214, 5);
 		placeActor(2, 210, 234, 5);
 		placeActor(3, 160, 234, 5);
 		setActiveActors(new int[] { 0, 2 });
 		String[] propImages = { "/xg/4" };
 		int[][] propPositions = { { 185, 155 } };
 		boolean[] propFlags = { true };
 		setProps(propImages, propPositions, propFlags);
 		int[][] points = { { 0, 135, 120, 235, 120 } };
 		boolean[][] pointFlags = { { false, false } };
 		setPropPoints(points, pointFlags);
 		pointsActive = true;
 	}

 	private void runIntroFade(Graphics g)
 	{
 		switch (step)
 		{
 			case 0:
 				runDialogue(g, 4);
 				break;
 			case 1:
 				flashScreen(g);
 				if (waitFrames(15))
 				{
 					step = 2;
 					setPointVisible(0, 0, true);
 					setPointVisible(0, 1, true);
 				}
 				break;
 			case 2:
 				scrollBackground(0, -4);
 				if (waitFrames(15))
 					step = 3;
 				break;
 			case 3:
 				if (fadeOut(g))
 					step = 4;
 				break;
 			case 4:
 				finishScene(g);
 		}
 	}

 	private void setupBridge()
 	{
 		setCamera(-232, -80);
 		setActorImages(loadActorImages(74, 1));
 		setActorVisible(1, false);
 		setActiveActors(new int[] { 2 });
 	}

 	private void runPrologue(Graphics g)
 	{
 		switch (step)
 		{
 			case 0:
 				if (fadeOut(g))
 					step = 1;
 				break;
 			case 1:
 				if (Geometry.runTransition(g))
 					GameData.changeScreen(20, 1);
 				break;
 		}
 	}

 	private void setupCourtyard()
 	{
 		setCamera(-232, -80);
 		setActorImages(loadActorImages(73, 2));
 		setActiveActors(new int[] { 2 });
 		initActors();
 		setActorVisible(1, false);
 		String[] effectImages = { "/xg/11" };
 		loadEffects(effectImages);
 		initEffects();
 	}

 	private void runBattle(Graphics g)
 	{
 		switch (step)
 		{
 			case 0:
 				runDialogue(g, 7);
 				break;
 			case 1:
 				shakeScreen(g);
 				if (waitFrames(5))
 					step = -2;
 				break;
 			case -2:
 				if (runDialogueSequence(g, new int[][] { { 7, 0 }, { 9, 0 } }))
 					step = 2;
 				break;
 			case 2:
 				if (runDialogue(g, 11))
 				{
 					setActorFrame(7, 4);
 					step = 3;
 				}
 				break;
 			case 3:
 				runDialogue(g, 16);
 				break;
 			case 4:
 				flashScreen(g);
 				if (waitFrames(15))
 					step = -4;
 				break;
 			case -4:
 				scrollBackground(-80, 4);
 				if (movePropAlong(g, 0, new int[] { 77, 242 }, 6, new int[][] { { 4, 308, 293, 9 } }, null))
 					step = -5;
 				break;
 			case 7:
 				runDialogue(g, 17);
 				break;
 			case 8:
 				shakeScreen(g);
 				if (waitFrames(5))
 					step = 9;
 				break;
 			case 9:
 				if (runDialogueFrom(g, 8, 0))
 					step = 10;
 				break;
 			case -5:
 				scrollBackground(-80, 4);
 				if (movePropAlong(g, 0, new int[] { 108, 257 }, 6, new int[][] { { 5, 353, 352, 8 } }, null))
 				{
 					setActorFrame(3, 6);
 					setActorFrame(6, 6);
 					step = 7;
 				}
 				break;
 			case 10:
 				if (waitActor(8, 3))
 					step = 12;
 				break;
 			case 12:
 				if (fadeOut(g))
 					step = 13;
 				break;
 			case 13:
 				finishScene(g);
 		}
 	}

 	private void setupStage()
 	{
 		setCamera(0, -320);
 		setActorImages(loadActorImages(55, 1));
 		GameData.engine.status.set(1, 0);
 		placeActor(1, 98, 700, 7);
 		setActiveActors(new int[1]);
 		initActors();
 	}

 }
