/*
 * Plays the game's scripted story scenes. updateState reads GameState.progress once to stage a
 * scene: camera, script, actors, props, effects and narration. playScene is then called each frame
 * with the same progress value and runs the matching per-frame method. Each per-frame method is a
 * state machine on the base class's step field: a case polls a helper such as a move, fade,
 * dialogue or attack, and sets the next step on the frame that helper returns true, while cases
 * that only show dialogue leave step for the dialogue side to change. Negative and large step
 * values (-5, 100, 300) are extra states slotted between the ordinary ones, so the order of cases
 * in the source is not the order in which they run. Most scenes end by fading out and then setting
 * Game.sceneDone, calling Game.switchScene or calling enterBattle; the logo fields serve only the
 * scene staged by setupScene4, and the two static helpers at the end rebuild character stats for
 * progress 33 and 149.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

 /**
  * The base class supplies step, sprites, effects, props and the staging helpers; this class adds
  * only the two scene tables and the image state for one logo sequence.
  */
 public final class StoryScene extends SceneBase2
 {
 	/**
 	 * Backdrop drawn centred at y 125 under the logo. loadImages in setupScene4 sets it and
 	 * releaseImages clears it when that scene fades out. Steps 11 and 12 of updateScene4 call
 	 * getHeight() on it, so they depend on loadImages having run first.
 	 */
 	public Image bgImage;
 	/**
 	 * Frame picture drawn above the backdrop at y 20 + offsetY, 10 px right of the screen's
 	 * centre.
 	 */
 	public Image frameImage;

 	/**
 	 * How far the black mask in step 12 of updateScene4 has slid down, in pixels, growing by 2
 	 * each frame. No method here sets it back, so it starts at Java's default 0 only in a fresh
 	 * StoryScene.
 	 */
 	public int maskOffset;
 	/**
 	 * Bob offset added to the frame image's y; each drawBobbingLogo call moves it by one.
 	 */
 	public int offsetY;
 	/**
 	 * Direction of the bob: false while offsetY rises, true while it falls.
 	 */
 	public boolean bobbingUp;

 	/**
 	 * Only hands the host to SceneBase2; each scene's state is built later by updateState.
 	 */
 	public StoryScene(BaseScene host)
 	{
 		super(host);
 	}

 	// Sets up the scene selected by GameState.progress.
 	public final void updateState()
 	{
 		// Odd progress values up to 177, plus 201, each pick one setup method. A value with no
 		// case, such as 17, 59 or any even number, stages nothing, but the layer refresh below
 		// still runs. Keep this list matched with playScene, which uses the same values to pick
 		// the per-frame method that reads what the setup built.
 		switch (GameState.progress)
 		{
 			case 1:
 				loadChapterOne();
 				break;
 			case 3:
 				setupScene1();
 				break;
 			case 5:
 				setupScene2();
 				break;
 			case 7:
 				setupScene3();
 				break;
 			case 9:
 				setupScene4();
 				break;
 			case 11:
 				setupScene5();
 				break;
 			case 13:
 				setupScene6();
 				break;
 			case 15:
 				setupScene7();
 				break;
 			case 19:
 				setupScene9();
 				break;
 			case 21:
 				setupScene10();
 				break;
 			case 23:
 				setupScene11();
 				break;
 			case 25:
 				setupScene12();
 				break;
 			case 27:
 				setupScene13();
 				break;
 			case 29:
 				setupScene14();
 				break;
 			case 31:
 				setupScene15();
 				break;
 			case 33:
 				setupScene16();
 				break;
 			case 35:
 				setupScene17();
 				break;
 			case 37:
 				setupScene18();
 				break;
 			case 39:
 				setupScene19();
 				break;
 			case 41:
 				setupScene20();
 				break;
 			case 43:
 				setupMonthAgoScene();
 				break;
 			case 45:
 				setupScene22();
 				break;
 			case 47:
 				setupEncounter();
 				break;
 			case 49:
 				setupPursuit();
 				break;
 			case 51:
 				setupConfrontation();
 				break;
 			case 53:
 				setupChapterOneEnd();
 				break;
 			case 55:
 				initChapterTwo();
 				break;
 			case 57:
 				setupScene27();
 				break;
 			case 63:
 				initTrainingScene();
 				break;
 			case 65:
 				setupReunion();
 				break;
 			case 67:
 				setupScene32();
 				break;
 			case 69:
 				setupAmbush();
 				break;
 			case 71:
 				setupDuel();
 				break;
 			case 75:
 				setupScene36();
 				break;
 			case 77:
 				setupScene42();
 				break;
 			case 79:
 				initSwordScene();
 				break;
 			case 91:
 				setupScene44();
 				break;
 			case 93:
 				initMeetingScene();
 				break;
 			case 95:
 				setupScene46();
 				break;
 			case 97:
 				setupScene47();
 				break;
 			case 99:
 				setupScene48();
 				break;
 			case 101:
 				setupScene49();
 				break;
 			case 103:
 				setupChapterTwoEnd();
 				break;
 			case 105:
 				setupChapterThree();
 				break;
 			case 107:
 				setupSleeplessNight();
 				break;
 			case 111:
 				setupLoneWalk();
 				break;
 			case 113:
 				setupNightWalk();
 				break;
 			case 115:
 				setupDepartureScene();
 				break;
 			case 121:
 				setupScene58();
 				break;
 			case 123:
 				setupScene59();
 				break;
 			case 125:
 				initDialog();
 				break;
 			case 127:
 				setupScene61();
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
 				setupScene75();
 				break;
 			case 157:
 				setupScene76();
 				break;
 			case 159:
 				setupScene77();
 				break;
 			case 161:
 				setupScene78();
 				break;
 			case 163:
 				setupScene79();
 				break;
 			case 165:
 				setupScene80();
 				break;
 			case 169:
 				setupScene82();
 				break;
 			case 171:
 				setupScene83();
 				break;
 			case 173:
 				setupRoom();
 				break;
 			case 175:
 				setupScene85();
 				break;
 			case 177:
 				setupEnding();
 				break;
 			case 201:
 				setupOpening();
 				break;
 		}
 		// These four refreshes run after whichever setup was chosen, and also when progress
 		// matched no case.
 		SceneBase2.refreshLayer(1);
 		SceneBase2.refreshLayer(2);
 		SceneBase2.refreshLayer(3);
 		SceneBase2.refreshLayer(4);
 	}

 	// Runs one frame of the scene selected by GameState.progress.
 	protected final void playScene(Graphics graphics)
 	{
 		// The case values are the same as in updateState, and each pairs with the setup chosen
 		// there: case 3 runs updateScene1 over what setupScene1 staged. The names in a pair do not
 		// always match; 125 pairs initDialog with updateSaveDialog, and 149 pairs setupScene72
 		// with runExitScene. A progress value with no case makes the frame do nothing.
 		switch (GameState.progress)
 		{
 			case 1:
 				updateChapterOne(graphics);
 				break;
 			case 3:
 				updateScene1(graphics);
 				break;
 			case 5:
 				updateScene2(graphics);
 				break;
 			case 7:
 				updateScene3(graphics);
 				break;
 			case 9:
 				updateScene4(graphics);
 				break;
 			case 11:
 				updateScene5(graphics);
 				break;
 			case 13:
 				updateScene6(graphics);
 				break;
 			case 15:
 				updateScene7(graphics);
 				break;
 			case 19:
 				updateScene9(graphics);
 				break;
 			case 21:
 				updateScene10(graphics);
 				break;
 			case 23:
 				updateScene11(graphics);
 				break;
 			case 25:
 				updateScene12(graphics);
 				break;
 			case 27:
 				updateScene13(graphics);
 				break;
 			case 29:
 				updateScene14(graphics);
 				break;
 			case 31:
 				updateScene15(graphics);
 				break;
 			case 33:
 				updateScene16(graphics);
 				break;
 			case 35:
 				updateScene17(graphics);
 				break;
 			case 37:
 				updateScene18(graphics);
 				break;
 			case 39:
 				updateScene19(graphics);
 				break;
 			case 41:
 				updateScene20(graphics);
 				break;
 			case 43:
 				updateMonthAgoScene(graphics);
 				break;
 			case 45:
 				updateScene22(graphics);
 				break;
 			case 47:
 				updateEncounter(graphics);
 				break;
 			case 49:
 				updatePursuit(graphics);
 				break;
 			case 51:
 				updateConfrontation(graphics);
 				break;
 			case 53:
 				updateChapterOneEnd(graphics);
 				break;
 			case 55:
 				updateChapterTwo(graphics);
 				break;
 			case 57:
 				updateScene27(graphics);
 				break;
 			case 63:
 				updateTrainingScene(graphics);
 				break;
 			case 65:
 				updateReunion(graphics);
 				break;
 			case 67:
 				updateScene32(graphics);
 				break;
 			case 69:
 				updateAmbush(graphics);
 				break;
 			case 71:
 				updateDuel(graphics);
 				break;
 			case 75:
 				runScene36(graphics);
 				break;
 			case 77:
 				runScene42(graphics);
 				break;
 			case 79:
 				updateSwordScene(graphics);
 				break;
 			case 91:
 				updateScene44(graphics);
 				break;
 			case 93:
 				updateMeetingScene(graphics);
 				break;
 			case 95:
 				updateScene46(graphics);
 				break;
 			case 97:
 				updateScene47(graphics);
 				break;
 			case 99:
 				updateScene48(graphics);
 				break;
 			case 101:
 				updateScene49(graphics);
 				break;
 			case 103:
 				updateChapterTwoEnd(graphics);
 				break;
 			case 105:
 				updateChapterThree(graphics);
 				break;
 			case 107:
 				updateSleeplessNight(graphics);
 				break;
 			case 111:
 				updateLoneWalk(graphics);
 				break;
 			case 113:
 				updateNightWalk(graphics);
 				break;
 			case 115:
 				updateDepartureScene(graphics);
 				break;
 			case 121:
 				updateScene58(graphics);
 				break;
 			case 123:
 				updateScene59(graphics);
 				break;
 			case 125:
 				updateSaveDialog(graphics);
 				break;
 			case 127:
 				updateScene61(graphics);
 				break;
 			case 129:
 				updateScene62(graphics);
 				break;
 			case 131:
 				updateScene63(graphics);
 				break;
 			case 133:
 				updateScene64(graphics);
 				break;
 			case 135:
 				updateScene65(graphics);
 				break;
 			case 137:
 				updateScene66(graphics);
 				break;
 			case 139:
 				updateScene67(graphics);
 				break;
 			case 141:
 				updateScene68(graphics);
 				break;
 			case 145:
 				updateScene70(graphics);
 				break;
 			case 147:
 				updateScene71(graphics);
 				break;
 			case 149:
 				runExitScene(graphics);
 				break;
 			case 151:
 				runBattle(graphics);
 				break;
 			case 153:
 				runBridge(graphics);
 				break;
 			case 155:
 				runScene75(graphics);
 				break;
 			case 157:
 				runScene76(graphics);
 				break;
 			case 159:
 				runScene77(graphics);
 				break;
 			case 161:
 				runScene78(graphics);
 				break;
 			case 163:
 				runScene79(graphics);
 				break;
 			case 165:
 				runScene80(graphics);
 				break;
 			case 169:
 				runScene82(graphics);
 				break;
 			case 171:
 				runScene83(graphics);
 				break;
 			case 173:
 				runRoom(graphics);
 				break;
 			case 175:
 				runScene85(graphics);
 				break;
 			case 177:
 				runEnding(graphics);
 				break;
 			case 201:
 				runOpeningStep(graphics);
 				break;
 		}
 	}

 	/**
 	 * Stages progress 201. Actor 1 is placed at (125, 530) but hidden, so step 0 of runOpeningStep
 	 * can fade it in. new int[1] is the array {0}, so the active list is {0}.
 	 */
 	private void setupOpening()
 	{
 		setCamera(0, -320);
 		placeActor(1, 125, 530, 5);
 		setActorVisible(1, false);
 		setScript(loadScript(87, 1));
 		setActiveActors(new int[1]);
 		prepareActors();
 	}

 	/**
 	 * Fades the actor in, plays the scene end and fades out, then writes 157 straight into
 	 * GameState.progress; updateState and playScene map that value to setupScene76 and runScene76.
 	 * This method neither calls updateState nor resets step itself.
 	 */
 	private void runOpeningStep(Graphics g)
 	{
 		switch (step)
 		{
 			case 0:
 				if (fadeActorIn(g, -1))
 					step = 1;
 				break;
 			case 1:
 				if (playSceneEnd(g))
 					step = 2;
 				break;
 			case 2:
 				if (Geometry.fadeOut(g))
 				{
 					// Step stays 2 here, so on every later frame in which fadeOut returns true the
 					// same two values are written again.
 					GameState.progress = 157;
 					Game.extraSceneSeen = true;
 				}
 				break;
 		}
 	}

 	/**
 	 * Stages progress 177 with three placed actors, the camera at (-200, -320) and two narration
 	 * pages. runEnding shows those pages only after its fade-out at step 5.
 	 */
 	private void setupEnding()
 	{
 		setActorVisible(1, true);
 		setActorVisible(2, true);
 		setCamera(-200, -320);
 		setScript(loadScript(86, 2));
 		placeActor(1, 330, 484, 7);
 		placeActor(2, 380, 484, 6);
 		placeActor(3, 372, 152, 4);
 		setActiveActors(new int[] { 0, 1, 2 });
 		setNarration(new String[] { "只要是江湖上的事情，就休想瞒得过苏紫璃。/她唯一不知道的，大概只有未来。", "所幸来日方长，距离下一个赌局开始，还有漫长的幸福等待着他们……" });
 	}

 	/**
 	 * Steps 0 and 2 only call showDialogue and never assign step, so the moves to 1 and 3 come
 	 * from the dialogue side. After that the scene runs in a fixed line: walk, pause, dialogue,
 	 * camera pan, scene end, fade-out, the narration pages, an end title, then the menu screen.
 	 */
 	private void runEnding(Graphics g)
 	{
 		switch (step)
 		{
 			case 0:
 				showDialogue(g, 10);
 				break;
 			case 1:
 				// Actor 2 goes from 380 to 365 and actor 1 from 330 to 345, which is 15 px each
 				// from their setup spots. Waiting on actor 1 alone therefore lets both arrive
 				// together when they move at the same rate.
 				moveActorToX(2, 365);
 				if (moveActorToX(1, 345))
 					step = -2;
 				break;
 			// Step -2 is a 10-frame pause slotted between steps 1 and 2.
 			case -2:
 				if (waitFrames(10))
 					step = 2;
 				break;
 			case 2:
 				showDialogue(g, 14);
 				break;
 			case 3:
 				if (panCameraTo(-240, 0))
 					step = 4;
 				break;
 			case 4:
 				if (playSceneEnd(g))
 					step = 5;
 				break;
 			case 5:
 				if (Geometry.fadeOut(g))
 				{
 					// endingSeen is written on the fade-out's last frame, before the narration
 					// pages play.
 					Game.endingSeen = true;
 					step = 6;
 				}
 				break;
 			case 6:
 				if (showNarration(g))
 				{
 					// The story pages are replaced only after showNarration has finished them, so
 					// showTitleCard in step 7 shows this single line instead.
 					String[] endTitle = { "---全剧终---" };
 					setNarration(endTitle);
 					step = 7;
 				}
 				break;
 			case 7:
 				if (showTitleCard(g))
 					step = 8;
 				break;
 			// This is the last case and has no break and no step change. On every later frame it
 			// turns narration mode off, sets nextScreen to menuScreen and raises screenChanged
 			// again.
 			case 8:
 				setNarrationMode(false);
 				Game.engine.screenChanged = true;
 				Game.engine.nextScreen = Game.engine.menuScreen;
 		}
 	}

 	/**
 	 * Stages progress 175. It places three actors around (185, 214) and a visible prop at (185,
 	 * 155), sets six hidden points, loads one effect that the attack in runScene85 step 3 uses as
 	 * index 0, and loads a narration page for step 9.
 	 */
 	private void setupScene85()
 	{
 		setCamera(-60, 0);
 		setScript(loadScript(85, 3));
 		placeActor(1, 185, 214, 5);
 		placeActor(2, 210, 234, 5);
 		placeActor(3, 160, 234, 5);
 		setActiveActors(new int[] { 0, 1, 2 });
 		prepareActors();
 		String[] propImages = { "/xg/4" };
 		int[][] propPositions = { { 185, 155 } };
 		boolean[] propFlags = { true };
 		loadProps(propImages, propPositions, propFlags);
 		// The row is a leading 0 followed by six x,y pairs: (128,110), (243,110), (108,190),
 		// (263,190), (138,270) and (233,270). pointFlags holds one flag per pair, so the two
 		// arrays must grow together; runScene85 addresses them as point indexes 0 to 5.
 		int[][] points = { { 0, 128, 110, 243, 110, 108, 190, 263, 190, 138, 270, 233, 270 } };
 		boolean[][] pointFlags = { { false, false, false, false, false, false } };
 		setPropPoints(points, pointFlags);
 		// pointsActive is set straight after the points, as setupRoom and setupScene80 also do.
 		pointsActive = true;
 		enableEffects();
 		String[] effectImages = { "/xg/12" };
 		loadEffects(effectImages);
 		String[] narration = { "宇文龙啸散功自爆，千钧一发之际，洛晓风拖住宇文龙啸跳下悬崖……" };
 		setNarration(narration);
 	}

 	/**
 	 * Runs in the order 0, 1, -1, -2, 2, 3, -4, 4, 5, 6, -7, 7, then 8 to 20. The negative steps
 	 * are short holds slotted between the numbered ones, and steps 0, 2, 4, 7, 11 and 14 leave
 	 * step to the dialogue side.
 	 */
 	private void runScene85(Graphics g)
 	{
 		switch (step)
 		{
 			case 0:
 				showDialogue(g, 6);
 				break;
 			case 1:
 				shakeScreen(g);
 				if (waitFrames(5))
 					step = -1;
 				break;
 			// After 15 frames of flash, all six points from setup are shown in the same frame;
 			// step 8 later hides the same six.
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
 				// The first argument of shakeCamera equals the camera y that the matching setup
 				// passed to setCamera, here 0. Every shakeCamera call in this class follows that
 				// rule, so if a setup's camera y changes, its scene's shake calls need the same
 				// change.
 				shakeCamera(0, 4);
 				if (waitFrames(10))
 					step = 2;
 				break;
 			case 2:
 				// The shake is repeated on every frame of this dialogue step, so it keeps going
 				// while the text is on screen.
 				shakeCamera(0, 4);
 				showDialogue(g, 8);
 				break;
 			case 3:
 				shakeCamera(0, 4);
 				if (playAttack(g, 0, new int[] { 125, 152 }, true))
 				{
 					// Setting the camera back to the setup's (-60, 0) when the attack ends removes
 					// whatever offset the shake left.
 					setCamera(-60, 0);
 					step = -4;
 				}
 				break;
 			case -4:
 				if (waitFrames(10))
 					step = 4;
 				break;
 			case 4:
 				showDialogue(g, 14);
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
 				shakeCamera(0, 4);
 				if (waitFrames(10))
 					step = 7;
 				break;
 			case 7:
 				shakeCamera(0, 4);
 				showDialogue(g, 15);
 				break;
 			case 8:
 				flashScreen(g);
 				if (waitFrames(20))
 				{
 					// Under the flash, the six points, actor 1 and prop 0 disappear in the same
 					// frame, and narration mode is turned on for the page shown in step 9.
 					setPointVisible(0, 0, false);
 					setPointVisible(0, 1, false);
 					setPointVisible(0, 2, false);
 					setPointVisible(0, 3, false);
 					setPointVisible(0, 4, false);
 					setPointVisible(0, 5, false);
 					setActorVisible(1, false);
 					setPropVisible(0, false);
 					// not placed (this scene has one prop): setPropVisible(1, false);
 					setNarrationMode(true);
 					step = 9;
 				}
 				break;
 			case 9:
 				if (showNarration(g))
 				{
 					// The camera is reset again before the fade-in, so the shaking of steps -7 and
 					// 7 leaves no offset behind.
 					setCamera(-60, 0);
 					setNarrationMode(false);
 					step = 10;
 				}
 				break;
 			case 10:
 				if (Geometry.fadeIn(g))
 					step = 11;
 				break;
 			case 11:
 				showDialogue(g, 16);
 				break;
 			case 12:
 				// Both actors start at y 234 in setup, so each has 154 px to go to reach y 80.
 				// Waiting on actor 2 therefore lets both arrive together at equal speed.
 				moveActorToY(3, 80);
 				moveActorToY(3, 80);
 				moveActorToY(2, 80);
 				if (moveActorToY(2, 80))
 					step = 13;
 				break;
 			case 13:
 				// When the dialogue ends, actor 3 turns to pose 7, but step is not assigned here;
 				// step 15 later sets the pose back to 5.
 				if (showDialogue(g, 24))
 				{
 					setActorPose(3, 7);
 				}
 				break;
 			case 14:
 				showDialogue(g, 26);
 				break;
 			case 15:
 				if (fadeActorOut(g, -2))
 				{
 					setActorPose(3, 5);
 					step = 16;
 				}
 				break;
 			case 16:
 				if (playSceneEnd(g))
 					step = 17;
 				break;
 			// Builds the three epilogue pages and moves to step 18 in the same frame, so this case
 			// runs only once.
 			case 17:
 				String[] epilogue = new String[3];
 				epilogue[0] = "江湖是个大大的赌局。赌赢的人往往会被后来人久久传说。/而那些没有赢但输得荡气回肠的，也能继续存在于人们的口耳相传之间……";
 				epilogue[1] = "没有了头领的龙啸帮很快就成了一个故事，而让他成为故事的那个人，自然也成为了传奇……";
 				epilogue[2] = "江湖中对于洛晓风的死一直众说纷纭，不过大多只是猜测。/能抱着确信态度的，可能就只有那一个人……";

 				setNarration(epilogue);
 				step = 18;
 				break;
 			case 18:
 				if (Geometry.fadeOut(g))
 				{
 					setNarrationMode(true);
 					step = 19;
 				}
 				break;
 			case 19:
 				if (showNarration(g))
 					step = 20;
 				break;
 			// This is the last case with no step change, so switchScene(20, 1) is also issued on
 			// every later frame.
 			case 20:
 				setNarrationMode(false);
 				Game.switchScene(20, 1);
 		}
 	}

 	/**
 	 * Stages progress 173 with the same camera, actor spots and prop as setupScene85, but with
 	 * only two hidden points and no effects.
 	 */
 	private void setupRoom()
 	{
 		setCamera(-60, 0);
 		setScript(loadScript(84, 2));
 		placeActor(1, 185, 214, 5);
 		placeActor(2, 210, 234, 5);
 		placeActor(3, 160, 234, 5);
 		setActiveActors(new int[] { 0, 2 });
 		String[] propImages = { "/xg/4" };
 		int[][] propPositions = { { 185, 155 } };
 		boolean[] propFlags = { true };
 		loadProps(propImages, propPositions, propFlags);
 		// The row is a leading 0 plus two x,y pairs, (135,120) and (235,120). These match the two
 		// flags below and the point indexes 0 and 1 used in runRoom.
 		int[][] points = { { 0, 135, 120, 235, 120 } };
 		boolean[][] pointFlags = { { false, false } };
 		setPropPoints(points, pointFlags);
 		pointsActive = true;
 	}

 	/**
 	 * Runs dialogue, a 15-frame flash that reveals both points, a 15-frame shake, the scene end,
 	 * and then battle. Step 0 reaches 1 only through showDialogue.
 	 */
 	private void runRoom(Graphics g)
 	{
 		switch (step)
 		{
 			case 0:
 				showDialogue(g, 4);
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
 				// This call passes -4 where the other shakes pass 4. Its first argument still
 				// matches setupRoom's camera y of 0.
 				shakeCamera(0, -4);
 				if (waitFrames(15))
 					step = 3;
 				break;
 			case 3:
 				if (playSceneEnd(g))
 					step = 4;
 				break;
 			// enterBattle is called on every frame while step stays 4.
 			case 4:
 				enterBattle(g);
 		}
 	}

 	/**
 	 * Stages progress 153 without placing any actor: actor 1 is hidden and the active list is {2}.
 	 */
 	private void setupBridge()
 	{
 		setCamera(-232, -80);
 		setScript(loadScript(74, 1));
 		setActorVisible(1, false);
 		setActiveActors(new int[] { 2 });
 	}

 	/**
 	 * Plays the scene end and fades out, then calls Game.switchScene(20, 1), the same exit several
 	 * other scenes here use.
 	 */
 	private void runBridge(Graphics g)
 	{
 		switch (step)
 		{
 			case 0:
 				if (playSceneEnd(g))
 					step = 1;
 				break;
 			case 1:
 				if (Geometry.fadeOut(g))
 					Game.switchScene(20, 1);
 				break;
 		}
 	}

 	/**
 	 * Stages progress 151. It loads one effect path, which runCombat in runBattle uses as index 0,
 	 * and hides actor 1.
 	 */
 	private void setupCourtyard()
 	{
 		setCamera(-232, -80);
 		setScript(loadScript(73, 2));
 		setActiveActors(new int[] { 2 });
 		prepareActors();
 		setActorVisible(1, false);
 		String[] effectImages = { "/xg/11" };
 		loadEffects(effectImages);
 		enableEffects();
 	}

 	/**
 	 * The cases run in the order 0, 1, -2, 2, 3, 4, -4, -5, 7, 8, 9, 10, 12, 13. Case -5 sits
 	 * after case 9 in the source, but the order of cases in a switch has no effect on which one
 	 * runs.
 	 */
 	private void runBattle(Graphics g)
 	{
 		switch (step)
 		{
 			case 0:
 				showDialogue(g, 7);
 				break;
 			case 1:
 				shakeScreen(g);
 				if (waitFrames(5))
 					step = -2;
 				break;
 			case -2:
 				// Each inner pair is one entry handed to runActorGroups. The step lasts until the
 				// call returns true.
 				if (runActorGroups(g, new int[][] { { 7, 0 }, { 9, 0 } }))
 					step = 2;
 				break;
 			case 2:
 				if (showDialogue(g, 11))
 				{
 					// Actor 7's frame is set once, on the frame the dialogue ends, before step 3
 					// starts.
 					setActorFrame(7, 4);
 					step = 3;
 				}
 				break;
 			case 3:
 				showDialogue(g, 16);
 				break;
 			case 4:
 				flashScreen(g);
 				if (waitFrames(15))
 					step = -4;
 				break;
 			case -4:
 				// Two combat passes, -4 and then -5, run back to back with the shake kept going.
 				// The -5 pass ends by setting actors 3 and 6 to frame 6.
 				shakeCamera(-80, 4);
 				if (runCombat(g, 0, new int[] { 77, 242 }, 6, new int[][] { { 4, 308, 293, 9 } }, null))
 					step = -5;
 				break;
 			case 7:
 				showDialogue(g, 17);
 				break;
 			case 8:
 				shakeScreen(g);
 				if (waitFrames(5))
 					step = 9;
 				break;
 			case 9:
 				if (playAction(g, 8, 0))
 					step = 10;
 				break;
 			case -5:
 				shakeCamera(-80, 4);
 				if (runCombat(g, 0, new int[] { 108, 257 }, 6, new int[][] { { 5, 353, 352, 8 } }, null))
 				{
 					setActorFrame(3, 6);
 					setActorFrame(6, 6);
 					step = 7;
 				}
 				break;
 			case 10:
 				// checkActorDone(8, 3) gates the scene end, and the step jumps from 10 to 12.
 				if (checkActorDone(8, 3))
 					step = 12;
 				break;
 			case 12:
 				if (playSceneEnd(g))
 					step = 13;
 				break;
 			// This is the last case, so enterBattle is called on every frame from here on.
 			case 13:
 				enterBattle(g);
 		}
 	}

 	/**
 	 * Stages progress 115. GameWorld.assign(1, 0) runs before actor 1 is placed at (98, 700), and
 	 * the active list is {0}.
 	 */
 	private void setupDepartureScene()
 	{
 		setCamera(0, -320);
 		setScript(loadScript(55, 1));
 		GameWorld.assign(1, 0);
 		placeActor(1, 98, 700, 7);
 		setActiveActors(new int[1]);
 		prepareActors();
 	}

	/**
	 * Walks actor 1 up 166 px (y 700 to 534), then right 56 px (x 98 to 154). It then plays the
	 * scene end, fades out, and stores 119 in GameState.nextScene before setting Game.sceneDone.
	 */
	private void updateDepartureScene(Graphics graphics) {
		switch (step) {
			case 0:
				if (moveActorToY(1, 534)) {
					step = 1;
					return;
				}
				break;
			case 1:
				if (moveActorToX(1, 154)) {
					step = 2;
					return;
				}
				break;
			case 2:
				if (playSceneEnd(graphics)) {
					step = 3;
					return;
				}
				break;
			case 3:
				if (Geometry.fadeOut(graphics)) {
					GameState.nextScene = 119;
					Game.sceneDone = true;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Stages progress 113: actor 1 is placed at (184, 253) but hidden, and the active list is {1}.
	 */
	private void setupNightWalk() {
		setCamera(-64, -24);
		setScript(loadScript(54, 3));
		placeActor(1, 184, 253, 5);
		setActorVisible(1, false);
		setActiveActors(new int[]{1});
	}

	/**
	 * Runs 0, 1, -2, 4, 5. Case -2 is written first but runs third, as a 15-frame hold after the
	 * animation change.
	 */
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
					// The three-argument form starts animation 0 on actor 3; 15 frames later, step
					// 1 switches it to animation 2.
					setActorAnimation(3, 0, true);
					step = 1;
					return;
				}
				break;
			case 1:
				if (waitFrames(15)) {
					setActorAnimation(3, 2);
					step = -2;
					return;
				}
				break;
			case 4:
				if (playSceneEnd(graphics)) {
					step = 5;
					return;
				}
				break;
			case 5:
				// Actor 1, hidden since setup, is made visible in the same frame as the switch
				// request.
				if (Geometry.fadeOut(graphics)) {
					Game.switchScene(16, 1);
					setActorVisible(1, true);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Stages progress 111: actor 1 at (327, 625), with the active list {1}.
	 */
	private void setupLoneWalk() {
		setCamera(-204, -320);
		setScript(loadScript(53, 1));
		placeActor(1, 327, 625, 5);
		setActiveActors(new int[]{1});
	}

	/**
	 * Walks actor 1 up 100 px to y 525, plays the scene end and fades out, then sets
	 * Game.sceneDone without writing GameState.nextScene.
	 */
	private void updateLoneWalk(Graphics graphics) {
		switch (step) {
			case 0:
				if (moveActorToY(1, 525)) {
					step = 2;
					return;
				}
				break;
			case 2:
				if (playSceneEnd(graphics)) {
					step = 3;
					return;
				}
				break;
			case 3:
				if (Geometry.fadeOut(graphics)) {
					Game.sceneDone = true;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Stages progress 107. Actor 2 goes at (184, 406) and actor 1 40 px below it at (184, 446).
	 * The active list is {1, 3}, four narration pages are loaded for step 9, and actor 2 gets
	 * action 3.
	 */
	private void setupSleeplessNight() {
		setCamera(-104, -108);
		setScript(loadScript(51, 3));
		placeActor(2, 184, 406, 5);
		placeActor(1, 184, 446, 5);
		setActiveActors(new int[]{1, 3});
		setNarration(new String[]{"\u662f\u591c\uff0c\u590f\u96ea\u7476\u518d\u96be\u5165\u7761\u3002/\u5979\u7684\u5fc3\u91cc\u53ea\u6709\u90a3\u4e9b\u6c5f\u6e56\u6d88\u606f\u6765\u5f80\u7a7f\u68ad\uff0c\u6bcf\u4e00\u6761\u6d88\u606f\u90fd\u662f\u4e00\u6839\u4e1d\u7ebf\uff0c\u5bc6\u5bc6\u9ebb\u9ebb\u7684\u7ec7\u51fa\u4e86\u6d1b\u6653\u98ce\u7684\u6a21\u6837\u2026\u2026",
				"\u604d\u60da\u4e2d\uff0c\u5979\u4eff\u4f5b\u770b\u5230\u6d1b\u6653\u98ce\u4fca\u6717\u7684\u8eab\u5f71\u51fa\u73b0\u5728\u9762\u524d\uff0c\u4f46\u81ea\u5df1\u5374\u65e0\u8bba\u5982\u4f55\u4e5f\u53d1\u4e0d\u51fa\u58f0\u3002/\u90a3\u4e2a\u8eab\u5f71\u6e10\u6e10\u8d70\u8fdc\uff0c\u590f\u96ea\u7476\u5374\u53ea\u80fd\u5728\u5fc3\u91cc\u53eb\u558a\u7740\u3002/\u4f46\u662f\u6ca1\u6709\u7528\uff0c\u6d1b\u6653\u98ce\u8fd8\u662f\u6d88\u5931\u4e86\u2026\u2026",
				"\u6708\u51b7\u591c\u51c9\uff0c\u590f\u96ea\u7476\u7684\u8138\u5e9e\u4e0a\u6ed1\u8fc7\u4e00\u6ef4\u6cea\u73e0\uff0c\u5b9b\u82e5\u82b1\u74e3\u4e0a\u51dd\u7ed3\u7684\u671d\u9732\u2026\u2026",
				"\u6b21\u65e5\u2026\u2026"});
		setActorAction(2, 3);
	}

	/**
	 * Steps 0 to 5 walk the two actors together.
	 */
	private void updateSleeplessNight(Graphics graphics) {
		switch (step) {
			case 0:
				{
					// From the setup spots, each pair covers equal distances in steps 0 to 2 (42,
					// 40 and 62 px). The arrival of the actor being waited on therefore stands for
					// both.
					moveActorToY(1, 404);
					if (moveActorToY(2, 364)) {
						step = 1;
						return;
					}
					break;
				}
			case 1:
				{
					moveActorToX(2, 224);
					if (moveActorToY(1, 364)) {
						step = 2;
						return;
					}
					break;
				}
			case 2:
				{
					moveActorToX(1, 246);
					if (moveActorToX(2, 286)) {
						step = 3;
						return;
					}
					break;
				}
			case 3:
				{
					moveActorToY(1, 343);
					if (moveActorToX(2, 310)) {
						step = 4;
						return;
					}
					break;
				}
			case 4:
				{
					// Step 4 waits on actor 1, which has 17 px to go (343 to 326), while actor 2
					// has 38 (364 to 326). Step 5 therefore keeps moving actor 2 alone until it
					// reaches y 326.
					moveActorToY(2, 326);
					if (moveActorToY(1, 326)) {
						setActorPose(1, 7);
						step = 5;
						return;
					}
					break;
				}
			case 5:
				if (moveActorToY(2, 326)) {
					setActorPose(2, 6);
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
				// While the screen is black, the camera moves to (-104, -16), actor 1 is re-placed
				// at (283, 126), and layer 2 replaces layers 0 and 1. The fade-in at step 10
				// therefore opens on a different view. GameWorld.release(2) also runs here.
				if (Geometry.fadeOut(graphics)) {
					setCamera(-104, -16);
					GameWorld.release(2);
					placeActor(1, 283, 126, 4);
					setNarrationMode(true);
					setLayerVisible(2, true);
					setLayerVisible(0, false);
					setLayerVisible(1, false);
					step = 9;
					return;
				}
				break;
			case 9:
				if (showNarration(graphics)) {
					setNarrationMode(false);
					step = 10;
					return;
				}
				break;
			case 10:
				if (Geometry.fadeIn(graphics)) {
					step = 11;
					return;
				}
				break;
			case 11:
				{
					// Steps 11 and 17 only call showDialogue and return, so their moves to 12 and
					// 18 come from the dialogue side.
					showDialogue(graphics, 15);
					return;
				}
			case 12:
				if (moveActorToX(2, 283)) {
					// Actor 2 stops at x 283, the x at which actor 1 was re-placed in step 8, and
					// then plays animation 5.
					setActorAnimation(2, 5);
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
				if (Geometry.fadeOut(graphics)) {
					setNarrationMode(true);
					// A second narration is loaded only after the fade-out, so step 15 shows these
					// two pages in place of the four from setup.
					setNarration(new String[]{"\u63a5\u8fc7\u4fe1\u7eb8\u5c55\u5f00\u4e00\u770b\uff0c\u4e0a\u9762\u53ea\u6709\u5341\u4e2a\u5b57\u3002",
							"\u5f90\u4e91\u8d8a\u672a\u5fc5\u4e0d\u5982\u6d1b\u6653\u98ce\u3002"});
					step = 15;
					return;
				}
				break;
			case 15:
				if (showNarration(graphics)) {
					setNarrationMode(false);
					step = 16;
					return;
				}
				break;
			case 16:
				if (Geometry.fadeIn(graphics)) {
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
				if (moveActorToX(2, 90)) {
					step = 19;
					return;
				}
				break;
			case 19:
				if (playSceneEnd(graphics)) {
					step = 20;
					return;
				}
				break;
			case 20:
				// Before Game.sceneDone is set, the player is made visible again and 109 is stored
				// in GameState.nextScene.
				if (Geometry.fadeOut(graphics)) {
					Game.engine.player.hidden = false;
					GameState.nextScene = 109;
					Game.sceneDone = true;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Stages progress 105. GameWorld.assign runs for keys 1 and 2 first, then the actors are
	 * placed near y 740 to 770, and narration mode is switched on with three title pages, so
	 * updateChapterThree opens on a title card.
	 */
	private void setupChapterThree() {
		GameWorld.assign(1, 1);
		GameWorld.assign(2, 3);
		setCamera(0, -320);
		setScript(loadScript(50, 1));
		placeActor(2, 100, 740, 7);
		placeActor(1, 100, 770, 6);
		setActorAction(2, 3);
		setActiveActors(new int[]{1, 3});
		setNarration(new String[]{"\u7b2c\u4e09\u7ae0", "\u9b54\u5251\u73b0\u4e16\u8840\u6218\u8d77",
				"\u771f\u7231\u590d\u71c3\u6069\u4ec7\u7184"});
		setNarrationMode(true);
		prepareActors();
	}

	/**
	 * Runs 0 to 4, then 6 and 7: title card, fade-in, a three-stage walk, poses, scene end and
	 * fade-out.
	 */
	private void updateChapterThree(Graphics graphics) {
		switch (step) {
			case 0:
				if (showTitleCard(graphics)) {
					setNarrationMode(false);
					step = 1;
					return;
				}
				break;
			case 1:
				if (Geometry.fadeIn(graphics)) {
					step = 2;
					return;
				}
				break;
			case 2:
				{
					// From the setup spots, both actors of a pair move the same distance in each
					// step: 214 px up in step 2, 30 px in step 3 and 54 px right in step 4.
					// Waiting on one actor is enough when both move at one rate.
					moveActorToY(1, 556);
					if (moveActorToY(2, 526)) {
						step = 3;
						return;
					}
					break;
				}
			case 3:
				{
					moveActorToX(2, 130);
					if (moveActorToY(1, 526)) {
						step = 4;
						return;
					}
					break;
				}
			case 4:
				{
					moveActorToX(1, 154);
					if (moveActorToX(2, 184)) {
						// The two poses are set once, as the walk ends, and the step jumps from 4
						// to 6.
						setActorPose(2, 6);
						setActorPose(1, 7);
						step = 6;
						return;
					}
					break;
				}
			case 6:
				if (playSceneEnd(graphics)) {
					step = 7;
					return;
				}
				break;
			case 7:
				if (Geometry.fadeOut(graphics)) {
					Game.sceneDone = true;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Stages progress 65. Both actors are placed and hidden, so the first step of updateReunion
	 * can bring them in with showActors({-1, -2}).
	 */
	private void setupReunion() {
		setCamera(0, -70);
		setScript(loadScript(31, 1));
		GameWorld.assign(1, 1);
		GameWorld.assign(2, 3);
		placeActor(1, 156, 250, 6);
		placeActor(2, 126, 250, 7);
		setActorVisible(1, false);
		setActorVisible(2, false);
		setActiveActors(new int[]{1, 3});
		prepareActors();
		setActorAction(2, 3);
	}

	private void updateReunion(Graphics graphics) {
		switch (step) {
			case 0:
				if (showActors(graphics, new int[]{-1, -2})) {
					step = 1;
					return;
				}
				break;
			case 1:
				if (playSceneEnd(graphics)) {
					step = 2;
					return;
				}
				break;
			case 2:
				// After Game.sceneDone is set, actor 1 gets pose 4 and both actors are made
				// visible again, reversing the hiding from setup.
				if (Geometry.fadeOut(graphics)) {
					Game.sceneDone = true;
					setActorPose(1, 4);
					setActorVisible(1, true);
					setActorVisible(2, true);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Stages progress 69. It makes three GameWorld assignments, places the actors, hides actor 1,
	 * and loads one effect path that the attack in step 1 uses as index 0.
	 */
	private void setupAmbush() {
		setCamera(-180, -280);
		setScript(loadScript(33, 1));
		GameWorld.assign(1, 0);
		GameWorld.assign(2, 1);
		GameWorld.assign(3, 3);
		placeActor(1, 348, 517, 5);
		placeActor(2, 360, 376, 4);
		placeActor(3, 334, 376, 4);
		setActorVisible(1, false);
		setActiveActors(new int[]{0, 1, 3});
		prepareActors();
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
				shakeCamera(-280, 3);
				// On the frame the attack ends, actors 0 to 3 all switch to animation 4 before
				// step 2 starts.
				if (playAttack(graphics, 0, new int[]{180, 145}, true)) {
					step = 2;
					setActorAnimation(0, 4);
					setActorAnimation(1, 4);
					setActorAnimation(2, 4);
					setActorAnimation(3, 4);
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
				if (checkActorDone(4, 0)) {
					step = 6;
					return;
				}
				break;
			case 6:
				if (playSceneEnd(graphics)) {
					step = 7;
					return;
				}
				break;
			case 7:
				// GameWorld.release(2) and release(3) run only on frames where enterBattle returns
				// true. The setup's assign(1, 0) is left as it is.
				if (enterBattle(graphics)) {
					GameWorld.release(2);
					GameWorld.release(3);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Stages progress 71. Narration mode is on before any step runs, and two effect paths are
	 * loaded for the attacks at step 0 (index 0) and step 6 (index 1).
	 */
	private void setupDuel() {
		setCamera(-190, -260);
		setScript(loadScript(34, 2));
		GameWorld.assign(2, 1);
		placeActor(1, 348, 517, 13);
		placeActor(2, 360, 376, 4);
		setActiveActors(new int[]{0, 2});
		prepareActors();
		setNarrationMode(true);
		loadEffects(new String[]{"/xg/99", "/xg/11"});
	}

	/**
	 * Runs 0, -1, 1, 3, then 4 to 16. The attack at step 0 plays with narration mode on from
	 * setup. The mode is switched off when that attack ends, back on after the flash, and off
	 * again once the dialogue in step 1 is done.
	 */
	private void updateDuel(Graphics graphics) {
		switch (this.step) {
			case -1:
				{
					flashScreen(graphics);
					if (waitFrames(15)) {
						setNarrationMode(true);
						this.step = 1;
						return;
					}
					break;
				}
			case 0:
				if (playAttack(graphics, 0, new int[]{135, 150}, true)) {
					this.step = -1;
					setNarrationMode(false);
					return;
				}
				break;
			case 1:
				if (showDialogue(graphics, 2)) {
					setNarrationMode(false);
					this.step = 3;
					return;
				}
				break;
			case 3:
				if (Geometry.fadeIn(graphics)) {
					this.step = 4;
					return;
				}
				break;
			case 4:
				if (showDialogue(graphics, 4)) {
					// After the dialogue, actor 7 starts animation 0 with the third argument true,
					// and actor 1 is hidden.
					setActorAnimation(7, 0, true);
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
				shakeCamera(-260, 4);
				if (playAttack(graphics, 1, new int[]{157, 170, 111, 210, 203, 210}, true)) {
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
					// Four inner pairs from groups 3 and 5 run as one call; step 10 then runs
					// group 4 alone.
					if (runActorGroups(graphics, new int[][]{{3, 0}, {3, 1}, {5, 0}, {5, 1}})) {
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
					if (runActorGroups(graphics, new int[][]{{4, 0}})) {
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
				if (playSceneEnd(graphics)) {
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
					if (hideActors(graphics, new int[]{7, -2, 0})) {
						this.step = 16;
						return;
					}
					break;
				}
			case 16:
				// 73 goes into GameState.nextScene before switchScene(7, 1) is requested.
				if (Geometry.fadeOut(graphics)) {
					GameState.nextScene = 73;
					Game.switchScene(7, 1);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Stages progress 47: actor 1 at (172, 100), actor 2 hidden at (192, 190), and action 3 on
	 * actor 2.
	 */
	private void setupEncounter() {
		setCamera(0, -108);
		setScript(loadScript(23, 2));
		GameWorld.assign(1, 1);
		GameWorld.assign(2, 3);
		placeActor(1, 172, 100, 4);
		placeActor(2, 192, 190, 4);
		setActorVisible(2, false);
		prepareActors();
		setActiveActors(new int[]{1, 3});
		setActorAction(2, 3);
	}

	/**
	 * Actor 1 walks an L-shape from (172, 100): down 80 px to y 180, right 20 px to x 192, then
	 * down 60 px to y 240, ending 50 px below actor 2's hidden spot.
	 */
	private void updateEncounter(Graphics graphics) {
		switch (step) {
			case 0:
				if (moveActorToY(1, 180)) {
					step = 1;
					return;
				}
				break;
			case 1:
				if (moveActorToX(1, 192)) {
					step = 2;
					return;
				}
				break;
			case 2:
				if (moveActorToY(1, 240)) {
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
					setActorPose(1, 5);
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
				if (moveActorToY(1, 260)) {
					step = 8;
					return;
				}
				break;
			case 8:
				// Actor 2 fades out, is moved to (192, 300) while invisible, and fades back in at
				// step 9. It reappears 110 px lower without being seen to walk.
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
				if (playSceneEnd(graphics)) {
					step = 11;
					return;
				}
				break;
			case 11:
				// Pose 4 is set on actor 1 in the same frame as Game.sceneDone.
				if (Geometry.fadeOut(graphics)) {
					Game.sceneDone = true;
					setActorPose(1, 4);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Stages progress 49. Two actors stand 50 px apart in one column, the active list is {1, 3},
	 * and one effect path is loaded for the attack at step 7.
	 */
	private void setupPursuit() {
		setCamera(0, -320);
		setScript(loadScript(24, 1));
		placeActor(1, 80, 315, 4);
		placeActor(2, 80, 265, 4);
		prepareActors();
		setActiveActors(new int[]{1, 3});
		enableEffects();
		loadEffects(new String[]{"/xg/99"});
	}

	/**
	 * Runs 0 to 4, -5, 5 to 9, -10, then 10 to 13. The negative steps are waits of 5 and 10 frames
	 * written at the top of the switch.
	 */
	private void updatePursuit(Graphics graphics) {
		switch (this.step) {
			case -10:
				if (waitFrames(10)) {
					setActorAction(2, 3);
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
					// Actor 2 goes from 265 to 400 and actor 1 from 315 to 450, 135 px each, so
					// waiting on actor 1 is enough at equal speed.
					moveActorToY(2, 400);
					if (moveActorToY(1, 450)) {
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
					// Actor 2 is moved to (100, 500) while faded out and fades back in at step 4.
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
				// Both actors are hidden and then re-placed side by side near y 540. The attack at
				// step 7 plays while they are gone, and step 8 shows them at the new spots.
				if (hideActors(graphics, new int[]{-1, -2})) {
					this.step = 7;
					placeActor(2, 165, 535, 5);
					placeActor(1, 135, 545, 5);
					return;
				}
				break;
			case 7:
				shakeCamera(-320, 4);
				if (playAttack(graphics, 0, new int[]{160, 165}, false)) {
					this.step = 8;
					return;
				}
				break;
			case 8:
				if (showActors(graphics, new int[]{-1, -2})) {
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
				// Step 11 waits on checkActorDone(101, 0), then sets action 33 on actor 2.
				if (checkActorDone(101, 0)) {
					setActorAction(2, 33);
					this.step = 12;
					return;
				}
				break;
			case 12:
				if (playSceneEnd(graphics)) {
					this.step = 13;
					return;
				}
				break;
			case 13:
				{
					// This is the last case, so enterBattle is called on every frame from here on.
					enterBattle(graphics);
					break;
				}
			default:
				break;
		}
	}

	/**
	 * Stages progress 51. The script loads before the camera is set, the two actors stand 30 px
	 * apart at y 535, and actor 2 gets action 3.
	 */
	private void setupConfrontation() {
		setScript(loadScript(25, 2));
		setCamera(0, -320);
		placeActor(2, 165, 535, 5);
		placeActor(1, 135, 535, 5);
		prepareActors();
		setActiveActors(new int[]{1, 3, 0});
		setActorAction(2, 3);
	}

	/**
	 * Runs 0 to 4, -5, -6, 5 to 13, -14, 14, 15. Steps -5 and -6 fade actor 1 out, move it to
	 * (195, 535) facing 7 and fade it back in, so it changes sides with actor 2 at x 165 without
	 * walking.
	 */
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
				if (showDialogue(graphics, 9)) {
					setActorPose(2, 6);
					step = 3;
					return;
				}
				break;
			case 3:
				if (showDialogue(graphics, 10)) {
					setActorPose(1, 7);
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
				// Actor 1 walks 105 px to x 300 and is then hidden. Step 8 does the same for actor
				// 2, which walks 145 px to x 310.
				if (moveActorToX(1, 300)) {
					setActorPose(2, 7);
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
				if (moveActorToX(2, 310)) {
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
				if (playSceneEnd(graphics)) {
					step = 15;
					return;
				}
				break;
			case 15:
				// GameWorld.assign(1, 0) and release(2) run before switchScene(6, 1) is requested.
				if (Geometry.fadeOut(graphics)) {
					GameWorld.assign(1, 0);
					GameWorld.release(2);
					Game.switchScene(6, 1);
				}
				break;
			default:
				break;
		}
	}

    /**
     * Stages progress 53 with narration only: no camera, script or actors are set, and narration
     * mode is on with two pages.
     */
    private void setupChapterOneEnd() {
        setNarrationMode(true);
        setNarration(new String[]{
            "庄家总是不起眼的，特别是老天来做这个庄家的时候。/你永远不知道你的牌有多大，甚至你根本不知道赌局已经开了。",
            "这个时候，随着名为命运的骰子一路前行，也许才是最好的选择。/至少，你不必为自己的输赢负责……"
        });
    }

    private void updateChapterOneEnd(Graphics g) {
        switch (this.step) {
            case 0 -> {
                if (showNarration(g)) {
                    // After the two pages end, a three-entry title replaces them for showTitleCard
                    // in step 1.
                    setNarration(new String[]{"第一章", "", "终"});
                    this.step = 1;
                }
            }
            case 1 -> {
                if (showTitleCard(g)) {
                    // step is not changed after this point, so the switch is requested again on
                    // every later frame in which showTitleCard returns true.
                    Game.switchScene(5, 1);
                }
            }
        }
    }

    /**
     * Stages progress 45: actor 1 is placed at (406, 546) and hidden, and the active list is {0,
     * 1}.
     */
    private void setupScene22() {
        setCamera(-240, -320);
        setScript(loadScript(22, 4));
        placeActor(1, 406, 546, 5);
        setActorVisible(1, false);
        setActiveActors(new int[]{0, 1});
        prepareActors();
    }

    /**
     * Runs 0, 1, 2, -3, -2, 3, 4, 5, -5, 6. Steps 1 and 4 only show dialogue and rely on the
     * dialogue side to move step.
     */
    private void updateScene22(Graphics g) {
        switch (this.step) {
            case 0 -> {
                if (waitFrames(15)) this.step = 1;
            }
            case 1 -> {
                showDialogue(g, 3);
            }
            case 2 -> {
                if (waitFrames(10)) this.step = -3;
            }
            case -3 -> {
                // In the frame actor 1 finishes fading in, figure 0 is hidden and figure 1 shown,
                // swapping one figure for the other.
                if (fadeActorIn(g, -1)) {
                    setFigureVisible(0, false);
                    setFigureVisible(1, true);
                    this.step = -2;
                }
            }
            case -2 -> {
                if (showDialogue(g, 5)) {
                    setFigureVisible(2, true);
                    this.step = 3;
                }
            }
            case 3 -> {
                if (waitFrames(10)) this.step = 4;
            }
            case 4 -> {
                showDialogue(g, 42);
            }
            case 5 -> {
                // Actor 1 walks 154 px down from y 546 to y 700 and is hidden there.
                if (moveActorToY(1, 700)) {
                    setActorVisible(1, false);
                    this.step = -5;
                }
            }
            case -5 -> {
                if (playSceneEnd(g)) this.step = 6;
            }
            case 6 -> {
                if (Geometry.fadeOut(g)) {
                    Game.switchScene(6, 1);
                }
            }
        }
    }

    /**
     * Stages progress 43 with a one-page narration in narration mode, shown as a title card before
     * the fade-in.
     */
    private void setupMonthAgoScene() {
        setCamera(0, 0);
        setScript(loadScript(21, 1));
        setActiveActors(new int[]{1});
        setNarration(new String[]{"一个月前……"});
        setNarrationMode(true);
    }

    private void updateMonthAgoScene(Graphics g) {
        switch (this.step) {
            case 0 -> {
                if (showTitleCard(g)) {
                    this.step = 1;
                    setNarrationMode(false);
                }
            }
            case 1 -> {
                if (Geometry.fadeIn(g)) this.step = 2;
            }
            case 2 -> {
                if (playSceneEnd(g)) this.step = 3;
            }
            case 3 -> {
                if (Geometry.fadeOut(g)) Game.switchScene(3, 1);
            }
        }
    }

    /**
     * Stages progress 35: actor 1 is hidden, then placed at (124, 112), and the active list is {0,
     * 1}.
     */
    private void setupScene17() {
        setCamera(-208, -40);
        setScript(loadScript(17, 1));
        setActorVisible(1, false);
        placeActor(1, 124, 112, 4);
        prepareActors();
        setActiveActors(new int[]{0, 1});
        enableEffects();
    }

    private void updateScene17(Graphics g) {
        switch (this.step) {
            case 0 -> {
                // Actor 0 runs to x 372 and is given animation 4 as it arrives.
                if (runToX(0, 372)) {
                    setActorAnimation(0, 4);
                    this.step = 1;
                }
            }
            case 1 -> {
                if (showDialogue(g, 3)) this.step = 3;
            }
            case 3 -> {
                // Steps 3 to 5 cycle actor 0 through animations 5 and 6 and back to 4, 20 frames
                // each, 60 frames in all.
                if (waitFrames(20)) {
                    setActorAnimation(0, 5);
                    this.step = 4;
                }
            }
            case 4 -> {
                if (waitFrames(20)) {
                    setActorAnimation(0, 6);
                    this.step = 5;
                }
            }
            case 5 -> {
                if (waitFrames(20)) {
                    setActorAnimation(0, 4);
                    this.step = 6;
                }
            }
            case 6 -> {
                showDialogue(g, 5);
            }
            case 7 -> {
                shakeScreen(g);
                if (waitFrames(5)) this.step = -8;
            }
            case -8 -> {
                if (showActors(g, new int[]{1, 2, 3})) this.step = 8;
            }
            case 8 -> {
                showDialogue(g, 7);
            }
            case 9 -> {
                // The camera pans to (0, 0), then figure 4 moves to x 112.
                if (panCameraTo(0, 0)) this.step = 10;
            }
            case 10 -> {
                if (moveFigureToX(4, 112)) this.step = 11;
            }
            case 11 -> {
                if (playSceneEnd(g)) this.step = 12;
            }
            case 12 -> {
                // Actor 1, hidden since setup, is shown again in the frame Game.sceneDone is set.
                if (Geometry.fadeOut(g)) {
                    setActorVisible(1, true);
                    Game.sceneDone = true;
                }
            }
        }
    }

    /**
     * Stages progress 37. Of the five effect paths, indexes 0 to 2 feed playAttacks in step 13,
     * index 3 feeds the attack in step 12, and index 4 feeds the attack in step -2.
     */
    private void setupScene18() {
        setCamera(-220, -40);
        setScript(loadScript(18, 2));
        placeActor(1, 372, 262, 5);
        setActorVisible(1, false);
        prepareActors();
        setActiveActors(new int[]{0, 1});
        enableEffects();
        loadEffects(new String[]{"/xg/12", "/xg/12", "/xg/12", "/xg/99", "/xg/dj"});
    }

    /**
     * Runs 0, 1, 2, -3, -2, 3, 4, 5, 6, 7, -8, -9, then 8 to 19. Steps 4, 6, 8 and 16 leave step
     * to the dialogue side.
     */
    private void updateScene18(Graphics g) {
        switch (this.step) {
            case 0 -> {
                if (showDialogue(g, 7)) this.step = 1;
            }
            case 1 -> {
                // Step moves to 2 in the same frame, so the music call is made once each time this
                // step is reached.
                Game.music.play("8", false);
                this.step = 2;
            }
            case 2 -> {
                if (showDialogue(g, 9)) this.step = -3;
            }
            case -3 -> {
                // As actor 2 arrives at y 180, figure 0 is swapped for figure 4, which starts
                // animation 0.
                if (runToY(2, 180)) {
                    setFigureVisible(0, false);
                    setFigureVisible(4, true);
                    setActorAnimation(4, 0);
                    this.step = -2;
                }
            }
            case -2 -> {
                // When sprite 4 reaches its last frame, it moves to animation 4. The animation
                // check stops that switch from being repeated on every later frame.
                if (sprites[4].frame == sprites[4].frameCount() - 1 && sprites[4].animation != 4) {
                    setActorAnimation(4, 4);
                }
                shakeCamera(-40, 4);
                if (playAttack(g, 4, new int[]{152, 75}, false)) this.step = 3;
            }
            case 3 -> {
                if (waitFrames(10)) this.step = 4;
            }
            case 4 -> {
                showDialogue(g, 11);
            }
            case 5 -> {
                if (runToY(1, 180)) this.step = 6;
            }
            case 6 -> {
                showDialogue(g, 18);
            }
            case 7 -> {
                Game.music.play("8", false);
                this.step = -8;
            }
            case -8 -> {
                // the story goes on whatever the sound setting (a branch on it used to end the scene at -10)
                this.step = -9;
            }
            case -9 -> {
                shakeScreen(g);
                if (waitFrames(5)) {
                    this.step = 8;
                    setActorAnimation(1, 4);
                }
            }
            case -10 -> {
                if (Geometry.fadeOut(g)) {
                    GameState.nextScene = 35;
                    setCamera(-144, -32);
                    placeActor(1, 272, 190, 7);
                    setActorVisible(1, true);
                    Game.sceneDone = true;
                }
            }
            case 8 -> {
                if (showDialogue(g, 19)) {
                    // Actors 2 and 3 change animation when the dialogue ends, but step is not
                    // assigned here.
                    setActorAnimation(2, 4);
                    setActorAnimation(3, 4);
                }
            }
            case 9 -> {
                if (waitFrames(10)) this.step = 10;
            }
            case 10 -> {
                if (hideActors(g, new int[]{1, 2, 3})) this.step = 11;
            }
            case 11 -> {
                flashScreen(g);
                if (waitFrames(15)) this.step = 12;
            }
            case 12 -> {
                shakeCamera(-40, 4);
                if (playAttack(g, 3, new int[]{160, 150}, false)) this.step = 13;
            }
            case 13 -> {
                shakeCamera(-40, 4);
                if (playAttacks(g, new int[]{0, 1, 2}, new int[]{110, 210, 160, 190, 210, 210}, true, 4)) {
                    this.step = 14;
                    // After the three attacks, while actors 1 to 3 are still hidden from step 10,
                    // three figures and actor 1 are re-placed. Step 14 then shows the figures at x
                    // 342, 402 and 372, with actor 1 above them at (372, 205).
                    placeFigure(1, 342, 254, 5);
                    placeFigure(2, 402, 254, 5);
                    placeFigure(3, 372, 269, 5);
                    placeActor(1, 372, 205, 4);
                }
            }
            case 14 -> {
                if (showActors(g, new int[]{1, 2, 3})) this.step = 15;
            }
            case 15 -> {
                if (fadeActorIn(g, -1)) this.step = 16;
            }
            case 16 -> {
                showDialogue(g, 21);
            }
            case 17 -> {
                // checkActorDone(100, 1) gates the scene end.
                if (checkActorDone(100, 1)) this.step = 18;
            }
            case 18 -> {
                if (playSceneEnd(g)) this.step = 19;
            }
            case 19 -> {
                enterBattle(g);
            }
        }
    }

    /**
     * Stages progress 39: actor 1 is placed at (372, 205) with facing 12.
     */
    private void setupScene19() {
        setCamera(-200, -40);
        setScript(loadScript(19, 2));
        placeActor(1, 372, 205, 12);
        prepareActors();
        setActiveActors(new int[]{0, 1});
    }

    private void updateScene19(Graphics g) {
        switch (this.step) {
            case 0 -> {
                showDialogue(g, 9);
            }
            case 1 -> {
                if (fadeActorOut(g, 3)) this.step = 2;
            }
            case 2 -> {
                if (moveActorToY(1, 220)) this.step = 3;
            }
            case 3 -> {
                showDialogue(g, 17);
            }
            case 4 -> {
                // Actor 0 fades out, figure 0 is moved to (372, 272) while unseen, and it fades
                // back in at step 5.
                if (fadeActorOut(g, 0)) {
                    placeFigure(0, 372, 272, 4);
                    this.step = 5;
                }
            }
            case 5 -> {
                if (fadeActorIn(g, 0)) {
                    setActorPose(1, 4);
                    this.step = 6;
                }
            }
            case 6 -> {
                moveFigureToY(0, 310);
                if (moveFigureToY(0, 310)) {
                    // Figure 4 is shown once figure 0 reaches y 310. Figure 0 then goes right to x
                    // 322 and up to y 100.
                    setFigureVisible(4, true);
                    this.step = 7;
                }
            }
            case 7 -> {
                moveFigureToX(0, 322);
                if (moveFigureToX(0, 322)) this.step = 8;
            }
            case 8 -> {
                moveFigureToY(0, 100);
                if (moveFigureToY(0, 100)) this.step = 9;
            }
            case 9 -> {
                showDialogue(g, 18);
            }
            case 10 -> {
                if (moveActorToY(1, 245)) this.step = 11;
            }
            case 11 -> {
                if (playSceneEnd(g)) this.step = 12;
            }
            case 12 -> {
                if (Geometry.fadeOut(g)) {
                    // Actor 1 is re-placed at (372, 220) facing 4 as Game.sceneDone is set.
                    placeActor(1, 372, 220, 4);
                    Game.sceneDone = true;
                }
            }
        }
    }

    /**
     * Stages progress 41: actor 1 is hidden at (156, 516) and figure 0 is shown.
     */
    private void setupScene20() {
        setCamera(-240, -320);
        placeActor(1, 156, 516, 5);
        setScript(loadScript(20, 1));
        setActorVisible(1, false);
        setFigureVisible(0, true);
        setActiveActors(new int[]{1});
    }

    private void updateScene20(Graphics g) {
        switch (this.step) {
            case 0 -> {
                if (playSceneEnd(g)) this.step = 1;
            }
            case 1 -> {
                if (Geometry.fadeOut(g)) {
                    Game.switchScene(20, 1);
                }
            }
        }
    }

    /**
     * Stages progress 33. It loads four effect paths: the three '/xg/2' entries for playAttacks at
     * step -1, and '/xg/3' as index 3 for runCombat at step -4. It then runs initExtras and
     * resetBoardState, which rebuilds character 0's skills, slots and stats every time this scene
     * is staged.
     */
    private void setupScene16() {
        setCamera(-20, -320);
        setScript(loadScript(16, 4));
        placeActor(1, 163, 530, 5);
        setActorVisible(1, false);
        setActiveActors(new int[1]);
        prepareActors();
        loadEffects(new String[]{"/xg/2", "/xg/2", "/xg/2", "/xg/3"});
        enableEffects();
        initExtras();
        resetBoardState();
    }

    private void updateScene16(Graphics g) {
        // For steps 13 to 19 the panel is painted before the switch, so anything the case draws in
        // that frame lands on top of it. Steps 12 and 20 turn narration mode on and off around
        // that range, and the extra states 100, 200 and 300 fall outside it.
        if (this.step >= 13 && this.step <= 19) {
            Game.engine.hud.panel.paint(g);
        }

        // Runs 0, -1, -2, -3, 100, 101, 1, 2, 3, 300, 301, 302, -4, 200, 201, then 5 to 22.
        switch (this.step) {
            case 0 -> {
                flashScreen(g);
                if (waitFrames(15)) this.step = -1;
            }
            case -1 -> {
                shakeCamera(-320, 4);
                if (playAttacks(g, new int[]{0, 1, 2}, new int[]{120, 180, 70, 200, 170, 200}, false, 5)) this.step = -2;
            }
            case -2 -> {
                if (fadeActorIn(g, -1)) this.step = -3;
            }
            case -3 -> {
                setActorVisible(1, false);
                setActorAnimation(3, 0, true);
                this.step = 100;
            }
            case 100 -> {
                showDialogue(g, 3);
            }
            case 101 -> {
                if (playAction(g, 1, 0)) this.step = 1;
            }
            case 1 -> {
                showDialogue(g, 11);
            }
            case 2 -> {
                // Step 2 shows a key prompt and never assigns step itself.
                showPrompt(g, "按下5键给纪一雄磕头.");
            }
            case 3 -> {
                setActorAnimation(3, 6);
                this.step = 300;
            }
            case 300 -> {
                // Once sprite 3's animation 6 reaches its last frame, it moves to animation 3.
                if (sprites[3].frame == sprites[3].frameCount() - 1) {
                    setActorAnimation(3, 3);
                    this.step = 301;
                }
            }
            case 301 -> {
                showDialogue(g, 17);
            }
            case 302 -> {
                shakeScreen(g);
                if (waitFrames(5)) this.step = -4;
            }
            case -4 -> {
                shakeCamera(-320, 4);
                if (runCombat(g, 3, new int[]{142, 213}, 4, new int[][]{{3, 163, 530, 7}}, new int[]{1, 8, 4})) this.step = 200;
            }
            case 200 -> {
                showDialogue(g, 18);
            }
            case 201 -> {
                if (waitFrames(5)) this.step = 5;
            }
            case 5 -> {
                showDialogue(g, 19);
            }
            case 6 -> {
                if (runNpcGroups(g, new int[][]{{0, 0}, {0, 1}, {1, 0}, {2, 0}, {2, 1}})) this.step = 7;
            }
            case 7 -> {
                if (waitFrames(5)) this.step = 8;
            }
            case 8 -> {
                showDialogue(g, 20);
            }
            case 9 -> {
                // Figure 3 is hidden and actor 1 is shown at (163, 530), the same spot setup used
                // for it.
                if (waitFrames(10)) {
                    this.step = 10;
                    setFigureVisible(3, false);
                    setActorVisible(1, true);
                    placeActor(1, 163, 530, 5);
                }
            }
            case 10 -> {
                if (waitFrames(10)) this.step = 11;
            }
            case 11 -> {
                showDialogue(g, 23);
            }
            case 12 -> {
                flashScreen(g);
                if (waitFrames(15)) {
                    setNarrationMode(true);
                    this.step = 13;
                }
            }
            case 13 -> {
                if (waitFrames(15)) this.step = 14;
            }
            case 14 -> {
                // Actor 1 takes pose 7 when the dialogue ends; steps 15 and 16 then turn it
                // through poses 6 and 4, 10 frames apart.
                if (showDialogue(g, 25)) setActorPose(1, 7);
            }
            case 15 -> {
                if (waitFrames(10)) {
                    setActorPose(1, 6);
                    this.step = 16;
                }
            }
            case 16 -> {
                if (waitFrames(10)) {
                    setActorPose(1, 4);
                    this.step = 17;
                }
            }
            case 17 -> {
                showDialogue(g, 39);
            }
            case 18 -> {
                if (waitFrames(15)) this.step = 19;
            }
            case 19 -> {
                showDialogue(g, 42);
            }
            case 20 -> {
                flashScreen(g);
                if (waitFrames(15)) {
                    setNarrationMode(false);
                    this.step = 21;
                }
            }
            case 21 -> {
                if (playSceneEnd(g)) this.step = 22;
            }
            case 22 -> {
                if (Geometry.fadeOut(g)) {
                    Game.sceneDone = true;
                }
            }
        }
    }

    /**
     * Stages progress 31. Actor 1 is placed at (273, 420), and four effect paths are loaded:
     * '/xg/3' three times for playAttacks, and '/xg/99' as index 3 for the attack in step 5.
     */
    private void setupScene15() {
        setCamera(-20, -320);
        setScript(loadScript(15, 1));
        placeActor(1, 273, 420, 6);
        setActiveActors(new int[1]);
        prepareActors();
        loadEffects(new String[]{"/xg/3", "/xg/3", "/xg/3", "/xg/99"});
        enableEffects();
    }

    private void updateScene15(Graphics g) {
        switch (this.step) {
            case 0 -> {
                // Actor 1 walks 100 px left to x 173, then 80 px down to y 500.
                if (moveActorToX(1, 173)) this.step = 1;
            }
            case 1 -> {
                if (moveActorToY(1, 500)) this.step = 3;
            }
            case 3 -> {
                shakeScreen(g);
                if (waitFrames(5)) this.step = 4;
            }
            case 4 -> {
                // Actor 1 fades out and is re-placed at (163, 530), the same spot setupScene16
                // uses for it.
                if (fadeActorOut(g, -1)) {
                    placeActor(1, 163, 530, 5);
                    this.step = 5;
                }
            }
            case 5 -> {
                shakeCamera(-320, 4);
                if (playAttack(g, 3, new int[]{155, 155}, true)) this.step = 6;
            }
            case 6 -> {
                shakeCamera(-320, 4);
                if (playAttacks(g, new int[]{0, 1, 2}, new int[]{100, 205, 187, 205, 147, 149}, true, 5)) this.step = -7;
            }
            case -7 -> {
                if (fadeActorIn(g, -1)) this.step = 7;
            }
            case 7 -> {
                showDialogue(g, 1);
            }
            case 8 -> {
                if (runActorGroups(g, new int[][]{{0, 0}, {0, 1}, {1, 0}, {2, 0}, {2, 1}})) this.step = 9;
            }
            case 9 -> {
                showDialogue(g, 6);
            }
            case 10 -> {
                if (checkActorDone(100, 0)) this.step = 11;
            }
            case 11 -> {
                if (playSceneEnd(g)) this.step = 12;
            }
            case 12 -> {
                // This is the last case, so enterBattle is called on every frame from here on.
                enterBattle(g);
            }
        }
    }

    /**
     * Stages progress 27. Both actors are hidden, so steps 1 and 2 can fade them in one after the
     * other.
     */
    private void setupScene13() {
        setCamera(0, -320);
        setScript(loadScript(13, 1));
        setActorVisible(1, false);
        setActorVisible(2, false);
        prepareActors();
    }

    private void updateScene13(Graphics g) {
        switch (this.step) {
            case 0 -> {
                if (waitFrames(10)) this.step = 1;
            }
            case -5 -> {
                if (waitFrames(10)) this.step = 5;
            }
            case 1 -> {
                if (fadeActorIn(g, 1)) this.step = 2;
            }
            case 2 -> {
                if (fadeActorIn(g, 2)) this.step = 3;
            }
            case 3 -> {
                if (showDialogue(g, 7)) {
                    // When the dialogue ends, actors 1 and 2 take animations 7 and 6; 10 frames
                    // later both go back to animation 4.
                    setActorAnimation(1, 7);
                    setActorAnimation(2, 6);
                    this.step = 4;
                }
            }
            case 4 -> {
                if (waitFrames(10)) {
                    setActorAnimation(1, 4);
                    setActorAnimation(2, 4);
                    this.step = -5;
                }
            }
            case 5 -> {
                if (playSceneEnd(g)) this.step = 6;
            }
            case 6 -> {
                if (hideActors(g, new int[]{0, 1, 2})) this.step = 7;
            }
            case 7 -> {
                // In the frame of the switch request, the HUD mode is set to 2 and actor 1, hidden
                // since setup, becomes visible again.
                if (Geometry.fadeOut(g)) {
                    Game.switchScene(2, 1);
                    Game.engine.hud.setMode(2);
                    setActorVisible(1, true);
                }
            }
        }
    }

    /**
     * Stages progress 29: a prop at (186, 124) with state 3, and actor 1 hidden at (390, 164).
     */
    private void setupScene14() {
        setCamera(-240, 0);
        setScript(loadScript(14, 1));
        placeActor(1, 390, 164, 4);
        setActiveActors(new int[1]);
        prepareActors();
        loadProps(new String[]{"/other/che0"}, new int[][]{{186, 124}}, new boolean[]{true});
        setPropState(0, 3);
        setActorVisible(1, false);
    }

    private void updateScene14(Graphics graphics) {

        switch (step) {

            default:
                break;

            case 0: {
                // The prop travels 204 px right to x 390, changes to state 0, and then moves 40 px
                // down to y 164, exactly where actor 1 was placed. There the prop is hidden and
                // actor 1 is shown in its place.
                if (movePropXTo(0, 390, GameConfig.moveSpeed)) {
                    setPropState(0, 0);
                    step = 1;
                }
                break;
            }

            case 1: {
                if (movePropYTo(0, 164, GameConfig.moveSpeed)) {
                    setPropVisible(0, false);
                    setActorVisible(1, true);
                    step = 2;
                }
                break;
            }

            case 2: {
                if (playSceneEnd(graphics)) {
                    step = 3;
                }
                break;
            }

            case 3: {
                if (Geometry.fadeOut(graphics)) {
                    Game.sceneDone = true;
                }
                break;
            }
        }
    }

    /**
     * Stages progress 23. It loads a CG image, places a hidden prop at (388, 552) with state 1
     * (new boolean[1] is {false}), and loads one effect path for the attack at step -1.
     */
    private void setupScene11() {
        setCamera(-240, -320);

        setScript(loadScript(11, 1));

        placeActor(1, 415, 552, 5);

        prepareActors();

        setActiveActors(new int[]{0, 1});

        loadCgImage("cg1", 40);

        loadProps(new String[]{"/other/che0"}, new int[][]{{388, 552}},
                new boolean[1]);

        setPropState(0, 1);

        loadEffects(new String[]{"/xg/99"});
    }

    private void updateScene11(Graphics graphics) {
        // drawOverlay runs before the switch for steps 3 to 6, which covers the fade-in, the scene
        // end and the fade-out. Steps 99 and 100 are outside that range.
        if (this.step >= 3 && this.step <= 6) {
            drawOverlay(graphics);
        }

        // Runs 0, -1, 99, 100, -4, 3, 4, 6. Step 99 shows dialogue and relies on the dialogue side
        // to move step to 100.
        switch (this.step) {
            default:
                break;

            case -4: {
                flashScreen(graphics);
                if (waitFrames(15)) {
                    this.step = 3;
                }
                break;
            }

            case -1: {
                shakeCamera(-320, 4);
                if (playAttack(graphics, 0, new int[]{170, 195}, false)) {
                    this.step = 99;
                }
                break;
            }

            case 0: {
                flashScreen(graphics);
                if (waitFrames(15)) {
                    this.step = -1;
                }
                break;
            }

            case 3: {
                if (Geometry.fadeIn(graphics)) {
                    this.step = 4;
                }
                break;
            }

            case 4: {
                if (playSceneEnd(graphics)) {
                    this.step = 6;
                }
                break;
            }

            case 6: {
                if (Geometry.fadeOut(graphics)) {
                    Game.switchScene(2, 1);
                }
                break;
            }

            case 99: {
                showDialogue(graphics, 3);
                break;
            }

            case 100: {
                if (showActors(graphics, new int[]{-1, 5})) {
                    this.step = -4;
                }
                break;
            }
        }
    }

    /**
     * Stages progress 21: actor 1 is hidden at (415, 552) facing 6, and figure 5 is shown.
     */
    private void setupScene10() {
        setCamera(-240, -320);

        setScript(loadScript(10, 1));

        placeActor(1, 415, 552, 6);

        prepareActors();

        setActiveActors(new int[]{0, 1});

        setActorVisible(1, false);
        setFigureVisible(5, true);

        enableEffects();
    }

    private void updateScene10(Graphics graphics) {

        switch (step) {

            default:
                break;

            case 0: {
                // Figure 5 walks to x 385, then actor 1 fades in.
                if (moveFigureToX(5, 385)) {
                    step = 3;
                }
                break;
            }

            case 3: {
                if (fadeActorIn(graphics, -1)) {
                    step = 4;
                }
                break;
            }

            case 4: {
                showDialogue(graphics, 4);
                break;
            }

            case 5: {
                shakeScreen(graphics);
                if (waitFrames(5)) {
                    step = 6;
                }
                break;
            }

            case 6: {
                // Two showActors calls in a row bring in {1, 2, 3, 4} and then {0, 6, 7}. The
                // second one ends by giving actor 1 pose 5 and actor 5 animation 5.
                if (showActors(graphics, new int[]{1, 2, 3, 4})) {
                    step = 7;
                }
                break;
            }

            case 7: {
                if (showActors(graphics, new int[]{0, 6, 7})) {
                    setActorPose(1, 5);
                    setActorAnimation(5, 5);
                    step = 8;
                }
                break;
            }

            case 8: {
                if (waitFrames(10)) {
                    step = 9;
                }
                break;
            }

            case 9: {
                if (playSceneEnd(graphics)) {
                    step = 10;
                }
                break;
            }

            case 10: {
                enterBattle(graphics);
                break;
            }
        }
    }

    /**
     * Stages progress 25. Music '2' starts here, both actors are hidden side by side at y 148, and
     * three effect paths are loaded for playAttacks at step -12.
     */
    private void setupScene12() {
        setCamera(0, 0);

        Game.music.play("2", true);

        setScript(loadScript(12, 3));

        placeActor(1, 141, 148, 7);
        placeActor(2, 171, 148, 6);

        setActorVisible(1, false);
        setActorVisible(2, false);

        setActiveActors(new int[]{0, 1});
        prepareActors();

        enableEffects();

        loadEffects(new String[]{"/xg/6", "/xg/6", "/xg/6"});
    }

    /**
     * Runs 0 to 4, 100, 101, 7, 8, then -8 down to -13, then 9 to 18. Steps 1, 7, 9, 11, 13 and
     * 100 leave step to the dialogue side.
     */
    private void updateScene12(Graphics graphics) {

        switch (step) {

            default:
                break;

            case -13: {
                if (fadeActorIn(graphics, -1)) {
                    step = 9;
                }
                break;
            }

            case -12: {
                shakeCamera(0, 4);
                if (playAttacks(graphics, new int[]{0, 1, 2},
                        new int[]{150, 165, 100, 165, 50, 165}, true, 5)) {
                    step = -13;
                }
                break;
            }

            case -11: {
                // Actor 1 is moved from x 141 to 61 while faded out, so at step -13 it fades back
                // in 80 px further left.
                if (fadeActorOut(graphics, -1)) {
                    step = -12;
                    setActorPosition(1, 61, 148);
                }
                break;
            }

            case -10: {
                shakeScreen(graphics);
                if (waitFrames(5)) {
                    step = -11;
                }
                break;
            }

            case -9: {
                setActorPose(2, 14);
                step = -10;
                break;
            }

            case -8: {
                if (fadeActorIn(graphics, -2)) {
                    step = -9;
                }
                break;
            }

            case 0: {
                // Sprite 0 is moved by hand, GameConfig.moveSpeed px per frame, until its x is at
                // least 156. Each move adds the whole speed, so it can end past 156: at speed 4
                // from x 154 it lands on 158.
                if (sprites[0].x < 156) {
                    sprites[0].setPosition(sprites[0].x + GameConfig.moveSpeed, sprites[0].y);
                } else {
                    step = 1;
                }
                break;
            }

            case 1: {
                showDialogue(graphics, 2);
                break;
            }

            case 2: {
                if (waitFrames(5)) {
                    // Figure 0 is swapped for figure 1, whose sprite restarts at animation 0.
                    setFigureVisible(0, false);
                    setFigureVisible(1, true);
                    sprites[1].setAnimation(0);
                    step = 3;
                }
                break;
            }

            case 3: {
                // wait until the animation reaches its last frame
                if (sprites[1].frame == sprites[1].frameCount() - 1) {
                    setActorAnimation(1, 1);
                    step = 4;
                }
                break;
            }

            case 4: {
                if (waitFrames(15)) {
                    step = 100;
                }
                break;
            }

            case 7: {
                showDialogue(graphics, 9);
                break;
            }

            case 8: {
                // Actor 2 fades out and is moved 20 px right, from x 171 to 191, while unseen.
                // Steps -8 and -9 then fade it back in and give it pose 14.
                if (fadeActorOut(graphics, -2)) {
                    step = -8;
                    setActorPosition(2, 191, 148);
                }
                break;
            }

            case 9: {
                showDialogue(graphics, 11);
                break;
            }

            case 10: {
                if (moveActorToX(1, 100)) {
                    step = 11;
                }
                break;
            }

            case 11: {
                showDialogue(graphics, 15);
                break;
            }

            case 12: {
                if (moveActorToX(1, 130)) {
                    step = 13;
                }
                break;
            }

            case 13: {
                showDialogue(graphics, 24);
                break;
            }

            case 14: {
                moveActorToY(2, 120);
                if (moveActorToY(2, 120)) {
                    step = 15;
                }
                break;
            }

            case 15: {
                moveActorToX(2, 300);
                if (moveActorToX(2, 300)) {
                    step = 16;
                }
                break;
            }

            case 16: {
                if (playSceneEnd(graphics)) {
                    step = 17;
                }
                break;
            }

            case 17: {
                // After the scene end, actor 1 still walks to x 300 before the fade-out starts.
                if (moveActorToX(1, 300)) {
                    step = 18;
                }
                break;
            }

            case 18: {
                if (Geometry.fadeOut(graphics)) {
                    Game.switchScene(1, 1);
                }
                break;
            }

            case 100: {
                showDialogue(graphics, 6);
                break;
            }

            case 101: {
                // In one frame, figure 1 is hidden and both actors are shown; the step then jumps
                // to 7.
                setFigureVisible(1, false);
                setActorVisible(1, true);
                setActorVisible(2, true);

                step = 7;
                break;
            }
        }
    }

    /**
     * Stages progress 19. Music '2' starts, actor 1 is hidden at (380, 276), actor 2 is placed at
     * (208, 316) and figure 0 is shown. It also loads three effect paths for playAttacks, a
     * visible prop at (410, 276) and one hidden point at (400, 276).
     */
    private void setupScene9() {
        Game.music.play("2", true);

        setCamera(-240, -112);

        setScript(loadScript(9, 2));

        placeActor(1, 380, 276, 4);
        placeActor(2, 208, 316, 7);

        setActiveActors(new int[]{0, 1});

        setActorVisible(1, false);
        setFigureVisible(0, true);

        prepareActors();

        loadEffects(new String[]{"/xg/99", "/xg/99", "/xg/99"});

        loadProps(new String[]{"/xg/dj"}, new int[][]{{410, 276}},
                new boolean[]{true});

        // The row is a leading 0 and one x,y pair, with one flag. Step -17 shows this point as
        // index 0, and step 17 hides it.
        setPropPoints(new int[][]{{0, 400, 276}},
                new boolean[][]{new boolean[1]});

        enableEffects();
    }

    /**
     * Runs 0 to 4, -5 to -8, 5 to 11, 13, 14, -15, -16, -17, 15, 17, 18, 19, then 21 to 24.
     */
    private void updateScene9(Graphics graphics) {
        switch (this.step) {
            default:
                break;

            case -17: {
                setPointVisible(0, 0, true);
                // The point is shown and effect 0's animation is restarted at 0; step 15 then
                // waits for its frame 3.
                effects[0].setAnimation(0);
                this.step = 15;
                break;
            }

            case -16: {
                shakeScreen(graphics);
                if (waitFrames(5)) {
                    this.step = -17;
                }
                break;
            }

            case -15: {
                setActorPose(2, 15);
                this.step = -16;
                break;
            }

            case -8: {
                setActorPose(2, 15);
                this.step = 5;
                break;
            }

            case -7: {
                if (showDialogue(graphics, 14)) {
                    this.step = -8;
                }
                break;
            }

            case -6: {
                if (fadeActorIn(graphics, -2)) {
                    this.step = -7;
                }
                break;
            }

            case -5: {
                if (fadeActorOut(graphics, -2)) {
                    this.step = -6;
                    // Actor 2 is set 20 px back, from x 350 to 330, while faded out.
                    setActorPosition(2, 330, 276);
                }
                break;
            }

            case 0: {
                // Actor 2 walks from (208, 316) right to x 300, up to y 276, and on to x 350.
                if (moveActorToX(2, 300)) {
                    this.step = 1;
                }
                break;
            }

            case 1: {
                if (moveActorToY(2, 276)) {
                    this.step = 2;
                }
                break;
            }

            case 2: {
                if (moveActorToX(2, 350)) {
                    this.step = 3;
                }
                break;
            }

            case 3: {
                if (showDialogue(graphics, 7)) {
                    // Figure 0 is swapped for actor 1, which gets pose 6.
                    setFigureVisible(0, false);
                    setActorVisible(1, true);
                    setActorPose(1, 6);
                    this.step = 4;
                }
                break;
            }

            case 4: {
                if (showDialogue(graphics, 13)) {
                    this.step = -5;
                }
                break;
            }

            case 5: {
                shakeScreen(graphics);
                if (waitFrames(5)) {
                    this.step = 6;
                }
                break;
            }

            case 6: {
                if (fadeActorOut(graphics, -2)) {
                    placeActor(2, 365, 291, 7);
                    this.step = 7;
                }
                break;
            }

            case 7: {
                flashScreen(graphics);
                if (waitFrames(15)) {
                    this.step = 8;
                }
                break;
            }

            case 8: {
                if (fadeActorOut(graphics, -1)) {
                    // While actor 1 is faded out, it is moved to (405, 291) and effect 0 is placed
                    // at (400, 306).
                    placeActor(1, 405, 291, 6);
                    placeEffect(0, 400, 306, 1);
                    this.step = 9;
                }
                break;
            }

            case 9: {
                shakeCamera(-112, 4);
                if (playAttacks(graphics, new int[]{0, 1, 2},
                        new int[]{150, 124, 100, 174, 200, 174}, false, 5)) {
                    this.step = 10;
                }
                break;
            }

            case 10: {
                if (fadeActorIn(graphics, -2)) {
                    this.step = 11;
                }
                break;
            }

            case 11: {
                if (fadeActorIn(graphics, -1)) {
                    this.step = 13;
                }
                break;
            }

            case 13: {
                if (waitFrames(5)) {
                    this.step = 14;
                }
                break;
            }

            case 14: {
                if (showDialogue(graphics, 19)) {
                    this.step = -15;
                }
                break;
            }

            case 15: {
                shakeCamera(-112, 4);
                // Checks for frame 3 exactly. It then swaps actor 1 back to figure 0 and moves to
                // step 17, which waits for effect 0 to finish.
                if (effects[0].frame == 3) {
                    setActorVisible(1, false);
                    setFigureVisible(0, true);
                    setActorAnimation(0, 0);
                    setActorPose(2, 7);
                    this.step = 17;
                }
                break;
            }

            case 17: {
                if (isEffectDone(0)) {
                    setPointVisible(0, 0, false);
                    this.step = 18;
                }
                break;
            }

            case 18: {
                if (waitFrames(20)) {
                    this.step = 19;
                }
                break;
            }

            case 19: {
                if (showDialogue(graphics, 22)) {
                    this.step = 21;
                }
                break;
            }

            case 21: {
                moveActorToY(2, 410);
                if (moveActorToY(2, 410)) {
                    this.step = 22;
                }
                break;
            }

            case 22: {
                moveActorToX(2, 206);
                if (moveActorToX(2, 206)) {
                    // The swap from step 15 is reversed: actor 1 is shown with pose 4 and figure 0
                    // is hidden.
                    setActorVisible(1, true);
                    setFigureVisible(0, false);
                    setActorPose(1, 4);
                    this.step = 23;
                }
                break;
            }

            case 23: {
                if (playSceneEnd(graphics)) {
                    this.step = 24;
                }
                break;
            }

            case 24: {
                if (Geometry.fadeOut(graphics)) {
                    // The music started in setup is stopped in the same frame Game.sceneDone is
                    // set.
                    Game.music.stop();
                    Game.sceneDone = true;
                }
                break;
            }
        }
    }

    /**
     * Stages progress 15: actor 1 at (40, 88) facing 7, with the active list {0}.
     */
    private void setupScene7() {
        setCamera(0, 0);

        setScript(loadScript(7, 2));

        setActiveActors(new int[1]);

        placeActor(1, 40, 88, 7);

        prepareActors();
    }

    private void updateScene7(Graphics graphics) {

        switch (step) {

            default:
                break;

            case 0: {
                if (waitFrames(20)) {
                    setActorPose(1, 4);
                    step = 1;
                }
                break;
            }

            case 1: {
                // The camera scrolls to x -86, holds for 40 frames, and scrolls back to 0 before
                // the dialogue.
                if (scrollCameraXTo(-86)) {
                    step = 2;
                }
                break;
            }

            case 2: {
                if (waitFrames(40)) {
                    step = 3;
                }
                break;
            }

            case 3: {
                if (scrollCameraXTo(0)) {
                    step = 4;
                }
                break;
            }

            case 4: {
                if (showDialogue(graphics, 3)) {
                    step = 5;
                }
                break;
            }

            case 5: {
                // Actor 1 walks 83 px right to x 123, then 38 px down to y 126; the camera then
                // scrolls to x -55.
                if (moveActorToX(1, 123)) {
                    step = 6;
                }
                break;
            }

            case 6: {
                if (moveActorToY(1, 126)) {
                    step = 7;
                }
                break;
            }

            case 7: {
                if (scrollCameraXTo(-55)) {
                    step = 8;
                }
                break;
            }

            case 8: {
                if (waitFrames(15)) {
                    step = 9;
                }
                break;
            }

            case 9: {
                showDialogue(graphics, 7);
                break;
            }

            case 10: {
                // Group 2's five members run first, then groups 0 and 1.
                if (runActorGroups(graphics, new int[][]{{2, 0}, {2, 1}, {2, 2}, {2, 3}, {2, 4}})) {
                    step = 11;
                }
                break;
            }

            case 11: {
                if (runActorGroups(graphics, new int[][]{{0, 0}, {0, 1}, {1, 0}})) {
                    step = 12;
                }
                break;
            }

            case 12: {
                if (waitFrames(5)) {
                    step = 13;
                }
                break;
            }

            case 13: {
                if (fadeActorOut(graphics, -1)) {
                    // Actor 1 is moved to (148, 270) while faded out, and the step jumps from 13
                    // to 16.
                    placeActor(1, 148, 270, 4);

                    step = 16;
                }
                break;
            }

            case 16: {
                if (fadeActorIn(graphics, -1)) {
                    step = 17;
                }
                break;
            }

            case 17: {
                if (waitFrames(10)) {
                    step = 18;
                }
                break;
            }

            case 18: {
                if (playSceneEnd(graphics)) {
                    step = 19;
                }
                break;
            }

            case 19: {
                if (Geometry.fadeOut(graphics)) {
                    // 17 is stored in GameState.nextScene before Game.sceneDone is set.
                    GameState.nextScene = 17;
                    Game.sceneDone = true;
                }
                break;
            }
        }
    }

    /**
     * Stages progress 11; setupScene6 uses the same camera and actor spot.
     */
    private void setupScene5() {
        setCamera(-55, -5);

        setScript(loadScript(5, 1));

        setActiveActors(new int[1]);

        placeActor(1, 194, 239, 5);
    }

    private void updateScene5(Graphics graphics) {

        switch (step) {

            default:
                break;

            case 0: {
                showDialogue(graphics, 4);
                break;
            }

            case 1: {
                // checkActorDone(100, 0) gates the scene end. Step 0 reaches 1 only through
                // showDialogue.
                if (checkActorDone(100, 0)) {
                    step = 2;
                }
                break;
            }

            case 2: {
                if (playSceneEnd(graphics)) {
                    step = 3;
                }
                break;
            }

            case 3: {
                enterBattle(graphics);
                break;
            }
        }
    }

    /**
     * Stages progress 13 with the camera and actor spot of setupScene5, plus one effect path used
     * as index 0 by runCombat in step 4.
     */
    private void setupScene6() {
        setCamera(-55, -5);

        placeActor(1, 194, 239, 5);

        setScript(loadScript(6, 2));

        setActiveActors(new int[1]);

        loadEffects(new String[]{"/xg/dj"});

        enableEffects();
    }

    private void updateScene6(Graphics graphics) {

        switch (step) {

            default:
                break;

            case 0: {
                showDialogue(graphics, 8);
                break;
            }

            case 1: {
                if (checkActorDone(100, 0)) {
                    step = 2;
                }
                break;
            }

            case 2: {
                if (showDialogue(graphics, 18)) {
                    step = 3;
                }
                break;
            }

            case 3: {
                shakeScreen(graphics);
                if (waitFrames(5)) {
                    step = 4;
                }
                break;
            }

            case 4: {
                // The -5 passed here is setupScene6's camera y.
                shakeCamera(-5, 4);
                if (runCombat(graphics, 0, new int[]{134, 143}, 6, new int[][]{{0, 177, 196, 10}}, null)) {
                    step = 5;
                }
                break;
            }

            case 5: {
                if (waitFrames(10)) {
                    setActorPose(1, 4);
                    step = 6;
                }
                break;
            }

            case 6: {
                if (playSceneEnd(graphics)) {
                    step = 7;
                }
                break;
            }

            case 7: {
                if (Geometry.fadeOut(graphics)) {
                    Game.switchScene(1, 1);
                }
                break;
            }
        }
    }

    /**
     * Stages progress 5: actor 1 at (432, 596) facing 6.
     */
    private void setupScene2() {
        setCamera(-144, -320);

        setScript(loadScript(2, 2));

        placeActor(1, 432, 596, 6);

        setActiveActors(new int[1]);
    }

    private void updateScene2(Graphics graphics) {

        switch (step) {

            default:
                break;

            case 0: {
                // Actor 1 walks 108 px left to x 324, 36 px up to y 560, then 12 px further left
                // to x 312.
                if (moveActorToX(1, 324)) {
                    step = 1;
                }
                break;
            }

            case 1: {
                if (moveActorToY(1, 560)) {
                    step = 2;
                }
                break;
            }

            case 2: {
                if (moveActorToX(1, 312)) {
                    step = 3;
                }
                break;
            }

            case 3: {
                showDialogue(graphics, 3);
                break;
            }

            case 4: {
                // The camera pans to (-84, -112) for the dialogue in step 5, and back to the
                // setup's (-144, -320) in step 6.
                if (panCameraTo(-84, -112)) {
                    step = 5;
                }
                break;
            }

            case 5: {
                showDialogue(graphics, 4);
                break;
            }

            case 6: {
                if (panCameraTo(-144, -320)) {
                    step = 7;
                }
                break;
            }

            case 7: {
                if (playSceneEnd(graphics)) {
                    step = 8;
                }
                break;
            }

            case 8: {
                if (Geometry.fadeOut(graphics)) {
                    Game.sceneDone = true;
                }
                break;
            }
        }
    }

    /**
     * Stages progress 7. Actor 1 is placed at (100, 501), and four effect paths are loaded:
     * '/xg/12' three times for playAttacks, and '/xg/99' as index 3 for the attack in step 6.
     */
    private void setupScene3() {
        setCamera(-66, -88);

        setScript(loadScript(3, 1));

        placeActor(1, 100, 501, 5);

        setActiveActors(new int[1]);

        prepareActors();

        loadEffects(new String[]{"/xg/12", "/xg/12", "/xg/12", "/xg/99"});

        enableEffects();
    }

    /**
     * Runs 0, 1, 4, 5, 6, -7, 7, 8, -9, then 9 to 12.
     */
    private void updateScene3(Graphics graphics) {

        switch (step) {

            default:
                break;

            case -9: {
                // A one-frame wait between the group run and the dialogue.
                if (waitFrames(1)) {
                    step = 9;
                }
                break;
            }

            case -7: {
                shakeCamera(-88, 4);
                if (playAttacks(graphics, new int[]{0, 1, 2},
                        new int[]{150, 140, 112, 191, 171, 208}, true, 6)) {
                    step = 7;
                }
                break;
            }

            case 0: {
                // Actor 1 walks 173 px up to y 328, then 80 px right to x 180.
                if (moveActorToY(1, 328)) {
                    step = 1;
                }
                break;
            }

            case 1: {
                if (moveActorToX(1, 180)) {
                    step = 4;
                }
                break;
            }

            case 4: {
                shakeScreen(graphics);
                if (waitFrames(5)) {
                    step = 5;
                }
                break;
            }

            case 5: {
                if (fadeActorOut(graphics, -1)) {
                    // Actor 1 is moved to (210, 301) while faded out, and fades back in at step 7
                    // after both attacks.
                    placeActor(1, 210, 301, 5);

                    step = 6;
                }
                break;
            }

            case 6: {
                shakeCamera(-88, 4);
                if (playAttack(graphics, 3, new int[]{155, 145}, true)) {
                    step = -7;
                }
                break;
            }

            case 7: {
                if (fadeActorIn(graphics, -1)) {
                    step = 8;
                }
                break;
            }

            case 8: {
                if (runActorGroups(graphics, new int[][]{{0, 0}, {1, 0}, {1, 1}})) {
                    step = -9;
                }
                break;
            }

            case 9: {
                showDialogue(graphics, 1);
                break;
            }

            case 10: {
                if (checkActorDone(100, 0)) {
                    step = 11;
                }
                break;
            }

            case 11: {
                if (playSceneEnd(graphics)) {
                    step = 12;
                }
                break;
            }

            case 12: {
                enterBattle(graphics);
                break;
            }
        }
    }

    /**
     * Stages progress 9. Besides the actor and camera, it loads the two logo images and a one-page
     * narration for step 13, and sets Game.finaleMode.
     */
    private void setupScene4() {
        setCamera(-66, -88);

        setScript(loadScript(4, 1));

        placeActor(1, 216, 257, 5);

        setActiveActors(new int[1]);

        enableEffects();
        
        loadImages();

        setNarration(new String[] {"哈哈哈哈"});

        Game.finaleMode = true;
    }
    
    private void loadImages() {
        // Both images are loaded every time the scene is staged; releaseImages drops them in the
        // last step.
        bgImage = Geometry.loadImage("/other/w1");
        frameImage = Geometry.loadImage("/ui/eq10");
    }

    private void drawBobbingLogo(Graphics graphics) {
        // Clears the whole screen width to black except the bottom 100 px. It then draws the frame
        // at y 20 + offsetY and the backdrop at y 125. With TOP | HCENTER anchors on a 240-wide
        // screen, the frame is centred at x 130 and the backdrop at x 120.
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight - 100);

        graphics.drawImage(frameImage, (GameConfig.screenWidth >> 1) + 10, 20 + offsetY, Graphics.TOP | Graphics.HCENTER);
        graphics.drawImage(bgImage, GameConfig.screenWidth >> 1, 125, Graphics.TOP | Graphics.HCENTER);
        // bob the frame image up and down between 0 and 3
        if (!bobbingUp) {
            // Both tests read offsetY before the ++ or --. The frame is therefore drawn at offsets
            // 0, 1, 2, 3, 4, 3, 2, 1, 0, -1 and then at 0 again, a cycle of 10 calls.
            if (offsetY++ > 2)
                bobbingUp = true;
        } else {
            if (offsetY-- < 0) {
                offsetY = 0;
                bobbingUp = false;
            }
        }
    }
    
    private void releaseImages() {
        // Dropping the references lets the images be reclaimed. Steps 11 to 14 of updateScene4
        // draw them and call bgImage.getHeight(), so those steps rely on the images still being
        // set.
        if (bgImage != null) {
            bgImage = null;
        }
        if (frameImage != null) {
        	frameImage = null;
        }
    }

    // 状态常量
    private static final int SCENE1_INIT = 0;
    /**
     * Names for the two steps of updateScene1, 0 and then 1.
     */
    private static final int SCENE1_FADE_OUT = 1;

    /**
     * Names for the four steps of updateScene58, run in the order 0 to 3.
     */
    private static final int SCENE58_INIT = 0;
    private static final int SCENE58_ACTOR_IN = 1;
    private static final int SCENE58_SCENE_END = 2;
    private static final int SCENE58_BATTLE = 3;

    /**
     * Runs 0, -1, 1 to 5, -6, 6, 7, 8, -9, 9, -10, then 10 to 18. Steps 1 and 4 leave step to the
     * dialogue side, and steps 11 to 14 draw the logo, so they need the images loaded in
     * setupScene4.
     */
    private void updateScene4(Graphics g) {
        switch (step) {
            case -10:
                if (waitFrames(5)) {
                    // The player is made visible and music '61' is started. Step moves on in the
                    // same frame, so both happen only once.
                    Game.engine.player.hidden = false;
                    // not placed (no such flag anywhere in the program): Game.engine.flags[0] = true;
                    Game.music.play("61", false);
                    step = 10;
                }
                break;
            case -9:
                if (waitFrames(5)) {
                    // not placed (nothing in the program freezes the map): Game.engine.level.setFrozen(false);
                    step = 9;
                }
                break;
            case -6:
                // not placed (nothing in the program freezes the map): Game.engine.level.setFrozen(true);
                step = 6;
                break;
            case -1:
                if (waitFrames(10)) {
                    setActorPose(1, 6);
                    step = 1;
                }
                break;
            case 0:
                if (showDialogue(g, 1)) {
                    step = -1;
                }
                break;
            case 1:
                showDialogue(g, 2);
                break;
            case 2:
                // The camera first scrolls to x -10 and then pans on y to -60, before the dialogue
                // in step 4.
                if (scrollCameraXTo(-10)) {
                    step = 3;
                }
                break;
            case 3:
                if (panCameraY(-60)) {
                    step = 4;
                }
                break;
            case 4:
                showDialogue(g, 4);
                break;
            case 5:
                shakeScreen(g);
                if (waitFrames(5)) {
                    step = -6;
                }
                break;
            case 6:
                if (waitFrames(10)) {
                    step = 7;
                }
                break;
            case 7:
                // Actor 1 walks 177 px up to y 80 and 14 px right to x 230, then, after a 5-frame
                // hold, 30 px back to x 200.
                if (moveActorToY(1, 80)) {
                    // not placed (no hero mode anywhere in the program): Game.engine.level.hero.setMode(1);
                    step = 8;
                }
                break;
            case 8:
                if (moveActorToX(1, 230)) {
                    step = -9;
                }
                break;
            case 9:
                if (moveActorToX(1, 200)) {
                    step = -10;
                }
                break;
            case 10:
                if (Geometry.fadeOut(g)) {
                    setNarrationMode(true);
                    step = 11;
                }
                break;
            case 11:
                drawBobbingLogo(g);
                // The black band from y 125, as tall as the backdrop, hides it while the screen
                // fades in; step 12 then uncovers it.
                g.setColor(0);
                g.fillRect(0, 125, GameConfig.screenWidth, this.bgImage.getHeight());
                if (Geometry.fadeIn(g)) {
                    step = 12;
                }
                break;
            case 12:
                // 黑色遮罩逐步下移，露出背景
                drawBobbingLogo(g);
                g.setColor(0);
                // The band's top moves down 2 px a frame while its height shrinks by the same
                // amount, so the backdrop is revealed from the top down. With a 100 px backdrop,
                // maskOffset reaches 120 after 60 frames and step 13 begins. From maskOffset 100
                // on, the height is zero or less, and fillRect then draws nothing.
                g.fillRect(0, 125 + maskOffset, GameConfig.screenWidth, this.bgImage.getHeight() - maskOffset);
                maskOffset += 2;
                if (maskOffset >= this.bgImage.getHeight() + 20) {
                    step = 13;
                }
                break;
            case 13:
                if (showNarration(g)) {
                    step = 14;
                }
                // The logo is drawn after showNarration in the same frame, so it is painted over
                // the narration.
                drawBobbingLogo(g);
                break;
            case 14:
                drawBobbingLogo(g);
                if (Geometry.fadeOut(g)) {
                    setNarrationMode(false);
                    step = 15;
                }
                break;
            case 15:
                if (Geometry.fadeIn(g)) {
                    step = 16;
                }
                break;
            case 16:
                if (showDialogue(g, 5)) {
                    setActorPose(1, 4);
                    step = 17;
                }
                break;
            case 17:
                if (playSceneEnd(g)) {
                    step = 18;
                }
                break;
            case 18:
                if (Geometry.fadeOut(g)) {
                    // The images are released on the fade-out's last frame, before Game.sceneDone
                    // is set.
                    releaseImages();
                    Game.sceneDone = true;
                }
                break;
        }
    }

    private void setupScene1() {
        // -80 * 3 is -240; step 29 of updateChapterOne moves the camera back to this same x.
        setCamera(-80 * 3, 0);
        setScript(loadScript(1, 1));
        placeActor(1, 381, 150, 5);
        setActiveActors(new int[1]);
    }

    private void updateScene1(Graphics g) {
        switch (step) {
            case SCENE1_INIT:
                if (playSceneEnd(g)) {
                    step = SCENE1_FADE_OUT;
                }
                break;
            case SCENE1_FADE_OUT:
                if (Geometry.fadeOut(g)) {
                    // Step stays at SCENE1_FADE_OUT, so switchScene(26, 1) is requested on every
                    // frame in which fadeOut returns true.
                    Game.switchScene(26, 1);
                }
                break;
        }
    }

    private void loadChapterOne() {
        // The camera goes to (-84, -58), from -7 * 12 and -3 * 16 - 10. Narration mode is on with
        // three title pages, so updateChapterOne opens on a title card. The single effect path is
        // index 0 for each runCombat call.
        setCamera(-7 * 12, -3 * 16 - 10);
        setScript(loadScript(0, 3));
        placeActor(1, 112, 546, 5);
        setActiveActors(new int[1]);
        setActorVisible(1, false);
        prepareActors();
        setNarration(new String[]{"\u7b2c\u4e00\u7ae0", "\u4e3a\u62a5\u6069\u5c11\u5e74\u901e\u5a01",
                "\u593a\u5b9d\u5251\u7fa4\u9b54\u65bd\u56f4"});
        setNarrationMode(true);
        loadEffects(new String[]{"/xg/dj"});
        enableEffects();
    }

    /**
     * Runs 0, 1, 3, -4, 4, 6 to 15, 17, -18, 18, 20, 21, 22, 24, 25, 27 to 32, then 34 to 38.
     * Steps 6, 8, 12, 21, 27 and 31 leave step to the dialogue side.
     */
    private void updateChapterOne(Graphics g) {
        switch (step) {
            case 0:
                if (showTitleCard(g)) {
                    setNarrationMode(false);
                    step = 1;
                }
                break;
            case 1:
                if (Geometry.fadeIn(g)) {
                    step = 3;
                }
                break;
            case 3:
                if (showDialogue(g, 2)) {
                    step = -4;
                }
                break;
            case -4:
                shakeScreen(g);
                if (waitFrames(5)) {
                    step = 4;
                }
                break;
            case 4:
                // The sums work out to (132, 198) and {5, 225, 276, 8}.
                if (runCombat(g, 0, new int[]{132, 12 + 186}, 3, new int[][]{
                        {5, 25 + 200, 76 + 200, 8}
                }, new int[]{0, 8, 5})) {
                    step = 6;
                }
                break;
            case 6:
                if (showDialogue(g, 5)) {
                    // Actors 6 to 9 take animation 0 as the dialogue ends. Step is not assigned
                    // here, and step 7 then moves them.
                    for (int i = 6; i < 10; i++) {
                        setActorAnimation(i, 0);
                    }
                }
                break;
            case 7:
                // Only sprite 6's y is tested, but all four sprites move 6 px a frame together, so
                // they keep their spacing. Once sprite 6's y reaches 400, figures 6 to 9 are
                // hidden.
                if (sprites[6].y < 400) {
                    sprites[6].setPosition(sprites[6].x, sprites[6].y + 6);
                    sprites[7].setPosition(sprites[7].x, sprites[7].y + 6);
                    sprites[8].setPosition(sprites[8].x, sprites[8].y + 6);
                    sprites[9].setPosition(sprites[9].x, sprites[9].y + 6);
                    break;
                }
                for (int i = 6; i < 10; i++) {
                    setFigureVisible(i, false);
                }
                step = 8;
                break;
            case 8:
                showDialogue(g, 7);
                break;
            case 9:
                if (hideActors(g, new int[]{1, 2, 3, 4})) {
                    step = 10;
                }
                break;
            case 10:
                if (Geometry.fadeOut(g)) {
                    // While the screen is black, the scene is rebuilt. The camera moves to (-190,
                    // -294), figure 0 is hidden, figures 1 and 6 to 10 are shown, seven figures
                    // are re-placed, figures 3 to 5 are hidden, and actor 0 is set to frame 7.
                    setFigureVisible(0, false);
                    setFigureVisible(1, true);
                    for (int i = 6; i < 11; i++) {
                        setFigureVisible(i, true);
                    }
                    setCamera(-190, -294);
                    placeFigure(0, 301, 504, 5);
                    placeFigure(1, 326, 440, 6);
                    placeFigure(2, 326, 519, 5);
                    placeFigure(6, 312, 604, 8);
                    placeFigure(8, 234, 366, 8);
                    placeFigure(7, 250, 407, 8);
                    placeFigure(9, 400, 462, 8);
                    for (int i = 3; i < 6; i++) {
                        setFigureVisible(i, false);
                    }
                    setActorFrame(0, 7);

                    step = 11;
                }
                break;
            case 11:
                if (Geometry.fadeIn(g)) {
                    step = 12;
                }
                break;
            case 12:
                showDialogue(g, 8);
                break;
            case 13:
                if (showActors(g, new int[]{0, 2})) {
                    step = 14;
                }
                break;
            case 14:
                if (showDialogue(g, 9)) {
                    setActorAnimation(1, 4);
                    step = 15;
                }
                break;
            case 15:
                if (showDialogue(g, 12)) {
                    step = 17;
                }
                break;
            case 17:
                if (runCombat(g, 0, new int[]{90, 144}, 3, new int[][]{
                        {10, 284, 462, 8}
                }, new int[]{0, 9, 5})) {
                    step = -18;
                }
                break;
            case -18:
                if (waitFrames(10)) {
                    step = 18;
                }
                break;
            case 18:
                if (showDialogue(g, 19)) {
                    setActorAnimation(0, 4);
                    step = 20;
                }
                break;
            case 20:
                if (waitFrames(10)) {
                    step = 21;
                }
                break;
            case 21:
                showDialogue(g, 20);
                break;
            case 22:
                // 32 + 457 is y 489. The next combat's numbers come to (136, 116) and {1, 336,
                // 461, 8}.
                if (runToY(2, 32 + 457)) {
                    step = 24;
                }
                break;
            case 24:
                if (runCombat(g, 0, new int[]{32 + 104, 12 + 104}, 3, new int[][]{
                        {1, 32 + 304, 12 + 449, 8}
                }, new int[]{2, 8, 5})) {
                    step = 25;
                }
                break;
            case 25:
                if (waitFrames(15)) {
                    setActorAnimation(0, 5);
                    setActorAnimation(2, 4);

                    step = 27;
                }
                break;
            case 27:
                showDialogue(g, 23);
                break;
            case 28:
                if (hideActors(g, new int[]{0, 2})) {
                    step = 29;
                }
                break;
            case 29:
                if (Geometry.fadeOut(g)) {
                    // Another rebuild under black. The camera goes back to (-240, 0) as in
                    // setupScene1, figures 1, 3, 4 and 14 are shown, and seven figures and actor 1
                    // are re-placed.
                    setCamera(-80 * 3, 0);
                    setFigureVisible(3, true);
                    setFigureVisible(4, true);
                    setFigureVisible(1, true);
                    setFigureVisible(14, true);

                    placeFigure(6, 381, 84, 4);
                    placeFigure(7, 356, 72, 4);
                    placeFigure(9, 406, 72, 4);
                    placeFigure(8, 325, 205, 8);
                    placeFigure(3, 381, 142, 5);
                    placeFigure(1, 356, 162, 5);
                    placeFigure(4, 406, 162, 5);
                    placeActor(1, 384, 195, 5);

                    step = 30;
                }
                break;
            case 30:
                if (Geometry.fadeIn(g)) {
                    step = 31;
                }
                break;
            case 31:
                showDialogue(g, 26);
                break;
            case 32:
                if (fadeActorIn(g, -1)) {
                    step = 34;
                }
                break;
            case 34:
                if (showDialogue(g, 27)) {
                    setActorAnimation(3, 4);
                    setActorAnimation(1, 4);
                    setActorAnimation(4, 4);
                    step = 35;
                }
                break;
            case 35:
                if (showDialogue(g, 28)) {
                    step = 36;
                }
                break;
            case 36:
                if (checkActorDone(100, 0)) {
                    step = 37;
                }
                break;
            case 37:
                if (playSceneEnd(g)) {
                    step = 38;
                }
                break;
            case 38:
                // This is the last case, so enterBattle is called on every frame from here on.
                enterBattle(g);
                break;
        }
    }

    private void setupScene44() {
        // -30 * 8 and -40 * 8 put the camera at (-240, -320).
        setCamera(-30 * 8, -40 * 8);
        setScript(loadScript(44, 1));
        placeActor(1, 416, 462, 7);
        placeActor(2, 390, 488, 7);
        setActorAction(2, 5);
        setActiveActors(new int[]{0, 2});
    }

    private void updateScene44(Graphics g) {
        switch (step) {
            case 0:
                if (playSceneEnd(g)) {
                    step = 1;
                }
                break;
            case 1:
                if (Geometry.fadeOut(g)) {
                    Game.sceneDone = true;
                }
                break;
        }
    }

    private void setupScene49() {
        // -13 * 16 is x -208.
        setCamera(-13 * 16, -280);
        setScript(loadScript(49, 2));
        placeActor(1, 350, 480, 7);
        placeActor(2, 380, 480, 6);
        setActorAction(2, 8);
        setActiveActors(new int[]{0, 2});
        setActorVisible(1, false);
        setActorVisible(2, false);
        prepareActors();
    }

    private void updateScene49(Graphics g) {
        switch (step) {
            case 0:
                if (showActors(g, new int[]{-1, -2})) {
                    step = 1;
                }
                break;
            case 1:
                if (waitFrames(10)) {
                    step = 2;
                }
                break;
            case 2:
                showDialogue(g, 16);
                break;
            case 3:
                if (waitFrames(2)) {
                    setActorPose(1, 4);
                    step = 4;
                }
                break;
            case 4:
                // 1 * 25 + 25 * 25 is 650, so actor 2 runs 270 px right from x 380 and is then
                // hidden.
                if (runActorToX(2, 1 * 25 + 25 * 25)) {

                    setActorVisible(2, false);

                    step = 5;
                }
                break;
            case 5:
                if (showDialogue(g, 19)) {
                    step = 6;
                }
                break;
            case 6:
                if (playSceneEnd(g)) {
                    step = 7;
                }
                break;
            case 7:
                if (Geometry.fadeOut(g)) {
                    Game.sceneDone = true;
                    // not placed (the map starts scene +2 at the next step itself; queued, it would skip it): GameState.nextScene = GameState.progress + 2;
                }
                break;
        }
    }

    private void setupChapterTwoEnd() {
        // Stages progress 103 with narration only: three pages in narration mode, and no camera or
        // actors.
        setNarration(new String[]{
                "\u8d4c\u5230\u5173\u952e\u65f6\u523b\uff0c\u4f60\u7684\u724c\u4e0d\u91cd\u8981\uff0c\u4f60\u7684\u7b79\u7801\u4e5f\u4e0d\u91cd\u8981\u3002/\u552f\u4e00\u503c\u5f97\u5173\u5fc3\u7684\uff0c\u662f\u81ea\u5df1\u7684\u5fc3\u6001\u3002/\u4f60\u4e0d\u77e5\u9053\u684c\u5b50\u4e0a\u5176\u4ed6\u4eba\u7684\u4e00\u5207\uff0c\u4f60\u53ea\u80fd\u4e5f\u53ea\u9700\u8981\u660e\u767d\u81ea\u5df1\u3002",
                "\u5175\u6cd5\u4e91\uff0c\u77e5\u5df1\u77e5\u5f7c\u767e\u6218\u767e\u80dc\u3002/\u4f46\u4eba\u5728\u5c40\u4e2d\uff0c\u5982\u4f55\u77e5\u5f7c\uff1f",
                "\u4f60\u770b\uff0c\u90a3\u4e2a\u4e00\u76f4\u4e0d\u80af\u73b0\u8eab\u7684\u4f4e\u8c03\u8d4c\u5ba2\uff0c\u8bf4\u4e0d\u5b9a\u6b63\u662f\u4e2a\u6df1\u85cf\u4e0d\u9732\u7684\u8001\u5343\u2026\u2026"});
        setNarrationMode(true);
    }

    private void updateChapterTwoEnd(Graphics g) {
        switch (step) {
            case 0:
                if (showNarration(g)) {
                    // A three-entry title replaces the pages for showTitleCard in step 1.
                    setNarration(new String[]{"\u7b2c\u4e8c\u7ae0", "", "\u7ec8"});
                    step = 1;
                }
                break;
            case 1:
                if (showTitleCard(g)) {
                    Game.switchScene(16, 1);
                }
                break;
        }
    }

    private void setupScene58() {
        // -8 * 5 - 24 is -64 and -3 * 8 is -24. setupScene59 uses the same actor spots and the
        // same GameWorld.assign(2, 1).
        setCamera(-8 * 5 - 24, -3 * 8);
        setScript(loadScript(58, 1));
        GameWorld.assign(2, 1);
        placeActor(1, 201, 257, 5);
        placeActor(2, 178, 270, 5);
        setActorVisible(1, false);
        setActiveActors(new int[]{0, 1});
        prepareActors();
        enableEffects();
    }

    private void updateScene58(Graphics g) {
        switch (step) {
            case SCENE58_INIT:
                shakeScreen(g);
                if (waitFrames(5)) {
                    step = SCENE58_ACTOR_IN;
                }
                break;
            case SCENE58_ACTOR_IN:
                if (fadeActorIn(g, -1)) {
                    step = SCENE58_SCENE_END;
                }
                break;
            case SCENE58_SCENE_END:
                if (playSceneEnd(g)) {
                    step = SCENE58_BATTLE;
                }
                break;
            case SCENE58_BATTLE:
                // enterBattle is called on every frame while step stays at SCENE58_BATTLE.
                if (enterBattle(g)) {

                    // not placed (the map starts scene +2 at the next step itself; queued, it would skip it): GameState.nextScene = GameState.progress + 2;
                }
                break;
        }
    }

    private void setupScene59() {
        // GameWorld.assign(2, 1) runs before the camera and script are set, and the camera is
        // (-64, -24).
        GameWorld.assign(2, 1);
        setCamera(-8 * 8, -3 * 8);
        setScript(loadScript(59, 2));
        placeActor(1, 201, 257, 5);
        placeActor(2, 178, 270, 5);
        setActiveActors(new int[]{0, 1});
        prepareActors();
    }

    private void updateScene59(Graphics g) {
        switch (step) {
            case 0:
                showDialogue(g, 16);
                break;
            case 1:
                // new int[2] is {0, 0}, so the groups run are {0,0}, {0,1} to {0,3}, {1,0} and
                // {2,0}.
                if (runNpcGroups(g, new int[][]{new int[2], {0, 1}, {0, 2}, {0, 3}, {1, 0}, {2, 0}})) {

                    step = 2;
                }
                break;
            case 2:
                if (playSceneEnd(g)) {

                    step = 3;
                }
                break;
            case 3:
                if (Geometry.fadeOut(g)) {
                    // Pose 4 is set on actor 1 in the same frame as Game.sceneDone.
                    Game.sceneDone = true;
                    setActorPose(1, 4);
                }
                break;
        }
    }

    private void initDialog() {
        // Stages progress 125: camera (-40, 0), two actors 30 px apart at y 199, and the active
        // list {0}.
        setCamera(-5 * 8, 0);
        setScript(loadScript(60, 1));
        placeActor(1, 190, 199, 5);
        placeActor(2, 160, 199, 5);
        setActiveActors(new int[1]);
        prepareActors();
        enableEffects();
    }

    /**
     * Runs 0, 1, -1, 3, -5, then 5 to 9. Step 0 does not assign step, so the move to 1 comes from
     * the save prompt's side.
     */
    private void updateSaveDialog(Graphics g) {
        switch (step) {
            case -5:
                shakeScreen(g);
                if (waitFrames(10)) {
                    step = 5;
                }
                break;
            case -1:
                if (runNpcGroups(g, new int[][]{new int[2], {1, 0}})) {
                    slideActor(0, 0, 160, 102);
                    slideActor(1, 0, 190, 102);
                    step = 3;
                }
                break;
            case 0:
                showSavePrompt(g, new String[]{"\u5373\u5c06\u8fdb\u5165\u5f3a\u529b\u6218\u6597",
                                "\u5b89\u5168\u7b2c\u4e00,\u5b58\u4e2a\u6863\u5427?", "\u4fdd\u5b58\u6210\u529f!"},
                        new int[]{5, 2, 0, 1, 0, 124, 208, 5}, new int[]{-52, -48});
                break;
            case 1:
                if (playSceneEnd(g)) {
                    step = -1;
                }
                break;
            case 3:
                // Group runs fill steps 3, 5, 6 and 7, with a 10-frame shake at step -5 between
                // the first two.
                if (runActorGroups(g, new int[][]{new int[2], {1, 0}})) {
                    step = -5;
                }
                break;
            case 5:
                if (runActorGroups(g, new int[][]{{5, 0}, {5, 1}, {5, 2}, {5, 3}, {5, 4}})) {
                    step = 6;
                }
                break;
            case 6:
                if (runActorGroups(g, new int[][]{{2, 0}, {2, 1}, {2, 2}})) {
                    step = 7;
                }
                break;
            case 7:
                if (runActorGroups(g, new int[][]{{3, 0}, {3, 1}, {3, 2}, {4, 0}, {4, 1}, {4, 2}})) {
                    step = 8;
                }
                break;
            case 8:
                if (waitFrames(15)) {
                    step = 9;
                }
                break;
            case 9:
                enterBattle(g);
                break;
        }
    }

    private void setupScene61() {
        // Uses the same camera and actor spots as initDialog. It sets narration mode off, hides
        // both actors, and loads two effect paths for the attacks at step 1 (index 0) and step 9
        // (index 1).
        setCamera(-5 * 8, 0);
        setScript(loadScript(61, 2));
        placeActor(1, 190, 199, 5);
        placeActor(2, 160, 199, 5);
        setActiveActors(new int[]{0, 1});
        prepareActors();
        setNarrationMode(false);
        loadEffects(new String[]{"/xg/99", "/xg/12"});
        setActorVisible(1, false);
        setActorVisible(2, false);
        enableEffects();
    }

    /**
     * Runs 0 to 5, -6, then 6 to 23. Steps 6, 8, 10, 11, 16 and 18 leave step to the dialogue
     * side.
     */
    private void updateScene61(final Graphics graphics) {
        switch (this.step) {
            case 0: {
                this.flashScreen(graphics);
                if (this.waitFrames(15)) {
                    this.step = 1;
                    break;
                }
                break;
            }
            case 1: {
                this.shakeCamera(0, 4);
                if (this.playAttack(graphics, 0, new int[] { 150, 120, 180, 170, 120, 180 }, false)) {
                    this.step = 2;
                    break;
                }
                break;
            }
            case 2: {
                this.flashScreen(graphics);
                if (this.waitFrames(15)) {
                    // After the flash, every actor is hidden through setActorsVisible(false); step
                    // 5 brings actors back with showActors.
                    this.setActorsVisible(false);
                    this.step = 3;
                    break;
                }
                break;
            }
            case 3: {
                if (this.runActorGroups(graphics, new int[][] { new int[2], { 0, 1 }, { 0, 2 } })) {
                    this.step = 4;
                    break;
                }
                break;
            }
            case 4: {
                if (this.runActorGroups(graphics, new int[][] { { 3, 0 }, { 3, 1 }, { 3, 2 }, { 3, 3 }, { 3, 4 } })) {
                    this.step = 5;
                    break;
                }
                break;
            }
            case 5: {
                if (this.showActors(graphics, new int[] { -1, -2 })) {
                    this.step = -6;
                    break;
                }
                break;
            }
            case 6: {
                this.showDialogue(graphics, 4);
                break;
            }
            case -6: {
                if (this.waitFrames(10)) {
                    this.step = 6;
                    break;
                }
                break;
            }
            case 7: {
                this.shakeScreen(graphics);
                if (this.waitFrames(10)) {
                    this.step = 8;
                    break;
                }
                break;
            }
            case 8: {
                this.showDialogue(graphics, 5);
                break;
            }
            case 9: {
                this.shakeCamera(0, 4);
                if (this.playAttack(graphics, 1, new int[] { 150, 200 }, true)) {
                    this.step = 10;
                    this.setActorVisible(1, false);
                    // As the second attack ends, actor 1 is hidden and member (4, 0) is shown.
                    this.setMemberVisible(4, 0, true);
                    break;
                }
                break;
            }
            case 10: {
                if (this.showDialogue(graphics, 6)) {
                    this.setActorPose(2, 7);
                    break;
                }
                break;
            }
            case 11: {
                this.showDialogue(graphics, 7);
                break;
            }
            case 12: {
                this.shakeScreen(graphics);
                if (this.waitFrames(10)) {
                    this.step = 13;
                    break;
                }
                break;
            }
            case 13: {
                this.flashScreen(graphics);
                if (this.waitFrames(15)) {
                    this.step = 14;
                    // Member (5, 0) replaces member (4, 0), actor 2 is hidden, and sprite 5 starts
                    // animation 0; step 14 waits for its last frame.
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
                if (sprites[5].frame == sprites[5].frameCount() - 1) {
                    this.setActorAnimation(5, 1);
                    this.step = 15;
                    break;
                }
                break;
            }
            case 15: {
                if (this.waitFrames(15)) {
                    this.step = 16;
                    break;
                }
                break;
            }
            case 16: {
                this.showDialogue(graphics, 10);
                break;
            }
            case 17: {
                if (this.runActorGroups(graphics, new int[][] { { 1, 0 }, { 1, 1 }, { 1, 2 }, { 2, 0 }, { 2, 1 }, { 2, 2 } })) {
                    this.step = 18;
                    break;
                }
                break;
            }
            case 18: {
                this.showDialogue(graphics, 11);
                break;
            }
            case 19: {
                // This list is the union of the pairs run by runActorGroups at steps 3, 4 and 17,
                // so every group moved earlier runs again here.
                if (this.runNpcGroups(graphics, new int[][] { { 1, 0 }, { 1, 1 }, { 1, 2 }, { 2, 0 }, { 2, 1 }, { 2, 2 }, new int[2], { 0, 1 }, { 0, 2 }, { 3, 0 }, { 3, 1 }, { 3, 2 }, { 3, 3 }, { 3, 4 } })) {
                    this.step = 20;
                    break;
                }
                break;
            }
            case 20: {
                if (this.waitFrames(10)) {
                    // Member (5, 0) is hidden and both actors return, with actor 2 in pose 5.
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
                // From the setup spots, actor 2 is already at x 160 and actor 1 has 30 px to go
                // from 190.
                this.moveActorToX(2, 160);
                if (this.moveActorToX(1, 160)) {
                    this.step = 22;
                    break;
                }
                break;
            }
            case 22: {
                if (this.playSceneEnd(graphics)) {
                    this.step = 23;
                    break;
                }
                break;
            }
            case 23: {
                if (Geometry.fadeOut(graphics)) {
                    // Pose 4 is set on actor 1 in the same frame as Game.sceneDone.
                    this.setActorPose(1, 4);
                    Game.sceneDone = true;
                    break;
                }
                break;
            }
        }
    }
    
    private void setupScene62() {
        // Stages progress 129: two actors 30 px apart at y 356.
        this.setCamera(-200, -276);
        this.setScript(this.loadScript(62, 2));
        this.placeActor(1, 367, 356, 4);
        this.placeActor(2, 337, 356, 4);
        this.setActiveActors(new int[] { 0, 1 });
        this.prepareActors();
        this.enableEffects();
    }
    
    private void updateScene62(final Graphics graphics) {
        switch (this.step) {
            case 0: {
                this.moveActorToY(2, 471);
                // Both actors walk 115 px down to y 471. Member (3, 0) is then shown and actor 1
                // hidden.
                if (this.moveActorToY(1, 471)) {
                    this.step = 1;
                    this.setMemberVisible(3, 0, true);
                    this.setActorVisible(1, false);
                    break;
                }
                break;
            }
            case 1: {
                if (this.showDialogue(graphics, 1)) {
                    this.setActorPose(2, 7);
                    this.step = 2;
                    break;
                }
                break;
            }
            case 2: {
                this.showDialogue(graphics, 4);
                break;
            }
            case 3: {
                this.shakeScreen(graphics);
                if (this.waitFrames(5)) {
                    this.step = 4;
                    break;
                }
                break;
            }
            case 4: {
                // When the groups finish, actor 2 takes pose 5 and actor 3 takes animation 3.
                if (this.runActorGroups(graphics, new int[][] { new int[2], { 0, 1 }, { 1, 0 }, { 2, 0 }, { 2, 1 } })) {
                    this.step = 5;
                    this.setActorPose(2, 5);
                    this.setActorAnimation(3, 3);
                    break;
                }
                break;
            }
            case 5: {
                if (this.playSceneEnd(graphics)) {
                    this.step = 6;
                    break;
                }
                break;
            }
            case 6: {
                this.enterBattle(graphics);
                break;
            }
        }
    }
    
    private void setupNpcDialogue() {
        // Stages progress 131 with the camera of setupScene62. Actors stand at y 486 with actor 1
        // hidden, a visible prop sits at (320, 276) with state 0, and four narration pages are
        // loaded for step 6.
        this.setCamera(-200, -276);
        this.setScript(this.loadScript(63, 2));
        this.placeActor(1, 367, 486, 5);
        this.placeActor(2, 337, 486, 5);
        this.setActorVisible(1, false);
        this.setActiveActors(new int[] { 0, 1 });
        this.prepareActors();
        this.loadProps(new String[] { "/npc/30" }, new int[][] { { 320, 276 } }, new boolean[] { true });
        this.setPropState(0, 0);
        this.setNarration(new String[] { "出乎所有人预料，夏雪瑶竟然拖着洛晓风跳下山崖。", "山崖下是一条河。/夏雪瑶听见崖下水声异常的大，知道是上游的雨所致，便一口气跃下……", "人生就是一场赌博，江湖中人更免不了一把全押。/与其落入龙啸帮手中，不如将性命交给上天。", "苍天有眼，可怜忠良。/这时候的夏雪瑶，也只能相信上天了……" });
    }
    
    private void updateScene63(final Graphics graphics) {
        // paintOverlay runs before the switch for steps 0 to 5 and stops from step 6, the
        // narration, onward.
        if (this.step < 6) {
            paintOverlay(graphics, 30);
        }
        switch (this.step) {
            case 0: {
                if (this.showDialogue(graphics, 4)) {
                    // After the dialogue, actor 3 plays animation 7 with frame delay 2 and 2
                    // loops. Step is not assigned here.
                    this.setActorAnimation(3, 7);
                    this.setActorFrameDelay(3, 2);
                    this.setActorLoops(3, 2);
                    break;
                }
                break;
            }
            case 1: {
                // Actor 2 walks 134 px right, from x 337 to 471.
                if (this.moveActorToX(2, 471)) {
                    this.setActorPose(2, 7);
                    this.step = 2;
                    break;
                }
                break;
            }
            case 2: {
                if (this.showDialogue(graphics, 10)) {
                    this.setActorPose(2, 5);
                    break;
                }
                break;
            }
            case 3: {
                if (this.playSceneEnd(graphics)) {
                    this.step = 4;
                    break;
                }
                break;
            }
            case 4: {
                this.flashScreen(graphics);
                if (this.waitFrames(15)) {
                    this.step = 5;
                    this.setNarrationMode(true);
                    break;
                }
                break;
            }
            case 5: {
                // The prop is drawn here each frame before it moves. At 5 px a frame from x 320,
                // it needs 96 frames to reach 800.
                super.props[0].draw(graphics);
                if (this.movePropXTo(0, 800, 5)) {
                    this.step = 6;
                    break;
                }
                break;
            }
            case 6: {
                if (this.showNarration(graphics)) {
                    this.step = 7;
                    break;
                }
                break;
            }
            case 7: {
                if (Geometry.fadeOut(graphics)) {
                    this.setNarrationMode(false);
                    // Narration mode is switched off on the fade-out's last frame, before
                    // switchScene(18, 1).
                    Game.switchScene(18, 1);
                    break;
                }
                break;
            }
        }
    }
    
    private void setupScene64() {
        // Stages progress 133: actor 1 hidden and actor 2 shown.
        this.setCamera(0, 0);
        this.setScript(this.loadScript(64, 1));
        this.placeActor(1, 132, 168, 7);
        this.placeActor(2, 166, 168, 4);
        this.setActiveActors(new int[] { 0, 1 });
        this.setActorVisible(1, false);
        this.setActorVisible(2, true);
    }
    
    private void updateScene64(final Graphics graphics) {
        switch (this.step) {
            case 0: {
                if (this.waitFrames(15)) {
                    // After 15 frames, figure 0 is swapped for actor 1 and the step jumps from 0
                    // to 2.
                    this.setActorVisible(1, true);
                    this.setFigureVisible(0, false);
                    this.step = 2;
                    break;
                }
                break;
            }
            case 2: {
                if (this.waitFrames(10)) {
                    this.setActorPose(2, 6);
                    this.step = 3;
                    break;
                }
                break;
            }
            case 3: {
                if (this.waitFrames(5)) {
                    this.step = 4;
                    break;
                }
                break;
            }
            case 4: {
                if (this.playSceneEnd(graphics)) {
                    this.step = 5;
                    break;
                }
                break;
            }
            case 5: {
                if (Geometry.fadeOut(graphics)) {
                    Game.sceneDone = true;
                    break;
                }
                break;
            }
        }
    }
    
    private void setupScene65() {
        // Stages progress 135: two actors 20 px apart on each axis.
        this.setCamera(-240, 0);
        this.setScript(this.loadScript(65, 1));
        this.placeActor(1, 368, 168, 5);
        this.placeActor(2, 388, 148, 5);
        this.setActiveActors(new int[] { 0, 1 });
    }
    
    private void updateScene65(final Graphics graphics) {
        switch (this.step) {
            case 0: {
                if (this.waitFrames(10)) {
                    this.setActorPose(2, 4);
                    this.step = 1;
                    break;
                }
                break;
            }
            case 1: {
                if (this.playSceneEnd(graphics)) {
                    this.step = 2;
                    break;
                }
                break;
            }
            case 2: {
                if (Geometry.fadeOut(graphics)) {
                    Game.sceneDone = true;
                    break;
                }
                break;
            }
        }
    }
    
    private void setupScene66() {
        // Stages progress 137: actors at (136, 616) and (156, 640).
        this.setCamera(0, -320);
        this.setScript(this.loadScript(66, 1));
        this.placeActor(1, 136, 616, 5);
        this.placeActor(2, 156, 640, 5);
        this.setActiveActors(new int[] { 0, 1 });
    }
    
    private void updateScene66(final Graphics graphics) {
        switch (this.step) {
            case 0: {
                // Both walk right, actor 2 toward x 574 and actor 1 to x 550; only actor 1 is
                // waited on.
                this.moveActorToX(2, 574);
                if (this.moveActorToX(1, 550)) {
                    this.step = 1;
                    break;
                }
                break;
            }
            case 1: {
                // Actor 1 takes pose 4 when the dialogue ends; step is not assigned here.
                if (this.showDialogue(graphics, 2)) {
                    this.setActorPose(1, 4);
                    break;
                }
                break;
            }
            case 2: {
                if (this.playSceneEnd(graphics)) {
                    this.step = 3;
                    break;
                }
                break;
            }
            case 3: {
                if (Geometry.fadeOut(graphics)) {
                    // Pose 5 is set back on the fade-out's last frame.
                    this.setActorPose(1, 5);
                    Game.sceneDone = true;
                    break;
                }
                break;
            }
        }
    }
    
    private void setupScene67() {
        // Stages progress 139 with two props, '/monster/2' at (90, 150) and '/xg/3' at (75, 170).
        // new boolean[2] starts both hidden until step 4.
        this.setCamera(0, 0);
        this.setScript(this.loadScript(67, 1));
        this.placeActor(1, 105, 190, 5);
        this.placeActor(2, 125, 210, 5);
        this.setActiveActors(new int[] { 0, 1 });
        this.loadProps(new String[] { "/monster/2", "/xg/3" }, new int[][] { { 90, 150 }, { 75, 170 } }, new boolean[2]);
    }
    
    /**
     * Runs 0, 1, 2, -2, then 3 to 7. Steps 0, 1 and 3 leave step to the prompt or dialogue side.
     */
    private void updateScene67(final Graphics graphics) {
        switch (this.step) {
            case 0: {
                this.showSavePrompt(graphics, new String[] { "即将进入强力战斗", "安全第一,存个档吧?", "保存成功!" }, new int[] { 5, 2, 0, 1, 0, 152, 164, 5 }, new int[] { 0, -100 });
                break;
            }
            case 1: {
                this.showDialogue(graphics, 5);
                break;
            }
            case 2: {
                this.runActorToX(2, 500);
                // Actor 1 runs to x 150 while actor 2 runs toward x 500. Once actor 1 arrives,
                // step -2 walks actor 1 back to x 135 and sends actor 2 toward x 0, again waiting
                // only on actor 1.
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
                this.showDialogue(graphics, 6);
                break;
            }
            case 4: {
                this.flashScreen(graphics);
                if (this.waitFrames(15)) {
                    // Both props appear under the flash, and 10 frames later both actors turn to
                    // pose 6.
                    this.setPropVisible(0, true);
                    this.setPropVisible(1, true);
                    this.step = 5;
                    break;
                }
                break;
            }
            case 5: {
                if (this.waitFrames(10)) {
                    this.setActorPose(1, 6);
                    this.setActorPose(2, 6);
                    this.step = 6;
                    break;
                }
                break;
            }
            case 6: {
                if (this.playSceneEnd(graphics)) {
                    this.step = 7;
                    break;
                }
                break;
            }
            case 7: {
                this.enterBattle(graphics);
                break;
            }
        }
    }
    
    private void setupRestDialogue() {
        // Stages progress 141 with two actors and five narration pages for step 5.
        this.setCamera(0, 0);
        this.setScript(this.loadScript(68, 3));
        this.placeActor(1, 150, 135, 4);
        this.placeActor(2, 170, 155, 5);
        this.setActiveActors(new int[] { 0, 1 });
        this.setNarration(new String[] { "人在江湖，都盼望何时能好好休息一番。/可总有太多的事情牵绊着，拖延着。", "一般人往往被这些事情所淹没，永远“休息”了……", "因为他们不明白，休息对于人的心来说，是多么重要。/重要的不是闲暇本身，而是让头脑和心灵得到思考的空隙……", "对于洛晓风来说，既然一切都是为了那个特别的人，那么当这个人就在自己身边的时候，休息休息，又有何不可呢？", "半个月后……" });
    }
    
    private void updateScene68(final Graphics graphics) {
        switch (this.step) {
            case 0: {
                if (this.showDialogue(graphics, 2)) {
                    this.setActorPose(1, 5);
                    this.step = 1;
                    break;
                }
                break;
            }
            case 1: {
                if (this.waitFrames(10)) {
                    this.step = 2;
                    break;
                }
                break;
            }
            case 2: {
                if (this.showDialogue(graphics, 5)) {
                    this.setActorPose(1, 4);
                    this.step = 3;
                    break;
                }
                break;
            }
            case 3: {
                if (this.showDialogue(graphics, 6)) {
                    this.step = 4;
                    break;
                }
                break;
            }
            case 4: {
                if (Geometry.fadeOut(graphics)) {
                    // While the screen is black, both actors are re-placed at y 188, 30 px apart,
                    // facing 7 and 6.
                    this.placeActor(1, 120, 188, 7);
                    this.placeActor(2, 150, 188, 6);
                    this.setNarrationMode(true);
                    this.step = 5;
                    break;
                }
                break;
            }
            case 5: {
                if (this.showNarration(graphics)) {
                    this.step = 6;
                    this.setNarrationMode(false);
                    break;
                }
                break;
            }
            case 6: {
                if (Geometry.fadeIn(graphics)) {
                    this.step = 7;
                    break;
                }
                break;
            }
            case 7: {
                if (this.showDialogue(graphics, 27)) {
                    this.setActorPose(1, 4);
                    this.setActorPose(2, 4);
                    this.step = -8;
                    break;
                }
                break;
            }
            case -8: {
                if (this.waitFrames(10)) {
                    this.step = 8;
                    break;
                }
                break;
            }
            case 8: {
                if (this.playSceneEnd(graphics)) {
                    this.step = 9;
                    break;
                }
                break;
            }
            case 9: {
                if (Geometry.fadeOut(graphics)) {
                    // 143 goes into GameState.nextScene before Game.sceneDone is set.
                    GameState.nextScene = 143;
                    Game.sceneDone = true;
                    break;
                }
                break;
            }
        }
    }
    
    private void setupScene70() {
        // Stages progress 145. setupScene71 uses the same actor spots with the camera 10 px
        // further left.
        this.setCamera(-220, 0);
        this.setScript(this.loadScript(70, 1));
        this.placeActor(1, 363, 119, 4);
        this.placeActor(2, 393, 119, 4);
        this.setActiveActors(new int[] { 0, 1 });
    }
    
    private void updateScene70(final Graphics graphics) {
        switch (this.step) {
            case 0: {
                this.showDialogue(graphics, 6);
                break;
            }
            case 1: {
                // checkActorDone(100, 1) gates the scene end. Step 0 reaches 1 only through
                // showDialogue.
                if (this.checkActorDone(100, 1)) {
                    this.step = 2;
                    break;
                }
                break;
            }
            case 2: {
                if (this.playSceneEnd(graphics)) {
                    this.step = 3;
                    break;
                }
                break;
            }
            case 3: {
                this.enterBattle(graphics);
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
        // Loads one effect path, used as index 0 by the attack in step 3.
        this.loadEffects(new String[] { "/xg/dj" });
    }
    
    private void updateScene71(final Graphics graphics) {
        switch (this.step) {
            case 0: {
                if (this.waitFrames(10)) {
                    this.step = 1;
                    break;
                }
                break;
            }
            case 1: {
                if (this.showDialogue(graphics, 13)) {
                    this.step = 2;
                    break;
                }
                break;
            }
            case 2: {
                if (this.waitFrames(5)) {
                    this.step = 3;
                    break;
                }
                break;
            }
            case 3: {
                this.shakeCamera(0, 4);
                if (this.playAttack(graphics, 0, new int[] { 147, 156 }, true)) {
                    // Actor 0 takes animation 10 on the frame the attack ends.
                    this.setActorAnimation(0, 10);
                    this.step = 4;
                    break;
                }
                break;
            }
            case 4: {
                if (this.showDialogue(graphics, 14)) {
                    this.setActorPose(1, 7);
                    this.setActorPose(2, 6);
                    this.step = 5;
                    break;
                }
                break;
            }
            case 5: {
                if (this.playSceneEnd(graphics)) {
                    this.step = 6;
                    break;
                }
                break;
            }
            case 6: {
                if (Geometry.fadeOut(graphics)) {
                    // GameWorld.release(2) and then GameWorld.assign(1, 2) follow the switch
                    // request in the same frame.
                    Game.switchScene(20, 1);
                    GameWorld.release(2);
                    GameWorld.assign(1, 2);
                    break;
                }
                break;
            }
        }
    }
    
    private void setupScene72() {
        // Stages progress 149. Actor 1 is placed at (64, 536) facing 7 and the active list is {2}.
        // prepareLevelThree then raises character 2 to level 50 and fills its slots every time
        // this runs.
        this.setCamera(0, -320);
        this.setScript(this.loadScript(72, 1));
        this.placeActor(1, 64, 536, 7);
        this.setActiveActors(new int[] { 2 });
        prepareLevelThree();
    }

	private void runExitScene(Graphics g)
	{
		switch (this.step)
		{
		case 0:
			// Actor 1 walks 60 px right to x 124 and 60 px up to y 476, then turns to pose 4. Pose
			// 5 is set when the fade ends.
			if (moveActorToX(1, 124))
			{
				this.step = 1;
				return;
			}
			break;
		case 1:
			if (moveActorToY(1, 476))
			{
				setActorPose(1, 4);
				this.step = 2;
				return;
			}
			break;
		case 2:
			if (playSceneEnd(g))
			{
				this.step = 3;
				return;
			}
			break;
		case 3:
			if (Geometry.fadeOut(g))
			{
				setActorPose(1, 5);
				Game.sceneDone = true;
			}
			break;
		default:
			break;
		}
	}

	private void setupScene75()
	{
		setCamera(-212, 0);
		setScript(loadScript(75, 1));
		setActorVisible(1, false);
		prepareActors();
	}

	private void runScene75(Graphics g)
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
			// playAction(g, 3, 0) is the scene's only action, between a 10-frame wait and the
			// scene end.
			if (playAction(g, 3, 0))
			{
				this.step = 2;
				return;
			}
			break;
		case 2:
			if (playSceneEnd(g))
			{
				this.step = 3;
				return;
			}
			break;
		case 3:
			if (Geometry.fadeOut(g))
			{
				Game.switchScene(20, 1);
			}
			break;
		default:
			break;
		}
	}

	private void setupScene76()
	{
		// Stages progress 157, the value runOpeningStep jumps to. It makes two GameWorld
		// assignments and places the actors near x 12 to 42.
		setCamera(0, -320);
		setScript(loadScript(76, 1));
		GameWorld.assign(1, 0);
		GameWorld.assign(2, 1);
		placeActor(1, 12, 550, 7);
		placeActor(2, 42, 530, 7);
		setActiveActors(new int[] { 0, 1 });
		prepareActors();
		enableEffects();
	}

	private void runScene76(Graphics g)
	{
		// Runs 0 to 6, -7, 7, 8; case -7 is written first. Step 5 leaves step to the dialogue
		// side, as step 3 does after setting a pose.
		switch (this.step)
		{
		case -7:
			if (fadeActorIn(g, 0))
			{
				this.step = 7;
				return;
			}
			break;
		case 0:
			// Both actors walk 123 px right (42 to 165, and 12 to 135). In step 1, actor 2 has 50
			// px to go to reach y 480 and actor 1 has 70, so waiting on actor 1 means waiting for
			// the longer walk.
			moveActorToX(2, 165);
			if (moveActorToX(1, 135))
			{
				this.step = 1;
				return;
			}
			break;
		case 1:
			moveActorToY(2, 480);
			if (moveActorToY(1, 480))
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
			// Actor 2 takes pose 5 after the dialogue; step is not assigned here.
			if (showDialogue(g, 6))
			{
				setActorPose(2, 5);
				return;
			}
			break;
		case 4:
			// Actor 1 walks 180 px up to y 300.
			if (moveActorToY(1, 300))
			{
				this.step = 5;
				return;
			}
			break;
		case 5:
			showDialogue(g, 9);
			return;
		case 6:
			shakeScreen(g);
			if (waitFrames(5))
			{
				this.step = -7;
				return;
			}
			break;
		case 7:
			if (playSceneEnd(g))
			{
				this.step = 8;
				return;
			}
			break;
		case 8:
			if (Geometry.fadeOut(g))
			{
				// 199 goes into GameState.nextScene, then switchScene(19, 1) is requested and
				// GameWorld.release(2) runs.
				GameState.nextScene = 199;
				Game.switchScene(19, 1);
				GameWorld.release(2);
			}
			break;
		default:
			break;
		}
	}

	private void setupScene77()
	{
		// Stages progress 159: actor 1 is hidden at (371, 375) until step -2 fades it in.
		setCamera(-228, -104);
		setScript(loadScript(77, 1));
		placeActor(1, 371, 375, 5);
		setActorVisible(1, false);
		setActiveActors(new int[] { 0, 2 });
		prepareActors();
		enableEffects();
	}

	private void runScene77(Graphics g)
	{
		// Runs 0, 1, 2, -2, 3, 4, 5. Steps 0 and 1 leave step to the prompt or dialogue side.
		switch (this.step)
		{
		case -2:
			if (fadeActorIn(g, -1))
			{
				this.step = 3;
				return;
			}
			break;
		case 0:
			showSavePrompt(g, new String[] { 
					"即将进入强力战斗", 
					"安全第一,存个档吧?", 
					"保存成功!" }, new int[] {
					7, 1, 0, 0, 0, 124, 156, 7 }, 
					new int[] { -124, -116 });
			return;
		case 1:
			showDialogue(g, 6);
			return;
		case 2:
			shakeScreen(g);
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
				// Once checkActorDone(100, 0) holds, actors 2 to 4 switch to animation 4.
				setActorAnimation(2, 4);
				setActorAnimation(3, 4);
				setActorAnimation(4, 4);
				return;
			}
			break;
		case 4:
			if (playSceneEnd(g))
			{
				this.step = 5;
				return;
			}
			break;
		case 5:
			enterBattle(g);
			break;
		default:
			break;
		}
	}

	private void setupScene78()
	{
		// Stages progress 161 with the camera of setupScene77. Actor 1 is placed facing 13, and
		// script 78 is loaded with 6.
		setCamera(-228, -104);
		setScript(loadScript(78, 6));
		placeActor(1, 371, 375, 13);
		setActiveActors(new int[] { 0, 2, 3 });
		prepareActors();
	}

	private void runScene78(Graphics g)
	{
		// Runs 0, 1, 4, 5, 6, 7, -7, then 8 to 13. The pairs {8,0} and {9,0} go to runActorGroups
		// at step -7 and to runNpcGroups at step 10.
		switch (this.step)
		{
		case -7:
			if (runActorGroups(g, new int[][] { { 8, 0 }, { 9, 0 } }))
			{
				this.step = 8;
				return;
			}
			break;
		case 0:
			if (showDialogue(g, 4))
			{
				this.step = 1;
				return;
			}
			break;
		case 1:
			if (runNpcGroups(g, new int[][] { { 4, 0 }, { 4, 1 }, { 2, 0 } }))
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
			// Actor 1 walks 70 px up, from y 375 to 305.
			if (moveActorToY(1, 305))
			{
				this.step = 6;
				return;
			}
			break;
		case 6:
			showDialogue(g, 14);
			return;
		case 7:
			flashScreen(g);
			if (waitFrames(5))
			{
				this.step = -7;
				return;
			}
			break;
		case 8:
			if (showDialogue(g, 15))
			{
				setActorPose(1, 4);
				return;
			}
			break;
		case 9:
			if (showDialogue(g, 50))
			{
				setActorAnimation(8, 4);
				return;
			}
			break;
		case 10:
			if (runNpcGroups(g, new int[][] { { 8, 0 }, { 9, 0 } }))
			{
				this.step = 11;
				return;
			}
			break;
		case 11:
			if (showDialogue(g, 53))
			{
				setActorPose(1, 5);
				this.step = 12;
				return;
			}
			break;
		case 12:
			if (playSceneEnd(g))
			{
				this.step = 13;
				return;
			}
			break;
		case 13:
			if (Geometry.fadeOut(g))
			{
				// not placed (no battle teams or leaders anywhere in the program): GameData.battle.teams[0].leader.locked = true;
				// not placed (no battle teams or leaders anywhere in the program): GameData.battle.teams[1].leader.locked = true;
				Game.sceneDone = true;
				// After Game.sceneDone is set, GameWorld.assign(2, 2) runs and actor 1's pose
				// changes in the same frame.
				GameWorld.assign(2, 2);
				setActorPose(1, 4);
			}
			break;
		default:
			break;
		}
	}

	private void setupScene80()
	{
		// Stages progress 165. The active list is set before the script, GameWorld.assign(2, 2)
		// runs, and actor 1 is hidden. It also loads two effect paths for the attacks at steps 1
		// and 6, places a visible prop at (0, 0) because new int[2] is {0, 0}, and sets two hidden
		// points.
		setCamera(0, 0);
		setActiveActors(new int[] { 0, 1, 2, 3 });
		setScript(loadScript(80, 3));
		GameWorld.assign(2, 2);
		placeActor(1, 143, 219, 5);
		placeActor(2, 118, 234, 5);
		setActorVisible(1, false);
		prepareActors();
		loadEffects(new String[] { "/xg/99", 
				"/xg/12" });
		loadProps(new String[] { "/xg/4" },
				new int[][] { new int[2] }, 
				new boolean[] { true });
		// The row is a leading 0 plus the pairs (100, 75) and (190, 75), with one flag each; step
		// 17 shows both.
		setPropPoints(new int[][] { { 0, 100, 75, 190, 75 } }, 
						new boolean[][] { new boolean[2] });
		pointsActive = true;
	}

	private void runScene80(Graphics g)
	{
		// Steps 4, 8, 10 to 13 and 16 leave step to the dialogue side, and step 14 jumps to 16.
		switch (this.step)
		{
		case 0:
			flashScreen(g);
			if (waitFrames(15))
			{
				this.step = 1;
				return;
			}
			break;
		case 1:
			shakeCamera(0, 4);
			if (playAttack(g, 0, new int[] { 150, 140 }, false))
			{
				this.step = 2;
				return;
			}
			break;
		case 2:
			if (hideActors(g, new int[] { 1, 4 }))
			{
				this.step = 3;
				return;
			}
			break;
		case 3:
			if (fadeActorIn(g, -1))
			{
				this.step = 4;
				return;
			}
			break;
		case 4:
			showDialogue(g, 4);
			return;
		case 5:
			flashScreen(g);
			if (waitFrames(15))
			{
				this.step = 6;
				return;
			}
			break;
		case 6:
			shakeCamera(0, 4);
			if (playAttack(g, 1, new int[] { 145, 218 }, false))
			{
				// As the second attack ends, actor 1 is hidden and figure 3 is shown.
				setActorVisible(1, false);
				setFigureVisible(3, true);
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
			showDialogue(g, 5);
			return;
		case 9:
			if (fadeActorIn(g, 2))
			{
				setActorAnimation(1, 5);
				this.step = 10;
				return;
			}
			break;
		case 10:
			if (showDialogue(g, 12))
			{
				setActorAnimation(3, 7);
				return;
			}
			break;
		case 11:
			if (showDialogue(g, 17))
			{
				setActorAnimation(1, 4);
				return;
			}
			break;
		case 12:
			if (showDialogue(g, 19))
			{
				setActorAnimation(1, 5);
				return;
			}
			break;
		case 13:
			showDialogue(g, 27);
			return;
		case 14:
			if (showActors(g, new int[] { 3, -2, 0 }))
			{
				this.step = 16;
				return;
			}
			break;
		case 16:
			showDialogue(g, 31);
			return;
		case 17:
			flashScreen(g);
			if (waitFrames(15))
			{
				this.step = 18;
				setPointVisible(0, 0, true);
				setPointVisible(0, 1, true);
				return;
			}
			break;
		case 18:
			shakeCamera(0, -4);
			if (waitFrames(15))
			{
				this.step = 19;
				return;
			}
			break;
		case 19:
			if (playSceneEnd(g))
			{
				this.step = 20;
				return;
			}
			break;
		case 20:
			if (Geometry.fadeOut(g))
			{
				// 167 goes into GameState.nextScene before switchScene(20, 1).
				GameState.nextScene = 167;
				Game.switchScene(20, 1);
			}
			break;
		default:
			break;
		}
	}

	private void setupScene79()
	{
		// Stages progress 163 with the actor spots that setupScene80 uses, plus one effect path
		// for the attack at step -2.
		setCamera(0, 0);
		setScript(loadScript(79, 1));
		placeActor(1, 143, 219, 5);
		placeActor(2, 118, 234, 5);
		setActiveActors(new int[] { 0, 1, 2, 3 });
		loadEffects(new String[] { "/xg/dj" });
	}

	private void runScene79(Graphics g)
	{
		// Runs 0, 1, -2, -1, -3, 5, 6, -7, 7, 8. Steps 0 and 5 leave step to the prompt or
		// dialogue side.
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
			if (moveFigureToY(2, 234))
			{
				setActorAnimation(2, 5);
				this.step = 5;
				return;
			}
			break;
		case -2:
			shakeCamera(0, 4);
			if (playAttack(g, 0, new int[] { 170, 110 }, false))
			{
				// Actor 0 takes animation 3 as the attack ends, then animation 5 ten frames later,
				// when figure 2 appears and walks to y 234.
				setActorAnimation(0, 3);
				this.step = -1;
				return;
			}
			break;
		case -1:
			if (waitFrames(10))
			{
				setActorAnimation(0, 5);
				setFigureVisible(2, true);
				this.step = -3;
				return;
			}
			break;
		case 0:
			showSavePrompt(g, new String[] { 
					"即将进入强力战斗", 
					"安全第一,存个档吧?", 
					"保存成功!" }, new int[] {
					5, 2, 0, 2, 0, 116, 164, 5 }, 
					new int[] { 0, -116 });
			return;
		case 1:
			if (showDialogue(g, 5))
			{
				this.step = -2;
				return;
			}
			break;
		case 5:
			showDialogue(g, 10);
			return;
		case 6:
			if (moveActorToY(1, 210))
			{
				this.step = -7;
				return;
			}
			break;
		case 7:
			if (playSceneEnd(g))
			{
				this.step = 8;
				return;
			}
			break;
		case 8:
			// GameWorld.release(2) runs only on frames where enterBattle returns true.
			if (enterBattle(g))
			{
				GameWorld.release(2);
			}
			break;
		default:
			break;
		}
	}

	private void setupScene82()
	{
		// Stages progress 169. It makes three GameWorld assignments, places three actors around
		// (144, 130), and keeps actor 1 hidden until step 0 swaps it for figure 0.
		setCamera(0, 0);
		setScript(loadScript(82, 2));
		setActiveActors(new int[] { 0, 1, 2 });
		GameWorld.assign(1, 0);
		GameWorld.assign(2, 1);
		GameWorld.assign(3, 2);
		placeActor(1, 144, 130, 4);
		placeActor(2, 166, 154, 5);
		placeActor(3, 122, 154, 5);
		setActorVisible(1, false);
	}

	private void runScene82(Graphics g)
	{
		switch (this.step)
		{
		case 0:
			if (waitFrames(20))
			{
				setActorVisible(1, true);
				setFigureVisible(0, false);
				setActorPose(1, 4);
				this.step = 1;
				return;
			}
			break;
		case 1:
			if (playSceneEnd(g))
			{
				this.step = 2;
				return;
			}
			break;
		case 2:
			if (Geometry.fadeOut(g))
			{
				Game.sceneDone = true;
			}
			break;
		default:
			break;
		}
	}

	private void setupScene83()
	{
		setCamera(0, 0);
		setScript(loadScript(83, 3));
		placeActor(1, 136, 176, 5);
		placeActor(2, 156, 190, 5);
		placeActor(3, 116, 190, 5);
		setActiveActors(new int[] { 0, 1, 2, 3 });
		setNarration(new String[] { 
				"徐云越环视三人，微笑着闭上了双眼……", 
				"一路走来，终于得到一个意料之外的结局。", 
				"他爱的到底是夏雪瑶这个人，还是他自己的意气？/恐怕连他自己也不清楚。", 
				"但唯一能够确定的，就是他爱的人真的为他的死而流泪了……" });
	}

	private void runScene83(Graphics g)
	{
		// Runs 0 to 4, -4, then 5 to 10. Steps 1 and 5 leave step to the dialogue side.
		switch (this.step)
		{
		case -4:
			// Both actors walk to y 100, waiting on actor 2. Then actors 2 and 3 get poses 6 and
			// 7, and actor 3 gets action 4.
			moveActorToY(3, 100);
			if (moveActorToY(2, 100))
			{
				setActorPose(2, 6);
				setActorPose(3, 7);
				setActorAction(3, 4);
				this.step = 5;
				return;
			}
			break;
		case 0:
			if (showDialogue(g, 19))
			{
				setFigureVisible(0, false);
				setFigureVisible(1, true);
				this.step = 1;
				return;
			}
			break;
		case 1:
			showDialogue(g, 20);
			return;
		case 2:
			// Actors 2 and 3 head for y 100 only while actor 1 goes 46 px up to y 130. Step 3 then
			// brings both to y 140, and step 4 spreads them to x 166 and 106.
			moveActorToY(2, 100);
			moveActorToY(3, 100);
			if (moveActorToY(1, 130))
			{
				this.step = 3;
				return;
			}
			break;
		case 3:
			moveActorToY(2, 140);
			if (moveActorToY(3, 140))
			{
				this.step = 4;
				return;
			}
			break;
		case 4:
			moveActorToX(2, 166);
			if (moveActorToX(3, 106))
			{
				this.step = -4;
				return;
			}
			break;
		case 5:
			showDialogue(g, 29);
			return;
		case 6:
			if (Geometry.fadeOut(g))
			{
				setNarrationMode(true);
				this.step = 7;
				return;
			}
			break;
		case 7:
			if (showNarration(g))
			{
				setNarrationMode(false);
				this.step = 8;
				return;
			}
			break;
		case 8:
			if (Geometry.fadeIn(g))
			{
				this.step = 9;
				return;
			}
			break;
		case 9:
			if (playSceneEnd(g))
			{
				this.step = 10;
				return;
			}
			break;
		case 10:
			if (Geometry.fadeOut(g))
			{
				Game.sceneDone = true;
			}
			break;
		default:
			break;
		}
	}

	private void setupScene42()
	{
		// Stages progress 77: camera (-63, -48), actor 1 with action 3, and the active list {2, 3,
		// 1, 0}.
		setCamera(-63, -48);
		setScript(loadScript(42, 5));
		placeActor(1, 169, 213, 7);
		setActorAction(1, 3);
		prepareActors();
		setActiveActors(new int[] { 2, 3, 1, 0 });
	}

	private void runScene42(Graphics g)
	{
		// Runs 0, 1, 2, 3, -3, then 5 to 13. Steps 1, 2 and 8 leave step to the dialogue side.
		switch (this.step)
		{
		case -3:
			if (fadeActorIn(g, 1))
			{
				this.step = 5;
				return;
			}
			break;
		case 0:
			if (showDialogue(g, 7))
			{
				setActorAnimation(1, 12);
				this.step = 1;
				return;
			}
			break;
		case 1:
			if (showDialogue(g, 19))
			{
				// Actor 1 returns to animation 4, starting from frame 0.
				setActorAnimation(1, 4);
				setActorFrame(1, 0);
				return;
			}
			break;
		case 2:
			showDialogue(g, 20);
			return;
		case 3:
			if (fadeActorOut(g, 1))
			{
				// Figure 1 is put at (187, 300) while actor 1 is faded out. Step -3 fades it back
				// in, and step 5 walks figure 1 down to y 440 and hides it.
				placeFigure(1, 187, 300, 4);
				this.step = -3;
				return;
			}
			break;
		case 5:
			moveFigureToY(1, 440);
			if (moveFigureToY(1, 440))
			{
				setFigureVisible(1, false);
				this.step = 6;
				return;
			}
			break;
		case 6:
			if (moveFigureToY(2, 213))
			{
				setActorAnimation(2, 6);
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
			showDialogue(g, 25);
			return;
		case 9:
			if (Geometry.fadeOut(g))
			{
				// Under black, a one-line narration is loaded and figure 0 and actor 1 are
				// re-placed at y 220. Figures 2 and 3 are hidden and figure 0 is shown.
				setNarrationMode(true);
				setNarration(new String[] { "翌 日" });
				placeFigure(0, 216, 220, 6);
				placeActor(1, 183, 220, 7);
				setFigureVisible(2, false);
				setFigureVisible(0, true);
				setFigureVisible(3, false);
				this.step = 10;
				return;
			}
			break;
		case 10:
			if (showNarration(g))
			{
				setNarrationMode(false);
				this.step = 11;
				return;
			}
			break;
		case 11:
			if (Geometry.fadeIn(g))
			{
				this.step = 12;
				return;
			}
			break;
		case 12:
			if (playSceneEnd(g))
			{
				this.step = 13;
				return;
			}
			break;
		case 13:
			if (Geometry.fadeOut(g))
			{
				// GameWorld.assign(1, 0) and assign(2, 2) run before switchScene(9, 1).
				GameWorld.assign(1, 0);
				GameWorld.assign(2, 2);
				Game.switchScene(9, 1);
			}
			break;
		default:
			break;
		}
	}

	private void setupScene36()
	{
		// Stages progress 75 with the camera of setupScene42. GameWorld.assign(1, 2) and
		// release(2) run before the script loads.
		setCamera(-63, -48);
		GameWorld.assign(1, 2);
		GameWorld.release(2);
		setScript(loadScript(36, 3));
		placeActor(1, 191, 233, 5);
		prepareActors();
		setActiveActors(new int[] { 0, 2, 1, 3 });
		setActorVisible(1, false);
	}

	private void runScene36(Graphics g)
	{
		// Steps 1, 4, 7, 9 and 13 leave step to the dialogue side.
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
			if (showDialogue(g, 4))
			{
				setActorAnimation(3, 5);
				return;
			}
			break;
		case 2:
			if (showDialogue(g, 13))
			{
				setActorAnimation(3, 8);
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
			showDialogue(g, 14);
			return;
		case 5:
			// Figure 0 walks to y 213, then to x 169, and takes animation 7 there.
			if (moveFigureToY(0, 213))
			{
				this.step = 6;
				return;
			}
			break;
		case 6:
			if (moveFigureToX(0, 169))
			{
				setActorAnimation(0, 7);
				this.step = 7;
				return;
			}
			break;
		case 7:
			showDialogue(g, 16);
			return;
		case 8:
			if (moveActorToY(1, 243))
			{
				setActorAnimation(1, 7);
				this.step = 9;
				return;
			}
			break;
		case 9:
			showDialogue(g, 17);
			return;
		case 10:
			if (moveFigureToY(2, 213))
			{
				this.step = 11;
				return;
			}
			break;
		case 11:
			if (moveFigureToX(2, 238))
			{
				this.step = 12;
				setActorAnimation(1, 5);
				// Actor 2 is set to frame 33, and step 12 waits on checkActorDone(2, 2). Step 14
				// waits on checkActorDone(0, 3) before the scene end.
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
			showDialogue(g, 18);
			return;
		case 14:
			if (checkActorDone(0, 3))
			{
				this.step = 15;
				return;
			}
			break;
		case 15:
			if (playSceneEnd(g))
			{
				this.step = 16;
				return;
			}
			break;
		case 16:
			enterBattle(g);
			break;
		default:
			break;
		}
	}

    // =====================================================================
    //  Scene initialisers and their per-frame steps
    // =====================================================================

    // ─── Scene 48 ────────────────────────────────────────────────────────
    private void setupScene48() {
        // Stages progress 99 on the camera of setupScene47. Actors 1 and 2 stand at x 218 and 184,
        // the spots updateScene47 walks them to.
        setCamera(-32, -24);
        setScript(loadScript(48, 1));
        placeActor(1, 218, 207, 6);
        placeActor(2, 184, 207, 7);
        setActorAction(2, 5);
        setActiveActors(new int[]{0, 2});
    }

    private void updateScene48(Graphics g) {
        switch (this.step) {
            case 0:
                if (playSceneEnd(g)) {
                    this.step = 1;
                }
                break;
            case 1:
                if (Geometry.fadeOut(g)) {
                    // Actor 1 is re-placed at its setup spot on the fade-out's last frame.
                    placeActor(1, 218, 207, 6);
                    Game.sceneDone = true;
                }
                break;
        }
    }

    // ─── Scene 47 ────────────────────────────────────────────────────────
    private void setupScene47() {
        // Stages progress 97. Actors 1 and 2 stand at x 348 and 314 on y 207, the active list is
        // {0}, and one effect path is loaded for the attack in step 3.
        setCamera(-32, -24);
        setScript(loadScript(47, 1));
        placeActor(1, 348, 207, 6);
        placeActor(2, 314, 207, 6);
        setActiveActors(new int[]{0});
        prepareActors();
        enableEffects();
        loadEffects(new String[]{"/xg/99"});
    }

    private void updateScene47(Graphics g) {
        switch (this.step) {
            // Runs 0, 1, -1, then 2 to 9. Steps 0 and 6 leave step to the prompt or dialogue side.
            case -1:
                shakeScreen(g);
                if (waitFrames(5)) {
                    this.step = 2;
                }
                break;
            case 0:
                showSavePrompt(g, new String[]{"即将进入强力战斗", "安全第一,存个档吧?", "保存成功!"}, new int[]{6, 2, 0, 2, 0, 113, 152, 6}, new int[]{-112, -40});
                break;
            case 1:
                // Both actors walk 130 px left, to x 184 and 218, the spots setupScene48 uses.
                moveActorToX(2, 184);
                if (moveActorToX(1, 218)) {
                    this.step = -1;
                    setActorPose(2, 6);
                }
                break;
            case 2:
                if (hideActors(g, new int[]{-1, -2})) {
                    this.step = 3;
                    // While hidden, both actors are moved 1 px further apart (219 and 183) and
                    // face 5.
                    placeActor(1, 219, 207, 5);
                    placeActor(2, 183, 207, 5);
                }
                break;
            case 3:
                shakeCamera(-24, 4);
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
                showDialogue(g, 1);
                break;
            case 7:
                checkActorDone(101, 0);
                if (checkActorDone(100, 0)) {
                    this.step = 8;
                }
                break;
            case 8:
                if (playSceneEnd(g)) {
                    this.step = 9;
                }
                break;
            case 9:
                enterBattle(g);
                break;
            default:
                return;
        }
    }

    // ─── Scene 45 ────────────────────────────────────────────────────────
    private void initMeetingScene() {
        // Stages progress 93: actors 1 and 2 at (348, 196) and (375, 206).
        setCamera(-200, -20);
        setScript(loadScript(45, 1));
        placeActor(1, 348, 196, 5);
        placeActor(2, 375, 206, 5);
        setActiveActors(new int[]{0, 2});
    }

    private void updateMeetingScene(Graphics g) {
        switch (this.step) {
            case 0:
                if (showDialogue(g, 2)) {
                    this.step = 1;
                }
                break;
            case 1:
                // Actor 1 goes 24 px up to y 172, then actor 0 takes animation 1.
                if (moveActorToY(1, 172)) {
                    setActorAnimation(0, 1);
                    this.step = 2;
                }
                break;
            case 2:
                if (waitFrames(15)) {
                    this.step = 3;
                }
                break;
            case 3:
                showDialogue(g, 3);
                break;
            case 4:
                if (waitFrames(5)) {
                    this.step = 5;
                }
                break;
            case 5:
                // The camera pans to (-240, -272) for sprite 1's animation, and back to the
                // setup's (-200, -20) in step 9.
                if (panCameraTo(-240, -272)) {
                    this.step = 6;
                }
                break;
            case 6:
                if (waitFrames(15)) {
                    setActorAnimation(1, 1);
                    this.step = 7;
                }
                break;
            case 7:
                // wait until the prop's animation reaches its last frame
                if (sprites[1].frame == sprites[1].frameCount() - 1) {
                    setActorAnimation(1, 2);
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
                if (showDialogue(g, 4)) {
                    setActorPose(1, 4);
                    setActorPose(2, 4);
                    this.step = 11;
                }
                break;
            case 11:
                if (playSceneEnd(g)) {
                    this.step = 12;
                }
                break;
            case 12:
                if (Geometry.fadeOut(g)) {
                    Game.sceneDone = true;
                }
                break;
        }
    }

    // ─── Scene 26 ────────────────────────────────────────────────────────
    private void initChapterTwo() {
        // Stages progress 55. GameWorld.assign(2, 2) runs, the actors stand 144 px apart at y 165,
        // and actor 2 gets action 10. Narration mode is on with three title pages for step 0.
        setCamera(-96, 0);
        setScript(loadScript(26, 3));
        setActiveActors(new int[]{0, 2});
        GameWorld.assign(2, 2);
        placeActor(1, 228, 165, 7);
        placeActor(2, 372, 165, 6);
        setActorAction(2, 10);
        prepareActors();
        setNarration(new String[]{"第二章", "相守鸳鸯缘分浅", "离乱江湖算计长"});
        setNarrationMode(true);
        enableEffects();
    }

    /**
     * Steps 2, 4 and 7 leave step to the dialogue side.
     */
    private void updateChapterTwo(Graphics g) {
        switch (this.step) {
            case 0:
                if (showTitleCard(g)) {
                    setNarrationMode(false);
                    this.step = 1;
                }
                break;
            case 1:
                if (Geometry.fadeIn(g)) {
                    this.step = 2;
                }
                break;
            case 2:
                showDialogue(g, 3);
                break;
            case 3:
                // Actor 2 walks 86 px left to x 286.
                if (moveActorToX(2, 286)) {
                    this.step = 4;
                }
                break;
            case 4:
                showDialogue(g, 18);
                break;
            case 5:
                shakeScreen(g);
                if (waitFrames(5)) {
                    this.step = 6;
                }
                break;
            case 6:
                if (runActorGroups(g, new int[][]{{0, 0}, {0, 1}, {0, 2}, {1, 0}, {1, 1}})) {
                    setActorPose(1, 4);
                    setActorPose(2, 4);
                    this.step = 7;
                }
                break;
            case 7:
                showDialogue(g, 21);
                break;
            case 8:
                // Both actors walk to y 172, 7 px down, waiting on actor 1.
                moveActorToY(2, 172);
                if (moveActorToY(1, 172)) {
                    this.step = 9;
                }
                break;
            case 9:
                checkActorDone(101, 1);
                if (checkActorDone(100, 1)) {
                    this.step = 10;
                }
                break;
            case 10:
                if (playSceneEnd(g)) {
                    this.step = 11;
                }
                break;
            case 11:
                enterBattle(g);
                break;
        }
    }

    // ─── Scene 27 ────────────────────────────────────────────────────────
    private void setupScene27() {
        // Stages progress 57 on the camera of initChapterTwo, with the actors 60 px apart at y
        // 177.
        setCamera(-96, 0);
        setScript(loadScript(27, 2));
        placeActor(1, 228, 177, 4);
        placeActor(2, 288, 177, 4);
        setActorAction(2, 10);
        setActiveActors(new int[]{0, 2});
    }

    private void updateScene27(Graphics g) {
        switch (this.step) {
            case 0:
                if (showDialogue(g, 1)) {
                    setActorPose(2, 6);
                    this.step = 1;
                }
                break;
            case 1:
                if (showDialogue(g, 2)) {
                    setActorPose(1, 7);
                    this.step = 2;
                }
                break;
            case 2:
                if (showDialogue(g, 4)) {
                    // Actor 1 is swapped for member (4, 0) for steps 3 to 8; step 8 swaps them
                    // back.
                    setActorVisible(1, false);
                    setMemberVisible(4, 0, true);
                    this.step = 3;
                }
                break;
            case 3:
                if (waitFrames(20)) {
                    this.step = 4;
                }
                break;
            case 4:
                showDialogue(g, 12);
                break;
            case 5:
                if (Geometry.fadeOut(g)) {
                    // Narration mode is on for the dialogue in step 6, and is set off after that
                    // dialogue and again after the fade-in.
                    setNarrationMode(true);
                    this.step = 6;
                }
                break;
            case 6:
                if (showDialogue(g, 13)) {
                    setNarrationMode(false);
                    this.step = 7;
                }
                break;
            case 7:
                if (Geometry.fadeIn(g)) {
                    setNarrationMode(false);
                    this.step = 8;
                }
                break;
            case 8:
                if (waitFrames(20)) {
                    setActorVisible(1, true);
                    setMemberVisible(4, 0, false);
                    this.step = 9;
                }
                break;
            case 9:
                if (playSceneEnd(g)) {
                    this.step = 10;
                }
                break;
            case 10:
                if (Geometry.fadeOut(g)) {
                    Game.sceneDone = true;
                    // 61 is stored in GameState.nextScene after Game.sceneDone in the same frame,
                    // and actor 1 is re-placed at (212, 177).
                    GameState.nextScene = 61;
                    placeActor(1, 212, 177, 6);
                }
                break;
        }
    }

    // ─── Scene 30 ────────────────────────────────────────────────────────
    private void initTrainingScene() {
        // Stages progress 63. Actor 1 is hidden at (130, 500) with figure 0 shown, actor 2 stands
        // at (84, 266) with action 5, and three effect paths are loaded for playAttacks at step 8.
        setCamera(0, -320);
        setScript(loadScript(30, 1));
        placeActor(1, 130, 500, 7);
        placeActor(2, 84, 266, 4);
        setActorAction(2, 5);
        setActorVisible(1, false);
        setFigureVisible(0, true);
        prepareActors();
        setActiveActors(new int[]{0, 2});
        loadEffects(new String[]{"/xg/dj", "/xg/dj", "/xg/dj"});
        enableEffects();
    }


    private void updateTrainingScene(Graphics g) {

        // Runs 0 to 4, -5, -6, 5, 6, -7, 8, 7, then 9 to 14; step 8 runs before step 7.
        switch (this.step) {

            case 0:
                // Actor 2 moves down alongside figure 0, but only figure 0's walks gate steps 0 to
                // 2; step 1 keeps actor 2 heading for y 500.
                moveActorToY(2, 460);
                if (moveFigureToY(0, 500))
                    this.step = 1;
                break;

            case 1:
                moveActorToY(2, 500);
                if (moveFigureToX(0, 120))
                    this.step = 2;
                break;

            case 2:
                moveActorToX(2, 180);
                if (moveFigureToX(0, 130)) {
                    // At the end of the walk, figure 0 is swapped for figure 1 and actor 2 turns
                    // to pose 7.
                    setActorPose(2, 7);
                    setFigureVisible(0, false);
                    setFigureVisible(1, true);
                    this.step = 3;
                }
                break;

            case 3:
                if (showDialogue(g, 2))
                    this.step = 4;
                break;

            case 4:
                if (moveActorToY(2, 525))
                    this.step = -5;
                break;

            case 5:
                showDialogue(g, 3);
                break;



            case -5:
                // Actor 2 goes from x 180 to 160, then up to y 503, and takes pose 6 and action
                // 10.
                if (moveActorToX(2, 160))
                    this.step = -6;
                break;

            case -6:
                if (moveActorToY(2, 503)) {
                    this.step = 5;
                    setActorPose(2, 6);
                    setActorAction(2, 10);
                }
                break;

            case -7:
                if (fadeActorOut(g, 1)) {
                    // Figure 0 is placed at (185, 503) while actor 1 is faded out.
                    placeFigure(0, 185, 503, 6);
                    this.step = 8;
                }
                break;

            case 6:
                shakeScreen(g);
                if (waitFrames(5))
                    this.step = -7;
                break;

            case 7:
                if (fadeActorIn(g, 0))
                    this.step = 9;
                break;
            case 8:
                shakeCamera(-320, 4);
                if (playAttacks(g, new int[]{0, 1, 2}, new int[]{156, 155, 156, 140, 156, 170}, false, 4))
                    this.step = 7;
                break;
            case 9:
                if (showDialogue(g, 8))
                    this.step = 10;
                break;
            case 10:
                if (waitFrames(10))
                    this.step = 11;
                break;

            case 11:
                // Figure 0 walks down to y 530 and right to x 300 before the scene end.
                if (moveFigureToY(0, 530))
                    this.step = 12;
                break;
            case 12:
                if (moveFigureToX(0, 300))
                    this.step = 13;
                break;
            case 13:
                if (playSceneEnd(g))
                    this.step = 14;
                break;
            case 14:
                if (Geometry.fadeOut(g))
                    Game.switchScene(8, 1);
                break;
            default:
                break;
        }
    }

    // ─── Scene 32 ────────────────────────────────────────────────────────
    private void setupScene32() {
        // Stages progress 67. The active list is {3}, the actors stand 30 px apart, and actor 2
        // gets action 3. Four effect paths are loaded: '/xg/3' three times for playAttacks at step
        // 5, and '/xg/2' as index 3 for the attacks at steps -8 and 12.
        setCamera(-180, -260);
        setScript(loadScript(32, 1));
        setActiveActors(new int[]{3});
        placeActor(1, 134, 442, 7);
        placeActor(2, 164, 428, 7);
        setActorAction(2, 3);
        prepareActors();
        loadEffects(new String[]{"/xg/3", "/xg/3", "/xg/3", "/xg/2"});
        enableEffects();
    }

    /**
     * Runs 0 to 3, 5 to 8, -8, then 9 to 19. Three times the pair is hidden, re-placed and shown
     * around an attack, with actor 1 always 30 px right of and 4 px above actor 2: (310,
     * 444)/(340, 440), (245, 424)/(275, 420) and (334, 374)/(364, 370).
     */
    private void updateScene32(Graphics g) {
        switch (this.step) {
            case 0:
                moveActorToX(2, 300);
                // Actor 2 walks 136 px to x 300 and actor 1 walks 136 px to x 270, waiting on
                // actor 1.
                if (moveActorToX(1, 270)) {
                    this.step = 1;
                }
                break;
            case 1:
                shakeScreen(g);
                if (waitFrames(5))
                    this.step = 2;
                break;
            case 2:
                showDialogue(g, 1);
                break;
            case 3:
                if (hideActors(g, new int[]{-1, -2})) {
                    placeActor(2, 310, 444, 4);
                    placeActor(1, 340, 440, 4);
                    this.step = 5;
                }
                break;
            case 5:
                shakeCamera(-260, 4);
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
                shakeCamera(-260, 4);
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
                shakeCamera(-260, 4);
                if (playAttack(g, 3, new int[]{80, 180}, false)) {
                    this.step = 13;
                    placeActor(2, 334, 374, 4);
                    placeActor(1, 364, 370, 4);
                }
                break;
            case 13:
                if (showActors(g, new int[]{-1, -2})) {
                    // Actor 2 gets action 33 as the pair reappears; step 14 waits on
                    // checkActorDone(101, 1).
                    setActorAction(2, 33);
                    this.step = 14;
                }
                break;
            case 14:
                if (checkActorDone(101, 1))
                    this.step = 15;
                break;

            case 15:
                showDialogue(g, 2);
                break;

            case 16:
                shakeScreen(g);
                if (waitFrames(5))
                    this.step = 17;
                break;
            case 17:
                if (runActorGroups(g, new int[][]{{0, 0}, {1, 0}, {2, 0}, {2, 1}, {2, 2}, {3, 0}, {3, 1}}))
                    this.step = 18;
                break;
            case 18:
                if (playSceneEnd(g))
                    this.step = 19;
                break;
            case 19:
                enterBattle(g);
                break;
            default:
                break;
        }
    }

    // ─── Scene 41 ────────────────────────────────────────────────────────
    private void initSwordScene() {
        // Stages progress 79. Both actors are hidden side by side at y 490, so step 1 can show
        // them.
        setCamera(-240, -316);
        setScript(loadScript(41, 1));
        setActiveActors(new int[]{0, 2});
        placeActor(1, 360, 490, 5);
        placeActor(2, 390, 490, 5);
        setActorAction(2, 9);
        setActorVisible(1, false);
        setActorVisible(2, false);
        prepareActors();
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
                if (playSceneEnd(g))
                    this.step = 4;
                break;
            case 4:
                if (Geometry.fadeOut(g)) {
                    setActorPose(1, 5);
                    // 89 goes into GameState.nextScene and actor 1 turns to pose 5 before
                    // Game.sceneDone is set.
                    GameState.nextScene = 89;
                    Game.sceneDone = true;
                }
                break;
            default:
                break;
        }
    }

    // ─── Scene 46 ────────────────────────────────────────────────────────
    private void setupScene46() {
        // Stages progress 95. The actors stand 33 px apart at y 516, a one-page narration is
        // loaded for step -4, and one effect path is loaded for the attack at step 8.
        setCamera(-248, -272);
        setScript(loadScript(46, 2));
        placeActor(1, 385, 516, 5);
        placeActor(2, 418, 516, 5);
        setActiveActors(new int[]{0, 2});
        prepareActors();
        setNarration(new String[]{"此剑乃共工氏族反抗诸神所作之剑，内藏共工之毕生绝学天地神魔绝，练成者能以此剑弑神灭魔，但稍有不慎，将形神俱灭，堕入轮回永不得超生。"});
        loadEffects(new String[]{"/xg/dj"});
    }

    private void updateScene46(Graphics g) {
        switch (this.step) {
            case 0:
                showDialogue(g, 1);
                break;
            case 1:
                // Both actors walk 100 px up to y 416, waiting on actor 2.
                moveActorToY(1, 416);
                if (moveActorToY(2, 416))
                    this.step = 2;
                break;
            case 2:
                if (waitFrames(15))
                    this.step = 3;
                break;
            case 3:
                if (showDialogue(g, 2))
                    this.step = 4;
                break;
            case 4:
                // Runs 4, -4, 5: fade-out, narration, then fade-in, with poses and action 8 set as
                // the view returns.
                if (Geometry.fadeOut(g)) {
                    setNarrationMode(true);
                    this.step = -4;
                }
                break;
            case -4:
                if (showNarration(g)) {
                    setNarrationMode(false);
                    this.step = 5;
                }
                break;
            case 5:
                if (Geometry.fadeIn(g)) {
                    this.step = 6;
                    setActorPose(1, 7);
                    setActorPose(2, 6);
                    setActorAction(2, 8);
                }
                break;
            case 6:
                if (showDialogue(g, 7)) {
                    setActorPose(1, 5);
                    setActorPose(2, 5);
                    this.step = 7;
                }
                break;
            case 7:
                showDialogue(g, 8);
                break;
            case 8:
                shakeCamera(-272, 4);
                if (playAttack(g, 0, new int[]{170, 120}, false)) {
                    setActorPose(1, 7);
                    setActorPose(2, 6);
                    this.step = 9;
                }
                break;
            case 9:
                if (playSceneEnd(g))
                    this.step = 10;
                break;
            case 10:
                if (Geometry.fadeOut(g)) {
                    setActorPose(1, 4);
                    Game.sceneDone = true;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Drops the first six entries of slot 0's learned skills, clears its used
     * formation cells, re-creates character 0, levels it up nine times and
     * recomputes its values.
     */
    private static void resetBoardState() {
        // Removes index 0 six times from each of the lists learned[0][0] to learned[0][2], so each
        // list must hold at least six entries or Vector.removeElementAt throws.
        for (int i = 0; i < 6; i++) {
            SkillHelper.learned[0][0].removeElementAt(0);
            SkillHelper.learned[0][1].removeElementAt(0);
            SkillHelper.learned[0][2].removeElementAt(0);
        }
        // Only cells whose value is not -1 are cleared.
        for (int i = 0; i < 5; i++) {
            if (PieceGrid.slots[0][i] != -1) {
                PieceGrid.clearSlot(0, i);
            }
        }
        // The character is re-created before learning and levelling, so the nine levels start from
        // the values given here.
        Formulas.defineHero(0, 1, 380, 60, 40, 500, 350, 0, 8, 0, 0, 0, 100, 5, 5, 0, 0, Formulas.points[0]);
        SkillHelper.learn(0, 0);
        // Nine levelUp calls. hp and mp are filled after them, so the fill uses the maximums of
        // the final level.
        for (int i = 0; i < 9; i++) {
            Formulas.levelUp(0);
        }
        Formulas.hp[0] = Formulas.maxHealth(0);
        Formulas.mp[0] = Formulas.maxMana(0);
    }

    /**
     * Levels character 2 up to 50, fills its five formation slots and
     * recomputes its values.
     */
    private static void prepareLevelThree() {
        // Levels up one step at a time until getLevel(2) reaches 50; a character already at 50 or
        // above is left as it is. The loop ends only if each levelUp call raises the level.
        while (Formulas.getLevel(2) < 50) {
            Formulas.levelUp(2);
        }
        // Slots 0 to 4 get the values 30, 42, 48, 54 and 60.
        PieceGrid.place(2, 0, 30);
        PieceGrid.place(2, 1, 42);
        PieceGrid.place(2, 2, 48);
        PieceGrid.place(2, 3, 54);
        PieceGrid.place(2, 4, 60);
        // hp and mp are filled after the level-ups and placements, so they start at the new
        // maximums.
        Formulas.hp[2] = Formulas.maxHealth(2);
        Formulas.mp[2] = Formulas.maxMana(2);
    }


}
