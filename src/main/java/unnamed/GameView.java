package unnamed;

import java.util.Vector;

// The view of another player's account: the commands offered on it, shown as a popup menu.
public final class GameView extends Screen {

	// the view whose account a request is about
	public static GameView account;
	// a request about the account is under way
	public static boolean loading;
	public int accountId;
	public Vector menu = new Vector();

	// popup: the commands as a menu over the current screen; otherwise the view becomes the screen
	public void show(Vector menu, boolean popup) {
		this.menu = menu;
		account = this;
		if (popup) {
			Game.menu.show(menu, 0);
		} else {
			show();
		}
	}
}
