/*
 * Places the slot's item id at its cell's pixel offset, 18 pixels per cell. With 5 columns, index
 * 7 maps to x 36, y 18.
 */
package unnamed;

final class SlotPlaceAction implements Action
{
    private Context grid;
    private final ItemRef slot;
    private final int index;

    SlotPlaceAction(Context grid, ItemRef slot, int index)
    {
        this.grid = grid;
        this.slot = slot;
        this.index = index;
    }

    public final void perform()
    {
        this.grid.placeItem(this.slot.id, this.index % this.grid.columns * 18, this.index / this.grid.columns * 18);
    }
}
