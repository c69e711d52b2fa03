/*
 * Fires the action of the dialog owner's current command, then closes the game's open dialog.
 */
package unnamed;

final class LeaveGameAction
implements Action {
    
    private Dialog dialog;
    
    LeaveGameAction(Dialog dialog) {
        this.dialog = dialog;
    }

    public final void perform() {
        this.dialog.owner.command.action.perform();
        Game.closeDialog();
    }
}
