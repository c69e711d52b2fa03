/*
 * Action that runs the action of the GameCommand at the menu's selected index.
 */
package unnamed;

final class SelectItemAction implements Action {
    private ListMenu menu;

    SelectItemAction(ListMenu menu) {
        this.menu = menu;
    }

    public final void perform() {
        ((GameCommand)this.menu.items.elementAt(this.menu.selectedIndex)).action.perform();
    }
}
