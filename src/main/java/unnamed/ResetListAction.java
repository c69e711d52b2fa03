/*
 * Empties the list's entries and items, then calls ItemList.reload, so reload runs with both
 * collections empty.
 */
package unnamed;

final class ResetListAction implements Action
{

    private ItemList list;

    ResetListAction(ItemList list)
    {
        this.list = list;
    }

    public final void perform()
    {
        ItemList.entries(this.list).clear();
        this.list.items.removeAllElements();
        ItemList.reload(this.list);
    }
}
