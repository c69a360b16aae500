/*
 * Holds the game's device profile and content tables as static fields that other classes read
 * directly. setVersion fills in the screen size, font and key codes, GameScreen then derives the
 * offsets and touch areas from that screen size, and the remaining setters store the arrays and
 * texts they are given. The setters keep the caller's array references, so later writes to those
 * arrays show through here. Nothing is checked: a field that no call sets stays 0, false or null.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The device profile and the game's configuration: screen, font, keys, touch areas, boxes, palettes and texts.
 */
public final class GameConfig {
    // screen and layout of the 240x320 screens
    public static int screenWidth;
    public static int screenHeight;
    public static Font font;
    /**
     * GameScreen sets this to half the width beyond the 240-pixel layout, e.g. a 240-wide screen
     * gives 0; a narrower one gives a negative offset, since the shift keeps the sign.
     */
    public static int offsetX;
    public static int offsetY;
    public static int bottomOffset;
    public static int layoutMode;

    // key codes as the handset sends them
    public static int keyUp;
    public static int keyDown;
    public static int keyLeft;
    public static int keyRight;
    public static int keyFire;
    public static int keySoftLeft;
    public static int keySoftRight;
    public static int keyNum0;
    public static int keyNum2;
    public static int keyNum4;
    public static int keyNum5;
    public static int keyNum6;
    public static int keyNum7;
    public static int keyNum8;
    public static int keyNum9;

    // touch areas {x, y, w, h}
    public static int[] touchUp;
    public static int[] touchDown;
    public static int[] touchLeft;
    public static int[] touchRight;
    /**
     * GameScreen puts the fire square, 60x60, at the screen centre; on 240x320 that is {90, 130,
     * 60, 60}, with up at y 60 and down at y 200, leaving 10-pixel gaps. Geometry.inRect treats
     * the right and bottom edges as outside.
     */
    public static int[] touchFire;
    public static int[] touchSoftLeft;
    public static int[] touchSoftRight;

    // settings and build switches
    public static boolean soundEnabled;
    public static boolean vibrationEnabled;
    public static boolean autoStart;
    public static boolean ultimateEnabled;
    public static boolean inputLocked;
    public static int spriteWidth;
    public static int spriteHeight;
    public static int maxParty;
    public static int maxItems;
    public static int defaultMode;
    public static int bannerY;
    public static int bannerHeight;
    public static int bagLevel;
    public static int levelMin;
    /**
     * This is the only field here with an initial value; every other field keeps its default until
     * a setter or GameScreen writes it.
     */
    public static int moveSpeed = 4;
    public static String saveKeyOne;
    public static String saveKeyTwo;

    // palettes
    public static int[] panelColors;
    /**
     * panelColors is read by index, e.g. ItemGrid draws its cell borders with panelColors[1], so
     * the array given to setPalette needs at least two entries.
     */
    public static int[] listColors;

    // texts
    public static String[] pauseTexts;
    public static String hintIcon;
    public static String hintKey;
    public static String[][] hintEntries;
    public static String totalLabel;
    public static String[] tradeButtons;
    public static String[] savePointTexts;
    public static String[] buyTexts;
    public static String[] sellTexts;
    public static String[] slotLabels;

    // the party's map sprites
    public static int[][] probeUp;
    public static int[][] probeDown;
    public static int[][] probeLeft;
    public static int[][] probeRight;
    public static int[][] playerHitbox;
    public static String[][] npcResources;
    /**
     * HudPanel looks names up by hero number, so this needs an entry for every hero that can join
     * the party.
     */
    public static String[] heroNames;
    public static int reachRadius;
    public static int[][] npcAnims;
    public static int[][] animTable;

    // wandering monsters
    public static int[] boxUp;
    public static int[] boxDown;
    public static int[] boxLeft;
    public static int[] boxRight;
    public static int[] triggerBox;
    public static int[] npcSize;

    // map props: exit and save point frames {w, h, frames}, prompt animation {w, h, frames}, camera margins
    public static int[] tileMetrics;
    public static int[] slotSize;
    public static int cameraMarginX;
    public static int cameraMarginY;

    // chests {frameW, frameH, hitX, hitY, hitW, hitH}, prompt offsets and the glow {w, h, frames, dx, dy}
    public static int[] itemHitBox;
    public static int[] itemMarkerOffset;
    public static int[] triggerHitBox;
    public static int[] hotspotOffset;
    public static int[] animSpec;

    public static void setVersion(String version) {
        // With the constant first, a null version just fails to match instead of throwing. Only
        // "N73" sets anything; any other value leaves the screen size, font and keys unset, and
        // GameScreen and every text-drawing class depend on them.
        if ("N73".equals(version)) {
            screenWidth = 240;
            screenHeight = 320;
            font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            keyUp = -1;
            keyDown = -2;
            keyLeft = -3;
            keyRight = -4;
            keyFire = -5;
            keySoftLeft = -6;
            keySoftRight = -7;
            // The negative codes are the handset's direction and soft keys; the digit keys report
            // their character codes, so 48 is '0' and keyNum5 (53) is '5'.
            keyNum0 = 48;
            keyNum2 = 50;
            keyNum4 = 52;
            keyNum5 = 53;
            keyNum6 = 54;
            keyNum7 = 55;
            keyNum8 = 56;
            keyNum9 = 57;
        }
    }

    public static void setPalette(int[] colors) {
        panelColors = colors;
    }

    public static void setHighlightPalette(int[] colors) {
        listColors = colors;
    }

    public static void setPauseTexts(String[] texts) {
        pauseTexts = texts;
    }

    /**
     * Fields are filled by position: title goes to hintIcon, emptyText to hintKey and the table to
     * hintEntries.
     */
    public static void setServerTexts(String title, String emptyText, String[][] entries) {
        hintIcon = title;
        hintKey = emptyText;
        hintEntries = entries;
    }

    /**
     * Stores the party's four direction probe tables, its hitboxes, its resource and name tables,
     * the reach radius and the animation table, all as given.
     */
    public static void setNpcTable(int[][] up, int[][] down, int[][] left, int[][] right, int[][] hitbox,
            String[][] resources, String[] names, int radius, int[][] anims) {
        probeUp = up;
        probeDown = down;
        probeLeft = left;
        probeRight = right;
        playerHitbox = hitbox;
        npcResources = resources;
        heroNames = names;
        reachRadius = radius;
        npcAnims = anims;
    }

    public static void setAnimTable(int[][] table) {
        animTable = table;
    }

    public static void setSpriteRects(int[] up, int[] down, int[] left, int[] right, int[] trigger, int[] size) {
        boxUp = up;
        boxDown = down;
        boxLeft = left;
        boxRight = right;
        triggerBox = trigger;
        npcSize = size;
    }

    /**
     * Only props (into tileMetrics), prompt (into slotSize) and the two camera margins are stored.
     */
    public static void setHitboxes(int[] props, int[] unusedFrame, int[] unusedOffset, int[] unusedVert, int[] prompt,
            int marginX, int marginY, int unusedDivisor) {
        tileMetrics = props;
        slotSize = prompt;
        cameraMarginX = marginX;
        cameraMarginY = marginY;
    }

    /**
     * box1 becomes the chest frame and hit box {frameW, frameH, hitX, hitY, hitW, hitH}, the two
     * offsets become the prompt offsets, and glow becomes the {w, h, frames, dx, dy} animation.
     */
    public static void setChestTexts(int[] box1, int[] box1Offset, int[] box2, int[] box2Offset, int[] glow, String[] labels) {
        itemHitBox = box1;
        itemMarkerOffset = box1Offset;
        triggerHitBox = box2;
        hotspotOffset = box2Offset;
        animSpec = glow;
        slotLabels = labels;
    }

    /**
     * Stores the trade button labels, the save point texts and the buy and sell result texts.
     */
    public static void setTradeTexts(String[] buttons, String[] savePoint, String[] buyResults, String[] sellResults) {
        tradeButtons = buttons;
        savePointTexts = savePoint;
        buyTexts = buyResults;
        sellTexts = sellResults;
    }
}
