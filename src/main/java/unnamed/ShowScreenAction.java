package unnamed;

final class ShowScreenAction
implements Action {
    
    private GameView view;
    
    ShowScreenAction(GameView view) {
        this.view = view;
    }

    /**
     * Shows the view's menu with the flag set.
     */
    public final void perform() {
        this.view.show(this.view.menu, true);
    }
}
