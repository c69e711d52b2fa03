package unnamed;

// A panel of the game screen, opened from its commands at the player's place; the open one is the world's panel.
public final class ScreenPanel {

	public int index;
	// the list the panel shows
	public final ListMenu menu = new ListMenu();

	public void open(int x, int y, int index) {
		this.index = index;
		// The world points at this panel before the menus are closed.
		Game.world.panel = this;
		// its list shows in place of the menus
		Game.closeAllMenus();
		// An empty list opens nothing, so the menus stay closed.
		if (menu.items.size() > 0) {
			menu.show(menu.items, 1);
		}
	}
}
