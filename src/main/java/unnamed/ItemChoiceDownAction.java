/*
 * Action that lowers the Config's choice at index by 1 through adjust, then clears the current
 * dialog.
 */
package unnamed;

final class ItemChoiceDownAction implements Action {
    private Config owner;
    private final int index;

    ItemChoiceDownAction(Config owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public final void perform() {
        this.owner.adjust(this.index, -1);
        Game.currentDialog = null;
    }
}
