package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The map engine under StageScene: loads a stage's map, its exits, save points, chests, monsters and NPCs,
 * walks the party leader, scrolls the camera, draws in y order and starts the story and battles.
 */
public abstract class BaseScene implements Painter {
    public static BaseScene self;
    public BaseScreen session;
    public int stage;
    public int variant;
    public boolean active;
    public NpcDialogHandler npcHandler;
    public StageController stageController;
    public ObjectLayer sprites;
    public ObjectLayer objects;
    public Layer camera;
    public HotspotLayer hotspots;
    public boolean paused;
    public boolean inMenu;
    public boolean inShop;
    public boolean inDialog;
    public Object dialog;
    public boolean pendingDialog;
    public boolean exitRequested;

    public BaseScene(BaseScreen session) {
        this.session = session;
    }

    public abstract void refresh();

    public abstract boolean enterGame();

    public abstract void showMenu();

    public abstract void paint(Graphics g);

    public abstract void loadStage();

    public abstract void updateStage();

    // (re)loads the current stage at its variant: called halfway through the loading screen
    public void load() {
    }

    // one frame of the map
    public void update() {
    }

    public void draw(Graphics g) {
    }

    public void keyPressed(int key) {
    }

    public void keyReleased(int key) {
    }

    public final void restart() {
        goStage(this.stage, this.variant);
    }

    public void goStage(int stage, int variant) {
    }

    public void goStage(int code) {
    }

    public void handleUnknown() {
    }

    public void showMessage(String[] texts) {
    }

    public void loadMap(int stage, String map, String objects, int cameraX, int cameraY, int playerX, int playerY, int facing, int index, String area) {
    }

    public void addExits(int[][] positions, String image) {
    }

    public void addSaves(int[][] positions, String image) {
    }

    public void addChests(int[][] positions, int[][] contents, int[] chestIds, String image) {
    }

    public void addChests(int[][] positions, int[][] contents, int[] chestIds, String image, String glow) {
    }

    public void addMonsters(int[][] positions, String image) {
    }

    public void addObjects(int[][] rows) {
    }

    public void addSprites(int[][] nodes) {
    }

    public void setRegions(int[][] paths, boolean[][] flags) {
    }

    public void placeSprites(int[][] positions, int[] steps, String image) {
    }

    public void finish(boolean onEnter) {
    }

    public int queryEvent(String name) {
        return -1;
    }

    public void drawTile(Image strip, int index, int x, int y, int w, int h, Graphics g, int frames, int[] counters, int[] delays) {
    }

    public void drawAnimation(Image strip, int x, int y, int w, int h, Graphics g, int frames, int speed) {
    }
}
