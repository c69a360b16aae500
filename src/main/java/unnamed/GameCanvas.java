package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The battle engine under BattleMenu: turn order, targeting, the heroes' side of each exchange, damage display,
 * victory, defeat and rewards.
 */
public abstract class GameCanvas {
    public BaseScreen screen;
    public Hero[] heroes;
    public Monster[] enemies;
    public int currentHero;
    public int playerIndex;
    public Object selectedTarget;
    public int actionType;
    public int cursorX;
    public int cursorY;
    public int homeCursorX;
    public int homeCursorY;
    public boolean confirming;
    public Object pendingEffect;
    public Image digitImage;
    public Image backgroundImage;
    public Image groundImage;
    public Image attackImage;
    public Image hitImage;
    public Image shadowImage;
    public Image missImage;
    public boolean shaking;
    public boolean flashing;
    public boolean bossBattle;
    public int mode;
    public int shopMode = 1;
    public boolean ultimateReady;
    public int actionTarget;
    // the skill effect, the hit spark and the death effect
    public Sprite skillEffect;
    public Sprite overlay;
    public Sprite panel;
    public SkillUtil skillTable;
    public boolean hintShown;
    public boolean needRedraw;
    public int turnState;
    public boolean showResult;
    public boolean inputLocked;
    public boolean actionPending;
    public boolean showOverlay;
    public String comboText;

    public GameCanvas(BaseScreen screen) {
        this.screen = screen;
        this.skillTable = new SkillUtil(this);
    }

    public abstract void activate();

    public abstract void releaseResources();

    public abstract void resetState();

    public abstract void drawMenu(Graphics g);

    public abstract void handleKey(int key);

    public abstract void handlePointer(int x, int y);

    public abstract void drawBackground(Graphics g);

    public abstract void initTexts();

    public abstract String getResourceName();

    public abstract void spawnEnemies();

    public abstract void spawnHeroes();

    public abstract int getBattleLevel();

    public abstract void initDropGroups();

    public abstract int[] getRewardItems();

    public abstract boolean isBossChapter();

    public abstract void loadPresetEnemies();

    // one frame of the battle
    public void draw(Graphics g) {
    }

    public void keyPressed(int key) {
    }

    public void pointerPressed(int x, int y) {
    }

    public void changeState(int state, int phase) {
    }

    public void useItem(int itemId) {
    }

    public void castSkill(int level) {
    }

    public void beginTurn() {
    }

    public int getMapId() {
        return this.screen.world.stage;
    }

    public void setBattleTexts(String defeat, String[] flee, String[] rewards, String[] unused, String[] mana,
            String[] states, String[] levelUp, String combo) {
        this.comboText = combo;
    }

    public void setDropGroups(int[][] groups) {
    }

    public void startAction(int action, int from, int to, boolean enemy) {
    }

    public String[][] readStatTable() {
        return new String[0][];
    }

    public void setSkillAnim(int anim) {
    }

    public void playEffect(int sound) {
    }

    public boolean drawIntroStep(Graphics g, Sprite target) {
        return true;
    }
}
