package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen {
    public GameState state;
    private MenuList list;
    private int stage;
    public String[] labels;
    public String[] keys;
    public boolean needsBuild;
    public Dialog dialog;
    public boolean dialogMode;
    public MenuScreen(GameState state) {
        this.state = state;
        this.list = new MenuList();
        this.dialog = new Dialog();
        this.needsBuild = true;
    }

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
        if (this.state.scene.getCount() == 1) {
            if (StageBoard.score(this.state.scene.stageOne) >= StageBoard.threshold) {
                showMedium = false;
            }
        } else if (this.state.scene.getCount() == 2) {
            if (StageBoard.score(this.state.scene.stageOne) >= StageBoard.threshold && StageBoard.score(this.state.scene.stageTwo) >= StageBoard.threshold) {
                showMedium = false;
            }
        } else if (this.state.scene.getCount() == 3 && StageBoard.score(this.state.scene.stageOne) >= StageBoard.threshold && StageBoard.score(this.state.scene.stageTwo) >= StageBoard.threshold && StageBoard.score(this.state.scene.stageThree) >= StageBoard.threshold) {
            showMedium = false;
        }
        if (showMedium) {
            options.addElement("3");
        }
        if (!this.state.noFlee && GameConfig.level > Config.levelMin) {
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
            this.labels[k] = Config.hintEntries[Integer.parseInt(options.elementAt(k).toString())][1];
            this.keys[k] = Config.hintEntries[Integer.parseInt(options.elementAt(k).toString())][0];
        }
        this.list.reset();
    }

    private void drawMenu(Graphics g) {
        if (this.dialogMode) {
            String noHintsMsg = Config.hintKey;
            if (this.dialog.prompt(noHintsMsg, g)) {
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
        Frame.begin(g);
        Frame.drawPanel(g, 0);
        Frame.drawOverlay(g, 1);
        if (Config.layoutMode == 1) {
            Transition.drawText(g, Config.hintIcon, 153 + Config.panelX, 17 + Config.panelY, 17, 16777215, 0);
            this.list.drawScrollList(g, this.labels, 23 + Config.panelX, 75 + Config.panelY, 194, 5);
        } else if (Config.layoutMode == 2) {
            Transition.drawText(g, Config.hintIcon, Config.screenWidth >> 1, Config.panelY + 2, 17, 16777215, 0);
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
                this.state.select(Integer.parseInt(this.keys[this.list.getSelectedIndex()]), 14, 14, false);
                this.stage = 0;
                this.needsBuild = true;
                break;
            }
        }
        g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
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
                if (key == Config.keyFire) {
                    if (this.state.pending == null) {
                        this.state.mode = 1;
                    } else {
                        this.state.mode = 0;
                    }
                    this.state.refresh = true;
                } else if (key == Config.keyUp || key == Config.keyDown || key == Config.keyLeft) {
                    this.stage = 1;
                }
                this.list.handleKey(key);
                break;
            }
        }
    }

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
                if (Transition.hitTest(x, y, Config.confirmBox, true)) {
                    if (this.state.pending == null) {
                        this.state.mode = 1;
                    } else {
                        this.state.mode = 0;
                    }
                    this.state.refresh = true;
                } else if (Transition.hitTest(x, y, Config.prevBox, true) || Transition.hitTest(x, y, Config.nextBox, true)) {
                    this.stage = 1;
                }
                this.list.handlePointer(x, y);
                break;
            }
        }
    }
}
