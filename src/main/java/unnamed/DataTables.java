package unnamed;

/**
 * The skill tables: the heroes' skills, each hero's six skill ids, the monsters' skills and the effect link table
 * ({animation, anchor: -1 feet / -2 centre, hit frame}).
 */
public final class DataTables {
    public static String[][] skillTable;
    public static int[][] skillGroups;
    public static String[][] monsterSkills;
    /**
     * Indexed by the effect animation; column 1 is the anchor, and only -1 draws the effect at the
     * target's feet, any other value at its centre.
     */
    public static int[][] linkTable;

    public static void setSkillTable(String[][] table) {
        skillTable = table;
    }

    public static void setSkillGroups(int[][] groups) {
        skillGroups = groups;
    }

    public static void setMonsterSkills(String[][] table) {
        monsterSkills = table;
    }

    public static void setLinkTable(int[][] table) {
        linkTable = table;
    }
}
