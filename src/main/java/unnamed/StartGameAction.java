/*
 * Sets Config.mode to Config.gameMode, marks the world for redraw, selects tab 0 of the screen and
 * switches screens.
 */
package unnamed;

final class StartGameAction implements Action {
	private Config gameScreen;

	StartGameAction(Config gameScreen) {
		this.gameScreen = gameScreen;
	}

	public final void perform() {
		Config.mode = Config.gameMode;
		Game.world.redraw = true;
		MainScreen.setSelectedTab(this.gameScreen.tabs, 0);
		Game.switchScreen();
	}
}
