package unnamed;

// The "put in" entry of the item menu: it hands the item to the inventory screen through its command.
final class MenuOwner implements Action {

	final ItemMenuAction parent;

	MenuOwner(ItemMenuAction parent) {
		this.parent = parent;
	}

	public final void perform() {
		// Each perform builds a new MainMenuAction with this entry.
		new MainMenuAction(this).perform();
	}
}
