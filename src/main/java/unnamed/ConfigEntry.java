/*
 * Mutable holder of one item's display, pricing and timing fields; enabled starts false and slot
 * starts -1.
 */
package unnamed;

public final class ConfigEntry {
    public short itemId;
    public String displayName;
    public String iconPath;
    public String description;
    public String category;
    public String tooltip;
    public byte level;
    public short price;
    public long lifetime;
    public long lastUpdate;
    public boolean enabled = false;
    public long cooldown;
    public byte slot = -1;
}
