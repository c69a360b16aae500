/*
 * Static lookup tables for stages and story: a background per map id, spawn rows, boss groups
 * keyed by story step, and pre- and post-battle dialogue chosen by GameState.progress. Every
 * getter builds its array from an initializer on each call, so a caller gets a fresh array and
 * changes to it do not reach later calls. getBossSteps lists the 21 steps in the same order as the
 * first column of getBossGroups, and getDialogue has a case for each of them.
 */
package unnamed;

public final class LevelData {
	public static int getBackground(int mapId) {
		// Maps 11 and 17 give 1; any other id, for example 5, falls to the default 2.
		int background = 2;
		switch (mapId) {
		case 11:
		case 17:
			background = 1;
			break;
		default:
			break;
		}
		return background;
	}

	public static int[][] getSpawnTable() {
		// Rows vary in length: most hold four values, but the rows starting with 14 and 12 hold
		// three, so callers must go by each row's length.
		int[][] spawnTable = { { 1, 54, 55, 56 }, { 2, 54, 55, 56 }, { 3, 54, 55, 56 }, { 26, 54, 55, 56 },
				{ 6, 57, 58, 59 }, { 8, 57, 58, 59 }, { 10, 60, 61, 62 }, { 11, 60, 61, 62 }, { 16, 63, 64, 65 },
				{ 25, 63, 64, 65 }, { 14, 66, 67 }, { 12, 66, 67 }, { 18, 68, 69, 70 }, { 17, 68, 69, 70 },
				{ 19, 71, 72, 73 }, { 20, 71, 72, 73 }, { 22, 71, 72, 73 } };
		return spawnTable;
	}

	// rows start with a story step from getBossSteps()
	public static int[][] getBossGroups() {
		// Five rows, for steps 50, 76, 140, 164 and 174, carry one value after the step instead of
		// three.
		int[][] levelTable = { { 2, 2, 1, 3 }, { 8, 5, 4, 6 }, { 12, 8, 7, 9 }, { 22, 11, 10, 12 }, { 32, 15, 13, 14 },
				{ 38, 17, 16, 18 }, { 50, 19 }, { 56, 21, 20, 22 }, { 68, 25, 23, 24 }, { 70, 28, 26, 27 },
				{ 76, 29 }, { 98, 31, 30, 32 }, { 122, 34, 33, 35 }, { 126, 36, 37, 38 }, { 130, 41, 39, 40 },
				{ 140, 42 }, { 146, 45, 43, 44 }, { 152, 47, 46, 48 }, { 160, 50, 49, 51 }, { 164, 52 },
				{ 174, 53 } };
		return levelTable;
	}

	public static int[] getBossSteps() {
		int[] ids = { 2, 8, 12, 22, 32, 38, 50, 56, 68, 70, 76, 98, 122, 126, 130, 140, 146, 152, 160, 164, 174 };
		return ids;
	}

	public static int[] getSpecialIds() {
		// Each of these five values is also one of the boss steps.
		int[] specialIds = { 32, 50, 68, 76, 130 };
		return specialIds;
	}

	public static String[][] getDialogue() {
		// Each case returns two rows of name, line and a flag of "0" or "1"; any progress value
		// not listed, such as 0, yields null, so callers must check for it.
		switch (GameState.progress) {
		default:
			return null;
		case 2: {
			String[][] dialogue = { { "龙啸统领", "哪来的野小子，也敢在这跟爷叫板！", "0" },
					{ "洛晓风", "你们找死！", "1" } };
			return dialogue;
		}
		case 8: {
			// Row order is not tied to the flag: here, as in cases 50, 70 and 76, the "1" row
			// comes first.
			String[][] dialogue = { { "洛晓风", "来来来，看爷怎么教训你们！", "1" }, { "龙啸统领", "放肆！", "0" } };
			return dialogue;
		}
		case 12: {
			String[][] dialogue = { { "龙啸统领", "不知天高地厚的小子，一起上！杀了他！", "0" },
					{ "洛晓风", "哼！就凭你们？", "1" } };
			return dialogue;
		}
		case 22: {
			String[][] dialogue = { { "贾亭", "竟然敢妨碍老子生意！你小子活腻了！", "0" },
					{ "洛晓风", "老家伙，来小爷让你三招！", "1" } };
			return dialogue;
		}
		case 32: {
			String[][] dialogue = { { "纪一雄", "今日就让你知道什么叫江湖规矩！", "0" },
					{ "洛晓风", "开玩笑，小爷还怕你这老乌龟不成？", "1" } };
			return dialogue;
		}
		case 38: {
			String[][] dialogue = { { "黑鹰", "嘿嘿，好久没试过男娃娃的味道了！", "0" },
					{ "洛晓风", "少恶心了，看刀！", "1" } };
			return dialogue;
		}
		case 50: {
			String[][] dialogue = { { "徐云越", "你到底是什么人？", "1" }, { "黑衣人", "………………", "0" } };
			return dialogue;
		}
		case 56: {
			String[][] dialogue = { { "龙啸统领", "看你往哪里逃！", "0" },
					{ "洛晓风", "逃？老子就在这把你们料理了！", "1" } };
			return dialogue;
		}
		case 68: {
			String[][] dialogue = { { "纪一雄", "小娃娃，把魔剑交出来！", "0" }, { "夏雪瑶", "休想！", "1" } };
			return dialogue;
		}
		case 70: {
			String[][] dialogue = { { "洛晓风", "纪一雄！小爷今日报仇来了！", "1" },
					{ "纪一雄", "小子别狂，等会就让你再给老子磕头！", "0" } };
			return dialogue;
		}
		case 76: {
			String[][] dialogue = { { "苏紫璇", "你这忘恩负义的家伙！看招！", "1" },
					{ "徐云越", "哼！一对狗男女，想骗我没那么容易！", "0" } };
			return dialogue;
		}
		case 98: {
			String[][] dialogue = { { "龙啸杀手", "竟敢擅闯密道，你们今日别想出去了！", "0" },
					{ "洛晓风", "那也得看你有没有这个本事！", "1" } };
			return dialogue;
		}
		case 122: {
			String[][] dialogue = { { "慈恩大师", "何人竟敢如此放肆！", "0" },
					{ "洛晓风", "你敢碰她一根汗毛，老子拆了你这寺！", "1" } };
			return dialogue;
		}
		case 126: {
			String[][] dialogue = { { "武僧", "阿弥陀佛，施主小心了！", "0" }, { "洛晓风", "来吧！", "1" } };
			return dialogue;
		}
		case 130: {
			String[][] dialogue = { { "贾亭", "给我上！打死这对狼狈为奸的狗男女！", "0" },
					{ "夏雪瑶", "老混蛋，嘴巴给我放干净点！", "1" } };
			return dialogue;
		}
		case 140: {
			String[][] dialogue = { { "猴王遗魂", "区区人类，竟敢挑战本王！", "0" },
					{ "洛晓风", "何方妖怪！看打！", "1" } };
			return dialogue;
		}
		case 146: {
			String[][] dialogue = { { "贾亭", "你居然还不死！那老子亲手送你一程算了！", "0" },
					{ "洛晓风", "叽叽喳喳的烦死了！你这欠抽的混账！", "1" } };
			return dialogue;
		}
		case 152: {
			String[][] dialogue = { { "龙啸统领", "小妞长的还挺水嫩，来让爷快活快活吧？", "0" },
					{ "苏紫璇", "放肆！受死！", "1" } };
			return dialogue;
		}
		case 160: {
			String[][] dialogue = { { "独孤别客", "你还不死？买不起棺材我送你啊！", "0" },
					{ "洛晓风", "老匹夫，先给自己备一副吧！", "1" } };
			return dialogue;
		}
		case 164: {
			String[][] dialogue = { { "徐云越", "洛晓风，今日不是你死就是我亡！", "0" },
					{ "洛晓风", "好啊！来让我看看你到底有什么本事吧！", "1" } };
			return dialogue;
		}
		case 174: {
			String[][] dialogue = { { "宇文龙啸", "洛晓风，你小子还差得远呢！", "0" },
					{ "洛晓风", "差不差，只有过了手才知道！", "1" } };
			return dialogue;
		}
		}
	}

	public static String[][] getEndDialogue() {
		// Only nine steps have a closing line, all from 98 onward except 130; each is a single row
		// flagged "0", and every other progress value gives null.
		switch (GameState.progress) {
		default:
			return null;
		case 98: {
			String[][] dialogue = { { "龙啸杀手", "你妹的！就这点能耐也敢放狠话，坑爹啊！", "0" } };
			return dialogue;
		}
		case 122: {
			String[][] dialogue = { { "慈恩大师", "哼！不知天高地厚的小子！", "0" } };
			return dialogue;
		}
		case 126: {
			String[][] dialogue = { { "武僧", "就这么点实力也敢来闯阵，活的不耐烦了！", "0" } };
			return dialogue;
		}
		case 140: {
			String[][] dialogue = { { "猴王遗魂", "弱小的人类，不自量力！", "0" } };
			return dialogue;
		}
		case 146: {
			String[][] dialogue = { { "贾亭", "把他衣服扒了！老子要在他身上割满一千刀！", "0" } };
			return dialogue;
		}
		case 152: {
			String[][] dialogue = { { "龙啸统领", "就这点功夫也敢来帮人出头，白痴！", "0" } };
			return dialogue;
		}
		case 160: {
			String[][] dialogue = { { "独孤别客", "还以为你有什么长进呢，结果还是这么菜！", "0" } };
			return dialogue;
		}
		case 164: {
			String[][] dialogue = { { "徐云越", "你这卑鄙下流的家伙！给我去死吧！", "0" } };
			return dialogue;
		}
		case 174: {
			String[][] dialogue = { { "宇文龙啸", "哼！想做老夫的对手，你们还早了一百年！", "0" } };
			return dialogue;
		}
		}
	}

	// a pool of preset enemies to pick from instead of the spawned ones: no battle of this game has one
	public static int[] extraEnemyPool() {
		return null;
	}

	// a fixed group of preset enemies instead of the spawned ones: no battle of this game has one
	public static int[] extraEnemies() {
		return null;
	}
}
