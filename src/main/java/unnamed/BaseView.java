/*
 * Draws and drives the in-game menu over the map. draw paints the world, the tab row and the
 * current tab's page, then any question or message on top. handleKey and handlePointer move one
 * step number through the pages. The fields step, tab, member, kind, slot, skillIndex and ids are
 * the shared state, and draw rebuilds ids from the bag on every frame, so confirm and move act on
 * the list last drawn. Questions (step 12) keep an action and a return step, messages (step 13)
 * keep a return step that draw restores once the message box is finished, and game changes go
 * straight into the static tables of ItemBag, PieceGrid, Formulas and SkillHelper.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The in-game main menu over the map, with the tabs and texts of TextTable: 人物 (stats and equipment), 技能 (learning
 * and raising skills with 魂力), 物品 (the bags: use, equip, sell), 武魂 (its ten levels) and 系统.
 * On the tabs left/right change the tab, up/down the party member (物品 and 系统: the list), fire/5/left soft enters,
 * right soft goes back, from the tabs to the map.
 * Steps: 0 the tab; 人物: 1 the equipment slots, 2 选择/卸下/返回, 3 the pieces for the slot; 物品: 4 the bag,
 * 5 使用/出售/返回, 6 the member it is used on; 技能: 7 the skills; 系统: 8 任务提示, 9 随身商店's groups, 10 音乐设置,
 * 11 游戏帮助; 12 a 是/否 question; 13 a message, then back to the step it came from.
 */
public abstract class BaseView extends TextTable {
    /**
     * The two bag names, indexed by kind just as bag() maps 0 to the consumables and 1 to the
     * equipment; they are the step-0 list of 物品 and the title of the open bag.
     */
    private static final String[] kinds = {"药品", "装备"};
    // where the right soft key goes back to from each step up to 11
    private static final int[] backSteps = {0, 0, 1, 1, 0, 4, 4, 0, 0, 0, 0, 0};
    // the keys as the help shows them
    private static final String help = "+方向键#或+2、4、6、8键#:行走/+5键#:对话、开启宝箱、使用保存点/+左软键#:菜单/"
            + "+右软键#:服务/+7键#:地图/+9键#:龙舞九天/菜单中+5键#或+左软键#确定,+右软键#返回.";
    /**
     * The owner of the screens; the menu leaves by setting stage.currentScreen to the map, shop,
     * overlay or main menu screen.
     */
    public GameStage stage;
    /**
     * 0 人物, 1 技能, 2 物品, 3 武魂, 4 系统, as draw's switch picks the page; move keeps it in 0..4 by
     * wrapping.
     */
    public int tab;
    // the party member (index in GameWorld.members()), the bag of 物品 (0 medicines, 1 equipment), the equipment
    // slot of 人物, the skill of 技能 (0..5 in the hero's row)
    public int member;
    /**
     * Read by every draw method and by confirm and move; values 12 and 13 take over the keys until
     * they end.
     */
    public int step;
    public int kind;
    /**
     * Kept in 0..4 by move's wrap, one per row of PieceGrid.slots.
     */
    public int slot;
    /**
     * Kept in 0..5 by move's wrap; it picks the column of DataTables.skillGroups for the current
     * hero.
     */
    public int skillIndex;
    // the item ids the list of step 3 or 4 shows
    public int[] ids = new int[0];
    // the question, what 是 does (0 the skill, 1 武魂, 2 保存进度, 3 读取进度, 4 回主选单) and where it goes back to
    public String question;
    public int action;
    /**
     * answer restores it before acting, so a message the action shows can still set its own return
     * step.
     */
    public int questionReturn;
    public String message;
    /**
     * draw moves step here once the message box reports the message finished.
     */
    public int messageReturn;
    /**
     * The step-0 list of 物品's kinds and 系统's entries; reset whenever the tab changes, so a new tab
     * starts on its first entry.
     */
    private ListPanel list = new ListPanel();
    /**
     * One list shared by the option menus (steps 2 and 5), the member choice (6) and the shop
     * groups (9); it is reset before each of them opens.
     */
    private ListPanel popup = new ListPanel();
    /**
     * The scrolling list of steps 3 and 4; its selected index is an index into ids.
     */
    private ListPanel items = new ListPanel();
    private MessageBox messageBox = new MessageBox();
    /**
     * Used for the help text and the quest hints; like soulMarks it splits at '/', but with '+' as
     * the opening mark, matching the '+...#' spans of help.
     */
    private TagSplitter marks = new TagSplitter('/', '+', '#');
    private TagSplitter soulMarks = new TagSplitter('/', '*', '#');
    /**
     * Holds the quest hints read by hint() and the 武魂 bonus rows read by drawSoul.
     */
    private HintTable hints = new HintTable();
    private Image uiWord;
    private Image num3Image;
    private Image num2Image;
    private Image moneyImage;
    private Image uiWords;
    private Image skillIcons;
    private Image uiWords1;

    /**
     * Loads the seven images once, so each frame draws from memory rather than from the resources.
     */
    public BaseView(GameStage stage) {
        this.stage = stage;
        this.uiWord = Geometry.loadImage("/ui/word");
        this.num3Image = Geometry.loadImage("/ui/num3");
        this.num2Image = Geometry.loadImage("/ui/num2");
        this.moneyImage = Geometry.loadImage("/ui/mon");
        this.uiWords = Geometry.loadImage("/ui/words");
        this.skillIcons = Geometry.loadImage("/ui/sicon");
        this.uiWords1 = Geometry.loadImage("/ui/words1");
    }

    /**
     * Turns the member index into the hero id that every per-hero array of Formulas, PieceGrid and
     * SkillHelper is indexed by.
     */
    private int hero() {
        return GameWorld.members()[this.member];
    }

    /**
     * Each bag is a pair of Vectors: [0] holds the item ids as strings and [1] holds the count at
     * the same index.
     */
    private Vector[] bag() {
        return this.kind == 0 ? ItemBag.consumables : ItemBag.equipment;
    }

    /**
     * Callers check that ids is not empty first; drawBag resets the list when its selection falls
     * past the end, which keeps the index in range.
     */
    private int selectedId() {
        return this.ids[this.items.getSelectedIndex()];
    }

    /**
     * Looks the id up as a string in the id column and parses the count beside it; an id that is
     * not in the bag counts 0. Example: "7" found at index 2 with "3" at bag[1][2] gives 3.
     */
    private static int count(Vector[] bag, int id) {
        int at = bag[0].indexOf("" + id);
        return at < 0 ? 0 : Integer.parseInt(bag[1].elementAt(at).toString());
    }

    // the quest hint of the story's progress, null when it has none
    public final String hint() {
        // Rows are string pairs, and the first row whose number equals the current progress wins.
        for (int i = 0; i < this.hints.hints.length; i++) {
            if (Integer.parseInt(this.hints.hints[i][0]) == GameState.progress) {
                return this.hints.hints[i][1];
            }
        }
        return null;
    }

    /**
     * The map is drawn first, so the menu always sits on top of the current scene.
     */
    public void draw(Graphics g) {
        this.stage.world.draw(g);
        // If the party has become smaller than the chosen index, the choice falls back to the
        // first member, so hero() stays inside members(); for example partySize 2 with member 2
        // gives 0.
        if (this.member >= GameWorld.partySize) {
            this.member = 0;
        }
        UiPainter.drawTitleBar(g);
        // The tab names are spaced 48 px apart from x 24, anchored top-centre (17), the current
        // tab in yellow and the others in white.
        for (int i = 0; i < this.menuCategories.length; i++) {
            Geometry.drawBorderedString(g, this.menuCategories[i], 24 + 48 * i + GameConfig.offsetX, 10 + GameConfig.offsetY, 17, i == this.tab ? 16776960 : 16777215, 0);
        }
        switch (this.tab) {
        case 0:
            drawCharacter(g, hero());
            break;
        case 1:
            drawSkills(g, hero());
            break;
        case 2:
            drawItems(g);
            break;
        case 3:
            drawSoul(g, hero());
            break;
        default:
            drawSystem(g);
            break;
        }
        // A question draws its box and the 是/否 soft keys, then returns, so neither the back label
        // nor a message is painted under it.
        if (this.step == 12) {
            this.messageBox.show(this.question, g);
            UiPainter.drawLeftSoftKey(g, 2);
            UiPainter.drawRightSoftKey(g, 3);
            return;
        }
        UiPainter.drawRightSoftKey(g, 0);
        // A message is shown every frame until the box says it is finished; draw, not handleKey,
        // then resets the box and returns to messageReturn.
        if (this.step == 13 && this.messageBox.show(this.message, g)) {
            this.messageBox.reset();
            this.step = this.messageReturn;
        }
    }

    // the party's names under the title bar, the chosen one in yellow
    private void drawMembers(Graphics g) {
        int[] heroes = GameWorld.members();
        for (int i = 0; i < heroes.length; i++) {
            Geometry.drawBorderedString(g, GameConfig.heroNames[heroes[i]], 40 + 80 * i + GameConfig.offsetX, 40 + GameConfig.offsetY, 17, i == this.member ? 16776960 : 16777215, 0);
        }
    }

    // an icon of /ui/word (the item table's effect codes: 0 HP, 1 MP, 2 attack, 3 defence, 5 dodge, 6 crit, 10 身法,
    // 14 魂力), ':' and the value
    private void drawStat(Graphics g, int icon, int value, boolean percent, int x, int y) {
        UiPainter.drawIcon(g, this.uiWord, x, y, 0, icon);
        UiPainter.drawIcon(g, this.uiWord, x + 24, y, 1, 12);
        // The number starts 30 px right of the icon, past the ':' drawn at 24.
        Geometry.drawNumber(this.num3Image, g, value, x + 30, y + 1, 7, 10, false, percent, 0);
    }

    // HP and MP, each over its maximum
    private void drawVitals(Graphics g, int hero, int x, int y) {
        drawStat(g, 0, Formulas.hp[hero], false, x, y);
        // The maximum follows the current value, shifted 7 px per digit of it; HP 120 has three
        // digits, so the maximum starts 21 px further right.
        Geometry.drawNumber(this.num3Image, g, Formulas.maxHealth(hero), x + 30 + 7 * ("" + Formulas.hp[hero]).length(), y + 1, 7, 10, true, false, 0);
        drawStat(g, 1, Formulas.mp[hero], false, x, y + 16);
        Geometry.drawNumber(this.num3Image, g, Formulas.maxMana(hero), x + 30 + 7 * ("" + Formulas.mp[hero]).length(), y + 17, 7, 10, true, false, 0);
    }

    // the left soft key's label, unless a question or a message has the keys
    private void leftKey(Graphics g, int label) {
        if (this.step < 12) {
            UiPainter.drawLeftSoftKey(g, label);
        }
    }

    private void drawMoney(Graphics g) {
        // Anchor 20 is the left-top corner; bottomOffset moves the money to the screen's lower
        // edge.
        g.drawImage(this.moneyImage, 66 + GameConfig.offsetX, 293 + GameConfig.offsetY + GameConfig.bottomOffset, 20);
        Geometry.drawNumber(this.num2Image, g, Formulas.money, 118 + GameConfig.offsetX, 302 + GameConfig.offsetY + GameConfig.bottomOffset, 7, 10, true, false, 0);
    }

    private void drawPoints(Graphics g, int hero) {
        // The label is right-anchored (24) at x 110 and the number starts at 118, the same spot
        // drawMoney uses, so each page shows either the money or the points.
        Geometry.drawBorderedString(g, this.skillMessages[8], 110 + GameConfig.offsetX, 300 + GameConfig.offsetY + GameConfig.bottomOffset, 24, 16776960, 0);
        Geometry.drawNumber(this.num2Image, g, Formulas.points[hero], 118 + GameConfig.offsetX, 302 + GameConfig.offsetY + GameConfig.bottomOffset, 7, 10, false, false, 0);
    }

    // 人物: level, HP/MP, attack, defence, crit, dodge, 身法, 魂力 and the five equipment slots
    private void drawCharacter(Graphics g, int hero) {
        int x = GameConfig.offsetX;
        int y = GameConfig.offsetY;
        // Step 3 replaces the whole page with the list of pieces for the slot, rebuilt each frame
        // so it follows the bag after an equip.
        if (this.step == 3) {
            this.ids = pieces(hero);
            drawBag(g, this.equipMessages[6], this.equipMessages[7]);
            return;
        }
        drawMembers(g);
        UiPainter.drawPanel(g, 8 + x, 58 + y, 224, 108, true);
        Geometry.drawBorderedString(g, GameConfig.heroNames[hero], 16 + x, 64 + y, 20, 16776960, 0);
        Geometry.drawBorderedString(g, Formulas.getLevel(hero) + this.skillMessages[5], 224 + x, 64 + y, 24, 16777215, 0);
        drawVitals(g, hero, 16 + x, 84 + y);
        drawStat(g, 2, Formulas.getAttack(hero), false, 16 + x, 116 + y);
        drawStat(g, 3, Formulas.getDefense(hero), false, 124 + x, 116 + y);
        drawStat(g, 6, Formulas.getCrit(hero), true, 16 + x, 132 + y);
        drawStat(g, 5, Formulas.getDodge(hero), true, 124 + x, 132 + y);
        drawStat(g, 10, Formulas.getSpeed(hero), false, 16 + x, 148 + y);
        drawStat(g, 14, Formulas.points[hero], false, 124 + x, 148 + y);
        UiPainter.drawPanel(g, 8 + x, 58 + y, 224, 108, false);
        UiPainter.drawPanel(g, 8 + x, 170 + y, 224, 100, true);
        for (int i = 0; i < 5; i++) {
            int item = PieceGrid.slots[hero][i];
            int top = 177 + 18 * i + y;
            // Steps 1 and 2 mark the chosen slot; step 3 never gets here because it returned
            // above.
            if (this.step != 0 && i == this.slot) {
                g.setColor(GameConfig.listColors[2]);
                g.fillRect(12 + x, top - 1, 216, 18);
            }
            // An empty slot is -1 and shows the empty-slot text in grey; a piece shows its name in
            // the colour from its own table row.
            if (item == -1) {
                Geometry.drawBorderedString(g, this.equipMessages[5], 120 + x, top, 17, 8421504, 0);
            } else {
                Geometry.drawBorderedString(g, TableData.texts[item][1], 120 + x, top, 17, TableData.numbers[item][0], 0);
            }
        }
        UiPainter.drawPanel(g, 8 + x, 170 + y, 224, 100, false);
        drawMoney(g);
        leftKey(g, 6);
        // The 选择/卸下/返回 menu is drawn over the page, which stays visible under it.
        if (this.step == 2) {
            this.popup.drawList(g, new String[] {this.equipMessages[2], this.equipMessages[3], this.equipMessages[4]});
        }
    }

    // the equipment in the bag that fits the slot and the hero
    private int[] pieces(int hero) {
        // Keeps bag order and takes each piece whose slot matches and that is either for any hero
        // or for this one.
        Vector fit = new Vector();
        for (int i = 0; i < ItemBag.equipment[0].size(); i++) {
            int id = Integer.parseInt(ItemBag.equipment[0].elementAt(i).toString());
            if (ItemBag.getSlot(id) == this.slot && (!ItemBag.isHeroSpecific(id) || ItemBag.getKind(id) == hero)) {
                fit.addElement(ItemBag.equipment[0].elementAt(i));
            }
        }
        int[] result = new int[fit.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = Integer.parseInt(fit.elementAt(i).toString());
        }
        return result;
    }

    // the items of ids in a list with their counts and the chosen item's card, or the text of an empty list
    private void drawBag(Graphics g, String title, String empty) {
        int x = GameConfig.offsetX;
        int y = GameConfig.offsetY;
        // The counts come from the medicine bag only on 物品 with kind 0; 人物's step 3 always counts
        // equipment, even if kind is still 0 from a visit to 物品.
        Vector[] bag = this.kind == 0 && this.tab == 2 ? ItemBag.consumables : ItemBag.equipment;
        Geometry.drawBorderedString(g, this.ids.length != 0 ? title : empty, GameConfig.screenWidth >> 1, 40 + y, 17, 16777215, 0);
        UiPainter.drawPanel(g, 23 + x, 163 + y, 194, 131, true);
        if (this.ids.length != 0) {
            // After the last entry is sold or equipped the list is shorter, so the selection goes
            // back to the start before selectedId reads ids.
            if (this.items.getSelectedIndex() >= this.ids.length) {
                this.items.reset();
            }
            String[] lines = new String[this.ids.length];
            for (int i = 0; i < lines.length; i++) {
                lines[i] = TableData.texts[this.ids[i]][1] + " x" + count(bag, this.ids[i]);
            }
            // Five rows are visible at once; the card below shows the chosen item and its count.
            this.items.drawScrollList(g, lines, 23 + x, 58 + y, 194, 5);
            ItemBag.drawItemCard(g, 30 + x, 167 + y, this.uiWord, this.num3Image, selectedId(), count(bag, selectedId()));
            leftKey(g, 6);
        }
        UiPainter.drawPanel(g, 23 + x, 163 + y, 194, 131, false);
        drawMoney(g);
    }

    // 物品: the kinds, then the bag, its options and the member to use the item on
    private void drawItems(Graphics g) {
        // Step 0 of 物品 only offers the two bags; ids is not touched until a bag is open.
        if (this.step == 0) {
            Geometry.drawBorderedString(g, this.itemMessages[0], GameConfig.screenWidth >> 1, 75 + GameConfig.offsetY, 17, 16777215, 0);
            this.list.drawList(g, kinds);
            leftKey(g, 6);
            return;
        }
        // ids is rebuilt from the open bag on every frame, so an item used up or sold leaves the
        // list at once.
        this.ids = new int[bag()[0].size()];
        for (int i = 0; i < this.ids.length; i++) {
            this.ids[i] = Integer.parseInt(bag()[0].elementAt(i).toString());
        }
        drawBag(g, kinds[this.kind], this.itemMessages[1 + this.kind]);
        if (this.step == 5) {
            this.popup.drawList(g, new String[] {this.itemMessages[3], this.itemMessages[4], this.itemMessages[5]});
        } else if (this.step == 6) {
            int[] heroes = GameWorld.members();
            String[] names = new String[heroes.length];
            for (int i = 0; i < names.length; i++) {
                names[i] = GameConfig.heroNames[heroes[i]];
            }
            this.popup.drawList(g, names);
            UiPainter.drawPanel(g, 23 + GameConfig.offsetX, 210 + GameConfig.offsetY, 194, 42, true);
            drawVitals(g, heroes[this.popup.getSelectedIndex()], 33 + GameConfig.offsetX, 215 + GameConfig.offsetY);
            UiPainter.drawPanel(g, 23 + GameConfig.offsetX, 210 + GameConfig.offsetY, 194, 42, false);
        }
    }

    // 技能: the hero's six skills and the chosen one's details, as in battle
    private void drawSkills(Graphics g, int hero) {
        int x = GameConfig.offsetX;
        int y = GameConfig.offsetY;
        drawMembers(g);
        UiPainter.drawPanel(g, 55 + x, 64 + y, 123, 131, true);
        // Six translucent row backdrops 21 px apart, the same pitch as the red frame drawn for
        // skillIndex.
        for (int row = 0; row < 6; row++) {
            Geometry.fillTranslucentRect(g, 58 + x, 67 + y + 21 * row, 117, 20, 1811939328);
        }
        SkillHelper.drawSkillList(g, hero, this.uiWords, this.skillIcons, this.uiWords1, this.num3Image, 58 + x, 67 + y);
        // The frame only appears once step 7 is entered; on step 0 the details below still follow
        // skillIndex.
        if (this.step != 0) {
            g.setColor(16711680);
            g.drawRect(58 + x, 66 + y + 21 * this.skillIndex, 116, 21);
        }
        UiPainter.drawPanel(g, 55 + x, 64 + y, 123, 131, false);
        UiPainter.drawPanel(g, 23 + x, 198 + y, 194, 92, true);
        SkillHelper.drawSkillDetail(g, this.uiWords1, this.num3Image, hero, this.skillIndex, 33 + x, 207 + y, 5);
        UiPainter.drawPanel(g, 23 + x, 198 + y, 194, 92, false);
        drawPoints(g, hero);
        leftKey(g, 1);
    }

    // 武魂: the next level (the last one when it is reached) with its bonuses and cost
    private void drawSoul(Graphics g, int hero) {
        int x = GameConfig.offsetX;
        int y = GameConfig.offsetY;
        // The level shown is one above the current, capped at SOUL_MAX; level 3 shows 4, while at
        // the cap the cap itself is shown.
        int next = Math.min(Formulas.soulLevel[hero] + 1, Formulas.SOUL_MAX);
        drawMembers(g);
        UiPainter.drawPanel(g, 23 + x, 62 + y, 194, 160, true);
        Geometry.drawBorderedString(g, this.soulMessages[0] + next + this.soulMessages[1], GameConfig.screenWidth >> 1, 70 + y, 17, 16776960, 0);
        for (int i = 0; i < 4; i++) {
            // The bonus row for level n is soulBonus[n - 1], four values, one per stat name.
            Geometry.drawBorderedString(g, this.statNames[i] + this.soulMessages[2] + this.hints.soulBonus[next - 1][i], 60 + x, 92 + 18 * i + y, 20, 16777215, 0);
        }
        int top = 164 + y;
        // On the last level its extra text goes in first, and draw returns the y below it, where
        // the cost line continues.
        if (next == Formulas.SOUL_MAX) {
            top = this.soulMarks.draw(g, this.soulMessages[5], 60 + x, top, 150, 16777215, 16776960);
        }
        // The cost and the confirm key appear only while a level remains to buy, matching
        // confirm's check on tab 3.
        if (Formulas.soulLevel[hero] < Formulas.SOUL_MAX) {
            Geometry.drawBorderedString(g, this.soulMessages[3] + Formulas.soulCost(hero) + this.soulMessages[4], 60 + x, top, 20, 16777215, 0);
            leftKey(g, 1);
        }
        UiPainter.drawPanel(g, 23 + x, 62 + y, 194, 160, false);
        drawPoints(g, hero);
    }

    // 系统: its list, the quest hint, the portable shop's groups, the music setting, the help
    private void drawSystem(Graphics g) {
        int x = GameConfig.offsetX;
        int y = GameConfig.offsetY;
        int center = GameConfig.screenWidth >> 1;
        // Steps 8 to 11 are the four subpages; any other step, step 0 included, shows the list of
        // 系统.
        switch (this.step) {
        case 8:
            UiPainter.drawPanel(g, 23 + x, 90 + y, 194, 110, true);
            Geometry.drawBorderedString(g, this.systemMenu[0], center, 98 + y, 17, 16776960, 0);
            // Without a hint for the current progress the panel shows only its title.
            if (hint() != null) {
                this.marks.draw(g, hint(), 33 + x, 124 + y, 174, 16777215, 16776960);
            }
            UiPainter.drawPanel(g, 23 + x, 90 + y, 194, 110, false);
            break;
        case 9:
            this.popup.drawList(g, this.itemGroups);
            leftKey(g, 1);
            break;
        case 10:
            UiPainter.drawPanel(g, 33 + x, 110 + y, 174, 80, true);
            Geometry.drawBorderedString(g, this.storageMessages[4], center, 118 + y, 17, 16776960, 0);
            Geometry.drawBorderedString(g, UiPainter.softKeys[GameConfig.soundEnabled ? 2 : 3], center, 140 + y, 17, 16777215, 0);
            // The bar is centred 80 px wide, halfway down the line of the on/off text.
            UiPainter.drawBar(g, center - 40, 140 + y + (GameConfig.font.getHeight() >> 1), 80, true);
            Geometry.drawBorderedString(g, this.storageMessages[5], center, 164 + y, 17, 16777215, 0);
            UiPainter.drawPanel(g, 33 + x, 110 + y, 174, 80, false);
            break;
        case 11:
            UiPainter.drawPanel(g, 8 + x, 40 + y, 224, 240, true);
            Geometry.drawBorderedString(g, this.systemMenu[5], center, 48 + y, 17, 16776960, 0);
            this.marks.draw(g, help, 18 + x, 72 + y, 204, 16777215, 16776960);
            UiPainter.drawPanel(g, 8 + x, 40 + y, 224, 240, false);
            break;
        default:
            this.list.drawList(g, this.systemMenu);
            leftKey(g, 1);
            break;
        }
    }

    /**
     * The box is reset so the new text starts from its beginning; step 13 then holds every key
     * until the box closes.
     */
    private void show(String text, int back) {
        this.message = text;
        this.messageReturn = back;
        this.messageBox.reset();
        this.step = 13;
    }

    /**
     * Nothing changes until 是 calls answer; 否 returns to back without acting.
     */
    private void ask(String text, int what, int back) {
        this.question = text;
        this.action = what;
        this.questionReturn = back;
        this.step = 12;
    }

    /*
     * Equips a piece of the bag on the hero: refused below the piece's level, or when the bag keeps a stack of the
     * piece and has no room for the one taken off. Returns the refusal's text, null when it is done.
     */
    private String equip(int hero, int id) {
        int at = ItemBag.getSlot(id);
        int old = PieceGrid.slots[hero][at];
        // The piece's first table value is the hero level it needs.
        if (ItemBag.getFirstValue(id) > Formulas.getLevel(hero)) {
            return this.equipMessages[0];
        }
        if (old != -1 && count(ItemBag.equipment, id) > 1 && ItemBag.isBagFull(old)) {
            return this.itemMessages[8];
        }
        // The new piece leaves the bag before the old one is added back, then takes the slot.
        ItemBag.decrementEntry(ItemBag.equipment, "" + id, false);
        if (old != -1) {
            ItemBag.addItem("" + old);
        }
        PieceGrid.place(hero, at, id);
        Formulas.restoreHealth(hero, 0);
        Formulas.restoreMana(hero, 0);
        return null;
    }

    // a medicine on the hero, refused when what it restores is full (神赋丸 adds 魂力)
    private String useMedicine(int hero, int id) {
        // Tier 1 restores HP, tier 2 MP and tier 3 both, so tier 3 is refused only when both are
        // full; with HP full and MP not, it is used. Other tiers are never refused here.
        int tier = ItemBag.getEffectTier(id);
        boolean healthFull = Formulas.hp[hero] >= Formulas.maxHealth(hero);
        boolean manaFull = Formulas.mp[hero] >= Formulas.maxMana(hero);
        if (tier == 1 && healthFull || tier == 3 && healthFull && manaFull) {
            return this.itemMessages[10];
        }
        if (tier == 2 && manaFull) {
            return this.itemMessages[11];
        }
        ItemBag.applyEffect(hero, id);
        return null;
    }

    /**
     * Null means success and goes straight to back; otherwise the refusal is shown and the message
     * returns to back.
     */
    private void done(String refusal, int back) {
        if (refusal != null) {
            show(refusal, back);
        } else {
            this.step = back;
        }
    }

    // 使用 on the chosen item: a piece for one hero goes on that hero if the party has it, others ask for the member
    private void use() {
        // Only a piece made for one hero picks its target itself; medicines and pieces any hero
        // can wear go to the member choice of step 6.
        int id = selectedId();
        if (this.kind == 1 && ItemBag.isHeroSpecific(id)) {
            int[] heroes = GameWorld.members();
            for (int i = 0; i < heroes.length; i++) {
                if (heroes[i] == ItemBag.getKind(id)) {
                    done(equip(heroes[i], id), 4);
                    return;
                }
            }
            // The piece's hero is not in the party, so a message returns to the bag.
            show(this.itemMessages[7], 4);
            return;
        }
        // The member list starts on the first member each time.
        this.popup.reset();
        this.step = 6;
    }

    // 出售: one piece for half its price
    private void sell() {
        // The last table value is the price, halved by integer division: 75 gives 37. It works on
        // either bag and returns to the bag.
        int id = selectedId();
        Formulas.money += ItemBag.getLastValue(id) / 2;
        ItemBag.decrementEntry(bag(), "" + id, false);
        show(this.itemMessages[9], 4);
    }

    /**
     * An empty slot just returns; a full bag keeps the piece on and shows why; otherwise the slot
     * is cleared and the piece goes back into the bag.
     */
    private void takeOff() {
        int hero = hero();
        int old = PieceGrid.slots[hero][this.slot];
        if (old == -1) {
            this.step = 1;
        } else if (ItemBag.isBagFull(old)) {
            show(this.equipMessages[1], 1);
        } else {
            PieceGrid.clearSlot(hero, this.slot);
            ItemBag.addItem("" + old);
            this.step = 1;
        }
    }

    // 魂力 short: the text that points at 神赋丸 when the bag has one
    private String pointsShort(String text) {
        // Looks up the last row of the item table.
        return ItemBag.takeItem(TableData.texts.length - 1, false) ? this.skillMessages[16] : text;
    }

    /**
     * Learning asks with the level and cost from SkillHelper; raising shows the current and next
     * level and the cost. A skill at MAX_LEVEL asks nothing and step 7 stays.
     */
    private void askSkill() {
        int hero = hero();
        int skill = DataTables.skillGroups[hero][this.skillIndex];
        int level = SkillHelper.skillLevel(hero, skill);
        if (level == 0) {
            ask(this.skillMessages[3] + "/" + this.skillMessages[0] + SkillHelper.learnLevel(this.skillIndex) + "/" + this.skillMessages[1]
                    + SkillHelper.learnCost(this.skillIndex) + "/" + this.skillMessages[2], 0, 7);
        } else if (level < SkillHelper.MAX_LEVEL) {
            ask(this.skillMessages[10] + "/" + this.skillMessages[4] + level + this.skillMessages[5] + "/" + this.skillMessages[6] + (level + 1)
                    + this.skillMessages[5] + "/" + this.skillMessages[7] + SkillHelper.raiseCost(hero, skill) + this.skillMessages[8] + "/"
                    + this.skillMessages[9], 0, 7);
        }
    }

    // learns the chosen skill (hero level and 魂力 by HintTable's costs) or raises it one level (魂力)
    private void trainSkill() {
        // Checks go in order: the hero level only when learning, then the 魂力 cost, then payment.
        // Every message returns to step 7.
        int hero = hero();
        int skill = DataTables.skillGroups[hero][this.skillIndex];
        int level = SkillHelper.skillLevel(hero, skill);
        int cost = level == 0 ? SkillHelper.learnCost(this.skillIndex) : SkillHelper.raiseCost(hero, skill);
        if (level == 0 && Formulas.getLevel(hero) < SkillHelper.learnLevel(this.skillIndex)) {
            show(this.skillMessages[11], 7);
        } else if (Formulas.points[hero] < cost) {
            show(pointsShort(this.skillMessages[level == 0 ? 12 : 14]), 7);
        } else if (level == 0) {
            Formulas.points[hero] -= cost;
            SkillHelper.learn(hero, skill);
            show(this.skillMessages[13], 7);
        } else {
            Formulas.points[hero] -= cost;
            SkillHelper.advance(hero, this.skillIndex);
            show(this.skillMessages[15], 7);
        }
    }

    /**
     * The cost is read before raiseSoul, so the level bought is paid at its own price; both
     * messages return to the tab.
     */
    private void trainSoul() {
        int hero = hero();
        if (Formulas.points[hero] < Formulas.soulCost(hero)) {
            show(pointsShort(this.soulMessages[7]), 0);
            return;
        }
        Formulas.points[hero] -= Formulas.soulCost(hero);
        Formulas.raiseSoul(hero);
        show(this.soulMessages[8], 0);
    }

    // 是 to the question
    private void answer() {
        // The return step is set first, so any message the action shows replaces it with its own
        // return.
        this.step = this.questionReturn;
        switch (this.action) {
        case 0:
            trainSkill();
            break;
        case 1:
            trainSoul();
            break;
        case 2:
            // A failed save shows nothing and the menu stays on the tab.
            if (this.stage.saveGame()) {
                show(this.storageMessages[2], 0);
            }
            break;
        case 3:
            // a saved game read: the overlay screen hands over to the loading screen, which rebuilds the map
            if (this.stage.loadGame()) {
                this.stage.currentScreen = this.stage.overlayScreen;
            } else {
                show(this.storageMessages[3], 0);
            }
            break;
        default:
            // Leaving for the main menu clears the story and stops the music.
            Game.story = null;
            Game.music.stop();
            this.stage.currentScreen = this.stage.menuScreen;
            break;
        }
    }

    /**
     * Entries 0, 1, 4 and 5 open their subpages; 2, 3 and any later entry go through a 是/否
     * question first, answered by actions 2, 3 and 4.
     */
    private void system(int entry) {
        switch (entry) {
        case 0:
            this.step = 8;
            break;
        case 1:
            this.popup.reset();
            this.step = 9;
            break;
        case 2:
            ask(this.storageMessages[7], 2, 0);
            break;
        case 3:
            ask(this.storageMessages[8], 3, 0);
            break;
        case 4:
            this.step = 10;
            break;
        case 5:
            this.step = 11;
            break;
        default:
            ask(this.storageMessages[6], 4, 0);
            break;
        }
    }

    /**
     * Runs for fire, 5 and the left soft key, acting on the current step.
     */
    private void confirm() {
        switch (this.step) {
        case 0:
            if (this.tab == 0) {
                this.step = 1;
            } else if (this.tab == 1) {
                this.step = 7;
            } else if (this.tab == 2) {
                this.kind = this.list.getSelectedIndex();
                this.items.reset();
                this.step = 4;
            } else if (this.tab == 3) {
                // At the top 武魂 level there is nothing to buy, so the key does nothing.
                if (Formulas.soulLevel[hero()] < Formulas.SOUL_MAX) {
                    ask(this.soulMessages[6], 1, 0);
                }
            } else {
                system(this.list.getSelectedIndex());
            }
            break;
        case 1:
            this.popup.reset();
            this.step = 2;
            break;
        case 2:
            if (this.popup.getSelectedIndex() == 0) {
                this.items.reset();
                this.step = 3;
            } else if (this.popup.getSelectedIndex() == 1) {
                takeOff();
            } else {
                this.step = 1;
            }
            break;
        case 3:
            // Steps 3 and 4 ignore the key on an empty list, where selectedId would have no entry.
            if (this.ids.length != 0) {
                done(equip(hero(), selectedId()), 1);
            }
            break;
        case 4:
            if (this.ids.length != 0) {
                this.popup.reset();
                this.step = 5;
            }
            break;
        case 5:
            if (this.popup.getSelectedIndex() == 0) {
                use();
            } else if (this.popup.getSelectedIndex() == 1) {
                sell();
            } else {
                this.step = 4;
            }
            break;
        case 6:
            // The popup index picks the member; the item goes to useMedicine or equip by the open
            // bag.
            int target = GameWorld.members()[this.popup.getSelectedIndex()];
            done(this.kind == 0 ? useMedicine(target, selectedId()) : equip(target, selectedId()), 4);
            break;
        case 7:
            askSkill();
            break;
        case 9:
            // 随身商店: the groups are shops 2..8; the shop comes back here
            this.stage.panelMode = 2 + this.popup.getSelectedIndex();
            this.stage.shop = null;
            this.stage.currentScreen = this.stage.shopScreen;
            this.step = 0;
            break;
        case 12:
            answer();
            break;
        // Steps 8, 10 and 11 show a page without choices, so confirm returns to the tab.
        default:
            this.step = 0;
            break;
        }
    }

    // arrows and 2/4/6/8 inside a step
    private void move(int key) {
        // Arrows and 2/4/6/8 count the same; left and right are folded into side and told apart
        // only where needed.
        boolean up = key == GameConfig.keyUp || key == GameConfig.keyNum2;
        boolean down = key == GameConfig.keyDown || key == GameConfig.keyNum8;
        boolean side = key == GameConfig.keyLeft || key == GameConfig.keyNum4 || key == GameConfig.keyRight || key == GameConfig.keyNum6;
        switch (this.step) {
        case 0:
            if (side) {
                // Adding 4 mod 5 steps back one tab, so from tab 0 left goes to 4 (系统) and right
                // from 4 wraps to 0.
                this.tab = (this.tab + (key == GameConfig.keyLeft || key == GameConfig.keyNum4 ? 4 : 1)) % 5;
                this.list.reset();
            } else if (this.tab == 2 || this.tab == 4) {
                this.list.handleKey(key);
            } else if (up || down) {
                // Adding partySize - 1 steps back one member with wrap; with three members, up
                // from 0 gives 2.
                this.member = (this.member + (up ? GameWorld.partySize - 1 : 1)) % GameWorld.partySize;
            }
            break;
        case 1:
            if (up || down) {
                // Adding 4 mod 5 steps back one slot; 6 mod 6 and +5 do the same for the six
                // skills below.
                this.slot = (this.slot + (up ? 4 : 1)) % 5;
            }
            break;
        case 3:
        case 4:
            if (this.ids.length != 0) {
                this.items.handleKey(key);
            }
            break;
        case 7:
            if (up || down) {
                this.skillIndex = (this.skillIndex + (up ? 5 : 1)) % 6;
            }
            break;
        case 10:
            if (side) {
                GameConfig.soundEnabled = !GameConfig.soundEnabled;
                // Switching sound on replays the current track with the looping flag if one is
                // set; switching it off stops the music.
                if (GameConfig.soundEnabled && Game.music.current != null) {
                    Game.music.play(Game.music.current, true);
                } else {
                    Game.music.stop();
                }
            }
            break;
        case 2:
        case 5:
        case 6:
        case 9:
            this.popup.handleKey(key);
            break;
        }
    }

    /**
     * Order matters: a message takes all keys; confirm keys come next; any other key but the right
     * soft key moves. The right soft key answers 否 on a question, leaves for the map on step 0,
     * and otherwise goes back by backSteps, such as 6 to 4 or 3 to 1.
     */
    public void handleKey(int key) {
        if (this.step == 13) {
            this.messageBox.handleKey(key);
        } else if (key == GameConfig.keyFire || key == GameConfig.keyNum5 || key == GameConfig.keySoftLeft) {
            confirm();
        } else if (key != GameConfig.keySoftRight) {
            move(key);
        } else if (this.step == 12) {
            this.step = this.questionReturn;
        } else if (this.step == 0) {
            // back to the map, which goes on where it was
            this.stage.currentScreen = this.stage.mapScreen;
        } else {
            this.step = backSteps[this.step];
        }
    }

    // the touch areas work as the keys they stand for
    public void handlePointer(int x, int y) {
        if (this.step == 13) {
            this.messageBox.handlePointer(x, y);
            return;
        }
        int[][] areas = {GameConfig.touchUp, GameConfig.touchDown, GameConfig.touchLeft, GameConfig.touchRight, GameConfig.touchFire, GameConfig.touchSoftLeft, GameConfig.touchSoftRight};
        int[] keys = {GameConfig.keyUp, GameConfig.keyDown, GameConfig.keyLeft, GameConfig.keyRight, GameConfig.keyFire, GameConfig.keySoftLeft, GameConfig.keySoftRight};
        for (int i = 0; i < areas.length; i++) {
            if (Geometry.inRect(x, y, areas[i], true)) {
                handleKey(keys[i]);
                return;
            }
        }
    }
}
