/*
 * Shows a list of options taken from GameConfig.hintEntries, lets the player pick one by key or
 * touch, and passes the chosen key to the state's select. draw acts as a two-step state machine.
 * In stage 0 it builds the list whenever needsBuild is set and paints it; a confirm input moves to
 * stage 1, where the next draw calls select and returns to stage 0 with a rebuild requested.
 * Backing out sets the state's mode to 1 when state.pending is null, otherwise 0, and raises
 * refresh. In dialogMode all drawing and input go to the message box instead.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen {
    public BaseScreen state;
    private ListPanel list;
    /**
     * 0 shows and navigates the list; 1 is set by a confirm input and consumed by the next draw.
     */
    private int stage;
    public String[] labels;
    public String[] keys;
    public boolean needsBuild;
    public MessageBox dialog;
    public boolean dialogMode;
    public MenuScreen(BaseScreen state) {
        this.state = state;
        this.list = new ListPanel();
        this.dialog = new MessageBox();
        // Starts true so the first draw builds the list, and is set again after each selection so
        // the options reflect the current party and progress.
        this.needsBuild = true;
    }

    /**
     * Clears the old arrays, then collects option ids as strings: "0" unless state.noSkip, "1" and
     * "2" always, "3" depending on hero levels, and "4" when state.noFlee is false and progress
     * exceeds levelMin. Each id selects a row of hintEntries; column 1 becomes the label and
     * column 0 the key, so labels[k] and keys[k] always describe the same option. With noSkip and
     * noFlee set and every hero at the threshold, only ids 1 and 2 remain.
     */
    private void buildOptions() {
        if (this.labels != null) {
            for (int i = 0; i < this.labels.length; i++) {
                this.labels[i] = null;
            }
            this.labels = null;
        }
        if (this.keys != null) {
            for (int i = 0; i < this.keys.length; i++) {
                this.keys[i] = null;
            }
            this.keys = null;
        }
        Vector options = new Vector();
        if (!this.state.noSkip) {
            options.addElement("0");
        }
        options.addElement("1");
        options.addElement("2");
        // option "3" is offered only while some active stage is below the threshold
        boolean showMedium = true;
        // The option is dropped only when every hero in a party of one, two or three has reached
        // StageBoard.threshold; any other partySize leaves it shown.
        if (GameWorld.partySize == 1) {
            if (Formulas.getLevel(GameWorld.partyHero1) >= StageBoard.threshold) {
                showMedium = false;
            }
        } else if (GameWorld.partySize == 2) {
            if (Formulas.getLevel(GameWorld.partyHero1) >= StageBoard.threshold && Formulas.getLevel(GameWorld.partyHero2) >= StageBoard.threshold) {
                showMedium = false;
            }
        } else if (GameWorld.partySize == 3 && Formulas.getLevel(GameWorld.partyHero1) >= StageBoard.threshold && Formulas.getLevel(GameWorld.partyHero2) >= StageBoard.threshold && Formulas.getLevel(GameWorld.partyHero3) >= StageBoard.threshold) {
            showMedium = false;
        }
        if (showMedium) {
            options.addElement("3");
        }
        if (!this.state.noFlee && GameState.progress > GameConfig.levelMin) {
            options.addElement("4");
        }
        if (options.size() == 0) {
            this.dialogMode = true;
            this.list = null;
            return;
        }
        this.dialogMode = false;
        this.labels = new String[options.size()];
        this.keys = new String[options.size()];
        for (int k = 0; k < this.labels.length; k++) {
            this.labels[k] = GameConfig.hintEntries[Integer.parseInt(options.elementAt(k).toString())][1];
            this.keys[k] = GameConfig.hintEntries[Integer.parseInt(options.elementAt(k).toString())][0];
        }
        this.list.reset();
    }

    /**
     * In dialogMode it shows the message box each frame, and once show returns true it leaves the
     * screen the same way the right soft key does. Otherwise it builds the list if needed, then
     * paints the title bar, both soft keys and the list. layoutMode 1 uses a scroll list placed at
     * fixed offsets, layoutMode 2 centres the caption and uses drawList, and any other mode draws
     * only the bars and soft keys.
     */
    private void drawMenu(Graphics g) {
        if (this.dialogMode) {
            String noHintsMsg = GameConfig.hintKey;
            if (this.dialog.show(noHintsMsg, g)) {
                if (this.state.pending == null) {
                    this.state.mode = 1;
                } else {
                    this.state.mode = 0;
                }
                this.state.refresh = true;
            }
            return;
        }
        if (this.needsBuild) {
            this.needsBuild = false;
            buildOptions();
        }
        if (this.list == null) {
            return;
        }
        UiPainter.drawTitleBar(g);
        UiPainter.drawRightSoftKey(g, 0);
        UiPainter.drawLeftSoftKey(g, 1);
        if (GameConfig.layoutMode == 1) {
            Geometry.drawBorderedString(g, GameConfig.hintIcon, 153 + GameConfig.offsetX, 17 + GameConfig.offsetY, 17, 16777215, 0);
            this.list.drawScrollList(g, this.labels, 23 + GameConfig.offsetX, 75 + GameConfig.offsetY, 194, 5);
        } else if (GameConfig.layoutMode == 2) {
            Geometry.drawBorderedString(g, GameConfig.hintIcon, GameConfig.screenWidth >> 1, GameConfig.offsetY + 2, 17, 16777215, 0);
            this.list.drawList(g, this.labels);
        }
    }

    public final void draw(Graphics g) {
        switch (this.stage) {
            case 0: {
                drawMenu(g);
                break;
            }
            case 1: {
                // The selected row's key string is parsed as an int. keys is filled by this point
                // because stage 1 can only be reached from input handlers that return early while
                // list is null, and list is set only after a build.
                this.state.select(Integer.parseInt(this.keys[this.list.getSelectedIndex()]), 14, 14, false);
                this.stage = 0;
                this.needsBuild = true;
                break;
            }
        }
        // The clip is reset to the full screen after either stage, so later drawing is not
        // clipped.
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    public final void release() {
        if (this.state != null) {
            this.state = null;
        }
        if (this.list != null) {
            this.list = null;
        }
        if (this.labels != null) {
            for (int i = 0; i < this.labels.length; i++) {
                this.labels[i] = null;
            }
            this.labels = null;
        }
        if (this.keys != null) {
            for (int i = 0; i < this.keys.length; i++) {
                this.keys[i] = null;
            }
            this.keys = null;
        }
        if (this.dialog != null) {
            this.dialog = null;
        }
    }

    /**
     * The right soft key leaves the screen; fire, key 5 or the left soft key set stage 1. The key
     * is still passed to the list afterwards, so the row that draw later reads is the selection
     * after the list has handled this key.
     */
    public final void handleKey(int key) {
        if (this.dialogMode) {
            this.dialog.handleKey(key);
            return;
        }
        switch (this.stage) {
            case 0: {
                if (this.list == null) {
                    return;
                }
                if (key == GameConfig.keySoftRight) {
                    if (this.state.pending == null) {
                        this.state.mode = 1;
                    } else {
                        this.state.mode = 0;
                    }
                    this.state.refresh = true;
                } else if (key == GameConfig.keyFire || key == GameConfig.keyNum5 || key == GameConfig.keySoftLeft) {
                    this.stage = 1;
                }
                this.list.handleKey(key);
                break;
            }
        }
    }

    /**
     * Touch version of handleKey using the touch regions in GameConfig; the list gets the tap
     * after the stage change, so a single tap can move the selection before draw reads it.
     */
    public final void handlePointer(int x, int y) {
        if (this.dialogMode) {
            this.dialog.handlePointer(x, y);
            return;
        }
        switch (this.stage) {
            case 0: {
                if (this.list == null) {
                    return;
                }
                if (Geometry.inRect(x, y, GameConfig.touchSoftRight, true)) {
                    if (this.state.pending == null) {
                        this.state.mode = 1;
                    } else {
                        this.state.mode = 0;
                    }
                    this.state.refresh = true;
                } else if (Geometry.inRect(x, y, GameConfig.touchFire, true) || Geometry.inRect(x, y, GameConfig.touchSoftLeft, true)) {
                    this.stage = 1;
                }
                this.list.handlePointer(x, y);
                break;
            }
        }
    }
}
