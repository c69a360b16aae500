/*
 * save serialises every field into a byte buffer in a fixed order and load reads them back in
 * exactly that order, so adding, removing or moving a field must change both methods alike. Arrays
 * go without a length and are read into the arrays already in place, so their sizes must match
 * those at save time; Vectors carry their size. Each store keeps one record, id 1, which write
 * adds once and then overwrites.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The saved game, one record in each of the record stores GameSetup names: GameConfig.saveKeyOne holds the game (the
 * story, the place on the map, the party and its stats, skills, equipment, bags and silver, the opened chests, the
 * services owned), GameConfig.saveKeyTwo the settings (music). Loading copies into the game's own arrays and Vectors.
 */
public final class SaveData {

    // the heroes' stat arrays, in the order they are saved
    private static int[][] stats() {
        // One list serves save and load, so its order is the record's layout; it holds the live
        // arrays themselves, so readInts fills Formulas' stats directly.
        return new int[][] {Formulas.level, Formulas.experience, Formulas.expBase, Formulas.attackBase, Formulas.defenceBase,
                Formulas.healthBase, Formulas.manaBase, Formulas.speedBase, Formulas.soulLevel, Formulas.counterRate,
                Formulas.preemptRate, Formulas.hitRate, Formulas.critRate, Formulas.dodgeRate, Formulas.hp, Formulas.mp,
                Formulas.points};
    }

    /**
     * Each bag is a pair of Vectors, saved and loaded as element 0 then element 1.
     */
    private static Vector[][] bags() {
        return new Vector[][] {ItemBag.consumables, ItemBag.equipment, ItemBag.otherItems};
    }

    // true when the game was saved
    public static boolean save(BaseScreen engine) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(GameState.progress);
            out.writeInt(GameState.nextScene);
            out.writeBoolean(Game.extraSceneSeen);
            out.writeBoolean(Game.endingSeen);
            out.writeBoolean(Game.finaleMode);
            out.writeInt(engine.world.stage);
            out.writeInt(engine.world.variant);
            out.writeInt(engine.world.leaderX);
            out.writeInt(engine.world.leaderY);
            out.writeInt(engine.world.facing);
            // The count goes first because load sizes the member array from it before reading the
            // heroes.
            int[] heroes = GameWorld.members();
            out.writeInt(heroes.length);
            writeInts(out, heroes);
            int[][] stats = stats();
            for (int i = 0; i < stats.length; i++) {
                writeInts(out, stats[i]);
            }
            writeBooleans(out, Formulas.immune);
            out.writeInt(Formulas.money);
            // Skills and equipment are interleaved hero by hero; load keeps the same nesting, so
            // the two loops must change together.
            for (int hero = 0; hero < SkillHelper.learned.length; hero++) {
                for (int i = 0; i < SkillHelper.learned[hero].length; i++) {
                    writeStrings(out, SkillHelper.learned[hero][i]);
                }
                writeInts(out, PieceGrid.slots[hero]);
            }
            Vector[][] bags = bags();
            for (int i = 0; i < bags.length; i++) {
                writeStrings(out, bags[i][0]);
                writeStrings(out, bags[i][1]);
            }
            writeBooleans(out, engine.usedSlots);
            out.writeBoolean(engine.noSkip);
            out.writeBoolean(engine.noFlee);
            // The game record is stored before the settings; if the settings write then fails, the
            // game record stays saved yet false is returned. reset empties the buffer so the same
            // stream writes the settings alone.
            write(GameConfig.saveKeyOne, bytes.toByteArray());
            bytes.reset();
            out.writeBoolean(GameConfig.soundEnabled);
            write(GameConfig.saveKeyTwo, bytes.toByteArray());
            return true;
        } catch (IOException e) {
            return false;
        } catch (RecordStoreException e) {
            return false;
        }
    }

    // false when there is no saved game; else the game is back as saved, and the map loads at the saved place
    public static boolean load(BaseScreen engine) {
        DataInputStream in;
        DataInputStream settings;
        try {
            in = read(GameConfig.saveKeyOne);
            // Both stores must exist; a missing settings store fails the load before any game
            // field changes.
            settings = read(GameConfig.saveKeyTwo);
        } catch (RecordStoreException e) {
            return false;
        }
        try {
            // From here an IOException returns false with the fields read so far already copied
            // into the game.
            GameState.progress = in.readInt();
            GameState.nextScene = in.readInt();
            Game.extraSceneSeen = in.readBoolean();
            Game.endingSeen = in.readBoolean();
            Game.finaleMode = in.readBoolean();
            // A running story is dropped and no hand-back is pending, so the map resumes without a
            // scene.
            Game.story = null;
            Game.sceneDone = false;
            if (engine.world == null) {
                engine.createWorld();
            }
            engine.world.stage = in.readInt();
            engine.world.variant = in.readInt();
            // Arguments are evaluated left to right, so the reads take x, y and facing in the
            // order save wrote them.
            engine.world.placeLeader(in.readInt(), in.readInt(), in.readInt());
            int[] heroes = new int[in.readInt()];
            readInts(in, heroes);
            GameWorld.setMembers(heroes);
            int[][] stats = stats();
            for (int i = 0; i < stats.length; i++) {
                readInts(in, stats[i]);
            }
            readBooleans(in, Formulas.immune);
            Formulas.money = in.readInt();
            for (int hero = 0; hero < SkillHelper.learned.length; hero++) {
                for (int i = 0; i < SkillHelper.learned[hero].length; i++) {
                    readStrings(in, SkillHelper.learned[hero][i]);
                }
                readInts(in, PieceGrid.slots[hero]);
            }
            Vector[][] bags = bags();
            for (int i = 0; i < bags.length; i++) {
                readStrings(in, bags[i][0]);
                readStrings(in, bags[i][1]);
            }
            readBooleans(in, engine.usedSlots);
            engine.noSkip = in.readBoolean();
            engine.noFlee = in.readBoolean();
            GameConfig.soundEnabled = settings.readBoolean();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Opens the store, creating it if needed; the first save adds record 1 and later ones
     * overwrite it. The finally closes the store even when the write throws.
     */
    private static void write(String name, byte[] data) throws RecordStoreException {
        RecordStore store = RecordStore.openRecordStore(name, true);
        try {
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
        } finally {
            store.closeRecordStore();
        }
    }

    // the store's record; RecordStoreNotFoundException when nothing was saved
    private static DataInputStream read(String name) throws RecordStoreException {
        // The record's bytes are fetched before the store closes, so the returned stream outlives
        // it.
        RecordStore store = RecordStore.openRecordStore(name, false);
        byte[] data;
        try {
            data = store.getRecord(1);
        } finally {
            store.closeRecordStore();
        }
        return new DataInputStream(new ByteArrayInputStream(data));
    }

    /**
     * No length is written; readInts reads exactly values.length ints back, so the target array
     * must have the writer's size.
     */
    private static void writeInts(DataOutputStream out, int[] values) throws IOException {
        for (int i = 0; i < values.length; i++) {
            out.writeInt(values[i]);
        }
    }

    private static void readInts(DataInputStream in, int[] values) throws IOException {
        for (int i = 0; i < values.length; i++) {
            values[i] = in.readInt();
        }
    }

    /**
     * Same layout rule as writeInts: one boolean per element, no length.
     */
    private static void writeBooleans(DataOutputStream out, boolean[] values) throws IOException {
        for (int i = 0; i < values.length; i++) {
            out.writeBoolean(values[i]);
        }
    }

    private static void readBooleans(DataInputStream in, boolean[] values) throws IOException {
        for (int i = 0; i < values.length; i++) {
            values[i] = in.readBoolean();
        }
    }

    // a Vector of Strings: its size, then each one
    private static void writeStrings(DataOutputStream out, Vector values) throws IOException {
        // Elements are written through toString, so each comes back as a String.
        out.writeInt(values.size());
        for (int i = 0; i < values.size(); i++) {
            out.writeUTF(values.elementAt(i).toString());
        }
    }

    private static void readStrings(DataInputStream in, Vector values) throws IOException {
        // Emptied first, so loading replaces a bag rather than adding to it; a stored count of 0
        // or less leaves it empty.
        values.removeAllElements();
        for (int n = in.readInt(); n > 0; n--) {
            values.addElement(in.readUTF());
        }
    }
}
