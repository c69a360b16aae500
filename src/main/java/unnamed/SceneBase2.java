package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The base of the story scene: one method per operation the scenes use.
 *
 * Index conventions (from the scenes' calls):
 * - "slot" 1..3 = a party actor (the heroes standing in the party; slot 1 leads, its place and visibility carry back to the map);
 * - "k" 0..14 = a scene object (NPC or figure sprite from the scene's data, in {@link #sprites}); "m" = a member of object k;
 * - "ref" in the (Graphics, int) / (Graphics, int[]) operations: -1, -2, -3 = party actor 1, 2, 3; 0, 1, 2 … = scene object k;
 * - coordinates of actors and objects are map (world) coordinates; effect and point coordinates are screen coordinates;
 * - directions 4 up, 5 down, 6 left, 7 right; 12..15 are special poses.
 * Per-frame operations return true when they are done; the dialogue and prompt operations also advance {@link #step}.
 * The bodies are placeholders for now (booleans return true, setters do nothing); a later job fills them in.
 */
public abstract class SceneBase2 {
    // the map scene the story plays over
    public BaseScene host;
    // the step of the running scene; starts at 0, negative values are extra labels
    public int step;
    // the effect sprites given to loadEffects, by index
    public Sprite[] effects;
    // the prop sprites given to loadProps, by index
    public Sprite[] props;
    // the scene objects (NPCs and figures) of the scene's data, by index k
    public Sprite[] sprites;
    // the points given to setPropPoints are drawn
    public boolean pointsActive;

    public SceneBase2(BaseScene host) {
        this.host = host;
    }

    // sets up the scene of GameState.progress (called once when the scene starts)
    public abstract void updateState();

    // runs one frame of the scene of GameState.progress
    public abstract void paintState(Graphics g);

    // ---- scene setup ----

    // reads the story data file of scene id (parts = its number of sub-resources: dialogue lines, objects, battle)
    protected byte[] loadScript(int id, int parts) {
        return null;
    }

    // installs the story data read by loadScript: dialogue lines, scene objects (sprites) and the scene's battle
    protected void setScript(byte[] data) {
    }

    // the heroes (0..3) whose sprites and faces the scene's cast uses, in drawing order
    protected void setActiveActors(int[] heroes) {
    }

    // prepares the placed party actors and the scene objects (their animations) for the appear/vanish operations
    protected void prepareActors() {
    }

    // prepares the short overlay (shakeScreen) and the effect layer
    protected void enableEffects() {
    }

    // prepares the extra things a scene draws over the map (the HUD panel, the key prompt)
    protected void initExtras() {
    }

    // loads the effect sprites; later calls pick them by index (the same path twice gives two copies)
    protected void loadEffects(String[] paths) {
    }

    // loads prop sprites at map positions, each shown or hidden
    protected void loadProps(String[] images, int[][] positions, boolean[] visible) {
    }

    // extra drawing points of a prop: each row {prop, x0, y0, x1, y1, …}, one visibility flag per point; drawn while pointsActive
    protected void setPropPoints(int[][] rows, boolean[][] visible) {
    }

    // loads a full-screen CG picture (name without folder or extension) shown at y
    protected void loadCgImage(String name, int y) {
    }

    // draws the CG picture loaded by loadCgImage
    protected void drawOverlay(Graphics g) {
    }

    // shows or hides a layer of the scene's map (0, 1 the map, 2 the second page)
    protected void setLayerVisible(int layer, boolean visible) {
    }

    // redraws map layer 1..4 after a scene's setup
    public static void refreshLayer(int layer) {
    }

    // ---- camera ----

    // sets the camera offset (values <= 0)
    protected void setCamera(int x, int y) {
    }

    // pans the camera smoothly to an absolute offset; true when there
    protected boolean panCameraTo(int x, int y) {
        return true;
    }

    // pans the camera's x smoothly to an absolute offset; true when there
    protected boolean scrollCameraXTo(int x) {
        return true;
    }

    // pans the camera's y smoothly to an absolute offset; true when there
    protected boolean panCameraY(int y) {
        return true;
    }

    // shakes the screen vertically around the camera's y baseY by amplitude, one frame (called each frame while it lasts)
    protected void shakeCamera(int baseY, int amplitude) {
    }

    // ---- party actors (slot 1..3) ----

    // places a party actor at a map position with a direction
    protected void placeActor(int slot, int x, int y, int direction) {
    }

    // moves a party actor to a map position, keeping its direction
    protected void setActorPosition(int slot, int x, int y) {
    }

    // shows or hides a party actor
    protected void setActorVisible(int slot, boolean visible) {
    }

    // shows or hides every party actor
    protected void setActorsVisible(boolean visible) {
    }

    // turns a party actor (direction 4..7) or sets its special pose (12..15)
    protected void setActorPose(int slot, int direction) {
    }

    // plays a special action of a party actor (3, 5, 8, 9, 10, 33 …)
    protected void setActorAction(int slot, int action) {
    }

    // walks a party actor along x to a target; true on arrival
    protected boolean moveActorToX(int slot, int x) {
        return true;
    }

    // walks a party actor along y to a target; true on arrival
    protected boolean moveActorToY(int slot, int y) {
        return true;
    }

    // runs a party actor (faster) along x to a target; true on arrival
    protected boolean runActorToX(int slot, int x) {
        return true;
    }

    // ---- appearing and vanishing ----

    // a hidden party actor or scene object appears with an effect; true when done
    protected boolean fadeActorIn(Graphics g, int ref) {
        return true;
    }

    // a party actor or scene object vanishes with an effect; true when done
    protected boolean fadeActorOut(Graphics g, int ref) {
        return true;
    }

    // several party actors and scene objects appear at once; true when done
    protected boolean showActors(Graphics g, int[] refs) {
        return true;
    }

    // several party actors and scene objects vanish at once; true when done
    protected boolean hideActors(Graphics g, int[] refs) {
        return true;
    }

    // the members {k, m} of scene objects appear; true when done
    protected boolean runActorGroups(Graphics g, int[][] members) {
        return true;
    }

    // the members {k, m} of scene objects vanish; true when done
    protected boolean runNpcGroups(Graphics g, int[][] members) {
        return true;
    }

    // moves member m of scene object k to a map position (between vanishing and appearing)
    protected void slideActor(int k, int m, int x, int y) {
    }

    // member m of scene object k plays its scripted action; true when done
    protected boolean playAction(Graphics g, int k, int m) {
        return true;
    }

    // member m of scene object k plays its scripted reaction; true when done
    protected boolean playReaction(Graphics g, int k, int m) {
        return true;
    }

    // plays marker animation kind (0..3) on a target (100/101 = party actor 1/2, else scene object k); true when it has finished
    protected boolean checkActorDone(int target, int kind) {
        return true;
    }

    // ---- scene objects (k) ----

    // shows or hides a scene object
    protected void setFigureVisible(int k, boolean visible) {
    }

    // places a scene object at a map position with a direction
    protected void placeFigure(int k, int x, int y, int direction) {
    }

    // sets a scene object's animation (or facing)
    protected void setActorAnimation(int k, int animation) {
    }

    // sets a scene object's animation with a flag (true in every call; probably: hold it on its last frame)
    protected void setActorAnimation(int k, int animation, boolean flag) {
    }

    // plays a special action of a scene object
    protected void setActorFrame(int k, int action) {
    }

    // sets the ticks per frame of a scene object's animation
    protected void setActorFrameDelay(int k, int ticks) {
    }

    // sets how many times a scene object's animation plays
    protected void setActorLoops(int k, int loops) {
    }

    // walks a scene object along x to a target; true on arrival
    protected boolean moveFigureToX(int k, int x) {
        return true;
    }

    // walks a scene object along y to a target; true on arrival
    protected boolean moveFigureToY(int k, int y) {
        return true;
    }

    // runs a scene object (faster) along x to a target; true on arrival
    protected boolean runToX(int k, int x) {
        return true;
    }

    // runs a scene object (faster) along y to a target; true on arrival
    protected boolean runToY(int k, int y) {
        return true;
    }

    // shows or hides member m of scene object k
    protected void setMemberVisible(int k, int m, boolean visible) {
    }

    // ---- props, points and effects ----

    // shows or hides a prop
    protected void setPropVisible(int prop, boolean visible) {
    }

    // sets a prop's animation
    protected void setPropState(int prop, int animation) {
    }

    // moves a prop along x to a target at speed; true on arrival
    protected boolean movePropXTo(int prop, int x, int speed) {
        return true;
    }

    // moves a prop along y to a target at speed; true on arrival
    protected boolean movePropYTo(int prop, int y, int speed) {
        return true;
    }

    // shows or hides point index of a setPropPoints row
    protected void setPointVisible(int row, int index, boolean visible) {
    }

    // puts effect sprite effect at a map position and starts it (mode 1 = stays on the map)
    protected void placeEffect(int effect, int x, int y, int mode) {
    }

    // the effect sprite has played to its end
    protected boolean isEffectDone(int effect) {
        return true;
    }

    // plays an effect sprite at a screen point or along points {x0, y0, x1, y1, …} (flag: mode, unknown); true when done
    protected boolean playAttack(Graphics g, int effect, int[] points, boolean flag) {
        return true;
    }

    // plays several effect sprites at once, one point {x, y} each, delay ticks apart (flag: mode, unknown); true when done
    protected boolean playAttacks(Graphics g, int[] effects, int[] points, boolean flag, int delay) {
        return true;
    }

    // plays an attack effect at a screen point; when it hits, each hit {ref, x, y, pose} is placed with its pose and the
    // attacker {k, action, pose} (or null) plays its action; true when done
    protected boolean runCombat(Graphics g, int effect, int[] point, int delay, int[][] hits, int[] attacker) {
        return true;
    }

    // ---- screen overlays and text ----

    // draws the short screen overlay (about 5 frames; needs enableEffects), one frame
    protected void shakeScreen(Graphics g) {
    }

    // draws the long full-screen flash (about 15 frames), one frame
    protected void flashScreen(Graphics g) {
    }

    // draws the per-frame overlay of a scene with a value (30)
    protected void paintOverlay(Graphics g, int value) {
    }

    // text mode: while on, the screen is black and only narration, titles and text are drawn
    protected void setNarrationMode(boolean on) {
    }

    // shows the scene's dialogue lines up to line upTo (a running index); true when that line is closed; then step++
    protected boolean showDialogue(Graphics g, int upTo) {
        return true;
    }

    // sets the narration pages (or the lines of a title card); "/" breaks a line
    protected void setNarration(String[] pages) {
    }

    // pages through the narration on black; true at its end
    protected boolean showNarration(Graphics g) {
        return true;
    }

    // shows the narration lines as a title card ("第N章" / subtitle / "终"); true at its end
    protected boolean showTitleCard(Graphics g) {
        return true;
    }

    // shows a key prompt until the player answers it; then step++
    protected void showPrompt(Graphics g, String text) {
    }

    // the save prompt before a hard battle (texts: warning, question, saved); resume = the saved position record,
    // camera = the saved camera offset; then step++
    protected void showSavePrompt(Graphics g, String[] texts, int[] resume, int[] camera) {
    }

    // ---- waits and the end of a scene ----

    // counts frames; true after n (then starts again)
    protected boolean waitFrames(int n) {
        return true;
    }

    // the closing step of a scene, before its last fade or its battle; true when done
    protected boolean playSceneEnd(Graphics g) {
        return true;
    }

    // closes the scene and starts the battle of the scene's data; true when the battle starts
    protected boolean enterBattle(Graphics g) {
        return true;
    }
}
