package unnamed;

// The game menu's chat row: shows the chat tabs.
final class ShowTabsAction implements Action {
	/**
	 * The screen whose tabs are refreshed and shown.
	 */
	private final MainScreen tabs;

	ShowTabsAction(MainScreen tabs) {
		this.tabs = tabs;
	}

	public final void perform() {
		// The menu is closed first, then the tabs are refreshed before they are shown.
		Game.closeMenu();
		tabs.refresh();
		tabs.show();
	}
}
