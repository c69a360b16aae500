/*
 * Fills the shared GameConfig and StageBoard static fields with this build's limits, colours,
 * interface texts, sprite tables and collision tables, then creates the GameScreen. Everything
 * runs from init. It calls each private helper in a fixed order, then sets the sprite size, level
 * floor and auto-start flag, and constructs the screen last, so the screen is created after every
 * table is stored. The helpers keep no state of their own. Each builds literal arrays and hands
 * them to a GameConfig setter or static field, so the values live in GameConfig and not in this
 * class.
 */
package unnamed;

/**
 * Sets up the game configuration for this build
 */
public final class GameSetup {

    /**
     * Every value set here is a static field, so a second call overwrites the same fields and
     * constructs another GameScreen.
     */
    public final void init() {
        GameConfig.setVersion("N73");

        GameConfig.soundEnabled = false;
        GameConfig.vibrationEnabled = false;


        initPalette();
        initPauseTexts();
        initServerTexts();
        initNpcTable();
        initAnimTable();
        initSpriteRects();
        initHitboxes();
        initChestTexts();
        initTradeTexts();
        // These direct assignments come after all the helpers and before the GameScreen
        // construction, so they are already set when the screen is created.
        GameConfig.levelMin = 0;
        GameConfig.spriteWidth = 32;
        GameConfig.spriteHeight = 45;
        GameConfig.autoStart = true;
        // The new screen is not stored anywhere; the constructor is invoked only for its own
        // effects.
        new GameScreen();
    }


    /**
     * Besides the two palettes, stores the stage level range (1 to 65), the party and item caps,
     * the default mode, the banner position and the two save key strings.
     */
    private static void initPalette() {
        StageBoard.minLevel = 1;
        StageBoard.maxLevel = 65;

        GameConfig.maxParty = 4;
        GameConfig.maxItems = 3;
        GameConfig.defaultMode = 0;

        GameConfig.bannerY = 29;
        GameConfig.bannerHeight = 43;

        GameConfig.saveKeyOne = "mjrms";
        GameConfig.saveKeyTwo = "mjsms";

        // Main palette (4 colors)
        GameConfig.setPalette(new int[] {
                1638912, 16768714, 1638912, -1938930370
        });

        // Highlight / UI palette (5 colors)
        GameConfig.setHighlightPalette(new int[] {
                16777215, 0, 2759706, 16777215, 2759706
        });
    }


    /**
     * Three pause strings: a short title, a longer title, and the prompt to press any key to
     * resume.
     */
    private static void initPauseTexts() {
        GameConfig.setPauseTexts(new String[] {
                "<暂 停>", "<游戏暂停>", "按任意键恢复"
        });
    }


    /**
     * Passes a title, the empty-state message for when no service is available, and five rows that
     * each pair a numeric string code with a label. The codes run 5, 0, 1, 6, 2, so a row's
     * position and its code differ.
     */
    private static void initServerTexts() {
        GameConfig.setServerTexts("<服务>", "当前无服务.",
                new String[][] {
                        {"5", "双倍经验"},
                        {"0", "兑换银两"},
                        {"1", "*神赋丸*"},
                        {"6", "连升5级"},
                        {"2", "龙舞九天"}
                });
    }


    private static void initNpcTable() {
        // Each of the four probe tables holds two identical rows of four values.
        int[][] probeUp = {
                {-8, -16, 16, 5},
                {-8, -16, 16, 5}
        };

        int[][] probeDown = {
                {-8, 3, 16, 5},
                {-8, 3, 16, 5}
        };

        int[][] probeLeft = {
                {-13, -11, 5, 14},
                {-13, -11, 5, 14}
        };

        int[][] probeRight = {
                {8, -11, 5, 14},
                {8, -11, 5, 14}
        };

        // Unlike the probes, the two rows here differ: the second reaches higher (y -40 against
        // -7) and is taller (height 40 against 7).
        int[][] playerHitbox = {
                {-9, -7, 18, 7},
                {-9, -40, 18, 40}
        };

        // below arrays are same length (4)
        String[][] resPairs = {
                {"/npc/100.sprite", "/npc/100.png"},
                {"/npc/101.sprite", "/npc/101.png"},
                {"/npc/102.sprite", "/npc/102.png"},
                {"/npc/103.sprite", "/npc/103.png"}
        };

        // The setter receives resPairs, heroNames and npcAnims side by side, each four entries
        // long, so extend all three together when adding an entry.
        String[] heroNames = {
                "洛晓风", "夏雪瑶", "苏紫璇", "徐云越"
        };

        int reachRadius = 26;

        // Only the first column varies (3 or 8); the other four columns are -1 in every row.
        int[][] npcAnims = {
                {3, -1, -1, -1, -1},
                {3, -1, -1, -1, -1},
                {8, -1, -1, -1, -1},
                {3, -1, -1, -1, -1}
        };

        // Store all NPC configurations
        GameConfig.setNpcTable(probeUp, probeDown, probeLeft, probeRight,
                playerHitbox, resPairs, heroNames, reachRadius, npcAnims);
    }


    private static void initAnimTable() {
        // Four rows of nine values, the same count as the hero tables; the last column is 4 in
        // every row.
        int[][] animTable = {
                {129, 196, -74, 64, 55, 64, 42, 49, 4},
                {126, 196, -73, 68, 53, 68, 42, 49, 4},
                {129, 196, -76, 69, 53, 69, 42, 49, 4},
                {129, 188, -67, 56, 62, 56, 38, 47, 4}
        };
        GameConfig.setAnimTable(animTable);
    }

    private static void initSpriteRects() {
        // The four direction boxes sit inside the span of triggerBox {0, 17, 16, 15}. The left box
        // covers x 0 to 3 and the right box x 13 to 16, so together they fill the trigger width of
        // 16, and the up and down boxes both cover x 3 to 13.
        int[] boxUp = {3, 19, 10, 3};

        int[] boxDown = {3, 29, 10, 3};

        int[] boxLeft = {0, 22, 3, 7};

        int[] boxRight = {13, 22, 3, 7};

        int[] triggerBox = {0, 17, 16, 15};

        int[] npcSize = {16, 32, 4, 70, 70};

        GameConfig.setSpriteRects(boxUp, boxDown, boxLeft, boxRight, triggerBox, npcSize);
    }

    private static void initHitboxes() {
        int[] tileMetrics = {16, 32, 3};

        // This array has seven entries while the vertical one has three; the setter takes every
        // argument positionally, so keep entry order and argument order as written.
        int[] playerCollisionHoriz = {24, 48, 3, 0, 19, 24, 24};

        int[] collisionOffset = {0, -15};

        int[] playerCollisionVert = {22, 40, 2};

        int[] slotSize = {11, 13, 3};

        int cameraMarginX = 100;
        int cameraMarginY = 15;
        int spriteWidthDivisor = 200;

        GameConfig.setHitboxes(tileMetrics, playerCollisionHoriz, collisionOffset,
                playerCollisionVert, slotSize, cameraMarginX, cameraMarginY, spriteWidthDivisor);
    }

    /**
     * The five strings reach the setter as one array, so their positions identify them: already
     * opened, obtained, the two box names, then the full-equipment-bag message.
     */
    private static void initChestTexts() {
        // Chest UI message texts
        String alreadyOpenMsg = "宝箱已经开启.";
        String getItemMsg = "获得";
        String treasureBoxName = "宝箱";
        String luckyBoxName = "福缘箱";
        String inventoryFullMsg = "大侠~您的装备栏已满,无法打开宝箱!";

        GameConfig.setChestTexts(
                new int[]{32, 30, 0, 14, 32, 16},
                new int[]{3, -14},
                new int[]{32, 26, 0, 14, 32, 12},
                new int[]{3, -12},
                new int[]{7, 7, 3, 10, 3},
                new String[]{
                        alreadyOpenMsg,
                        getItemMsg,
                        treasureBoxName,
                        luckyBoxName,
                        inventoryFullMsg
                }
        );
    }

    /**
     * Sets the total-price label directly, then hands the setter four arrays: five action verbs,
     * nineteen save-point and level-up prompts, three purchase results, and the five sale-panel
     * texts built from the locals above.
     */
    private static void initTradeTexts() {
        // Trade/shop texts
        String itemListTitle = "<出售物品>";
        String noMedicineMsg = "<当前药品栏为空>";
        String noEquipmentMsg = "<当前装备栏为空>";
        String selectCategoryMsg = "<请选择物品种类>";
        String sellSuccessMsg = "(∩_∩)出售成功!";

        GameConfig.totalLabel = "总价";
        GameConfig.setTradeTexts(
                new String[]{"合成", "购买", "出售", "返回", "查看"},
                new String[]{
                        "保存点",
                        "全体回复",
                        "保存进度",
                        "提升等级",
                        "好的",
                        "不了",
                        "级",
                        "升级需要",
                        "银两,是否升级?",
                        "当前所有人物体力内力全满,无需回复.",
                        "平均等级小于15级,免费回复.",
                        "全体回复需要",
                        "银两,是否回复?",
                        "全体回复成功!",
                        "大侠~您的银两不够哦!",
                        "保存成功!",
                        "升到",
                        "达到等级上限!",
                        "已经达到最高等级!"
                },
                new String[]{
                        "(∩_∩)购买成功!",
                        "大侠~您装备栏已满,购买失败!",
                        "大侠~您的银两不够哦!"
                },
                new String[]{itemListTitle, noMedicineMsg, noEquipmentMsg,
                        selectCategoryMsg, sellSuccessMsg}
        );
    }

}
