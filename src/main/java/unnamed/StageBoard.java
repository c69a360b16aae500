package unnamed;

/**
 * The heroes' level range, and the level from which "连升5级" is no longer offered.
 */
public final class StageBoard {
    public static int stageId;
    public static int stageCount;
    public static int threshold = 61;
}
