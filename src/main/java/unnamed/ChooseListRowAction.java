/*
 * Selects, in the wrapped list, the item at the shared static index ItemList.selected.
 */
package unnamed;

final class ChooseListRowAction implements Action
{

    private ItemList list;

    ChooseListRowAction(ItemList list)
    {
        this.list = list;
    }

    public final void perform()
    {
        this.list.select(this.list.items.elementAt(ItemList.selected));
    }
}
