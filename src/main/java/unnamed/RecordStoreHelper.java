package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// RecordStoreHelper.java - record store helpers and other static utilities.
// An instance is a node of Pathing's A* search: its tile, cost so far, estimate and parent.
public class RecordStoreHelper {
    public int  x;
    public int  y;
    public int cost;
    public int estimate;
    public RecordStoreHelper parent; // the node this one was reached from

    // Node constructor
    public RecordStoreHelper(Pathing pathing, int x, int y) {
        this.x = x;
        this.y = y;
    }

    // cost so far (cost) plus the estimate (estimate)
    public final int totalCost() {
        return cost + estimate;
    }

    /** Returns true when the current frame count is a multiple of the given interval. */
    public static boolean isTickMultiple(int interval) {
        // An interval of 0 throws ArithmeticException.
        return Game.frameCount % interval == 0;
    }

    /** Returns the level of the first entry whose skill type is 3 to 7 and whose count is positive, or -1. */
    public static int attackSupplyLevel() {
        // Returns the first match in list order. findSkill must not return null for any entry, and
        // entries with count 0 or below are skipped.
        SkillInfo skillInfo;
        for (int i = 0; i < Game.world.hero.itemList.size(); i++) {
            MobEntry entry = (MobEntry) Game.world.hero.itemList.elementAt(i);
            skillInfo = Assets.getSkillInfo(entry.templateId);
            switch (skillInfo.slotType) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    if (entry.count > 0) {
                        return entry.level;
                    }
            }
        }
        return -1;
    }

    // -----------------------------------------------------------------------
    // Record store helpers
    // -----------------------------------------------------------------------

    /** Deletes all RecordStores owned by this midlet. */
    public static void deleteAllStores() {
        try {
            // A store that fails to go is passed over, and the stores after it still go.
            String[] names = RecordStore.listRecordStores();
            if (names != null) {
                for (int i = 0; i < names.length; i++) {
                    try {
                        RecordStore.deleteRecordStore(names[i]);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /** Returns the first record of the named store, or null if it can't be read. */
    public static byte[] readRecord(String storeName) {
        try {
            // Opens without creating. A missing store or missing record 1 gives null.
            RecordStore store = RecordStore.openRecordStore(storeName, false);
            try {
                return store.getRecord(1);
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes a UTF-8 string as the first record of the named store (creates or overwrites). */
    public static void writeString(String storeName, String value) {
        try {
            // Failures are printed, not passed to the caller.
            writeRecord(storeName, value.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Creates or overwrites a record store, writing data as record 1. */
    public static void writeRecord(String storeName, byte[] data) throws RecordStoreException {
        RecordStore store = RecordStore.openRecordStore(storeName, true);
        // Updates record 1 if the store already has records. In an empty store, addRecord creates
        // record 1.
        try {
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
        } finally {
            store.closeRecordStore();
        }
    }

    /** Reads the first record of the named store as a UTF-8 string, or null. */
    public static String readString(String storeName) {
        byte[] data = readRecord(storeName);
        if (data == null) {
            return null;
        }
        try {
            return new String(data, "UTF-8");
        } catch (Exception e) {
            // Falls back to the platform default encoding if UTF-8 cannot be used.
            return new String(data);
        }
    }

    /** Returns the first byte of a record store as an int, or -1 if it can't be read. */
    public static int readFirstByte(String storeName) {
        byte[] data = readRecord(storeName);
        if (data == null) {
            return -1;
        }
        // Bytes are signed, so a stored 255 reads as -1, the same as failure. An empty record
        // throws.
        return data[0];
    }

    /** Writes a single-byte record to the named store. */
    public static void writeByte(String storeName, int value) {
        try {
            // Only the low 8 bits are kept, e.g. 300 is stored as 44.
            writeRecord(storeName, new byte[]{(byte) value});
        } catch (Exception e) {
        }
    }

    /** Serializes all quick slot data to the "nqshQuickSlot" record store. */
    public static void saveQuickSlots() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            // Layout: name as UTF, then per slot a kind byte, an id byte, the enabled flag and
            // Config.bank. Ids keep only their low 8 bits.
            dos.writeUTF(Game.world.hero.displayName);
            for (int bank = 0; bank < SlotGrid.slots.length; bank++) {
                for (int slot = 0; slot < SlotGrid.slots[bank].length; slot++) {
                    SlotEntry entry = SlotGrid.slots[bank][slot];
                    dos.writeByte(entry.kind);
                    if (entry.kind == 2) {
                        dos.writeByte(entry.getSkillId());
                    } else {
                        dos.writeByte(entry.getItemId());
                    }
                    dos.writeBoolean(entry.enabled);
                    dos.writeByte(Config.bank);
                }
            }
            // DataOutputStream writes straight into bos, so the bytes are complete before close.
            writeRecord("nqshQuickSlot", bos.toByteArray());
            dos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Read data from RMS
    public static byte[] loadRecord(String storeName, int recordId) {
        // recordId is not used. This always reads record 1 and returns null on
        // RecordStoreException.
        byte[] data = null;
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(storeName, false);
            try {
                data = store.getRecord(1);
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException ex) {
            System.out.println(ex);
        }
        return data;
    }

    // save data to RMS
    public static void saveRecord(String storeName, int recordId, byte data[]) {
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            // A 1-byte placeholder makes record 1 exist, so setRecord below works. recordId is not
            // used.
            try {
                if (store.getNumRecords() <= 0) {
                    store.addRecord(new byte[1], 0, 1);
                }
                store.setRecord(1, data, 0, data.length);
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException ex) {
            System.out.println(ex);
        }
    }

    public static void sleepMillis(long ms) {
        try {
            // An interrupt ends the sleep early. It is printed and not rethrown.
            Thread.sleep(ms);
        } catch (final InterruptedException e) {
            e.printStackTrace();
        }
    }
}
