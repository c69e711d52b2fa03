/*
 * Action that empties a list menu: it resets the scroller, drops all items, resets the selection,
 * then hides the menu.
 */
package unnamed;

final class ClearListAction implements Action
{
    private ListMenu menu;
    
    ClearListAction(final ListMenu menu) {
        this.menu = menu;
    }
    
    @Override
    public final void perform() {
        ListMenu.getScroller(this.menu).reset();
        this.menu.items.removeAllElements();
        ListMenu.resetSelection(this.menu);
        this.menu.hide();
    }
}
