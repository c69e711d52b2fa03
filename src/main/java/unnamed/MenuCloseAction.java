package unnamed;

final class MenuCloseAction implements Action {
    private Config menu;
    MenuCloseAction(Config gameScreen) {
        this.menu = gameScreen;
    }

    public final void perform() {
        // Only hides the menu. The reference is kept, so the action can run again.
        this.menu.setVisible(false);
    }
}
