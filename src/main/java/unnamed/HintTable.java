/*
 * Keeps fixed lookup tables as instance fields: levelCosts and soulBonus as rows of numbers, and
 * hints as pairs of a progress key and a message. Nothing here reads the tables; release nulls
 * every row and then each table.
 */
package unnamed;

public final class HintTable {
    public int[][] levelCosts = {{1, 1}, {10, 1000}, {15, 1500}, {20, 2000}, {30, 2500}, {40, 3000}};
    public int baseCost = 350;
    public int maxCost = 2000;
    public int[][] soulBonus = {
        {60, 30, 1, 1}, {100, 50, 1, 1}, {160, 80, 1, 1},
        {200, 100, 1, 1}, {240, 120, 1, 1}, {300, 150, 1, 1},
        {340, 170, 1, 1}, {380, 190, 2, 2}, {420, 210, 2, 2},
        {500, 250, 4, 4}
    };
    /**
     * The keys are decimal strings in ascending order from "6" to "172", so callers must parse
     * them. Several of them, such as 48, 62 and 66, also appear as destination values in
     * ZoneLayoutScreen.
     */
    public String[][] hints = {
        {"6", "前往+龙啸帮分舵#。"}, {"10", "前往+龙啸帮分舵#。"}, {"18", "前往+朝凤坡#路口。"},
        {"20", "追上+夏雪瑶#。"}, {"30", "追上+夏雪瑶#。"}, {"34", "追上+夏雪瑶#。"},
        {"36", "追上+夏雪瑶#。"}, {"40", "追上+夏雪瑶#。"}, {"48", "前往+育水河畔#。"},
        {"62", "前往+育水河畔#。"}, {"66", "小心前进。"}, {"90", "前往+龙啸帮#探查。"},
        {"92", "在附近寻找机关。"}, {"94", "进入+密道#探查。"}, {"96", "快速逃离此地。"},
        {"100", "快速逃离此地。"}, {"102", "离开+洛阳城#。"}, {"106", "前往+嵩山客栈#。"},
        {"110", "前往+少林寺#。"}, {"112", "前往+大雄宝殿#。"}, {"120", "前往+少林寺#。"},
        {"124", "去殿后+校武场#闯阵。"}, {"128", "下山追查真相。"}, {"134", "在附近探索。"},
        {"136", "进入洞穴。"}, {"138", "在洞内探索。"}, {"144", "小心外出查看。"},
        {"150", "前往+翠玉山庄#支援。"}, {"158", "进入+翠玉山庄#支援。"}, {"162", "前往+止路崖#救+夏雪瑶#。"},
        {"170", "前往+止路崖#。"}, {"172", "前往+彩霄台#，斩杀+宇文龙啸#。"}
    };

    /**
     * Inner rows are nulled before their outer arrays. Afterwards every table field is null, so
     * any later read throws NullPointerException. baseCost and maxCost keep their values.
     */
    public final void release() {
        if (this.levelCosts != null) {
            for (int i = 0; i < this.levelCosts.length; i++) {
                this.levelCosts[i] = null;
            }
            this.levelCosts = null;
        }
        if (this.soulBonus != null) {
            for (int i = 0; i < this.soulBonus.length; i++) {
                this.soulBonus[i] = null;
            }
            this.soulBonus = null;
        }
        if (this.hints != null) {
            for (int i = 0; i < this.hints.length; i++) {
                for (int j = 0; j < this.hints[i].length; j++) {
                    this.hints[i][j] = null;
                }
                this.hints[i] = null;
            }
            this.hints = null;
        }
    }
}
