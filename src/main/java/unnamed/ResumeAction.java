/*
 * Sets Config.mode to 0, marks the world for redraw, selects tab 0 of the screen and switches
 * screens.
 */
package unnamed;

final class ResumeAction implements Action {
	private Config gameScreen;

	ResumeAction(Config gameScreen) {
		this.gameScreen = gameScreen;
	}

	public final void perform() {
		Config.mode = 0;
		Game.world.redraw = true;
		MainScreen.setSelectedTab(this.gameScreen.tabs, 0);
		Game.switchScreen();
	}
}
