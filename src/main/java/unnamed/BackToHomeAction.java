/*
 * Fires the action of the dialog owner's current command, then closes the game's open dialog.
 */
package unnamed;

final class BackToHomeAction
implements Action {
    
    private Dialog dialog;
    
    BackToHomeAction(Dialog dialog) {
        this.dialog = dialog;
    }

    public final void perform() {
        this.dialog.owner.command.action.perform();
        Game.closeDialog();
    }
    
}
