/*
 * Places the entry at the pixel offset of its grid cell, 18 pixels per cell. With 4 columns, index
 * 6 maps to x 36, y 18.
 */
package unnamed;

final class PlaceItemAction implements Action
{
    private Context grid;
    private final MobEntry item;
    private final int index;

    PlaceItemAction(Context grid, MobEntry item, int index)
    {
        this.grid = grid;
        this.item = item;
        this.index = index;
    }

    public final void perform()
    {
        Context.placeEntry(this.grid, this.item, this.grid.placeTarget, this.index % this.grid.columns * 18, this.index / this.grid.columns * 18);
    }
}
