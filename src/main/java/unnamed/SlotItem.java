/*
 * Makes a slot that draws an item icon and takes its name and description from SlotGrid, except
 * for indices 7 to 13.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SlotItem
extends Slot {

    public final void paint(Graphics graphics) {
        // Icon ids are offset by 5500 and drawn labelOffset pixels above y.
        ItemTable.drawItem(graphics, (short)(SlotGrid.entries[this.index].iconId + 5500), this.x, this.y - this.labelOffset);
    }

    public final String getName() {
        // Indices 7 to 9 give the empty text and 10 to 13 the locked text; for example, index 8 is
        // empty and 11 is locked.
        if (this.index >= 7 && this.index < 14) {
            if (this.index > 9 && this.index < 14) {
                return Assets.lockedName;
            }
            return Assets.emptyText;
        }
        return SlotGrid.entries[this.index].name;
    }

    public final String getDescription() {
        if (this.index >= 7 && this.index < 14) {
            if (this.index > 9 && this.index < 14) {
                return Assets.lockedText;
            }
            return Assets.emptyText;
        }
        return SlotGrid.entries[this.index].description;
    }

    public final boolean isUsable() {
        return true;
    }
}
