package unnamed;

// The "info" entry of the upgrade panel's item menu: shows the item under the cursor.
final class ItemInfoAction implements Action {

	private final ItemMenuAction parent;

	ItemInfoAction(ItemMenuAction parent) {
		this.parent = parent;
	}

	public final void perform() {
		BagItem item = parent.inventory.current();
		if (item != null) {
			parent.inventory.showInfo(item);
		}
		// The menu closes whether or not an item is under the cursor.
		Game.closeMenu();
	}
}
