package unnamed;

/**
 * Lookups in the monsters' skill table (DataTables.monsterSkills), by skill id.
 * Type-2 rows: type, name, "1", targets, damage %, "0", animation.
 * Type-1 rows add: status chance, "0", "0", status code (101-103), turns, label, animation. Type-4 rows heal.
 */
public final class SkillUtil {
    public GameCanvas world;

    public SkillUtil(GameCanvas world) {
        this.world = world;
    }

    /**
     * Every column read here must hold digits; a cell that isn't a number, such as the name in
     * column 1, throws NumberFormatException.
     */
    private static int cell(int skill, int column) {
        return Integer.parseInt(DataTables.monsterSkills[skill][column]);
    }

    public static int typeOf(int skill) {
        return cell(skill, 0);
    }

    public static int animationOf(int skill) {
        // The last cell is the animation whatever the row's length, so type-1 and type-2 rows both
        // work here.
        return cell(skill, DataTables.monsterSkills[skill].length - 1);
    }

    public static int targetCount(int skill) {
        return cell(skill, 3);
    }

    // a monster whose skill-id column is 1 takes no damage from normal hits
    public static boolean isSpecial(int skillId) {
        return skillId == 1;
    }

    public final int getDamagePercent(int skill) {
        return cell(skill, 4);
    }

    public final int getChance(int skill) {
        return cell(skill, 5);
    }

    /**
     * Columns 8 to 10 exist only in type-1 rows.
     */
    public final int statusOf(int skill) {
        return cell(skill, 8);
    }

    public final int turnsOf(int skill) {
        return cell(skill, 9);
    }

    public final int labelOf(int skill) {
        return cell(skill, 10);
    }

    public final int getAnim(int skill) {
        return animationOf(skill);
    }

    // a random living hero
    public final int randomLivingHero() {
        int index;
        do {
            // Never returns while every hero is dead, so call this only while at least one lives.
            index = Geometry.randomInt(0, this.world.heroes.length);
        } while (this.world.heroes[index].dead);
        return index;
    }
}
