package unnamed;

/**
 * The heroes' stats: levels, experience, HP/MP, attack, defence, 爆击 (crit), 闪避 (dodge), 身法 (speed), the 武魂 level,
 * 魂力 (points) and the party's silver (money).
 * A hero's row is defined at level 1 (defineHero); each level adds a tenth of the level-1 HP, MP, attack and defence.
 * Equipment (PieceGrid, the item table's effect codes) and the 武魂 level (HintTable.soulBonus) add to the totals.
 */
public final class Formulas {
    public static int[] level = new int[4];
    // the experience of the current level, and the experience level 1 needs (each level needs that much more)
    public static int[] experience = new int[4];
    public static int[] expBase = new int[4];
    public static int[] attackBase = new int[4];
    public static int[] defenceBase = new int[4];
    public static int[] healthBase = new int[4];
    public static int[] manaBase = new int[4];
    public static int[] speedBase = new int[4];
    public static int[] soulLevel = new int[4];
    // chances in percent: counter-attack (反击) and strike first (先制反击) when a monster attacks, and hitting
    public static int[] counterRate = new int[4];
    public static int[] preemptRate = new int[4];
    public static int[] hitRate = new int[4];
    public static int[] critRate = new int[4];
    public static int[] dodgeRate = new int[4];
    public static int[] hp = new int[4];
    public static int[] mp = new int[4];
    // 魂力, spent on 武魂 and skills
    public static int[] points = new int[4];
    // 武魂 level 10: immune to every status
    public static boolean[] immune = new boolean[4];
    public static int money;
    // the 武魂 bonuses per level: attack, defence, crit, dodge
    private static final int[][] soulBonus = new HintTable().soulBonus;
    public static final int SOUL_MAX = 10;
    // 魂力 one 武魂 level costs, times the level it goes to
    public static final int SOUL_COST = new HintTable().maxCost;

    /*
     * A hero's level-1 row: level, the experience level 1 needs, attack, defence, HP, MP, experience, 身法, 武魂 level,
     * counter %, strike-first %, hit %, crit %, dodge %, two unused values, 魂力. HP and MP start full.
     */
    public static void defineHero(int hero, int lv, int exp, int attack, int defence, int health, int mana,
            int gained, int speed, int soul, int counter, int preempt, int hit, int crit, int dodge, int unused1,
            int unused2, int soulPoints) {
        level[hero] = lv;
        expBase[hero] = exp;
        attackBase[hero] = attack;
        defenceBase[hero] = defence;
        healthBase[hero] = health;
        manaBase[hero] = mana;
        experience[hero] = gained;
        speedBase[hero] = speed;
        soulLevel[hero] = soul;
        // Immunity always follows the 武魂 level, here and in raiseSoul.
        immune[hero] = soul >= SOUL_MAX;
        counterRate[hero] = counter;
        preemptRate[hero] = preempt;
        hitRate[hero] = hit;
        critRate[hero] = crit;
        dodgeRate[hero] = dodge;
        points[hero] = soulPoints;
        // Set last, since maxHealth and maxMana read the level, the bases and the hero's equipment
        // slots set or read here.
        hp[hero] = maxHealth(hero);
        mp[hero] = maxMana(hero);
    }

    // the silver a new game starts with
    public static void setMoney(int value) {
        money = value;
    }

    // one level up (up to StageBoard.maxLevel); HP and MP are refilled
    public static void levelUp(int hero) {
        if (level[hero] >= StageBoard.maxLevel) {
            return;
        }
        level[hero]++;
        hp[hero] = maxHealth(hero);
        mp[hero] = maxMana(hero);
    }

    public static int getLevel(int hero) {
        return level[hero];
    }

    // the experience the current level needs to go up
    public static int nextExperience(int hero) {
        // Grows with the level: expBase 50 at level 3 needs 150.
        return expBase[hero] * level[hero];
    }

    // adds experience; returns the number of levels gained
    public static int addExperience(int hero, int amount) {
        int gained = 0;
        experience[hero] += amount;
        // Experience carries over and one call may give several levels: expBase 50, level 1, +200
        // goes to level 2 (150 left), then level 3 (50 left), then stops short of 150, returning
        // 2. At StageBoard.maxLevel the rest is kept.
        while (level[hero] < StageBoard.maxLevel && experience[hero] >= nextExperience(hero)) {
            // Subtracted before levelUp because nextExperience depends on the current level.
            experience[hero] -= nextExperience(hero);
            levelUp(hero);
            gained++;
        }
        return gained;
    }

    private static int grown(int hero, int base) {
        // Each level above StageBoard.minLevel adds a tenth of the base, rounded down: base 100 at
        // level 5 (min 1) gives 100 + 400/10 = 140. A base below 10 gains nothing at level 2 (5 *
        // 1 / 10 = 0).
        return base + base * (level[hero] - StageBoard.minLevel) / 10;
    }

    // the sum of an effect code (0 HP, 1 MP, 2 attack, 3 defence, 5 dodge, 6 crit, 10 身法) over the hero's equipment
    public static int equipment(int hero, int code) {
        int sum = 0;
        for (int slot = 0; slot < PieceGrid.slots[hero].length; slot++) {
            // -1 marks an empty slot.
            if (PieceGrid.slots[hero][slot] != -1) {
                int[][] effects = ItemBag.buildEffects(PieceGrid.slots[hero][slot]);
                for (int i = 0; i < effects.length; i++) {
                    if (effects[i][0] == code) {
                        sum += effects[i][1];
                    }
                }
            }
        }
        return sum;
    }

    // the bonus of the hero's 武魂 level: column 0 attack, 1 defence, 2 crit, 3 dodge
    public static int soul(int hero, int column) {
        // Row soulLevel - 1, so soulBonus needs SOUL_MAX rows; level 0 adds nothing.
        return soulLevel[hero] == 0 ? 0 : soulBonus[soulLevel[hero] - 1][column];
    }

    public static int maxHealth(int hero) {
        return grown(hero, healthBase[hero]) + equipment(hero, 0);
    }

    public static int maxMana(int hero) {
        return grown(hero, manaBase[hero]) + equipment(hero, 1);
    }

    public static int getAttack(int hero) {
        return grown(hero, attackBase[hero]) + equipment(hero, 2) + soul(hero, 0);
    }

    public static int getDefense(int hero) {
        return grown(hero, defenceBase[hero]) + equipment(hero, 3) + soul(hero, 1);
    }

    public static int getCrit(int hero) {
        return critRate[hero] + equipment(hero, 6) + soul(hero, 2);
    }

    public static int getDodge(int hero) {
        return dodgeRate[hero] + equipment(hero, 5) + soul(hero, 3);
    }

    public static int getSpeed(int hero) {
        return speedBase[hero] + equipment(hero, 10);
    }

    // the 魂力 the next 武魂 level costs
    public static int soulCost(int hero) {
        // Going from level 2 to 3 costs 3 * SOUL_COST.
        return SOUL_COST * (soulLevel[hero] + 1);
    }

    // one 武魂 level up (the caller pays soulCost first); level 10 makes the hero immune to every status
    public static void raiseSoul(int hero) {
        if (soulLevel[hero] < SOUL_MAX) {
            soulLevel[hero]++;
            immune[hero] = soulLevel[hero] >= SOUL_MAX;
        }
    }

    public static void restoreHealth(int hero, int amount) {
        // Never above the current maximum, which includes equipment.
        hp[hero] = Math.min(hp[hero] + amount, maxHealth(hero));
    }

    public static void restoreMana(int hero, int amount) {
        mp[hero] = Math.min(mp[hero] + amount, maxMana(hero));
    }

    public static void restoreHealthPercent(int hero, int percent) {
        // Percent of the maximum, rounded down: 10% of 95 restores 9.
        restoreHealth(hero, maxHealth(hero) * percent / 100);
    }

    public static void restoreManaPercent(int hero, int percent) {
        restoreMana(hero, maxMana(hero) * percent / 100);
    }

    // back to a new game's state (defineHero then gives each hero its row)
    public static void reset() {
        money = 0;
    }
}
