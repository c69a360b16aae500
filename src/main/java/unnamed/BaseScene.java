package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The map engine under StageScene: loads a stage's map, its exits, save points, chests, monsters and NPCs,
 * walks the party leader, scrolls the camera, draws in y order and starts the story and battles.
 * Map coordinates are the map's pixels; screen = map + camera offset (camera.offsetX/Y <= 0). The leader's
 * sprite, the monsters and the chest layers' tests work in screen coordinates.
 */
public abstract class BaseScene implements Painter {
    public static BaseScene self;
    public BaseScreen engine;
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

    // the texts StageScene.loadStage gives: loading, buy 龙舞九天 first, cannot land here
    public String[] messages;
    public TileMap map;
    public FrameSet exits;
    public FrameSet saves;
    public int[][] savePositions;
    public GameData chests;
    public TriggerMarkers luckyBoxes;
    public WanderingMonster[] monsters = new WanderingMonster[0];
    public Image monsterImage;
    // named event areas of the map file: name -> Vector of {x, y, w, h}, in index order
    public Hashtable events = new Hashtable();
    // the "!" markers: positions, the story step each shows for, the image (a strip like the chest prompt)
    public int[][] markers = new int[0][];
    public int[] markerSteps;
    public Image markerImage;
    // the prompt over a touched chest
    public Image prompt;
    // the leader's feet in map coordinates, its place before the last step, and its facing (4 up 5 down 6 left 7 right)
    public int leaderX;
    public int leaderY;
    public int lastX;
    public int lastY;
    public int facing = 5;
    // the facing the arrow key held down walks, 0 when none
    public int walking;
    // where the leader stands when the stage is next loaded (set by the story, or kept across a story)
    public boolean leaderPlaced;
    public int placedX;
    public int placedY;
    public int placedFacing;
    // finish() was called: the story scene of this step starts at the next frame
    public boolean storyDue;
    private SceneBase2 startedStory;
    // the chest being opened, the touched chest or lucky box, the refused exit's hint
    public ItemSlot openSlot;
    public int touchedChest = -1;
    public int touchedBox = -1;
    public MessageBox hintBox = new MessageBox();
    public String hint;
    public int ticks;

    public BaseScene(BaseScreen engine) {
        this.engine = engine;
        this.prompt = Geometry.loadImage("/other/tan");
    }

    public abstract void refresh();

    public abstract boolean startStory();

    public abstract void createStageController();

    public abstract void paint(Graphics g);

    public abstract void loadStage();

    public abstract void updateStage();

    // (re)loads the current stage at its variant: called halfway through the loading screen
    public void load() {
        release();
        // The map sprite is always the first party hero's.
        String[] hero = GameConfig.npcResources[GameWorld.partyHero1];
        this.engine.player.sprite = new Sprite(hero[0], hero[1]);
        this.sprites = new ObjectLayer();
        this.objects = new ObjectLayer();
        this.storyDue = false;
        this.walking = 0;
        loadStage();
        // loadStage, through loadMap, sets the leader's place and facing, so a place kept by
        // placeLeader must be applied after it. follow() then moves the camera and the monsters
        // onto that place.
        if (this.leaderPlaced) {
            this.leaderPlaced = false;
            this.leaderX = this.placedX;
            this.leaderY = this.placedY;
            this.facing = this.placedFacing;
            follow();
        }
        // With lastX/lastY equal to the start, an exit refused right after loading steps the
        // leader back onto the same spot.
        this.lastX = this.leaderX;
        this.lastY = this.leaderY;
        // The standing animation is the facing itself; walking uses facing - 4.
        this.engine.player.sprite.setAnimation(this.facing);
        createStageController();
        refresh();
        placeLeaderSprite();
    }

    private void release() {
        if (this.map != null) {
            this.map.clear();
        }
        if (this.exits != null) {
            this.exits.release();
        }
        if (this.saves != null) {
            this.saves.release();
        }
        if (this.chests != null) {
            this.chests.release();
        }
        if (this.luckyBoxes != null) {
            this.luckyBoxes.release();
        }
        for (int i = 0; i < this.monsters.length; i++) {
            this.monsters[i].release();
        }
        this.exits = null;
        this.saves = null;
        this.chests = null;
        this.luckyBoxes = null;
        this.monsters = new WanderingMonster[0];
        this.markers = new int[0][];
        this.events = new Hashtable();
        this.openSlot = null;
        this.hint = null;
        this.dialog = null;
        this.pendingDialog = false;
        // A stage loaded while a chest, hint or menu had locked input starts unlocked.
        GameConfig.inputLocked = false;
    }

    // one frame of the map
    public void update() {
        this.ticks++;
        // The due story starts only once no story runs; startStory's result is not used here.
        if (this.storyDue && Game.story == null) {
            this.storyDue = false;
            startStory();
        }
        if (Game.story != null) {
            // updateState runs once, on the first frame a new story object is seen; after that the
            // map stands still until Game.story is cleared.
            if (this.startedStory != Game.story) {
                this.startedStory = Game.story;
                Game.story.updateState();
            }
            return;
        }
        // An open chest, a hint or the effects object (the save point menu) freezes the map: no
        // walking, no monsters, no event checks.
        if (this.openSlot != null || this.hint != null || this.engine.effects != null) {
            return;
        }
        if (this.walking != 0) {
            step();
        }
        for (int i = 0; i < this.monsters.length; i++) {
            this.monsters[i].update();
        }
        this.sprites.update(this);
        this.objects.update(this);
        placeLeaderSprite();
        // pendingDialog turns into a battle with the map's monsters, not a boss fight. The leader
        // stops first so it is not walking when the map comes back, and this frame's stage update
        // and event checks are skipped.
        if (this.pendingDialog) {
            this.pendingDialog = false;
            stand();
            this.engine.startBattle(false);
            return;
        }
        updateStage();
        this.stageController.checkEvents();
    }

    // one step of the leader in its facing, unless the probe ahead of it touches a wall
    private void step() {
        int dx = 0;
        int dy = 0;
        int[] probe;
        switch (this.facing) {
        case 4:
            dy = -GameConfig.moveSpeed;
            probe = GameConfig.probeUp[0];
            break;
        case 5:
            dy = GameConfig.moveSpeed;
            probe = GameConfig.probeDown[0];
            break;
        case 6:
            dx = -GameConfig.moveSpeed;
            probe = GameConfig.probeLeft[0];
            break;
        default:
            dx = GameConfig.moveSpeed;
            probe = GameConfig.probeRight[0];
            break;
        }
        // A negative hit index means the probe rectangle ahead touches no wall. When blocked, the
        // leader stays put but its sprite's update still runs.
        if (this.hotspots.hitTest(this.leaderX + probe[0], this.leaderY + probe[1], probe[2], probe[3]) < 0) {
            // lastX/lastY change only on a step actually taken; goStage(int) moves the leader back
            // there.
            this.lastX = this.leaderX;
            this.lastY = this.leaderY;
            this.leaderX += dx;
            this.leaderY += dy;
            follow();
        }
        this.engine.player.sprite.update();
    }

    // keeps the leader inside the camera's dead zone, the camera inside the map
    private void follow() {
        int x = this.camera.offsetX;
        int y = this.camera.offsetY;
        int right = GameConfig.screenWidth - GameConfig.cameraMarginX;
        int top = (GameConfig.screenHeight >> 1) - GameConfig.cameraMarginY;
        int bottom = (GameConfig.screenHeight >> 1) + GameConfig.cameraMarginY;
        // The leader may stand between cameraMarginX and screenWidth - cameraMarginX across, and
        // within cameraMarginY of the screen's middle down. Past that the camera moves just enough
        // to bring it back. Example: width 240, margin 60, leaderX 500, offsetX -200 gives 300 >
        // 180, so x = 180 - 500 = -320.
        if (this.leaderX + x < GameConfig.cameraMarginX) {
            x = GameConfig.cameraMarginX - this.leaderX;
        } else if (this.leaderX + x > right) {
            x = right - this.leaderX;
        }
        if (this.leaderY + y < top) {
            y = top - this.leaderY;
        } else if (this.leaderY + y > bottom) {
            y = bottom - this.leaderY;
        }
        // The offset is clamped to [screen size - map size, 0] so nothing past the map's edge
        // shows; a map smaller than the screen stays at 0.
        x = Math.min(0, Math.max(GameConfig.screenWidth - this.camera.width, x));
        y = Math.min(0, Math.max(GameConfig.screenHeight - this.camera.height, y));
        // the monsters live in screen coordinates: they move with the camera
        for (int i = 0; i < this.monsters.length; i++) {
            // This must use the old camera offset, so it runs before the offsets below are
            // written.
            this.monsters[i].x += x - this.camera.offsetX;
            this.monsters[i].y += y - this.camera.offsetY;
        }
        this.camera.offsetX = x;
        this.camera.offsetY = y;
        // The walls are tested in screen coordinates, so their layer keeps the camera's offset.
        this.hotspots.offsetX = x;
        this.hotspots.offsetY = y;
    }

    private void placeLeaderSprite() {
        this.engine.player.sprite.x = this.leaderX + this.camera.offsetX;
        this.engine.player.sprite.y = this.leaderY + this.camera.offsetY;
    }

    public void draw(Graphics g) {
        if (Game.story != null) {
            Game.story.paintState(g);
            if (Game.sceneDone) {
                endStory();
                // The reload puts the leader back where it stood, unless the story chose a place
                // through placeLeader.
                if (!this.leaderPlaced) {
                    placeLeader(this.leaderX, this.leaderY, this.facing);
                }
                // endStory has already cleared Game.story, so goStage does not end it, and advance
                // the progress, a second time.
                goStage(this.stage, this.variant);
            }
            return;
        }
        drawMap(g, this.camera.offsetX, this.camera.offsetY);
        drawSorted(g);
        for (int i = 0; i < this.markers.length; i++) {
            // A marker shows only while the story is at its step; its frame changes every 6 ticks.
            if (this.markerSteps[i] == GameState.progress) {
                drawAnimation(this.markerImage, this.markers[i][0] + this.camera.offsetX, this.markers[i][1] + this.camera.offsetY,
                        GameConfig.slotSize[0], GameConfig.slotSize[1], g, GameConfig.slotSize[2], 6);
            }
        }
        if (this.openSlot != null) {
            this.openSlot.drawAction(g);
            // exitRequested is the chest panel asking to close. The slot, the busy flag and the
            // input lock are given up together.
            if (this.exitRequested) {
                this.exitRequested = false;
                this.openSlot.clearPanel();
                this.openSlot = null;
                this.dialog = null;
                this.engine.player.busy = false;
                GameConfig.inputLocked = false;
            }
        } else if (this.hint != null) {
            if (this.hintBox.show(this.hint, g)) {
                this.hint = null;
                this.dialog = null;
                GameConfig.inputLocked = false;
            }
        } else if (this.engine.effects != null) {
            this.engine.effects.draw(g);
        } else {
            this.engine.player.dirty = false;
            this.engine.player.redraw = false;
            // The touched chest and box are found anew on each frame with no overlay open. act()
            // uses what the last such frame found, with -1 meaning none.
            this.touchedChest = -1;
            this.touchedBox = -1;
            if (this.chests != null) {
                this.chests.clearActive();
                this.chests.markHits(GameConfig.playerHitbox[0]);
                this.touchedChest = this.chests.drawActive(g, this.prompt);
            }
            if (this.luckyBoxes != null) {
                this.luckyBoxes.clearActive();
                this.luckyBoxes.markHits(GameConfig.playerHitbox[0]);
                this.touchedBox = this.luckyBoxes.drawActive(g, this.prompt);
            }
            if (touchedSave()) {
                MessageBox.drawCaption(GameConfig.savePointTexts[0], g);
            }
        }
        paint(g);
    }

    // everything standing on the map, drawn by the screen y of its foot line
    private void drawSorted(Graphics g) {
        // The layers hand over their foot lines as decimal strings, hence the parse below.
        Vector keys = new Vector();
        if (this.exits != null) {
            this.exits.addKeys(keys);
        }
        if (this.saves != null) {
            this.saves.addKeys(keys);
        }
        if (this.chests != null) {
            this.chests.addLabels(keys);
        }
        if (this.luckyBoxes != null) {
            this.luckyBoxes.addLabels(keys);
        }
        this.sprites.addKeys(keys, this.camera);
        this.objects.addKeys(keys, this.camera);
        for (int i = 0; i < this.monsters.length; i++) {
            keys.addElement(String.valueOf(this.monsters[i].y + GameConfig.npcSize[1]));
        }
        keys.addElement(String.valueOf(this.engine.player.sprite.y));
        int[] ys = new int[keys.size()];
        int count = 0;
        for (int i = 0; i < ys.length; i++) {
            int y = Integer.parseInt((String) keys.elementAt(i));
            int at = count;
            // Insertion sort that keeps each foot line once: larger values shift right, and on a
            // duplicate the shift is undone. Example: ys = {3, 7, 9}, count 3, y = 7 moves 9 to
            // ys[3]; ys[1] is 7, so the copy puts 9 back at ys[2] and count stays 3.
            while (at > 0 && ys[at - 1] > y) {
                ys[at] = ys[at - 1];
                at--;
            }
            if (at > 0 && ys[at - 1] == y) {
                System.arraycopy(ys, at + 1, ys, at, count - at);
                continue;
            }
            ys[at] = y;
            count++;
        }
        // Each distinct foot line is visited once, and every layer draws what stands on it, so
        // things sharing a line are not drawn twice. On one line the order is exits, saves,
        // chests, lucky boxes, story NPCs, NPC objects, monsters, then the leader on top.
        for (int i = 0; i < count; i++) {
            if (this.exits != null) {
                this.exits.drawFrame(g, ys, i);
            }
            if (this.saves != null) {
                this.saves.drawFrame(g, ys, i);
            }
            if (this.chests != null) {
                this.chests.drawSlotAt(g, ys, i);
            }
            if (this.luckyBoxes != null) {
                this.luckyBoxes.drawSlotAt(g, ys, i);
            }
            this.sprites.draw(g, ys[i], this.camera);
            this.objects.draw(g, ys[i], this.camera);
            for (int j = 0; j < this.monsters.length; j++) {
                if (this.monsters[j].y + GameConfig.npcSize[1] == ys[i]) {
                    this.monsters[j].draw(this.monsterImage, g);
                }
            }
            if (this.engine.player.sprite.y == ys[i] && !this.engine.player.hidden) {
                this.engine.player.sprite.draw(g);
            }
        }
    }

    // the tile layer seen through the given camera offset (the story draws the map with its own camera)
    public void drawMap(Graphics g, int cameraX, int cameraY) {
        // This passes the shift from the map's own offset, which is 0 for the map's camera, since
        // camera is the map.
        this.map.drawVisible(g, cameraX - this.map.offsetX, cameraY - this.map.offsetY);
    }

    // where the leader stands when the stage is next loaded; the story calls it before it hands back
    public void placeLeader(int mapX, int mapY, int facing) {
        this.leaderPlaced = true;
        this.placedX = mapX;
        this.placedY = mapY;
        this.placedFacing = facing;
    }

    // the story hands back: the progress goes on
    private void endStory() {
        Game.sceneDone = false;
        Game.story = null;
        // A story that set nextScene jumps the progress there and then one further: nextScene 12
        // leaves progress at 13. Otherwise progress goes up by one.
        if (GameState.nextScene != 0) {
            GameState.progress = GameState.nextScene;
            GameState.nextScene = 0;
        }
        GameState.progress++;
    }

    public void keyPressed(int key) {
        if (Game.story != null) {
            // no map input while a story plays: its text goes on with the keys
            Game.story.keyPressed(key);
            return;
        }
        if (this.openSlot != null) {
            this.openSlot.handleKey(key);
            return;
        }
        if (this.hint != null) {
            this.hintBox.handleKey(key);
            return;
        }
        if (this.engine.effects != null) {
            this.engine.effects.handleKey(key);
            return;
        }
        // Any key stops the walk first. A direction key then starts walking that way, so only the
        // last direction pressed is walked.
        stand();
        if (direction(key) != 0) {
            this.facing = direction(key);
            this.walking = this.facing;
            this.engine.player.sprite.setAnimation(this.facing - 4);
        } else if (key == GameConfig.keyFire || key == GameConfig.keyNum5) {
            act();
        } else if (key == GameConfig.keySoftLeft) {
            this.engine.currentScreen = this.engine.subViewScreen;
        } else if (key == GameConfig.keySoftRight) {
            this.engine.currentScreen = this.engine.serviceScreen;
        } else if (key == GameConfig.keyNum7) {
            this.engine.currentScreen = this.engine.areaMapScreen;
        } else if (key == GameConfig.keyNum9) {
            this.engine.flightMode = true;
            this.engine.currentScreen = this.engine.areaMapScreen;
        }
    }

    public void keyReleased(int key) {
        // Only releasing the key being walked stops the leader; releasing an earlier direction
        // changes nothing.
        if (direction(key) == this.walking) {
            stand();
        }
    }

    // the leader stops walking and stands facing where it walked
    private void stand() {
        if (this.walking != 0) {
            this.walking = 0;
            this.engine.player.sprite.setAnimation(this.facing);
        }
    }

    // the facing an arrow or 2/4/6/8 walks (the walking animation of facing f is f - 4), 0 for other keys
    private static int direction(int key) {
        if (key == GameConfig.keyUp || key == GameConfig.keyNum2) {
            return 4;
        } else if (key == GameConfig.keyDown || key == GameConfig.keyNum8) {
            return 5;
        } else if (key == GameConfig.keyLeft || key == GameConfig.keyNum4) {
            return 6;
        } else if (key == GameConfig.keyRight || key == GameConfig.keyNum6) {
            return 7;
        }
        return 0;
    }

    // fire: open the touched chest or lucky box, use the save point, or talk to the NPC object in reach
    private void act() {
        // The checks run in this order, so a chest wins over a lucky box, a save point and an NPC
        // in reach.
        if (this.touchedChest >= 0) {
            open(this.chests.slots[this.touchedChest]);
        } else if (this.touchedBox >= 0) {
            open(this.luckyBoxes.slots[this.touchedBox]);
        } else if (touchedSave()) {
            onSavePoint();
        } else {
            // NPC objects are looked up in map coordinates, unlike the chests' screen-coordinate
            // tests.
            int i = this.objects.near(this.leaderX, this.leaderY, GameConfig.reachRadius);
            if (i >= 0) {
                this.npcHandler.talk(i);
            }
        }
    }

    private void open(ItemSlot slot) {
        this.openSlot = slot;
        this.dialog = slot;
        slot.clearPanel();
        this.engine.player.busy = true;
        GameConfig.inputLocked = true;
    }

    private boolean touchedSave() {
        if (this.savePositions == null) {
            return false;
        }
        int[] feet = GameConfig.playerHitbox[0];
        for (int i = 0; i < this.savePositions.length; i++) {
            // Both rectangles are in map coordinates; a save point covers one tile of
            // GameConfig.tileMetrics.
            if (Geometry.rectsOverlap(this.leaderX + feet[0], this.leaderY + feet[1], feet[2], feet[3],
                    this.savePositions[i][0], this.savePositions[i][1], GameConfig.tileMetrics[0], GameConfig.tileMetrics[1])) {
                return true;
            }
        }
        return false;
    }

    // the save point's menu (SceneObject) at the save point (a stage has one); monsters wait while it is open
    public void onSavePoint() {
        // Only the first save point's position is used for the menu's effect.
        this.engine.effectX = this.savePositions[0][0];
        this.engine.effectY = this.savePositions[0][1];
        this.engine.createEffects();
        this.dialog = this.engine.effects;
        GameConfig.inputLocked = true;
    }

    public final void restart() {
        goStage(this.stage, this.variant);
    }

    // changes stage through the loading screen; a running story ends here (Game.switchScene)
    public void goStage(int stage, int variant) {
        // A running story ends here so its progress step is taken.
        if (Game.story != null) {
            endStory();
        }
        this.stage = stage;
        this.variant = variant;
        // The loading screen calls load() halfway through, which rebuilds the stage at this stage
        // and variant.
        this.walking = 0;
        this.engine.startLoading(this.engine.mapScreen);
    }

    // an exit the story refuses (100, 101, 102): the leader steps back off it and the current quest's hint shows
    public void goStage(int code) {
        // This is the place before the last step, which was off the exit.
        this.leaderX = this.lastX;
        this.leaderY = this.lastY;
        follow();
        placeLeaderSprite();
        stand();
        String[][] hints = new HintTable().hints;
        // Each row for the current progress overwrites hint, so the last matching row is shown; a
        // step with no row shows no hint. The first field must be an integer's text, or parseInt
        // throws.
        for (int i = 0; i < hints.length; i++) {
            if (Integer.parseInt(hints[i][0]) == GameState.progress) {
                StringBuffer text = new StringBuffer();
                for (int j = 0; j < hints[i][1].length(); j++) {
                    char c = hints[i][1].charAt(j);
                    if (c != '+' && c != '#') {
                        text.append(c);
                    }
                }
                this.hint = text.toString();
                this.hintBox.reset();
                this.dialog = this.hintBox;
                GameConfig.inputLocked = true;
            }
        }
    }

    // an event area that is no exit: nothing here, the story's checks (stageController.checkEvents) run every frame
    public void handleUnknown() {
    }

    public void showMessage(String[] texts) {
        this.messages = texts;
    }

    /*
     * Reads /map/<map>.txt: "size cols rows", "tile w h", "tiles" and then rows lines of cols tile codes
     * ((sheet << 8) | (tile + 1), 0 empty; sheet 0 = /map/<area>, sheet 1 = /map/<objects>), "wall col row w h" in
     * cells, "event name x y w h" in map pixels (each name's areas in index order).
     */
    public void loadMap(int stage, String map, String objects, int cameraX, int cameraY, int playerX, int playerY, int facing, int index, String area) {
        Vector lines = Geometry.readLines("/map/" + map + ".txt");
        int cols = 0;
        int rows = 0;
        for (int i = 0; i < lines.size(); i++) {
            int[] v = Geometry.numbers((String) lines.elementAt(i));
            String line = (String) lines.elementAt(i);
            // "size" must come before "tile ", which builds the map from cols and rows. "tile "
            // must come before "tiles" and "wall", which fill it.
            if (line.startsWith("size")) {
                cols = v[0];
                rows = v[1];
            } else if (line.startsWith("tile ")) {
                TileSet set = new TileSet(new Image[] {Geometry.loadImage("/map/" + area), Geometry.loadImage("/map/" + objects)}, v[0], v[1]);
                this.map = new TileMap(cols, rows, set);
                this.hotspots = new HotspotLayer(255, 0, 0, v[0], v[1]);
            } else if (line.startsWith("tiles")) {
                for (int r = 0; r < rows; r++) {
                    // The tiles block reads its rows lines itself, so the outer loop skips them.
                    int[] codes = Geometry.numbers((String) lines.elementAt(++i));
                    for (int c = 0; c < cols; c++) {
                        this.map.setTile(c, r, (short) codes[c]);
                    }
                }
            } else if (line.startsWith("wall")) {
                this.hotspots.addRect(v[0], v[1], v[2], v[3]);
            } else if (line.startsWith("event")) {
                // "event " is six characters long; the name runs to the next space.
                String name = line.substring(6, line.indexOf(' ', 6));
                if (this.events.get(name) == null) {
                    this.events.put(name, new Vector());
                }
                ((Vector) this.events.get(name)).addElement(v);
            }
        }
        this.camera = this.map;
        this.camera.offsetX = cameraX;
        this.camera.offsetY = cameraY;
        this.hotspots.offsetX = cameraX;
        this.hotspots.offsetY = cameraY;
        // playerX/playerY are where the leader shows on screen with this camera. cameraX -320 and
        // playerX 120 put it at map x 440.
        this.leaderX = playerX - cameraX;
        this.leaderY = playerY - cameraY;
        this.facing = facing;
        Game.music.play(area, true);
    }

    public void addExits(int[][] positions, String image) {
        this.exits = new FrameSet(this);
        this.exits.load(positions, image);
    }

    public void addSaves(int[][] positions, String image) {
        this.saves = new FrameSet(this);
        this.saves.load(positions, image);
        this.savePositions = positions;
    }

    public void addChests(int[][] positions, int[][] contents, int[] chestIds, String image) {
        this.chests = new GameData(this);
        this.chests.load(positions, contents, image, chestIds);
    }

    public void addChests(int[][] positions, int[][] contents, int[] chestIds, String image, String glow) {
        this.luckyBoxes = new TriggerMarkers(this);
        this.luckyBoxes.load(positions, contents, image, glow, chestIds);
    }

    // a wandering monster at each map position, wandering in the area of GameConfig.npcSize below and right of it
    public void addMonsters(int[][] positions, String image) {
        this.monsterImage = Geometry.loadImage(image);
        this.monsters = new WanderingMonster[positions.length];
        for (int i = 0; i < positions.length; i++) {
            // Monsters start at their screen position, so this needs the camera that loadMap set;
            // their map position is passed as well.
            this.monsters[i] = new WanderingMonster(this.engine, positions[i][0] + this.camera.offsetX, positions[i][1] + this.camera.offsetY,
                    GameConfig.npcSize[0], GameConfig.npcSize[1], GameConfig.npcSize[2], positions[i][0], positions[i][1],
                    GameConfig.npcSize[3], GameConfig.npcSize[4]);
        }
    }

    // the NPC objects the leader talks to: rows {npcId, x, y, pose, 0, 0, 0, 0, 1, dx, dy}
    public void addObjects(int[][] rows) {
        for (int i = 0; i < rows.length; i++) {
            // Only columns 0 to 3, 9 and 10 are read.
            this.objects.add(rows[i][0], rows[i][1], rows[i][2], rows[i][3], rows[i][9], rows[i][10]);
        }
    }

    // the story's NPCs: nodes {npcId, x, y, pose [, dx, dy]}; x, y = -1, -1 starts at the first point of its path
    public void addSprites(int[][] nodes) {
        for (int i = 0; i < nodes.length; i++) {
            int[] n = nodes[i];
            // dx and dy are 0 when the node leaves them out.
            this.sprites.add(n[0], n[1], n[2], n[3], n.length > 4 ? n[4] : 0, n.length > 5 ? n[5] : 0);
        }
    }

    // the story NPCs' paths: rows {spriteIndex, x1, y1, x2, y2, …}, one flag per point (true: walks past the leader)
    public void setRegions(int[][] paths, boolean[][] flags) {
        for (int i = 0; i < paths.length; i++) {
            // flags needs an entry for each path.
            this.sprites.setPath(paths[i], flags[i]);
        }
    }

    public void placeSprites(int[][] positions, int[] steps, String image) {
        this.markers = positions;
        this.markerSteps = steps;
        this.markerImage = Geometry.loadImage(image);
    }

    // the story scene of the current step is due (onEnter: on arrival; else: the leader touched its area)
    public void finish(boolean onEnter) {
        this.storyDue = true;
    }

    // the index of the named event area under the leader's feet, -1 when none
    public int queryEvent(String name) {
        Vector areas = (Vector) this.events.get(name);
        int[] feet = GameConfig.playerHitbox[0];
        // This returns the first area of that name overlapping the feet; an unknown name gives -1.
        for (int i = 0; areas != null && i < areas.size(); i++) {
            int[] a = (int[]) areas.elementAt(i);
            if (Geometry.rectsOverlap(this.leaderX + feet[0], this.leaderY + feet[1], feet[2], feet[3], a[0], a[1], a[2], a[3])) {
                return i;
            }
        }
        return -1;
    }

    // frame counters[index] of a horizontal strip at a map position; the frame moves on every second tick
    public void drawTile(Image strip, int index, int x, int y, int w, int h, Graphics g, int frames, int[] counters, int[] delays) {
        x += this.camera.offsetX;
        y += this.camera.offsetY;
        if (Geometry.intersectsRect(x, y, w, h)) {
            g.setClip(x, y, w, h);
            // Clipped to one frame, the strip is shifted left by w per frame; anchor 20 is
            // TOP|LEFT.
            g.drawImage(strip, x - w * counters[index], y, 20);
            g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        }
        // The counter moves even when the tile is off screen, so all tiles keep in step. Each
        // frame is drawn on two calls in a row.
        if (++delays[index] % 2 == 0) {
            counters[index] = (counters[index] + 1) % frames;
        }
    }

    // a looping strip animation at a screen position, one frame every speed ticks
    public void drawAnimation(Image strip, int x, int y, int w, int h, Graphics g, int frames, int speed) {
        g.setClip(x, y, w, h);
        // Example: speed 6, 4 frames and ticks 30 give frame 5 % 4 = 1.
        g.drawImage(strip, x - w * (this.ticks / speed % frames), y, 20);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }
}
