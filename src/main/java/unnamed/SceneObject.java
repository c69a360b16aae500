package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The save point's menu (保存点, the texts GameConfig.savePointTexts), opened by fire at the save point (x, y on the
 * map). 全体回复 fills the party's HP and MP: free while the party's average level is under 15, else 10 silver per
 * average level. 保存进度 saves the game. 提升等级 raises a member one level for 100 silver per level it has, up to
 * StageBoard.maxLevel. 不了 (or the right soft key) leaves.
 * Steps: 0 the menu, 1 the members (提升等级), 2 a 好的/不了 question, 3 a message, then back to the menu.
 */
public final class SceneObject extends StageObject {
    public int step;
    // the question's price and what 好的 buys: 0 全体回复, 1 a level for hero
    public int price;
    public int action;
    public int hero;
    public String text;
    private ListPanel list = new ListPanel();
    private ListPanel members = new ListPanel();
    private ListPanel answers = new ListPanel();
    private MessageBox box = new MessageBox();

    public SceneObject(GameStage stage, int originX, int originY, int kind) {
        super(stage, originX, originY, kind);
    }

    public void draw(Graphics g) {
        String[] texts = GameConfig.savePointTexts;
        MessageBox.drawCaption(texts[0], g);
        switch (this.step) {
        case 0:
            this.list.drawList(g, new String[] {texts[1], texts[2], texts[3], texts[5]});
            break;
        case 1:
            int[] heroes = GameWorld.members();
            String[] lines = new String[heroes.length];
            for (int i = 0; i < heroes.length; i++) {
                lines[i] = GameConfig.heroNames[heroes[i]] + " " + Formulas.getLevel(heroes[i]) + texts[6];
            }
            this.members.drawList(g, lines);
            break;
        case 2:
            this.box.show(this.text, g);
            this.answers.drawList(g, new String[] {texts[4], texts[5]});
            break;
        default:
            // The return to the menu happens here in draw, on the draw after the box reports it is
            // done.
            if (this.box.show(this.text, g)) {
                this.step = 0;
            }
            break;
        }
    }

    public void handleKey(int key) {
        // While a message shows, every key, the soft keys included, goes to the box.
        if (this.step == 3) {
            this.box.handleKey(key);
        } else if (key == GameConfig.keySoftRight && this.step == 0) {
            close();
        } else if (key == GameConfig.keySoftRight) {
            this.step = 0;
        } else if (key != GameConfig.keyFire && key != GameConfig.keyNum5 && key != GameConfig.keySoftLeft) {
            (this.step == 0 ? this.list : this.step == 1 ? this.members : this.answers).handleKey(key);
        } else if (this.step == 0) {
            choose(this.list.getSelectedIndex());
        } else if (this.step == 1) {
            // Uses the same order as the lines draw built from members().
            askLevel(GameWorld.members()[this.members.getSelectedIndex()]);
        } else if (this.answers.getSelectedIndex() == 0) {
            buy();
        } else {
            this.step = 0;
        }
    }

    private void choose(int entry) {
        String[] texts = GameConfig.savePointTexts;
        switch (entry) {
        case 0:
            int[] heroes = GameWorld.members();
            boolean full = true;
            int levels = 0;
            for (int i = 0; i < heroes.length; i++) {
                // Full only if every member is at max HP and MP, in which case nothing is offered.
                full = full && Formulas.hp[heroes[i]] == Formulas.maxHealth(heroes[i]) && Formulas.mp[heroes[i]] == Formulas.maxMana(heroes[i]);
                levels += Formulas.getLevel(heroes[i]);
            }
            // This is an integer average that divides by the party size, so members() must not be
            // empty. Example: levels 14, 15 and 17 give 46 / 3 = 15, costing 150.
            int average = levels / heroes.length;
            if (full) {
                show(texts[9]);
            } else if (average < 15) {
                // Even a price of 0 goes through the question and buy.
                ask(texts[10], 0, 0);
            } else {
                ask(texts[11] + average * 10 + texts[12], average * 10, 0);
            }
            break;
        case 1:
            // If saving fails, nothing is shown and the menu stays open.
            if (this.stage.saveGame()) {
                show(texts[15]);
            }
            break;
        case 2:
            this.members.reset();
            this.step = 1;
            break;
        default:
            close();
            break;
        }
    }

    private void askLevel(int hero) {
        String[] texts = GameConfig.savePointTexts;
        int level = Formulas.getLevel(hero);
        this.hero = hero;
        if (level >= StageBoard.maxLevel) {
            show(texts[18]);
        } else {
            // The price is 100 per current level. Example: level 12 costs 1200.
            ask(GameConfig.heroNames[hero] + " " + level + texts[6] + "/" + texts[7] + level * 100 + texts[8], level * 100, 1);
        }
    }

    // 好的: pays the price and heals the party or raises the hero a level
    private void buy() {
        String[] texts = GameConfig.savePointTexts;
        // A refusal leaves money, HP and levels unchanged.
        if (Formulas.money < this.price) {
            show(texts[14]);
            return;
        }
        Formulas.money -= this.price;
        // Action 0 heals; any other value raises this.hero, which askLevel set.
        if (this.action == 0) {
            int[] heroes = GameWorld.members();
            for (int i = 0; i < heroes.length; i++) {
                Formulas.hp[heroes[i]] = Formulas.maxHealth(heroes[i]);
                Formulas.mp[heroes[i]] = Formulas.maxMana(heroes[i]);
            }
            show(texts[13]);
            return;
        }
        Formulas.levelUp(this.hero);
        int level = Formulas.getLevel(this.hero);
        // The cap note is added only when the new level reaches maxLevel.
        show(GameConfig.heroNames[this.hero] + texts[16] + level + texts[6] + (level >= StageBoard.maxLevel ? "/" + texts[17] : ""));
    }

    private void ask(String question, int price, int action) {
        this.text = question;
        this.price = price;
        this.action = action;
        this.answers.reset();
        this.box.reset();
        this.step = 2;
    }

    private void show(String message) {
        this.text = message;
        this.box.reset();
        this.step = 3;
    }

    // back to the map
    private void close() {
        this.stage.effects = null;
        this.stage.world.dialog = null;
        GameConfig.inputLocked = false;
    }
}
