package unnamed;

/**
 * The heroes' equipment: slots 0 weapon, 1 head, 2 body, 3 feet, 4 accessory (the item table's slot column); -1 is
 * empty. The items' effects count in Formulas' totals while they are worn.
 */
public final class PieceGrid {
    public static int[][] slots = {{-1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1}};

    // equips an item (the caller takes it out of the bag)
    public static void place(int hero, int slot, int item) {
        slots[hero][slot] = item;
    }

    // takes the item off (the caller puts it back in the bag); HP and MP stay within the new maximum
    public static void clearSlot(int hero, int slot) {
        slots[hero][slot] = -1;
        Formulas.restoreHealth(hero, 0);
        Formulas.restoreMana(hero, 0);
    }

    // back to a new game's state
    public static void reset() {
        for (int hero = 0; hero < slots.length; hero++) {
            for (int slot = 0; slot < slots[hero].length; slot++) {
                slots[hero][slot] = -1;
            }
        }
    }
}
