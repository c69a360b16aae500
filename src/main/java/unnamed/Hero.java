package unnamed;

/**
 * A party member in battle.
 */
public final class Hero {
    public GameCanvas world;
    public int heroId;
    public Sprite sprite;
    public int state;
    public int defaultState;
    public int lockedTarget = -1;
    public int[] damages = new int[5];
    public int[] counters = new int[5];
    public boolean dead;
    public boolean hit;
    // a status skill that took effect: its code (101 lose turns, 102 poison, 103 confusion), turns and label
    public int attack;
    public int power;
    public int range;
    public int status;
    public int statusFrame;

    public Hero(GameCanvas world, int heroId, int x, int y) {
        this.world = world;
        this.heroId = heroId;
    }

    public final boolean isDodging() {
        return false;
    }

    public final boolean isCritical() {
        return false;
    }

    public final boolean rollSkill() {
        return false;
    }

    public final boolean rollAssist() {
        return false;
    }
}
