/*
 * Builds a zone map for a stage. The constructor sets two legend strings and then, according to
 * the stage id, calls one of seven setup methods. Each method passes setup parallel arrays of
 * place names, grid cells, stage ids, destination lists and road directions, plus two grid
 * dimensions. Stage ids not listed, such as 4 and 23, fall to the default case and set up no map.
 */
package unnamed;

public final class ZoneLayoutScreen extends Screen {
	public ZoneLayoutScreen(BaseScreen state, int stage) {
        super(state, stage);
        this.hints[0] = "黄色：目的地";
        this.hints[1] = "红色：当前位置";
        // each group of stage ids shares one zone map
        switch (stage) {
            case 1:
            case 2:
            case 3:
                setupZoneG();
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                setupZoneB();
                break;
            case 9:
            case 10:
            case 11:
                setupZoneC();
                break;
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 25:
                setupZoneD();
                break;
            case 17:
            case 18:
                setupZoneE();
                break;
            case 19:
            case 20:
            case 21:
            case 22:
                setupZoneF();
                break;
            case 24:
            case 26:
                setupZoneH();
                break;
            default:
                break;
        }
    }
	/**
	 * Four places on a 2 by 2 grid, with stage ids 5 to 8 in name order. The last place's road
	 * entry is -1, as in every zone, and -1 also fills destination rows for places with no listed
	 * value.
	 */
	private void setupZoneB() {
        String[] names = {"路边酒馆", "走马小道", "破庙", "育水河畔"};
        int[][] positions = {{0, 0}, {0, 1}, {1, 0}, {1, 1}};
        int[][] destinations = {{-1}, {48, 62}, {-1}, {66}};
        int[][] roads = {{roadDown}, {roadRight}, {roadDown}, {-1}};
        setup(names, positions, new int[]{5, 6, 7, 8}, destinations, roads, 2, 2);
    }
	/**
	 * Stage ids 9 to 11 follow the name order; the destination pairs 100/102, 90/92 and 94/96 use
	 * the same numbers as hint keys in HintTable.
	 */
	private void setupZoneC() {
        String[] names = {"洛阳城", "龙啸帮", "密道"};
        int[][] positions = {{0, 1}, {0, 0}, {1, 0}};
        int[][] destinations = {{100, 102}, {90, 92}, {94, 96}};
        int[][] roads = {{roadUp}, {roadRight}, {-1}};
        setup(names, positions, new int[]{9, 10, 11}, destinations, roads, 2, 2);
    }
	/**
	 * The stage ids do not follow numeric order: index 3 is 25 and index 5 is 15, so each id is
	 * tied to its name by position in the array. That is why stage 25 is grouped with 12 to 16 in
	 * the constructor.
	 */
	private void setupZoneD() {
        String[] names = {"校武场", "大雄宝殿", "少林寺", "嵩山小道", "嵩山", "嵩山客栈"};
        int[][] positions = {{0, 1}, {1, 0}, {1, 1}, {1, 2}, {2, 2}, {2, 1}, {2, 3}};
        int[][] destinations = {{124}, {112}, {110, 116, 120}, {-1}, {128}, {106}};
        int[][] roads = {{roadRight}, {roadDown}, {roadDown}, {roadRight}, {-1}, {roadDown}};
        setup(names, positions, new int[]{12, 13, 14, 25, 16, 15}, destinations, roads, 3, 3);
    }
	/**
	 * Two places passed with dimensions 1 and 2. The first place has two destinations, 136 and
	 * 138, and the second has 134 and 144.
	 */
	private void setupZoneE() {
        String[] names = {"神猴洞", "唤日谷"};
        int[][] positions = {{0, 0}, {0, 1}};
        int[][] destinations = {{136, 138}, {134, 144}};
        int[][] roads = {{roadDown}, {-1}};
        setup(names, positions, new int[]{17, 18}, destinations, roads, 1, 2);
    }
	/**
	 * Stage ids 19 to 22 in name order; the second place has no destination and the last has no
	 * road.
	 */
	private void setupZoneF() {
        String[] names = {"翠玉山庄", "青竹坪", "彩霄台", "止路崖"};
        int[][] positions = {{0, 0}, {0, 1}, {1, 0}, {1, 1}};
        int[][] destinations = {{150, 158}, {-1}, {172}, {162, 170}};
        int[][] roads = {{roadDown}, {roadRight}, {roadDown}, {-1}};
        setup(names, positions, new int[]{19, 20, 21, 22}, destinations, roads, 2, 2);
    }
	/**
	 * The third place carries three destinations, 34, 36 and 40, so the rows of destinations may
	 * differ in length.
	 */
	private void setupZoneG() {
        String[] names = {"朝凤坡", "晴木林", "东城林"};
        int[][] positions = {{0, 0}, {1, 0}, {1, 1}};
        int[][] destinations = {{18, 20}, {30}, {34, 36, 40}};
        int[][] roads = {{roadRight}, {roadDown}, {-1}};
        setup(names, positions, new int[]{1, 2, 3}, destinations, roads, 2, 2);
    }
	/**
	 * Stage ids 24 and 26 map to two places, with destinations 10 and 6 respectively.
	 */
	private void setupZoneH() {
        String[] names = {"龙啸分舵", "快活林"};
        int[][] positions = {{0, 0}, {0, 1}};
        int[][] destinations = {{10}, {6}};
        int[][] roads = {{roadDown}, {-1}};
        setup(names, positions, new int[]{24, 26}, destinations, roads, 1, 2);
    }
}
