package unnamed;

/**
 * The heroes' level range, and the level from which "连升5级" is no longer offered.
 */
public final class StageBoard {
    /**
     * These are static, so one range is shared by the whole game.
     */
    public static int minLevel;
    public static int maxLevel;
    public static int threshold = 61;
}
