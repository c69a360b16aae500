package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sky.Hmidlet.Billing;
import sky.Hmidlet.KMidlet;

/**
 * The engine: a full-screen canvas, the frame loop while running, and the switch between the game's screens.
 * Each screen is made by its create hook when it is first needed; keys and touches go to the current screen.
 */
public abstract class BaseScreen implements Runnable {
    /**
     * This is one frame every 60 ms at most, about 16 frames a second.
     */
    public static final int FRAME_MILLIS = 60;

    // screen ids
    public final int menuScreen = 0;
    public final int loadScreen = 1;
    public final int mapScreen = 2;
    public final int battleScreen = 3;
    public final int shopScreen = 4;
    public final int pauseScreen = 5;
    public final int endingScreen = 6;
    public final int overlayScreen = 7;
    public final int serviceScreen = 8;
    public final int areaMapScreen = 9;
    public final int subViewScreen = 10;

    public int currentScreen;
    // where the overlay screen goes when it closes
    public int gameScreen;
    // where the game-over screen goes when it ends
    public int returnScreen = menuScreen;
    // where the loading screen goes when it ends
    public int loadTarget = mapScreen;
    // a switch asked for during a frame, made at the start of the next one
    public int nextScreen;
    public boolean screenChanged;
    public boolean exitRequested;
    public boolean finished;
    public boolean running;

    public KMidlet midlet;
    public final Canvas canvas;
    private final Image buffer;
    private final Graphics bufferGraphics;

    public Media music;
    public Player player;
    // opened chests, by chest id
    public boolean[] usedSlots = new boolean[43];

    public TitleScreen titleScreen;
    public Scene ending;
    public BaseScene world;
    public BaseView subView;
    public Task loadingScreen;
    public GameCanvas battleMenu;
    public TradeView shop;
    public HudPanel hud;
    public MenuScreen menu;
    public StageObject effects;
    public Screen zoneScreen;
    public int panelMode;
    public int effectX;
    public int effectY;
    public int effectMode;
    public boolean artifactShopOpen;
    // where a shop goes back to: the in-game menu (随身商店) unless the map opened it; a battle's shop goes back to the battle
    public int shopReturn = subViewScreen;

    // the paid services already owned (noSkip: 双倍经验, the battle doubles its experience; noFlee: 龙舞九天),
    // and the service menu's way back
    public boolean noSkip;
    public boolean noFlee;
    public Object pending;
    public int mode;
    public boolean refresh;
    // 龙舞九天: the area map is open to pick where to fly
    public boolean flightMode;
    // the screen the pause interrupted, and whether its music was playing
    public int pausedScreen;
    private boolean pausedMusic;

    public BaseScreen(KMidlet midlet) {
        this.midlet = midlet;
        this.canvas = new View();
        this.buffer = Image.createImage(GameConfig.screenWidth, GameConfig.screenHeight);
        this.bufferGraphics = this.buffer.getGraphics();
        this.music = new Media();
        this.player = new Player();
        Game.engine = this;
        Game.music = this.music;
        ItemData.initItems();
        new ItemTableLoader().loadAll();
        ItemBag.resetBags();
        // This is called from the constructor, before a subclass's own field initializers have
        // run.
        setupStageTable();
    }

    // the engine's own start when the build does not open on the title menu
    public void initialize() {
        this.currentScreen = this.menuScreen;
        this.titleScreen = new TitleScreen(this);
    }

    // a new game from the title: nothing of an earlier game is left
    public final void newGame() {
        ItemBag.resetBags();
        Formulas.reset();
        SkillHelper.reset();
        PieceGrid.reset();
        GameWorld.setMembers(new int[0]);
        GameState.nextScene = 0;
        Game.extraSceneSeen = false;
        Game.endingSeen = false;
        Game.finaleMode = false;
        // The new array has the same length, all false, so every chest is closed again.
        this.usedSlots = new boolean[this.usedSlots.length];
        this.noSkip = false;
        this.noFlee = false;
        setupStageTable();
        startGame();
    }

    public final void start() {
        new Thread(this).start();
    }

    public final void run() {
        while (this.running) {
            long began = System.currentTimeMillis();
            // A frame runs under the engine's lock, as do the canvas's key and touch handlers and
            // pause(), so input never lands halfway through a frame.
            synchronized (this) {
                frame(this.bufferGraphics);
            }
            this.canvas.repaint();
            this.canvas.serviceRepaints();
            long left = FRAME_MILLIS - (System.currentTimeMillis() - began);
            try {
                // The sleep lasts at least 5 ms even when a frame runs over, so the event thread
                // gets time to deliver keys and paints.
                Thread.sleep(left > 5 ? left : 5);
            } catch (InterruptedException e) {
                // An interrupt ends the loop without notifyDestroyed.
                return;
            }
        }
        this.midlet.notifyDestroyed();
    }

    // one frame of the current screen
    public final void frame(Graphics g) {
        // A requested switch is made here, before the frame draws, so a screen never changes under
        // a running frame.
        if (this.screenChanged) {
            this.screenChanged = false;
            this.currentScreen = this.nextScreen;
        }
        createScreen();
        g.setFont(GameConfig.font);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        switch (this.currentScreen) {
        case menuScreen:
            this.titleScreen.draw(g);
            break;
        case loadScreen:
            drawLoading(g);
            break;
        case mapScreen:
            this.world.update();
            this.world.draw(g);
            // the HUD over the map while the player walks it
            if (Game.story == null && this.currentScreen == this.mapScreen) {
                if (this.hud == null) {
                    createHud();
                }
                this.hud.paint(g);
            }
            break;
        case battleScreen:
            this.battleMenu.draw(g);
            break;
        case shopScreen:
            this.shop.draw(g);
            break;
        case pauseScreen:
            drawPause(g);
            break;
        case endingScreen:
            this.ending.draw(g);
            break;
        case overlayScreen:
            paint(g);
            break;
        case serviceScreen:
            this.menu.draw(g);
            // the service menu closed: back to the map it was opened from
            if (this.refresh) {
                this.refresh = false;
                this.menu.release();
                this.menu = null;
                this.currentScreen = this.mapScreen;
            }
            break;
        case areaMapScreen:
            this.zoneScreen.draw(g);
            break;
        case subViewScreen:
            this.subView.draw(g);
            break;
        }
    }

    // the loading screen; halfway it loads the world, at the end it goes on to loadTarget
    private void drawLoading(Graphics g) {
        createLoadingScreen();
        this.loadingScreen.render(g);
        if (this.loadingScreen.triggered) {
            this.loadingScreen.triggered = false;
            // The world loads once, at the halfway trigger, and only when the loading screen leads
            // to the map.
            if (this.world != null && this.loadTarget == this.mapScreen) {
                this.world.load();
            }
        }
        if (this.loadingScreen.complete) {
            this.loadingScreen.update();
            // The object is dropped so the next loading starts a new loading screen, and
            // loadTarget goes back to its default, the map.
            this.loadingScreen = null;
            this.currentScreen = this.loadTarget;
            this.loadTarget = this.mapScreen;
        }
    }

    // <暂 停>: the title, then <游戏暂停> and 按任意键恢复 in the middle
    private void drawPause(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        UiPainter.drawTitleBar(g);
        // Anchor 17 is TOP|HCENTER; 16777215 is white and 16776960 yellow, as 0xRRGGBB.
        Geometry.drawBorderedString(g, GameConfig.pauseTexts[0], 153 + GameConfig.offsetX, 17 + GameConfig.offsetY, 17, 16777215, 0);
        Geometry.drawBorderedString(g, GameConfig.pauseTexts[1], GameConfig.screenWidth >> 1, (GameConfig.screenHeight >> 1) - GameConfig.font.getHeight() - 4, 17, 16776960, 0);
        Geometry.drawBorderedString(g, GameConfig.pauseTexts[2], GameConfig.screenWidth >> 1, (GameConfig.screenHeight >> 1) + 4, 17, 16777215, 0);
    }

    // the MIDlet is paused or the canvas hidden: the pause screen, until a key goes back to the screen it interrupted
    public final synchronized void pause() {
        // A second pause must not overwrite pausedScreen with the pause screen, or resume would
        // land on the pause screen again.
        if (this.currentScreen == this.pauseScreen) {
            return;
        }
        this.pausedScreen = this.currentScreen;
        this.currentScreen = this.pauseScreen;
        this.pausedMusic = this.music.active;
        this.music.stop();
    }

    private void resume() {
        this.currentScreen = this.pausedScreen;
        // Music restarts only if it was playing when paused.
        if (this.pausedMusic) {
            this.music.play(this.music.current, true);
        }
    }

    // goes through the loading screen to the given screen
    public final void startLoading(int target) {
        // The switch is made at once, not through nextScreen.
        this.loadTarget = target;
        this.currentScreen = this.loadScreen;
    }

    // the current screen's object, made by its create hook when it is first shown
    private void createScreen() {
        // The map, battle, loading and overlay objects are not made here; createWorld, startBattle
        // and drawLoading make them.
        if (this.currentScreen == this.menuScreen && this.titleScreen == null) {
            this.titleScreen = new TitleScreen(this);
        } else if (this.currentScreen == this.shopScreen && this.shop == null) {
            createShop();
        } else if (this.currentScreen == this.endingScreen && this.ending == null) {
            createEnding();
        } else if (this.currentScreen == this.serviceScreen && this.menu == null) {
            createServiceMenu();
        } else if (this.currentScreen == this.areaMapScreen && this.zoneScreen == null) {
            createZoneScreen();
        } else if (this.currentScreen == this.subViewScreen && this.subView == null) {
            createSubView();
        }
    }

    public final void keyPressed(int key) {
        createScreen();
        // The loading and ending screens take no keys.
        switch (this.currentScreen) {
        case menuScreen:
            this.titleScreen.handleKey(key);
            break;
        case mapScreen:
            this.world.keyPressed(key);
            break;
        case battleScreen:
            this.battleMenu.keyPressed(key);
            break;
        case shopScreen:
            this.shop.handleKey(key);
            break;
        case pauseScreen:
            // Any key resumes.
            resume();
            break;
        case overlayScreen:
            handleKey(key);
            break;
        case serviceScreen:
            this.menu.handleKey(key);
            break;
        case areaMapScreen:
            this.zoneScreen.handleKey(key);
            break;
        case subViewScreen:
            this.subView.handleKey(key);
            break;
        }
    }

    public final void keyReleased(int key) {
        if (this.currentScreen == this.mapScreen) {
            this.world.keyReleased(key);
        } else if (this.currentScreen == this.overlayScreen) {
            handleKeyRelease(key);
        }
    }

    public final void pointerPressed(int x, int y) {
        createScreen();
        switch (this.currentScreen) {
        case battleScreen:
            this.battleMenu.pointerPressed(x, y);
            break;
        case shopScreen:
            this.shop.handlePointer(x, y);
            break;
        case overlayScreen:
            handleTouchPressed(x, y);
            break;
        case serviceScreen:
            this.menu.handlePointer(x, y);
            break;
        case subViewScreen:
            this.subView.handlePointer(x, y);
            break;
        }
    }

    public final void pointerReleased(int x, int y) {
        if (this.currentScreen == this.overlayScreen) {
            handleTouchReleased(x, y);
        }
    }

    // a paid service chosen in the service menu
    public void select(int service, int a, int b, boolean c) {
        // A purchase that Billing refuses changes nothing. Ids not listed below are bought with no
        // effect here.
        if (!Billing.buy(service, a, b, c)) {
            return;
        }
        switch (service) {
        case 5:
            this.noSkip = true;
            break;
        case 0:
            Formulas.money += 10000;
            break;
        case 1:
            // 神赋丸, the item table's last row
            ItemBag.addItem("" + (TableData.texts.length - 1));
            break;
        case 6:
            int[] heroes = GameWorld.members();
            for (int i = 0; i < heroes.length; i++) {
                // Each hero gains up to five levels, capped at StageBoard.maxLevel; a hero at
                // maxLevel - 2 gains two.
                for (int n = 0; n < 5 && Formulas.getLevel(heroes[i]) < StageBoard.maxLevel; n++) {
                    Formulas.levelUp(heroes[i]);
                }
            }
            break;
        case 2:
            this.noFlee = true;
            break;
        }
    }

    // 保存进度 and 读取进度: true when the game was saved / a saved game was read (the map then loads at the saved place)
    public boolean saveGame() {
        return SaveData.save(this);
    }

    public boolean loadGame() {
        return SaveData.load(this);
    }

    // a battle with the map's monsters (boss: the story's fight for GameState.progress)
    public void startBattle(boolean boss) {
        // The shop is dropped so a shop opened from the battle starts anew.
        this.shop = null;
        createBattleMenu();
        this.battleMenu.start(boss);
        this.currentScreen = this.battleScreen;
    }

    // after a battle: the game-over screen, or the map (rebuilt after a boss fight, so the story goes on)
    public final void endBattle(boolean lost, boolean boss) {
        this.battleMenu.releaseResources();
        this.battleMenu = null;
        this.shop = null;
        if (lost) {
            // The ending is dropped so createScreen builds a new game-over screen.
            this.ending = null;
            this.returnScreen = this.menuScreen;
            this.currentScreen = this.endingScreen;
            return;
        }
        this.currentScreen = this.mapScreen;
        if (boss) {
            // restart goes through the loading screen, which replaces the mapScreen just set.
            this.world.restart();
        }
    }

    public abstract void setupStageTable();

    public abstract void startGame();

    public abstract void releaseOverlay();

    public abstract void paint(Graphics g);

    public abstract void handleKey(int key);

    public abstract void handleKeyRelease(int key);

    public abstract void handleTouchPressed(int x, int y);

    public abstract void handleTouchReleased(int x, int y);

    public abstract void createEnding();

    public abstract void createWorld();

    public abstract void createSubView();

    public abstract void createLoadingScreen();

    public abstract void createBattleMenu();

    public abstract void createShop();

    public abstract void createHud();

    public abstract void createServiceMenu();

    public abstract void createEffects();

    public abstract void createZoneScreen();

    private final class View extends Canvas {
        View() {
            setFullScreenMode(true);
        }

        protected void paint(Graphics g) {
            // The frame was already drawn into the off-screen buffer; paint only copies it, with
            // anchor 20 meaning TOP|LEFT.
            g.drawImage(BaseScreen.this.buffer, 0, 0, 20);
        }

        protected void hideNotify() {
            // Hiding the canvas pauses the game.
            BaseScreen.this.pause();
        }

        protected void keyPressed(int key) {
            synchronized (BaseScreen.this) {
                BaseScreen.this.keyPressed(key);
            }
        }

        protected void keyReleased(int key) {
            synchronized (BaseScreen.this) {
                BaseScreen.this.keyReleased(key);
            }
        }

        protected void pointerPressed(int x, int y) {
            synchronized (BaseScreen.this) {
                BaseScreen.this.pointerPressed(x, y);
            }
        }

        protected void pointerReleased(int x, int y) {
            synchronized (BaseScreen.this) {
                BaseScreen.this.pointerReleased(x, y);
            }
        }
    }
}
