package unnamed;

final class UseItemAction
implements Action {
    
    private Config config;
    
    private final int itemId;
    
    private final byte kind;
    
    UseItemAction(Config config, int itemId, byte kind) {
        this.config = config;
        this.itemId = itemId;
        this.kind = kind;
    }

    /**
     * Current selection's id is read when performed, not when built.
     */
    public final void perform() {
        this.config.store.act(this.itemId, this.kind, Game.selection.choice.getId());
        Game.closeDialog();
    }
}
