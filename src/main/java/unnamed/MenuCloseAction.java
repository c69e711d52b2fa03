/*
 * Hides the given screen by calling setVisible(false) on it when performed.
 */
package unnamed;

final class MenuCloseAction implements Action {
    private Config gameScreen;
    MenuCloseAction(Config gameScreen) {
        this.gameScreen = gameScreen;
    }

    public final void perform() {
        this.gameScreen.setVisible(false);
    }
}
