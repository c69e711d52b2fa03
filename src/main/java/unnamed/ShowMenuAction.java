/*
 * Opens the game menu through Game.showMenu when performed.
 */
package unnamed;

final class ShowMenuAction implements Action {

	public final void perform() {
		Game.showMenu();
	}

}
