package unnamed;

// The bot's messenger: before it sends, it puts away what the server or the player left open.
final class Messenger {
	/**
	 * Both menus and the dialog are closed, so nothing left open sits in front of what is sent
	 * next.
	 */
	static void flush() {
		Game.closeAllMenus();
		Game.closeDialog();
	}
}
