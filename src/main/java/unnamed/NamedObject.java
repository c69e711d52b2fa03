package unnamed;

import javax.microedition.lcdui.Graphics;

public final class NamedObject extends Slot
{

    public static String[] names = {""};
    public static byte[] imageIds = new byte[1];

    public final boolean isSelectable() {
        return true;
    }
    
    public final void paint(final Graphics g) {
        // Image ids are offset by 8000 in the item table. index must fit names and imageIds,
        // which start with one entry.
        ItemTable.drawItem(g,(short) (imageIds[super.index] + 8000), x, y - labelOffset);
    }

    public final String getName() {
        return names[super.index];
    }

}
