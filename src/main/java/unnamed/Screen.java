package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The area map of a zone: its places on a grid, the roads between them, the current place in red and the
 * destination of the story in yellow. Any key closes it. In flight mode (龙舞九天, once bought) the arrows pick a place
 * and fire flies there; there is no landing where the leader stands, nor flight from a stage in no zone.
 */
public abstract class Screen {
    // directions of the road leaving a cell: up, down, right
    public final int roadUp = 0;
    public final int roadDown = 1;
    public final int roadRight = 2;
    /**
     * Cells are 64 by 24 pixels with 16-pixel gaps. The grid is centred on the screen, and roads
     * fill the gaps.
     */
    private static final int CELL_W = 64;
    private static final int CELL_H = 24;
    private static final int GAP = 16;
    public BaseScreen state;
    public int stage;
    public String[] hints = new String[2];
    public String[] names;
    /**
     * cells[i] holds place i's column at [0] and row at [1]. move() relies on neighbours being
     * exactly one column or row apart.
     */
    public int[][] cells;
    public int[] stages;
    public int[][] destinations;
    /**
     * roads[i][0] is one of roadUp, roadDown or roadRight; any other value draws no road for place
     * i.
     */
    public int[][] roads;
    public int cols;
    public int rows;
    // the place of the current stage and the story's destination (-1: none), the place picked for the flight
    public int current = -1;
    public int destination = -1;
    public int cursor;
    private String message;
    private MessageBox messageBox = new MessageBox();

    public Screen(BaseScreen state, int stage) {
        this.state = state;
        this.stage = stage;
    }

    /**
     * If several places match, the last one wins for current, cursor and destination. Extra table
     * entries past names.length are ignored.
     */
    public final void setup(String[] names, int[][] cells, int[] stages, int[][] destinations, int[][] roads, int cols, int rows) {
        this.names = names;
        this.cells = cells;
        this.stages = stages;
        this.destinations = destinations;
        this.roads = roads;
        this.cols = cols;
        this.rows = rows;
        // one cell per name (zone D's table holds one cell too many)
        for (int i = 0; i < names.length; i++) {
            if (stages[i] == stage) {
                this.current = i;
                this.cursor = i;
            }
            for (int j = 0; j < destinations[i].length; j++) {
                if (destinations[i][j] == GameState.progress) {
                    this.destination = i;
                }
            }
        }
    }

    // 龙舞九天 not bought, or a stage in no zone: no flight from here; true while a message is up
    private boolean noFlight() {
        // The message is set once and stays until close(), so later calls keep returning true.
        // Index 1 is used when noFlee is false, index 2 when there are no names.
        if (this.state.flightMode && this.message == null && (!this.state.noFlee || this.names == null)) {
            this.message = this.state.world.messages[this.state.noFlee ? 2 : 1];
        }
        return this.message != null;
    }

    public void draw(Graphics g) {
        noFlight();
        g.setColor(0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        if (this.names != null) {
            // Example: a width of 240 with 3 columns gives (240 - 192 - 32) >> 1 = 8.
            int left = (GameConfig.screenWidth - this.cols * CELL_W - (this.cols - 1) * GAP) >> 1;
            int top = (GameConfig.screenHeight - this.rows * CELL_H - (this.rows - 1) * GAP) >> 1;
            g.setColor(16777215);
            for (int i = 0; i < this.names.length; i++) {
                int x = left + this.cells[i][0] * (CELL_W + GAP) + (CELL_W >> 1);
                int y = top + this.cells[i][1] * (CELL_H + GAP) + (CELL_H >> 1);
                // Roads are drawn in a first pass so that the panels of the second pass cover
                // their ends.
                if (this.roads[i][0] == roadUp) {
                    g.fillRect(x - 1, y - (CELL_H >> 1) - GAP, 3, GAP);
                } else if (this.roads[i][0] == roadDown) {
                    g.fillRect(x - 1, y + (CELL_H >> 1), 3, GAP);
                } else if (this.roads[i][0] == roadRight) {
                    g.fillRect(x + (CELL_W >> 1), y - 1, GAP, 3);
                }
            }
            for (int i = 0; i < this.names.length; i++) {
                int x = left + this.cells[i][0] * (CELL_W + GAP);
                int y = top + this.cells[i][1] * (CELL_H + GAP);
                UiPainter.drawPanel(g, x, y, CELL_W, CELL_H, true);
                // the current place in red, the destination in yellow
                int color = -1;
                // When the current place is also the destination, it shows in red only.
                if (i == this.current) {
                    color = 16711680;
                } else if (i == this.destination) {
                    color = 16776960;
                }
                if (color != -1) {
                    g.setColor(color);
                    g.fillRect(x, y, CELL_W, CELL_H);
                }
                UiPainter.drawPanel(g, x, y, CELL_W, CELL_H, false);
                if (this.state.flightMode && i == this.cursor) {
                    g.setColor(16777215);
                    g.drawRect(x - 3, y - 3, CELL_W + 5, CELL_H + 5);
                    g.drawRect(x - 4, y - 4, CELL_W + 7, CELL_H + 7);
                }
                // Anchor 17 is HCENTER|TOP. An unmarked place has white text; a marked one has
                // black text bordered in its mark colour.
                Geometry.drawBorderedString(g, this.names[i], x + (CELL_W >> 1), y + ((CELL_H - GameConfig.font.getHeight()) >> 1), 17, color == -1 ? 16777215 : 0, color == -1 ? 0 : color);
            }
        }
        Geometry.drawBorderedString(g, this.hints[0], 8, GameConfig.screenHeight - 44, 20, 16776960, 0);
        Geometry.drawBorderedString(g, this.hints[1], 8, GameConfig.screenHeight - 24, 20, 16711680, 0);
        if (this.message != null && this.messageBox.show(this.message, g)) {
            close();
        }
    }

    private void close() {
        this.state.flightMode = false;
        this.state.zoneScreen = null;
        this.state.currentScreen = this.state.mapScreen;
    }

    public void handleKey(int key) {
        // While a message is up, every key goes to the message box only.
        if (noFlight()) {
            this.messageBox.handleKey(key);
        } else if (!this.state.flightMode || key == GameConfig.keySoftRight) {
            close();
        } else if (key == GameConfig.keyFire || key == GameConfig.keyNum5 || key == GameConfig.keySoftLeft) {
            if (this.cursor == this.current) {
                this.message = this.state.world.messages[2];
            } else {
                // close() runs first; run after goStage, it would set currentScreen back to the
                // map screen.
                close();
                this.state.world.goStage(this.stages[this.cursor], 1);
            }
        } else if (key == GameConfig.keyUp || key == GameConfig.keyNum2) {
            move(0, -1);
        } else if (key == GameConfig.keyDown || key == GameConfig.keyNum8) {
            move(0, 1);
        } else if (key == GameConfig.keyLeft || key == GameConfig.keyNum4) {
            move(-1, 0);
        } else if (key == GameConfig.keyRight || key == GameConfig.keyNum6) {
            move(1, 0);
        }
    }

    // the flight's pick goes to the neighbouring place in that direction, if there is one
    private void move(int dx, int dy) {
        // This is only reached in flight mode with names set. With no place exactly one step away,
        // the cursor stays; it never wraps or skips gaps.
        for (int i = 0; i < this.names.length; i++) {
            if (this.cells[i][0] == this.cells[this.cursor][0] + dx && this.cells[i][1] == this.cells[this.cursor][1] + dy) {
                this.cursor = i;
                return;
            }
        }
    }
}
