package unnamed;

final class CloseAction
implements Action {
    
    CloseAction() {
    }

    /**
     * Action that closes the current dialog.
     */
    public final void perform() {
        Game.closeDialog();
    }
}
