/*
 * Action that calls use on its Config with the stored index.
 */
package unnamed;

final class UseItemAction implements Action {
    private Config owner;
    private final int index;

    UseItemAction(Config owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public final void perform() {
        this.owner.use(this.index);
    }
}
