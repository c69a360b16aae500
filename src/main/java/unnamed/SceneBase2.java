package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The base of the story scene: one method per operation the scenes use.
 *
 * Index conventions (from the scenes' calls):
 * - "slot" 1..3 = a party actor (the hero standing in GameWorld slot s when it is placed; slot 1 leads, its place and
 *   visibility carry back to the map);
 * - "k" = a scene object: the story NPCs the map put on the stage for this step (BaseScene.sprites, by index); an
 *   object with a path has one member m per path point, the path flags tell which members show; otherwise member 0 is
 *   the object itself;
 * - "ref" in the (Graphics, int) / (Graphics, int[]) operations: -1, -2, -3 = party actor 1, 2, 3; 0, 1, 2 … = scene object k;
 * - coordinates of actors, objects, props and points are map coordinates; effect coordinates are screen coordinates;
 * - directions 4 up 5 down 6 left 7 right; other values are animations of the sprite (special poses and actions).
 * Per-frame operations return true when they are done; the dialogue and prompt operations also advance {@link #step}.
 * paintState draws the whole screen each frame (the map's tiles, then actors, objects, props and effects in y order),
 * runs the scene's frame (playScene) over it and hands back to the map the way the scene ended.
 */
public abstract class SceneBase2 {
    // the map scene the story plays over
    public BaseScene host;
    // the step of the running scene; starts at 0, negative values are extra labels
    public int step;
    // the effect sprites given to loadEffects, by index
    public Sprite[] effects = new Sprite[0];
    // the prop sprites given to loadProps, by index
    public Sprite[] props = new Sprite[0];
    // the scene objects (NPCs and figures) of the map's story layer, by index k; x, y = member 0's feet on the map
    public Sprite[] sprites;
    // the points given to setPropPoints are drawn
    public boolean pointsActive;

    /**
     * These index counts and lastFrame, both sized 9. Operations that share an index share one
     * counter, e.g. playAttack and playAttacks both use ATTACK.
     */
    private static final int BLINK = 0, MARK = 1, WAIT = 2, ATTACK = 3, COMBAT = 4, END = 5, TITLE = 6, SHORT = 7, FLASH = 8;
    /**
     * Indexed by checkActorDone's kind 0..3.
     */
    private static final String[] MARKS = {"！", "？", "……", "！！"};
    private final int[] counts = new int[9];
    private final int[] lastFrame = new int[9];
    /**
     * Advanced once per paintState; run() uses it to tell consecutive calls apart.
     */
    private int frame;

    private int cameraX;
    private int cameraY;
    private int shakeY;
    private boolean narrationMode;
    private boolean keyHit;
    private int lastKey;

    // the scene data: dialogue lines and the next line to show, the page of a long line
    private String[] speakers = new String[0];
    private String[] lines = new String[0];
    private int line;
    private int page;
    private int[] cast = new int[0];

    // party actors by slot 1..3
    private final Sprite[] actors = new Sprite[4];
    /**
     * Holds -1 for a slot with no hero in the party or the cast; its sprite then shows hero 0.
     */
    private final int[] hero = new int[4];
    private final int[] actorX = new int[4];
    private final int[] actorY = new int[4];
    /**
     * Standing direction per slot, 5 (down) until set. paintState hands slot 1's value back to the
     * map.
     */
    private final int[] facing = {5, 5, 5, 5};
    /**
     * Index 0 is never used. Slots start shown, so a placed actor appears at once.
     */
    private final boolean[] actorShown = {true, true, true, true};

    // scene objects: member positions (member 0 = the sprite's x, y), shown members, picture offsets, pose, timing
    private int[][] members;
    private boolean[][] shown;
    private int[] offsetX;
    private int[] offsetY;
    private int[] pose;
    private int[] frameDelay;
    private int[] loops;

    private boolean[] propShown = new boolean[0];
    private int[][] points = new int[0][];
    private boolean[][] pointShown = new boolean[0][];
    private int[][] placedEffects = new int[0][];

    private String[] pages = new String[0];
    private int pageIndex;
    private Image cg;
    private int cgY;
    private int savePhase;
    // the screen of the running frame (for the marks, whose operation has none)
    private Graphics screen;

    public SceneBase2(BaseScene host) {
        this.host = host;
        // the HUD some scenes paint and set over the map is made when a story first needs it
        if (Game.engine.hud == null) {
            Game.engine.createHud();
        }
        ObjectLayer layer = host.sprites;
        int n = layer.sprites.size();
        this.sprites = new Sprite[n];
        this.members = new int[n][];
        this.shown = new boolean[n][];
        this.offsetX = new int[n];
        this.offsetY = new int[n];
        this.pose = new int[n];
        this.frameDelay = new int[n];
        this.loops = new int[n];
        for (int k = 0; k < n; k++) {
            // p holds x, y, animation, picture offset x, picture offset y, and 1 when shown.
            int[] p = (int[]) layer.places.elementAt(k);
            int[] path = (int[]) layer.paths.elementAt(k);
            boolean[] flags = (boolean[]) layer.flags.elementAt(k);
            this.sprites[k] = (Sprite) layer.sprites.elementAt(k);
            // path[0] is skipped; the rest are x, y pairs, one per member. Example: a path of
            // length 7 gives 3 members.
            if (path == null) {
                this.members[k] = new int[] {p[0], p[1]};
                this.shown[k] = new boolean[] {p[5] == 1};
            } else {
                this.members[k] = new int[path.length - 1];
                System.arraycopy(path, 1, this.members[k], 0, path.length - 1);
                this.shown[k] = new boolean[(path.length - 1) / 2];
                for (int m = 0; m < this.shown[k].length; m++) {
                    // A member shows only if its own flag is set and the whole object is shown.
                    this.shown[k][m] = flags[m] && p[5] == 1;
                }
            }
            // From here on, member 0's place lives in the sprite; members[k][0..1] is no longer
            // read.
            this.sprites[k].setPosition(this.members[k][0], this.members[k][1]);
            this.sprites[k].setAnimation(p[2]);
            this.offsetX[k] = p[3];
            this.offsetY[k] = p[4];
            this.pose[k] = p[2];
            // This must stay at least 1, because tick takes frame % frameDelay. loops stays 0,
            // which means the animation plays without a limit.
            this.frameDelay[k] = 1;
        }
    }

    // sets up the scene of GameState.progress (called once when the scene starts)
    public abstract void updateState();

    // runs one frame of the scene of GameState.progress over the drawn stage
    protected abstract void playScene(Graphics g);

    // one frame of the story: the stage, the scene's frame, then its hand-back to the map
    public final void paintState(Graphics g) {
        int scene = GameState.progress;
        // Counted before tick and the scene, so run() sees this frame's number.
        this.frame++;
        tick();
        if (this.narrationMode) {
            g.setColor(0);
            g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        } else {
            drawStage(g);
        }
        // Cleared after drawing. A shake set during playScene shows on the next frame and stops
        // once shakeCamera is no longer called.
        this.shakeY = 0;
        // Kept for checkActorDone, which has no Graphics parameter; it is valid only during
        // playScene.
        this.screen = g;
        playScene(g);
        // A key counts only in the frame after it was pressed; an unused hit is dropped.
        this.keyHit = false;
        // Tested before the progress check, so enterBattle's progress++ is not undone.
        if (Game.story != this) {
            // a map change or a battle ended the story
            Game.engine.player.hidden = !this.actorShown[1];
            return;
        }
        if (GameState.progress != scene) {
            // a scene that sets the progress itself hands back with that value queued
            GameState.nextScene = GameState.progress;
            // The running value goes back to this scene's number; the new one waits in nextScene.
            GameState.progress = scene;
            Game.sceneDone = true;
        }
        // Checked before sceneDone, so ending to the title never moves the map's leader.
        if (Game.engine.screenChanged && Game.engine.nextScreen == Game.engine.menuScreen) {
            // the end of the story: the title menu
            Game.story = null;
        } else if (Game.sceneDone) {
            // Only a placed actor 1 moves the map's leader, to its place and last standing facing.
            if (this.actors[1] != null) {
                this.host.placeLeader(this.actorX[1], this.actorY[1], this.facing[1]);
            }
            Game.engine.player.hidden = !this.actorShown[1];
        }
    }

    // keys while a story plays: fire, 5 and the soft keys go on with the text
    public void keyPressed(int key) {
        // Every key is recorded, but only these four set keyHit.
        this.lastKey = key;
        this.keyHit = key == GameConfig.keyFire || key == GameConfig.keyNum5 || key == GameConfig.keySoftLeft
                || key == GameConfig.keySoftRight;
    }

    // the number of frames in a row an operation has run (1 on its first frame)
    private int run(int op) {
        // A gap of one frame restarts the count. Example: calls at frames 10, 11 and 12 give 1, 2
        // and 3; a next call at frame 14 gives 1. Two calls with the same op in one frame both
        // count.
        if (this.lastFrame[op] < this.frame - 1) {
            this.counts[op] = 0;
        }
        this.lastFrame[op] = this.frame;
        return ++this.counts[op];
    }

    private boolean done(int op) {
        // Reset so the op's next use starts at 1, even on the very next frame.
        this.counts[op] = 0;
        return true;
    }

    // one tick of every animation on the stage
    private void tick() {
        for (int i = 1; i < 4; i++) {
            if (this.actors[i] != null) {
                this.actors[i].update();
            }
        }
        for (int k = 0; k < this.sprites.length; k++) {
            Sprite s = this.sprites[k];
            // Skipped on frames not divisible by frameDelay, and for an object holding its last
            // frame (loops < 0 once the last frame is reached).
            if (this.frame % this.frameDelay[k] == 0 && !(this.loops[k] < 0 && s.frame == s.frameCount() - 1)) {
                s.update();
                // Example: loops 2 counts down on each finished update, then pins the last frame
                // and sets loops to -1.
                if (s.finished && this.loops[k] > 0 && --this.loops[k] == 0) {
                    // its last loop played: it holds the last frame
                    this.loops[k] = -1;
                    s.frame = s.frameCount() - 1;
                }
            }
        }
        // Props tick whether shown or not; effects tick only while placed.
        for (int i = 0; i < this.props.length; i++) {
            this.props[i].update();
        }
        for (int i = 0; i < this.placedEffects.length; i++) {
            if (this.placedEffects[i] != null) {
                this.effects[i].update();
            }
        }
    }

    // the map's tiles, then everything standing on the stage by the y of its feet
    private void drawStage(Graphics g) {
        // Camera values are added to map coordinates to give screen coordinates.
        int cx = this.cameraX;
        int cy = this.cameraY + this.shakeY;
        this.host.drawMap(g, cx, cy);
        Vector items = new Vector();
        for (int i = 1; i < 4; i++) {
            if (this.actors[i] != null && this.actorShown[i]) {
                // Items are {feet y, kind, index, member or point}. Kinds are 0 actor, 1 object
                // member, 2 prop, 3 effect.
                add(items, new int[] {this.actorY[i], 0, i, 0});
            }
        }
        for (int k = 0; k < this.sprites.length; k++) {
            for (int m = 0; m < this.shown[k].length; m++) {
                if (this.shown[k][m]) {
                    // The sort key includes the picture offset, matching where the member is
                    // drawn.
                    add(items, new int[] {memberY(k, m) + this.offsetY[k], 1, k, m});
                }
            }
        }
        for (int i = 0; i < this.props.length; i++) {
            if (this.propShown[i]) {
                add(items, new int[] {this.props[i].y, 2, i, -1});
            }
        }
        for (int r = 0; this.pointsActive && r < this.points.length; r++) {
            for (int i = 0; i < this.pointShown[r].length; i++) {
                if (this.pointShown[r][i]) {
                    // The point is packed as r * 64 + i, so a row must hold at most 64 points for
                    // the decode below to work.
                    add(items, new int[] {this.points[r][2 + 2 * i], 2, this.points[r][0], r * 64 + i});
                }
            }
        }
        for (int i = 0; i < this.placedEffects.length; i++) {
            if (this.placedEffects[i] != null) {
                // A placed effect is kept in map coordinates and sorted in with the figures.
                add(items, new int[] {this.placedEffects[i][1], 3, i, 0});
            }
        }
        for (int n = 0; n < items.size(); n++) {
            int[] it = (int[]) items.elementAt(n);
            switch (it[1]) {
            case 0:
                drawAt(g, this.actors[it[2]], this.actorX[it[2]] + cx, it[0] + cy);
                break;
            case 1:
                drawAt(g, this.sprites[it[2]], memberX(it[2], it[3]) + this.offsetX[it[2]] + cx, it[0] + cy);
                break;
            case 2:
                Sprite prop = this.props[it[2]];
                // -1 means the prop's own place; otherwise row and point are decoded from r * 64 +
                // i.
                int x = it[3] < 0 ? prop.x : this.points[it[3] / 64][1 + 2 * (it[3] % 64)];
                drawAt(g, prop, x + cx, it[0] + cy);
                break;
            default:
                drawAt(g, this.effects[it[2]], this.placedEffects[it[2]][0] + cx, it[0] + cy);
                break;
            }
        }
    }

    // keeps the items in y order (stable)
    private static void add(Vector items, int[] item) {
        int at = items.size();
        // The scan runs from the end and stops at an equal y, so equal items keep the order they
        // were added. At the same y, effects draw over props, props over objects, and objects over
        // actors.
        while (at > 0 && ((int[]) items.elementAt(at - 1))[0] > item[0]) {
            at--;
        }
        items.insertElementAt(item, at);
    }

    // draws a sprite with its bottom centre at a screen point, keeping its own position
    private static void drawAt(Graphics g, Sprite s, int x, int y) {
        int ox = s.x;
        int oy = s.y;
        // The position is restored after drawing, because a scene object's sprite x, y is member
        // 0's map place.
        s.setPosition(x, y);
        s.draw(g);
        s.setPosition(ox, oy);
    }

    private int memberX(int k, int m) {
        // Member 0 reads the sprite, which walks and slideActor move.
        return m == 0 ? this.sprites[k].x : this.members[k][2 * m];
    }

    private int memberY(int k, int m) {
        return m == 0 ? this.sprites[k].y : this.members[k][2 * m + 1];
    }

    // ---- scene setup ----

    // reads the story data file /scene/<id>.txt (parts: the count the scenes give with it; the file holds everything)
    protected Vector loadScript(int id, int parts) {
        return Geometry.readLines("/scene/" + id + ".txt");
    }

    // installs the story data read by loadScript: its dialogue lines "speaker|text" ('#' starts a comment line)
    protected void setScript(Vector data) {
        Vector names = new Vector();
        Vector texts = new Vector();
        for (int i = 0; i < data.size(); i++) {
            // Rows are trimmed before the '#' test, so an indented comment is skipped too; a row
            // without '|' is skipped.
            String row = ((String) data.elementAt(i)).trim();
            int bar = row.indexOf('|');
            if (bar >= 0 && !row.startsWith("#")) {
                names.addElement(row.substring(0, bar));
                // Only the first '|' splits: "A|Hi|there" gives speaker "A" and text "Hi|there".
                texts.addElement(row.substring(bar + 1));
            }
        }
        this.speakers = new String[names.size()];
        this.lines = new String[texts.size()];
        names.copyInto(this.speakers);
        texts.copyInto(this.lines);
        // The dialogue cursor starts over; showDialogue's upTo counts from the first line of this
        // data.
        this.line = 0;
    }

    // the heroes (0..3) of the scene's cast: the dialogue's speakers; an actor placed beyond the party shows its hero
    protected void setActiveActors(int[] heroes) {
        this.cast = heroes;
        for (int i = 1; i < 4; i++) {
            // Only slots placed with hero -1 are replaced, and only when the cast has an entry for
            // that slot.
            if (this.actors[i] != null && this.hero[i] < 0 && i <= heroes.length) {
                // placed beyond the party before the cast was known
                this.hero[i] = heroes[i - 1];
                // The new sprite takes the old one's animation, so pose and direction carry over.
                int animation = this.actors[i].animation;
                this.actors[i] = new Sprite(GameConfig.npcResources[this.hero[i]][0], GameConfig.npcResources[this.hero[i]][1]);
                this.actors[i].setAnimation(animation);
            }
        }
    }

    // the appear and vanish operations blink the figures they show or hide: nothing to prepare
    protected void prepareActors() {
    }

    // the overlays and effects are drawn by the operations themselves: nothing to prepare
    protected void enableEffects() {
    }

    // the HUD panel and the key prompt a scene draws over the map: the HUD is made with the story
    protected void initExtras() {
    }

    // loads the effect sprites; later calls pick them by index (the same path twice gives two copies)
    protected void loadEffects(String[] paths) {
        this.effects = new Sprite[paths.length];
        // This clears every placed effect, even when the same paths are loaded again.
        this.placedEffects = new int[paths.length][];
        for (int i = 0; i < paths.length; i++) {
            this.effects[i] = new Sprite(paths[i] + ".sprite", paths[i] + ".png");
        }
    }

    // loads prop sprites at map positions, each shown or hidden
    protected void loadProps(String[] images, int[][] positions, boolean[] visible) {
        this.props = new Sprite[images.length];
        // The caller's array itself is kept, not copied; its length must cover every prop.
        this.propShown = visible;
        for (int i = 0; i < images.length; i++) {
            this.props[i] = new Sprite(images[i] + ".sprite", images[i] + ".png");
            // positions[i] is {x, y} on the map, and each prop needs an entry.
            this.props[i].setPosition(positions[i][0], positions[i][1]);
        }
    }

    // extra drawing points of a prop: each row {prop, x0, y0, x1, y1, …}, one visibility flag per point; drawn while pointsActive
    protected void setPropPoints(int[][] rows, boolean[][] visible) {
        // Both arrays are kept as given; pointShown[r] needs one flag per point of row r.
        this.points = rows;
        this.pointShown = visible;
    }

    // loads a full-screen CG picture /cg/<name>.png shown at y
    protected void loadCgImage(String name, int y) {
        this.cg = Geometry.loadImage("/cg/" + name);
        this.cgY = y;
    }

    // draws the CG picture loaded by loadCgImage
    protected void drawOverlay(Graphics g) {
        // Needs loadCgImage first. The picture is centred across the screen with its top at cgY.
        g.drawImage(this.cg, GameConfig.screenWidth >> 1, this.cgY, Graphics.TOP | Graphics.HCENTER);
    }

    // shows or hides the layer of scene object k (the night's NPCs give way to the next day's)
    protected void setLayerVisible(int layer, boolean visible) {
        // The layer number is used as the scene object index k.
        setFigureVisible(layer, visible);
    }

    // after a scene's setup: the story paints its whole screen every frame, so no map layer needs redrawing
    public static void refreshLayer(int layer) {
    }

    // ---- camera ----

    // sets the camera offset (values <= 0)
    protected void setCamera(int x, int y) {
        // Not clamped to the map; panning and shaking start from these values.
        this.cameraX = x;
        this.cameraY = y;
    }

    // pans the camera smoothly to an absolute offset; true when there
    protected boolean panCameraTo(int x, int y) {
        // The camera moves at most moveSpeed per axis per frame. Example: from -100 to -40 at
        // speed 4 takes 15 frames.
        this.cameraX = approach(this.cameraX, x, GameConfig.moveSpeed);
        this.cameraY = approach(this.cameraY, y, GameConfig.moveSpeed);
        return this.cameraX == x && this.cameraY == y;
    }

    // pans the camera's x smoothly to an absolute offset; true when there
    protected boolean scrollCameraXTo(int x) {
        return panCameraTo(x, this.cameraY);
    }

    // pans the camera's y smoothly to an absolute offset; true when there
    protected boolean panCameraY(int y) {
        return panCameraTo(this.cameraX, y);
    }

    // shakes the screen vertically around the camera's y baseY by amplitude, one frame (called each frame while it lasts)
    protected void shakeCamera(int baseY, int amplitude) {
        // baseY stays as the camera's y after the shake ends.
        this.cameraY = baseY;
        // Even frames go up and odd frames go down, by the same amount.
        this.shakeY = (this.frame & 1) == 0 ? amplitude : -amplitude;
    }

    private static int approach(int value, int target, int speed) {
        // Never overshoots: 10 towards 13 at speed 4 gives 13. A speed of 0 never arrives unless
        // already there.
        return value < target ? Math.min(value + speed, target) : Math.max(value - speed, target);
    }

    // ---- party actors (slot 1..3) ----

    // places a party actor at a map position with a direction; it shows the hero now in that GameWorld slot, or beyond
    // the party the hero of the scene's cast at that place
    protected void placeActor(int slot, int x, int y, int direction) {
        // Party slots take GameWorld's hero and slots past the party take the cast's. Otherwise
        // the slot gets -1, is drawn as hero 0 below, and is filled in by setActiveActors.
        this.hero[slot] = slot <= GameWorld.partySize ? GameWorld.members()[slot - 1] : slot <= this.cast.length ? this.cast[slot - 1] : -1;
        String[] res = GameConfig.npcResources[Math.max(0, this.hero[slot])];
        this.actors[slot] = new Sprite(res[0], res[1]);
        this.actorX[slot] = x;
        this.actorY[slot] = y;
        // This also sets the facing when direction is 4..7.
        setActorPose(slot, direction);
    }

    // moves a party actor to a map position, keeping its direction
    protected void setActorPosition(int slot, int x, int y) {
        this.actorX[slot] = x;
        this.actorY[slot] = y;
    }

    // shows or hides a party actor
    protected void setActorVisible(int slot, boolean visible) {
        this.actorShown[slot] = visible;
    }

    // shows or hides every party actor
    protected void setActorsVisible(boolean visible) {
        for (int i = 1; i < 4; i++) {
            this.actorShown[i] = visible;
        }
    }

    // turns a party actor (direction 4..7, standing) or sets its special pose (12..15)
    protected void setActorPose(int slot, int direction) {
        if (direction >= 4 && direction <= 7) {
            // Special poses keep the last standing direction, which the hand-back to the map uses.
            this.facing[slot] = direction;
        }
        this.actors[slot].setAnimation(direction);
    }

    // plays a special action (an animation of its sprite) of a party actor
    protected void setActorAction(int slot, int action) {
        this.actors[slot].setAnimation(action);
    }

    // walks a party actor along x to a target; true on arrival
    protected boolean moveActorToX(int slot, int x) {
        return walkActor(slot, x, this.actorY[slot], GameConfig.moveSpeed);
    }

    // walks a party actor along y to a target; true on arrival
    protected boolean moveActorToY(int slot, int y) {
        return walkActor(slot, this.actorX[slot], y, GameConfig.moveSpeed);
    }

    // runs a party actor (faster) along x to a target; true on arrival
    protected boolean runActorToX(int slot, int x) {
        return walkActor(slot, x, this.actorY[slot], 2 * GameConfig.moveSpeed);
    }

    // one step towards the target with the walking animation of its direction; standing again on arrival
    private boolean walkActor(int slot, int x, int y, int speed) {
        int dir = walkFacing(this.actorX[slot], this.actorY[slot], x, y, this.facing[slot]);
        // Walking animations are the direction minus 4 (0..3). They are set only on a change, so
        // the walk cycle does not restart every frame.
        if (dir != this.facing[slot] || this.actors[slot].animation != dir - 4) {
            this.facing[slot] = dir;
            this.actors[slot].setAnimation(dir - 4);
        }
        // Both axes move at once, so a diagonal target is walked diagonally while facing along x.
        this.actorX[slot] = approach(this.actorX[slot], x, speed);
        this.actorY[slot] = approach(this.actorY[slot], y, speed);
        if (this.actorX[slot] == x && this.actorY[slot] == y) {
            // Arrival switches to the standing animation of the walking direction.
            this.actors[slot].setAnimation(dir);
            return true;
        }
        return false;
    }

    private static int walkFacing(int x, int y, int toX, int toY, int facing) {
        // A change in x wins over y; no change keeps the current facing.
        return toX < x ? 6 : toX > x ? 7 : toY < y ? 4 : toY > y ? 5 : facing;
    }

    // ---- appearing and vanishing ----

    // a hidden party actor or scene object appears, blinking; true when done
    protected boolean fadeActorIn(Graphics g, int ref) {
        return blink(new int[] {ref}, null, true);
    }

    // a party actor or scene object vanishes, blinking; true when done
    protected boolean fadeActorOut(Graphics g, int ref) {
        return blink(new int[] {ref}, null, false);
    }

    // several party actors and scene objects appear at once; true when done
    protected boolean showActors(Graphics g, int[] refs) {
        return blink(refs, null, true);
    }

    // several party actors and scene objects vanish at once; true when done
    protected boolean hideActors(Graphics g, int[] refs) {
        return blink(refs, null, false);
    }

    // the members {k, m} of scene objects appear; true when done
    protected boolean runActorGroups(Graphics g, int[][] members) {
        return blink(new int[0], members, true);
    }

    // the members {k, m} of scene objects vanish; true when done
    protected boolean runNpcGroups(Graphics g, int[][] members) {
        return blink(new int[0], members, false);
    }

    // moves member m of scene object k to a map position (between vanishing and appearing)
    protected void slideActor(int k, int m, int x, int y) {
        if (m == 0) {
            this.sprites[k].setPosition(x, y);
        } else {
            this.members[k][2 * m] = x;
            this.members[k][2 * m + 1] = y;
        }
    }

    // member m of scene object k appears; true when done
    protected boolean playAction(Graphics g, int k, int m) {
        return blink(new int[0], new int[][] {{k, m}}, true);
    }

    // member m of scene object k vanishes; true when done
    protected boolean playReaction(Graphics g, int k, int m) {
        return blink(new int[0], new int[][] {{k, m}}, false);
    }

    // the figures blink for 8 frames, then show (appear) or stay hidden
    private boolean blink(int[] refs, int[][] pairs, boolean appear) {
        int t = run(BLINK);
        // Counts 1..7 alternate, shown on even counts; from count 8 the final state holds.
        boolean on = t >= 8 ? appear : (t & 1) == 0;
        for (int i = 0; i < refs.length; i++) {
            if (refs[i] < 0) {
                // Refs -1..-3 map to actor slots 1..3.
                this.actorShown[-refs[i]] = on;
            } else {
                setFigureVisible(refs[i], on);
            }
        }
        for (int i = 0; pairs != null && i < pairs.length; i++) {
            this.shown[pairs[i][0]][pairs[i][1]] = on;
        }
        // Done on the 8th consecutive call. The counter is shared, so two blinks in one frame
        // advance it twice.
        return t >= 8 && done(BLINK);
    }

    // a mark (kind 0..3: ！ ？ …… ！！) over a target (100/101 = party actor 1/2, else scene object k); true when it has shown
    protected boolean checkActorDone(int target, int kind) {
        int t = run(MARK);
        int x;
        int y;
        Sprite s;
        if (target >= 100) {
            // Targets 100, 101 and 102 map to slots 1, 2 and 3; the actor must have been placed.
            s = this.actors[target - 99];
            x = this.actorX[target - 99];
            y = this.actorY[target - 99];
        } else {
            s = this.sprites[target];
            x = s.x + this.offsetX[target];
            y = s.y + this.offsetY[target];
        }
        // Drawn 2 pixels above the head, with the camera added but not the shake.
        Geometry.drawBorderedString(this.screen, MARKS[kind], x + this.cameraX, y + this.cameraY - s.height() - 2,
                Graphics.BOTTOM | Graphics.HCENTER, 16776960, 0);
        // The mark shows for 20 consecutive frames.
        return t >= 20 && done(MARK);
    }

    // ---- scene objects (k) ----

    // shows or hides a scene object (all its members)
    protected void setFigureVisible(int k, boolean visible) {
        // Covers every member, including path members hidden by their flags.
        for (int m = 0; m < this.shown[k].length; m++) {
            this.shown[k][m] = visible;
        }
    }

    // places a scene object at a map position with a direction (or pose)
    protected void placeFigure(int k, int x, int y, int direction) {
        this.sprites[k].setPosition(x, y);
        // setActorAnimation also resets the loop count.
        setActorAnimation(k, direction);
    }

    // sets a scene object's animation (its pose: a standing direction 4..7 or a special pose)
    protected void setActorAnimation(int k, int animation) {
        this.pose[k] = animation;
        this.sprites[k].setAnimation(animation);
        // 0 plays without a limit and releases a held last frame, so set loops after this call.
        this.loops[k] = 0;
    }

    // sets a scene object's animation and shows or hides it (a figure standing in for a hidden actor)
    protected void setActorAnimation(int k, int animation, boolean visible) {
        setActorAnimation(k, animation);
        setFigureVisible(k, visible);
    }

    // plays a special action (an animation of its sprite) of a scene object
    protected void setActorFrame(int k, int action) {
        // pose is left as it was, so later walks turn according to the previous pose.
        this.sprites[k].setAnimation(action);
    }

    // sets the ticks per frame of a scene object's animation
    protected void setActorFrameDelay(int k, int ticks) {
        // ticks must be at least 1, because tick divides the frame number by it.
        this.frameDelay[k] = ticks;
    }

    // sets how many times a scene object's animation plays; then it holds its last frame
    protected void setActorLoops(int k, int loops) {
        // n > 0 plays n times, then holds the last frame. 0 plays without a limit. Below 0 plays
        // to the last frame and holds there.
        this.loops[k] = loops;
    }

    // walks a scene object along x to a target; true on arrival
    protected boolean moveFigureToX(int k, int x) {
        return walkFigure(k, x, this.sprites[k].y, GameConfig.moveSpeed);
    }

    // walks a scene object along y to a target; true on arrival
    protected boolean moveFigureToY(int k, int y) {
        return walkFigure(k, this.sprites[k].x, y, GameConfig.moveSpeed);
    }

    // runs a scene object (faster) along x to a target; true on arrival
    protected boolean runToX(int k, int x) {
        return walkFigure(k, x, this.sprites[k].y, 2 * GameConfig.moveSpeed);
    }

    // runs a scene object (faster) along y to a target; true on arrival
    protected boolean runToY(int k, int y) {
        return walkFigure(k, this.sprites[k].x, y, 2 * GameConfig.moveSpeed);
    }

    // as the map's NPCs: one whose pose is a direction walks with the walking animation of its direction
    private boolean walkFigure(int k, int x, int y, int speed) {
        Sprite s = this.sprites[k];
        // Only a standing direction 4..7 turns and walks; a special pose slides along in its own
        // animation.
        boolean facingPose = this.pose[k] >= 4 && this.pose[k] <= 7;
        if (facingPose) {
            int dir = walkFacing(s.x, s.y, x, y, this.pose[k]);
            this.pose[k] = dir;
            if (s.animation != dir - 4) {
                s.setAnimation(dir - 4);
            }
        }
        // Moving the sprite moves member 0.
        s.setPosition(approach(s.x, x, speed), approach(s.y, y, speed));
        if (s.x == x && s.y == y) {
            if (facingPose) {
                s.setAnimation(this.pose[k]);
            }
            return true;
        }
        return false;
    }

    // shows or hides member m of scene object k
    protected void setMemberVisible(int k, int m, boolean visible) {
        this.shown[k][m] = visible;
    }

    // ---- props, points and effects ----

    // shows or hides a prop
    protected void setPropVisible(int prop, boolean visible) {
        this.propShown[prop] = visible;
    }

    // sets a prop's animation
    protected void setPropState(int prop, int animation) {
        this.props[prop].setAnimation(animation);
    }

    // moves a prop along x to a target at speed; true on arrival
    protected boolean movePropXTo(int prop, int x, int speed) {
        Sprite s = this.props[prop];
        s.setPosition(approach(s.x, x, speed), s.y);
        // Only x is compared; y stays as it is.
        return s.x == x;
    }

    // moves a prop along y to a target at speed; true on arrival
    protected boolean movePropYTo(int prop, int y, int speed) {
        Sprite s = this.props[prop];
        s.setPosition(s.x, approach(s.y, y, speed));
        return s.y == y;
    }

    // shows or hides point index of a setPropPoints row
    protected void setPointVisible(int row, int index, boolean visible) {
        this.pointShown[row][index] = visible;
    }

    // puts effect sprite effect at a map position and starts it; it stays on the stage (mode 1)
    protected void placeEffect(int effect, int x, int y, int mode) {
        // Drawn at a map position, with the camera added, until loadEffects clears the list; the
        // animation restarts.
        this.placedEffects[effect] = new int[] {x, y, mode};
        this.effects[effect].setAnimation(0);
    }

    // the effect sprite has played to its end
    protected boolean isEffectDone(int effect) {
        // Set by the sprite's own update, which tick runs only while the effect is placed.
        return this.effects[effect].finished;
    }

    // plays an effect sprite at a screen point, or once at each of the points {x0, y0, x1, y1, …} in turn (the flag
    // is the scenes' own, no look depends on it); true when done
    protected boolean playAttack(Graphics g, int effect, int[] points, boolean flag) {
        Sprite e = this.effects[effect];
        int t = run(ATTACK) - 1;
        // Each point shows the whole animation. Example: with 6 frames and 2 points, counts 0..5
        // are at the first point, 6..11 at the second, and the call is done at 12.
        int point = t / e.frameCount();
        if (point >= points.length / 2) {
            return done(ATTACK);
        }
        // The frame is set directly from the count, one per frame.
        e.frame = t % e.frameCount();
        // Points are screen coordinates: no camera is added.
        drawAt(g, e, points[2 * point], points[2 * point + 1]);
        return false;
    }

    // plays several effect sprites at once, one point {x, y} each, starting delay ticks apart; true when done
    protected boolean playAttacks(Graphics g, int[] effects, int[] points, boolean flag, int delay) {
        int t = run(ATTACK) - 1;
        boolean playing = false;
        for (int i = 0; i < effects.length; i++) {
            Sprite e = this.effects[effects[i]];
            // Effect i starts i * delay frames after the first.
            int f = t - i * delay;
            if (f < e.frameCount()) {
                playing = true;
                if (f >= 0) {
                    e.frame = f;
                    drawAt(g, e, points[2 * i], points[2 * i + 1]);
                }
            }
        }
        // Done once every effect has passed its last frame. Example: 3 effects of 5 frames with
        // delay 2: the last runs on counts 4..8, and the call is done at count 9.
        return !playing && done(ATTACK);
    }

    // plays an attack effect at a screen point, delay ticks a frame, the attacker {k, action, pose} (or null) in its
    // action; when it has played, each hit {k, x, y, pose} stands at its place in its pose and the attacker takes its
    // pose; true when done
    protected boolean runCombat(Graphics g, int effect, int[] point, int delay, int[][] hits, int[] attacker) {
        Sprite e = this.effects[effect];
        int t = run(COMBAT) - 1;
        // The attacker takes its action only on the first frame.
        if (t == 0 && attacker != null) {
            setActorFrame(attacker[0], attacker[1]);
        }
        // delay must be at least 1. Example: 4 frames at delay 3 draw for 12 frames, and the 13th
        // call finishes.
        if (t / delay < e.frameCount()) {
            e.frame = t / delay;
            drawAt(g, e, point[0], point[1]);
            return false;
        }
        for (int i = 0; i < hits.length; i++) {
            // Hits are placed only after the effect has played, in map coordinates.
            placeFigure(hits[i][0], hits[i][1], hits[i][2], hits[i][3]);
        }
        if (attacker != null) {
            setActorAnimation(attacker[0], attacker[2]);
        }
        return done(COMBAT);
    }

    // ---- screen overlays and text ----

    // the short overlay (about 5 frames): the screen blinks white
    protected void shakeScreen(Graphics g) {
        // White on odd counts, so every other frame while it keeps being called.
        if ((run(SHORT) & 1) == 1) {
            Geometry.fillTranslucentRect(g, 0, 0, GameConfig.screenWidth, GameConfig.screenHeight, 0xA0FFFFFF);
        }
    }

    // the long full-screen flash (about 15 frames): white, fading out
    protected void flashScreen(Graphics g) {
        // Alpha runs 255, 239 and on down to 15, so 16 frames are drawn; after that nothing is
        // drawn until the count restarts.
        int alpha = 255 - 16 * (run(FLASH) - 1);
        if (alpha > 0) {
            Geometry.fillTranslucentRect(g, 0, 0, GameConfig.screenWidth, GameConfig.screenHeight, alpha << 24 | 0xFFFFFF);
        }
    }

    // a scene's shade over the stage, value percent dark
    protected void paintOverlay(Graphics g, int value) {
        // value must stay within 0..100 for the alpha to fit its byte; for example, 50 gives alpha
        // 127.
        Geometry.fillTranslucentRect(g, 0, 0, GameConfig.screenWidth, GameConfig.screenHeight, value * 255 / 100 << 24);
    }

    // text mode: while on, the screen is black and only narration, titles and text are drawn
    protected void setNarrationMode(boolean on) {
        this.narrationMode = on;
    }

    // shows the scene's dialogue lines up to line upTo (a running count: the lines before upTo); a key goes on to the
    // next line (or page of a long line); true when the last of them is closed; then step++
    protected boolean showDialogue(Graphics g, int upTo) {
        // A cursor already at or past upTo finishes at once with step++.
        if (this.line < upTo) {
            int width = GameConfig.screenWidth - 24;
            Vector rows = MessageBox.wrap(this.lines[this.line], width);
            int rowHeight = GameConfig.font.getHeight() + 2;
            // Three rows fit in the box, which sits 4 pixels above the screen's bottom edge.
            // Example: rows of 14 pixels give a box starting at height - 58, 54 pixels high.
            int y = GameConfig.screenHeight - 3 * rowHeight - 16;
            UiPainter.drawPanel(g, 4, y, GameConfig.screenWidth - 8, 3 * rowHeight + 12, true);
            UiPainter.drawPanel(g, 4, y, GameConfig.screenWidth - 8, 3 * rowHeight + 12, false);
            // An empty speaker draws no name.
            if (this.speakers[this.line].length() > 0) {
                Geometry.drawBorderedString(g, this.speakers[this.line], 10, y - 2, Graphics.BOTTOM | Graphics.LEFT, 16776960, 0);
            }
            // Page p shows rows 3p..3p+2, so 7 rows take pages 0, 1 and 2.
            for (int i = 0; i < 3 && 3 * this.page + i < rows.size(); i++) {
                Geometry.drawBorderedString(g, (String) rows.elementAt(3 * this.page + i), 12, y + 6 + i * rowHeight,
                        Graphics.TOP | Graphics.LEFT, 16777215, 0);
            }
            if (!this.keyHit) {
                return false;
            }
            this.keyHit = false;
            if (3 * ++this.page < rows.size()) {
                return false;
            }
            this.page = 0;
            // The next line opens on the next frame; the key that closed this one is used up.
            if (++this.line < upTo) {
                return false;
            }
        }
        this.step++;
        return true;
    }

    // sets the narration pages (or the lines of a title card); "/" breaks a line
    protected void setNarration(String[] pages) {
        this.pages = pages;
        // Restarts from the first page.
        this.pageIndex = 0;
    }

    // pages through the narration on black, a key for each page; true at its end
    protected boolean showNarration(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        // Wrapped narrower than the dialogue, leaving 16 pixels on each side.
        Vector rows = MessageBox.wrap(this.pages[this.pageIndex], GameConfig.screenWidth - 32);
        drawCentred(g, rows);
        if (this.keyHit) {
            this.keyHit = false;
            // Resets to page 0 so the same pages can be shown again.
            if (++this.pageIndex == this.pages.length) {
                this.pageIndex = 0;
                return true;
            }
        }
        return false;
    }

    // shows the narration lines as a title card ("第N章" / subtitle / "终") for two seconds or until a key; true at its end
    protected boolean showTitleCard(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        Vector rows = new Vector();
        // The lines are drawn as given, without wrapping.
        for (int i = 0; i < this.pages.length; i++) {
            rows.addElement(this.pages[i]);
        }
        drawCentred(g, rows);
        int t = run(TITLE);
        // Keys in the first 5 frames are ignored; otherwise the card is done at frame 35.
        return (t >= 35 || t > 5 && this.keyHit) && done(TITLE);
    }

    private static void drawCentred(Graphics g, Vector rows) {
        int rowHeight = GameConfig.font.getHeight() + 6;
        // The block is centred vertically. Example: 3 rows of 18 pixels on a 240-pixel screen
        // start at y 93.
        int y = (GameConfig.screenHeight - rows.size() * rowHeight) >> 1;
        for (int i = 0; i < rows.size(); i++) {
            Geometry.drawBorderedString(g, (String) rows.elementAt(i), GameConfig.screenWidth >> 1, y + i * rowHeight,
                    Graphics.TOP | Graphics.HCENTER, 16777215, 0);
        }
    }

    // shows a key prompt until the player presses 5 (or fire); then step++
    protected void showPrompt(Graphics g, String text) {
        MessageBox.drawCaption(text, g);
        // The soft keys set keyHit but do not answer the prompt.
        if (this.keyHit && (this.lastKey == GameConfig.keyNum5 || this.lastKey == GameConfig.keyFire)) {
            this.keyHit = false;
            this.step++;
        }
    }

    // the save offer before a hard battle (texts: warning, question, saved): yes (fire, 5, left soft key) saves the game
    // as it stands before the scene and shows the saved text until a key, no (right soft key) goes on; then step++
    protected void showSavePrompt(Graphics g, String[] texts, int[] resume, int[] camera) {
        int rowHeight = GameConfig.font.getHeight() + 2;
        int y = (GameConfig.screenHeight >> 1) - rowHeight - 8;
        UiPainter.drawPanel(g, 20, y, GameConfig.screenWidth - 40, 2 * rowHeight + 16, true);
        UiPainter.drawPanel(g, 20, y, GameConfig.screenWidth - 40, 2 * rowHeight + 16, false);
        if (this.savePhase == 0) {
            Geometry.drawBorderedString(g, texts[0], GameConfig.screenWidth >> 1, y + 8, Graphics.TOP | Graphics.HCENTER, 16776960, 0);
            Geometry.drawBorderedString(g, texts[1], GameConfig.screenWidth >> 1, y + 8 + rowHeight, Graphics.TOP | Graphics.HCENTER, 16777215, 0);
            UiPainter.drawLeftSoftKey(g, 2);
            UiPainter.drawRightSoftKey(g, 3);
        } else {
            Geometry.drawBorderedString(g, texts[2], GameConfig.screenWidth >> 1, y + 8 + (rowHeight >> 1), Graphics.TOP | Graphics.HCENTER, 16777215, 0);
        }
        if (!this.keyHit) {
            return;
        }
        this.keyHit = false;
        // A failed save goes on as if no had been chosen.
        if (this.savePhase == 0 && this.lastKey != GameConfig.keySoftRight && save(resume, camera)) {
            this.savePhase = 1;
            return;
        }
        // After the saved text, any counted key closes it.
        this.savePhase = 0;
        this.step++;
    }

    // saves the game as it stands before this scene: the step before it, and the party and the leader's place of the
    // resume record {facing, party size, hero 1, 2, 3, x, y, facing} (x, y on the screen the camera shows); true when saved
    private boolean save(int[] resume, int[] camera) {
        BaseScene map = this.host;
        int progress = GameState.progress;
        int[] party = GameWorld.members();
        int[] place = {map.leaderX, map.leaderY, map.facing};
        int[] heroes = new int[resume[1]];
        System.arraycopy(resume, 2, heroes, 0, heroes.length);
        // The save points to the step before this scene.
        GameState.progress = progress - 1;
        GameWorld.setMembers(heroes);
        // The screen x minus the camera (which is <= 0) gives the map x. Example: resume x 120
        // with camera x -40 saves leader x 160.
        map.leaderX = resume[5] - camera[0];
        map.leaderY = resume[6] - camera[1];
        map.facing = resume[7];
        boolean saved = SaveData.save(Game.engine);
        // Everything is restored whether or not the save succeeded.
        GameState.progress = progress;
        GameWorld.setMembers(party);
        map.leaderX = place[0];
        map.leaderY = place[1];
        map.facing = place[2];
        return saved;
    }

    // ---- waits and the end of a scene ----

    // counts frames; true after n (then starts again)
    protected boolean waitFrames(int n) {
        // True on the n-th consecutive call; an n of 1 or less is true at once.
        return run(WAIT) >= n && done(WAIT);
    }

    // the closing step of a scene, before its last fade or its battle: a short pause; true when done
    protected boolean playSceneEnd(Graphics g) {
        return run(END) >= 10 && done(END);
    }

    // ends the scene and starts its battle: the story counter moves to the fight's step (the scene's number + 1; a
    // queued nextScene stays for the hand-back after the battle); true when the battle has been started
    protected boolean enterBattle(Graphics g) {
        // Cleared first, so paintState sees the story ended and keeps the raised progress.
        Game.story = null;
        GameState.progress++;
        Game.engine.startBattle(true);
        return true;
    }

}
