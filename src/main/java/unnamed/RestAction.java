/*
 * Calls rest with 1 on the config, then closes the dialog.
 */
package unnamed;

final class RestAction
implements Action {
    
    private Config config;
    
    RestAction(Config config) {
        this.config = config;
    }

    public final void perform() {
        this.config.rest(1);
        Game.closeDialog();
    }
    
}
