/*
 * Menu entry that draws one grid cell for an item. It paints a background unless the cell is under
 * the cursor, then the item's icon, an optional animated glow frame and the stack count. Nothing
 * is drawn when the slot's id has no item info.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemSlotMenuItem extends GameCommand
{
    private Context grid;
    private final ItemRef slot;
    private final int cellIndex;
    private final AnimState anim;

    ItemSlotMenuItem(Context grid, String label, Action action, ItemRef slot, int cellIndex, AnimState anim)
    {
        super(label, action);
        this.grid = grid;
        this.slot = slot;
        this.cellIndex = cellIndex;
        this.anim = anim;
    }

    public final void paint(Graphics g, int x, int y)
    {
        if (Assets.getItemInfo(this.slot.id) != null)
        {
            // Cells other than the cursor cell get a background.
            if (this.cellIndex - (Context.modeFlags[Context.modeIndex] == 0 ? this.grid.rowOffset * 42 : 0) != this.grid.cursor)
            {
                // For the cursor test, mode flag 0 first reduces the cell index by rowOffset * 42,
                // so cell 50 at rowOffset 1 matches cursor 8.
                g.setColor(3276851);
                g.fillRect(x - 7, y - 7, 16, 16);
            }

            Assets.drawIcon(g, Assets.getItemInfo(this.slot.id).iconId, x, y);
            if (this.anim.frame != -1)
            {
                Assets.drawGlowFrame(g, x - 9, y - 9, 17, 17, this.anim.tick, AnimState.frameColors[this.anim.frame], 16516369);
                // The shared AnimState tick advances by 3 on each paint and resets to 0 once it
                // passes 68, so the frames drawn cycle through 0..66.
                this.anim.tick += 3;
                if (this.anim.tick > 68)
                {
                    this.anim.tick = 0;
                }
            }

            TextRenderer.fonts[3].drawText(g, String.valueOf(this.slot.count), x + 8, y + 1, 1);
        }
    }
}
