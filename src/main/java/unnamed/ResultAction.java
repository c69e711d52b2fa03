package unnamed;

final class ResultAction implements Action {
	private Inventory inventory;

	ResultAction(Inventory inventory) {
		this.inventory = inventory;
	}

	/**
	 * While no item's info is shown, this closes the inventory and returns to the parent screen.
	 * While it is shown, it leaves the info, restores the cursor and refocuses by mode.
	 */
	public final void perform() {
		if (!inventory.showingInfo) {
			inventory.close();
			inventory.parentScreen.show();
			return;
		}
		inventory.showingInfo = false;
		this.inventory.cursor = this.inventory.savedCursor;
		this.inventory.scroller.reset();
		this.inventory.lines = new String[] { "" };
		if (this.inventory.mode == 5) {
			this.inventory.focus = this.inventory.slotPanel;
			return;
		}
		if (this.inventory.mode == 6) {
			this.inventory.focus = this.inventory.resultPanel;
			return;
		}
	}
}
