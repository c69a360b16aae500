package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sky.Hmidlet.KMidlet;

/**
 * The engine: a full-screen canvas, the frame loop while running, and the switch between the game's screens.
 * Each screen is made by its create hook when it is first needed; keys and touches go to the current screen.
 */
public abstract class BaseScreen implements Runnable {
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
    public int returnScreen = 0;
    // where the loading screen goes when it ends
    public int loadTarget = 2;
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

    public Media session;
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

    // the paid services already owned, and the service menu's way back
    public boolean noSkip;
    public boolean noFlee;
    public Object pending;
    public int mode;
    public boolean refresh;
    // 龙舞九天: the area map is open to pick where to fly
    public boolean flightMode;

    public BaseScreen(KMidlet midlet) {
        this.midlet = midlet;
        this.canvas = new View();
        this.buffer = Image.createImage(GameConfig.screenWidth, GameConfig.screenHeight);
        this.bufferGraphics = this.buffer.getGraphics();
        this.session = new Media();
        this.player = new Player();
        Game.engine = this;
        Game.session = this.session;
        ItemData.initItems();
        new ItemTableLoader().loadAll();
        ItemBag.resetBags();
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
            synchronized (this) {
                frame(this.bufferGraphics);
            }
            this.canvas.repaint();
            this.canvas.serviceRepaints();
            long left = FRAME_MILLIS - (System.currentTimeMillis() - began);
            try {
                Thread.sleep(left > 5 ? left : 5);
            } catch (InterruptedException e) {
                return;
            }
        }
        this.midlet.notifyDestroyed();
    }

    // one frame of the current screen
    public final void frame(Graphics g) {
        if (this.screenChanged) {
            this.screenChanged = false;
            this.currentScreen = this.nextScreen;
        }
        g.setFont(GameConfig.font);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        switch (this.currentScreen) {
        case 0:
            if (this.titleScreen == null) {
                this.titleScreen = new TitleScreen(this);
            }
            this.titleScreen.draw(g);
            break;
        case 1:
            drawLoading(g);
            break;
        case 2:
            this.world.update();
            this.world.draw(g);
            break;
        case 3:
            this.battleMenu.draw(g);
            break;
        case 4:
            if (this.shop == null) {
                createPanel();
            }
            this.shop.draw(g);
            break;
        case 6:
            if (this.ending == null) {
                createEnding();
            }
            this.ending.draw(g);
            break;
        case 7:
            paint(g);
            break;
        case 8:
            if (this.menu == null) {
                createTimer();
            }
            this.menu.draw(g);
            break;
        case 9:
            if (this.zoneScreen == null) {
                createBattle();
            }
            this.zoneScreen.draw(g);
            break;
        case 10:
            if (this.subView == null) {
                createSubView();
            }
            this.subView.draw(g);
            break;
        }
    }

    // the loading screen; halfway it loads the world, at the end it goes on to loadTarget
    private void drawLoading(Graphics g) {
        initAux();
        this.loadingScreen.render(g);
        if (this.loadingScreen.triggered) {
            this.loadingScreen.triggered = false;
            if (this.world != null && this.loadTarget == this.mapScreen) {
                this.world.load();
            }
        }
        if (this.loadingScreen.complete) {
            this.loadingScreen.update();
            this.loadingScreen = null;
            this.currentScreen = this.loadTarget;
            this.loadTarget = this.mapScreen;
        }
    }

    // goes through the loading screen to the given screen
    public final void startLoading(int target) {
        this.loadTarget = target;
        this.currentScreen = this.loadScreen;
    }

    public final void keyPressed(int key) {
        switch (this.currentScreen) {
        case 0:
            this.titleScreen.handleKey(key);
            break;
        case 2:
            this.world.keyPressed(key);
            break;
        case 3:
            this.battleMenu.keyPressed(key);
            break;
        case 4:
            this.shop.handleKey(key);
            break;
        case 7:
            handleKey(key);
            break;
        case 8:
            this.menu.handleKey(key);
            break;
        case 9:
            this.zoneScreen.handleKey(key);
            break;
        case 10:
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
        switch (this.currentScreen) {
        case 3:
            this.battleMenu.pointerPressed(x, y);
            break;
        case 4:
            this.shop.handlePointer(x, y);
            break;
        case 7:
            handleTouchPressed(x, y);
            break;
        case 8:
            this.menu.handlePointer(x, y);
            break;
        case 10:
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

    public abstract void initAux();

    public abstract void createSpriteLayer();

    public abstract void createPanel();

    public abstract void createHud();

    public abstract void createTimer();

    public abstract void createEffects();

    public abstract void createBattle();

    private final class View extends Canvas {
        View() {
            setFullScreenMode(true);
        }

        protected void paint(Graphics g) {
            g.drawImage(BaseScreen.this.buffer, 0, 0, 20);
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
