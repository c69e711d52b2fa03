package unnamed;

// ItemRecord.java - plain data record for one item

public final class ItemRecord {

    /**
     * A plain holder. Nothing in this class checks the ranges or consistency of these values.
     */
    public byte  type;
    public short left;
    public short y;
    public short x;
    public short bottom;
    public int   hp;
    public int   damage;
    public int   respawnDelay;
    public short typeId;
}
