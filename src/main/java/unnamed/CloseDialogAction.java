package unnamed;

// Closes the current dialog.
final class CloseDialogAction
implements Action {
    
    CloseDialogAction() {
    }

    /**
     * Action that closes the current dialog.
     */
    public final void perform() {
        // Closes whichever dialog is current, so one instance serves every dialog.
        Game.closeDialog();
    }
}
