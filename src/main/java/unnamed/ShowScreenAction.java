package unnamed;

final class ShowScreenAction
implements Action {
    
    private GameView game;
    
    ShowScreenAction(GameView game) {
        this.game = game;
    }

    /**
     * Shows the game's menu with the flag set.
     */
    public final void perform() {
        this.game.show(this.game.menu, true);
    }
}
