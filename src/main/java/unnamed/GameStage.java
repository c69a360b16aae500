/*
 * Concrete BaseScreen that wires the game's scenes together: each factory method builds one scene
 * into a field of the base class, and startGame seeds a preset party and opens the world at a
 * fixed stage. Painting, key and touch input all go through an OverlayScene. The overlay is
 * created lazily on the first paint and released when exitRequested is seen, after which control
 * moves to gameScreen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import sky.Hmidlet.KMidlet;

public final class GameStage extends BaseScreen {
	public OverlayScene overlay;

	public GameStage(KMidlet aMidlet, boolean autoStart) {
		super(aMidlet);
		super.running = true;
		// With autoStart the menu screen becomes current and a title screen is built; otherwise
		// the base class initialize() does the setup.
		if (autoStart) {
			super.currentScreen = super.menuScreen;
			this.createTitleScreen();

		} else {
			super.initialize();
		}
	}

	public final void setupStageTable() {
		// Heroes 0 and 3 are given identical arguments.
		Formulas.defineHero(0, 1, 380, 60, 40, 500, 350, 0, 8, 0, 0, 0, 100, 5, 5, 0, 0, 1000);
		Formulas.defineHero(1, 1, 380, 40, 20, 460, 310, 0, 3, 0, 0, 0, 100, 5, 5, 0, 0, 1000);
		Formulas.defineHero(2, 1, 380, 50, 30, 480, 330, 0, 12, 0, 0, 0, 100, 5, 5, 0, 0, 1000);
		Formulas.defineHero(3, 1, 380, 60, 40, 500, 350, 0, 8, 0, 0, 0, 100, 5, 5, 0, 0, 1000);
	}

	public final void startGame() {
		initGameData();
		GameState.progress = 0;
		GameWorld.assign(1, 0);
		// createWorld must run before stage and variant are set, since it replaces world with a
		// new StageScene; restart then begins from stage 23, variant 1.
		this.createWorld();
		super.world.stage = 23;
		super.world.variant = 1;
		super.world.restart();
	}

	private static void initGameData() {
		Formulas.setMoney(1000);
		SkillHelper.learn(1, DataTables.skillGroups[1][0]);
		SkillHelper.learn(2, DataTables.skillGroups[2][0]);
		SkillHelper.learn(3, DataTables.skillGroups[3][0]);
		for (int i = 0; i < 9; i++) {
			Formulas.levelUp(1);
			Formulas.levelUp(2);
			Formulas.levelUp(3);
		}
		PieceGrid.place(1, 0, 20);
		PieceGrid.place(1, 2, 44);
		PieceGrid.place(2, 0, 26);
		PieceGrid.place(2, 2, 44);
		PieceGrid.place(3, 0, 32);
		PieceGrid.place(3, 2, 44);
		for (int i = 0; i < 5; i++) {
			ItemBag.addItem("12");
			ItemBag.addItem("13");
		}
		for (int i = 0; i < 10; i++) {
			ItemBag.addItem("0");
			ItemBag.addItem("1");
		}
		for (int i = 0; i < 64; i++) {
			Formulas.levelUp(0);
		}
		SkillHelper.learn(0, 0);
		SkillHelper.learn(0, 1);
		SkillHelper.learn(0, 2);
		SkillHelper.learn(0, 3);
		SkillHelper.learn(0, 4);
		SkillHelper.learn(0, 5);
		for (int i = 0; i < 9; i++) {
			SkillHelper.advance(0, 0);
			SkillHelper.advance(0, 1);
			SkillHelper.advance(0, 2);
			SkillHelper.advance(0, 3);
			SkillHelper.advance(0, 4);
			SkillHelper.advance(0, 5);
		}
		PieceGrid.place(0, 0, 18);
		PieceGrid.place(0, 1, 42);
		PieceGrid.place(0, 2, 48);
		PieceGrid.place(0, 3, 54);
		PieceGrid.place(0, 4, 60);
		// Filled last, so hp and mp start at the maxima as computed after every level-up, skill
		// and placement above.
		Formulas.hp[0] = Formulas.maxHealth(0);
		Formulas.mp[0] = Formulas.maxMana(0);
	}

	private void ensureOverlay() {
		if (this.overlay == null) {
			this.overlay = new OverlayScene(this);
		}
	}

	public final void releaseOverlay() {
		if (this.overlay != null) {
			this.overlay.release();
			this.overlay = null;
		}
	}

	public final void paint(Graphics aGraphics) {
		// The first paint only creates the overlay and points gameScreen at loadScreen; nothing is
		// drawn until the next call.
		if (this.overlay == null) {
			super.gameScreen = super.loadScreen;
			this.ensureOverlay();
			return;
		}
		this.overlay.paint(aGraphics);
		// Exit teardown stops the world, releases the overlay and clears the flag before
		// switching, so the next paint of this screen builds a fresh overlay.
		if (super.exitRequested) {
			if (super.world != null) {
				super.world.active = false;
			}
			this.releaseOverlay();
			System.gc();
			super.exitRequested = false;
			super.currentScreen = super.gameScreen;
		}
	}

	public final void handleKey(int aKeyCode) {
		// Input that arrives before the first paint has created the overlay is dropped.
		if (this.overlay != null) {
			this.overlay.handleKey(aKeyCode);
		}
	}

	public final void handleKeyRelease(int aKeyCode) {
		if (this.overlay != null) {
			this.overlay.handleKeyRelease(aKeyCode);
		}
	}

	private void createTitleScreen() {
		super.titleScreen = new TitleScreen(this);
	}

	public final void createEnding() {
		super.ending = new EndingScroller(this);
	}

	public final void createWorld() {
		super.world = new StageScene(this);
	}

	public final void createSubView() {
		super.subView = new SceneOverlay(this);
	}

	public final void createLoadingScreen() {
		if (super.loadingScreen == null) {
			super.loadingScreen = new LoadingScreen();
		}
	}

	public final void createBattleMenu() {
		super.battleMenu = new BattleMenu(this);
	}

	public final void createShop() {
		// While a battle menu exists, a mode-0 shop is rebuilt on every call; otherwise an
		// existing shop is kept, and a new one takes panelMode.
		if (super.battleMenu != null) {
			super.shop = new ShopScreen(this, 0);
		} else if (super.shop == null) {
			super.shop = new ShopScreen(this, super.panelMode);
		}
	}

	public final void createHud() {
		super.hud = new HudPanel(this);
	}

	public final void createServiceMenu() {
		super.menu = new MenuScreen(this);
	}

	public final void createEffects() {
		super.effects = new SceneObject(this, super.effectX, super.effectY, super.effectMode);
	}

	public final void handleTouchPressed(int aX, int aY) {
		if (this.overlay != null) {
			this.overlay.handleTouchPressed(aX, aY);
		}
	}

	public final void handleTouchReleased(int aX, int aY) {
		if (this.overlay != null) {
			this.overlay.handleTouchReleased(aX, aY);
		}
	}

	public final void createZoneScreen() {
		// Reads world.stage, so createWorld must have run first.
		super.zoneScreen = new ZoneLayoutScreen(this, super.world.stage);
	}
}
