/*
 * Makes a command button that draws an item icon, picked by index from a shared id array, instead
 * of text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class IconButton
extends GameCommand {
    private final short[] iconIds;
    private final int index;

    IconButton(String name, Action action, short[] iconIds, int index) {
        super(name, action);
        this.iconIds = iconIds;
        this.index = index;
    }

    public final void paint(Graphics graphics, int x, int y) {
        // Ids are offset by 1000, so id 7 draws item 1007.
        ItemTable.drawItem(graphics, (short)(this.iconIds[this.index] + 1000), x, y);
    }
}
