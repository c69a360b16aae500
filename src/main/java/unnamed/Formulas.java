package unnamed;

/**
 * The heroes' stats: levels, HP/MP, attack, defence, crit, dodge, speed, 魂力 (points) and the party's silver.
 */
public final class Formulas {
    public static int[] hp = new int[4];
    public static int[] mp = new int[4];
    public static int[] points = new int[4];
    public static int[] defaults = new int[4];
    public static boolean[] immune = new boolean[4];
    public static int money;

    public static void defineStage(int hero, int level, int a, int b, int c, int d, int e, int f, int g, int h, int i,
            int j, int k, int l, int m, int n, int o, int p) {
        defaults[hero] = p;
    }

    public static void setCapacity(int value) {
    }

    public static void addUnit(int hero) {
    }

    public static int getLevel(int hero) {
        return 1;
    }

    public static int maxHealth(int hero) {
        return 1;
    }

    public static int maxMana(int hero) {
        return 1;
    }

    public static int getDefense(int hero) {
        return 0;
    }

    public static void restoreHealth(int hero, int amount) {
    }

    public static void restoreMana(int hero, int amount) {
    }

    public static void restoreHealthPercent(int hero, int percent) {
    }

    public static void restoreManaPercent(int hero, int percent) {
    }

    // back to a new game's state
    public static void reset() {
    }
}
