package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The heroes' learned skills (per hero: skill ids, levels, …) and the skill list's drawing.
 */
public final class SkillHelper {
    public static Vector[][] queues = new Vector[4][3];

    public static void setSprite(int hero, int skill) {
    }

    public static void advance(int hero, int skillIndex) {
    }

    public static boolean isSkillAvailable(int hero, int skill) {
        return false;
    }

    public static int skillLevel(int hero, int skill) {
        return 0;
    }

    public static int manaCost(int skill, int hero, int level) {
        return 0;
    }

    public static void drawSkillList(Graphics g, int hero, Image words, Image icons, Image words1, Image digits, int x, int y) {
    }

    public static void drawSkillDetail(Graphics g, Image words1, Image digits, int hero, int skillIndex, int x, int y, int rows) {
    }

    // back to a new game's state
    public static void reset() {
    }
}
