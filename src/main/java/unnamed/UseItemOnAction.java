package unnamed;

// Uses an item (id and kind) on the chosen entry of the selection list, then closes the dialog.
final class UseItemOnAction
implements Action {
    
    private Config config;
    
    private final int itemId;
    
    private final byte kind;
    
    UseItemOnAction(Config config, int itemId, byte kind) {
        this.config = config;
        this.itemId = itemId;
        this.kind = kind;
    }

    /**
     * Current selection's id is read when performed, not when built.
     */
    public final void perform() {
        // Game.selection.choice must be set when this runs. The dialog closes only after act
        // returns.
        this.config.act(this.itemId, this.kind, Game.selection.choice.getId());
        Game.closeDialog();
    }
}
