package unnamed;

final class ShowMenuAction implements Action {

	public final void run() {
		Game.showMenu();
	}

}
