package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The heroes' learned skills and the skill list's drawing.
 * learned[hero]: [0] the learned skill ids, [1] their levels, [2] their power at that level (Strings, in learning order).
 * A hero skill row (DataTables.skillTable): type (1 damage + status, 2 damage, 4 heal), name, a slash list
 * (type 1: targets/power/chance/turns/mana, else targets/power/mana), the power step per level, for type 1 the chance
 * step, the mana step, for type 1 the status code (101 lose turns, 102 poison, 103 confusion) and its label, and
 * the effect animation. Power is a percent of the attack, or the HP a heal gives.
 */
public final class SkillHelper {
    /**
     * The three Vectors per hero stay parallel: a skill has the same index in each, so they are
     * only added to or set together.
     */
    public static Vector[][] learned = new Vector[4][3];
    public static final int MAX_LEVEL = 10;
    private static final HintTable costs = new HintTable();

    static {
        // This runs in the static initializer so the Vectors exist before any call.
        reset();
    }

    // learns a skill at level 1
    public static void learn(int hero, int skill) {
        // Learning a known skill again does nothing and keeps its level.
        if (isSkillAvailable(hero, skill)) {
            return;
        }
        learned[hero][0].addElement("" + skill);
        learned[hero][1].addElement("1");
        learned[hero][2].addElement("" + power(skill, 1));
    }

    // raises the level of the hero's skill at skillIndex (0..5 in the hero's row of skills) by one, up to MAX_LEVEL
    public static void advance(int hero, int skillIndex) {
        int skill = DataTables.skillGroups[hero][skillIndex];
        int pos = learned[hero][0].indexOf("" + skill);
        // A skill not learned or already at MAX_LEVEL is left unchanged.
        if (pos < 0 || skillLevel(hero, skill) >= MAX_LEVEL) {
            return;
        }
        int next = skillLevel(hero, skill) + 1;
        learned[hero][1].setElementAt("" + next, pos);
        // The stored power is recomputed so it always matches the stored level.
        learned[hero][2].setElementAt("" + power(skill, next), pos);
    }

    public static boolean isSkillAvailable(int hero, int skill) {
        return learned[hero][0].indexOf("" + skill) >= 0;
    }

    // the level of a learned skill, 0 when not learned
    public static int skillLevel(int hero, int skill) {
        int pos = learned[hero][0].indexOf("" + skill);
        return pos < 0 ? 0 : Integer.parseInt(learned[hero][1].elementAt(pos).toString());
    }

    // the hero level and the 魂力 learning the skill at skillIndex (0..5) needs
    public static int learnLevel(int skillIndex) {
        // levelCosts[skillIndex] holds {hero level, 魂力}.
        return costs.levelCosts[skillIndex][0];
    }

    public static int learnCost(int skillIndex) {
        return costs.levelCosts[skillIndex][1];
    }

    // the 魂力 the next level of a learned skill costs
    public static int raiseCost(int hero, int skill) {
        // The cost scales with the current level, capped. For example, baseCost 100 at level 3
        // gives 300, or maxCost if that is lower.
        return Math.min(costs.baseCost * skillLevel(hero, skill), costs.maxCost);
    }

    // the numbers of the skill row's slash list
    private static int[] values(int skill) {
        Vector parts = new Vector();
        String text = DataTables.skillTable[skill][2];
        int start = 0;
        // The loop runs to length inclusive so the last number, which has no trailing slash, is
        // kept. Empty parts are dropped, so "3//20" gives {3, 20} and every later index shifts.
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i) == '/') {
                if (i > start) {
                    parts.addElement(text.substring(start, i));
                }
                start = i + 1;
            }
        }
        int[] result = new int[parts.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = Integer.parseInt(parts.elementAt(i).toString());
        }
        return result;
    }

    private static int cell(int skill, int column) {
        return Integer.parseInt(DataTables.skillTable[skill][column]);
    }

    public static int typeOf(int skill) {
        return cell(skill, 0);
    }

    public static int targets(int skill) {
        return values(skill)[0];
    }

    public static int power(int skill, int level) {
        // Example: base 120 with a step of 15 gives 150 at level 3.
        return values(skill)[1] + cell(skill, 3) * (level - 1);
    }

    public static int manaCost(int skill, int hero, int level) {
        int[] v = values(skill);
        if (typeOf(skill) == 1) {
            // For type 1 the mana is the fifth number with its step in column 5; for the other
            // types it is the third number with its step in column 4.
            return v[4] + cell(skill, 5) * (level - 1);
        }
        return v[2] + cell(skill, 4) * (level - 1);
    }

    // type 1: the chance in percent that the status takes, its turns, its code and label
    public static int chance(int skill, int level) {
        return values(skill)[2] + cell(skill, 4) * (level - 1);
    }

    public static int turns(int skill) {
        // Only type 1 lists a fourth number; for other types this index is out of bounds.
        return values(skill)[3];
    }

    public static int statusOf(int skill) {
        return cell(skill, 6);
    }

    public static int labelOf(int skill) {
        return cell(skill, 7);
    }

    public static int animationOf(int skill) {
        // This is the last column whatever the row's length, since type 1 rows are longer.
        return cell(skill, DataTables.skillTable[skill].length - 1);
    }

    // the hero's six skills in rows 21 pixels apart: icon, name, and the level of a learned skill
    public static void drawSkillList(Graphics g, int hero, Image words, Image icons, Image words1, Image digits, int x, int y) {
        for (int i = 0; i < 6; i++) {
            int skill = DataTables.skillGroups[hero][i];
            int top = y + 21 * i;
            // The clip leaves one 18-pixel icon visible. Skill s sits at s * 18 in the strip, so
            // the strip is shifted left by that much.
            g.setClip(x + 1, top + 1, 18, 18);
            g.drawImage(icons, x + 1 - skill * 18, top + 1, 20);
            g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            int level = skillLevel(hero, skill);
            Geometry.drawBorderedString(g, DataTables.skillTable[skill][1], x + 22, top + 3, 20, level > 0 ? 16777215 : 8421504, 0);
            if (level > 0) {
                Geometry.drawNumber(digits, g, level, x + 78, top + 5, 7, 10, false, false, 0);
                UiPainter.drawIcon(g, words, x + 93, top + 4, 0, 0);
            } else {
                UiPainter.drawIcon(g, words, x + 82, top + 4, 0, 1);
            }
        }
    }

    /*
     * The chosen skill's details, one row each: name and level; 威力 (power); 内力 (mana); 目标 (targets); for a status
     * skill 几率 (chance) and 回合 (turns). A skill not learned yet shows the level and 魂力 learning it needs.
     */
    public static void drawSkillDetail(Graphics g, Image words1, Image digits, int hero, int skillIndex, int x, int y, int rows) {
        int skill = DataTables.skillGroups[hero][skillIndex];
        int level = skillLevel(hero, skill);
        Geometry.drawBorderedString(g, DataTables.skillTable[skill][1], x, y, 20, 16776960, 0);
        int[] labels;
        int[] numbers;
        if (level == 0) {
            labels = new int[] {5, 6};
            numbers = new int[] {learnLevel(skillIndex), learnCost(skillIndex)};
        } else if (typeOf(skill) == 1) {
            Geometry.drawNumber(digits, g, level, x + 100, y + 2, 7, 10, false, false, 0);
            labels = new int[] {0, 1, 2, 3, 4};
            numbers = new int[] {power(skill, level), manaCost(skill, hero, level), targets(skill), chance(skill, level), turns(skill)};
        } else {
            Geometry.drawNumber(digits, g, level, x + 100, y + 2, 7, 10, false, false, 0);
            labels = new int[] {0, 1, 2};
            numbers = new int[] {power(skill, level), manaCost(skill, hero, level), targets(skill)};
        }
        // The name takes the first row, so at most rows - 1 detail lines fit; the rest are cut.
        for (int i = 0; i < labels.length && i < rows - 1; i++) {
            int top = y + 16 + 14 * i;
            UiPainter.drawIcon(g, words1, x, top, 0, labels[i]);
            // && binds tighter than ||. The flag is set only for chance and for the power of a
            // non-heal skill, the values the table gives in percent.
            Geometry.drawNumber(digits, g, numbers[i], x + 30, top + 1, 7, 10, false, labels[i] == 3 || labels[i] == 0 && typeOf(skill) != 4, 0);
        }
    }

    // back to a new game's state: nothing learned
    public static void reset() {
        // New Vectors replace the old ones, so any reference taken earlier keeps the old contents.
        for (int hero = 0; hero < learned.length; hero++) {
            for (int i = 0; i < learned[hero].length; i++) {
                learned[hero][i] = new Vector();
            }
        }
    }
}
