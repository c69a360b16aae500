package unnamed;

/**
 * The heroes' equipment: slots 0 weapon, 1 head, 2 body, 3 feet, 4 accessory; -1 is empty.
 */
public final class PieceGrid {
    public static int[][] slots = {{-1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1}};

    public static void place(int hero, int slot, int item) {
        slots[hero][slot] = item;
    }

    public static void clearSlot(int hero, int slot) {
        slots[hero][slot] = -1;
    }

    // back to a new game's state
    public static void reset() {
    }
}
