/*
 * Keeps up to three heroes in fixed fields plus a count. members builds an array from them, assign
 * and release edit that array, and setMembers writes it back. Slots are 1-based.
 */
package unnamed;

/**
 * The party: the heroes (0..3) standing in slots 1..3; slot 1 leads on the map.
 */
public final class GameWorld {
    public static int partySize;
    public static int partyHero1;
    public static int partyHero2;
    public static int partyHero3;

    public static void assign(int slot, int hero) {
        int[] heroes = members();
        if (slot - 1 < heroes.length) {
            heroes[slot - 1] = hero;
        } else {
            int[] grown = new int[heroes.length + 1];
            System.arraycopy(heroes, 0, grown, 0, heroes.length);
            grown[heroes.length] = hero;
            heroes = grown;
        }
        setMembers(heroes);
    }

    /**
     * A slot past the end is ignored; otherwise the members after it move up, e.g. releasing slot
     * 1 of {2, 0, 3} leaves {0, 3}, so hero 0 leads.
     */
    public static void release(int slot) {
        int[] heroes = members();
        if (slot - 1 >= heroes.length) {
            return;
        }
        int[] left = new int[heroes.length - 1];
        for (int i = 0, j = 0; i < heroes.length; i++) {
            if (i != slot - 1) {
                left[j++] = heroes[i];
            }
        }
        setMembers(left);
    }

    public static int[] members() {
        int[] heroes = new int[partySize];
        if (partySize > 0) {
            heroes[0] = partyHero1;
        }
        if (partySize > 1) {
            heroes[1] = partyHero2;
        }
        if (partySize > 2) {
            heroes[2] = partyHero3;
        }
        return heroes;
    }

    public static void setMembers(int[] heroes) {
        partySize = heroes.length;
        // Empty fields are zeroed, which is also hero 0, so only partySize tells whether a slot is
        // filled.
        partyHero1 = heroes.length > 0 ? heroes[0] : 0;
        partyHero2 = heroes.length > 1 ? heroes[1] : 0;
        partyHero3 = heroes.length > 2 ? heroes[2] : 0;
    }
}
