package unnamed;

final class ShowItemAction implements Action {

	private InventoryScreen owner;
	private final MobEntry item;

	ShowItemAction(InventoryScreen owner, MobEntry item) {
		this.owner = owner;
		this.item = item;
	}

	public final void run() {
		InventoryScreen.showTooltip(owner, item.getName(), (owner.selectedIndex % owner.columns) * 18,
				(owner.selectedIndex / owner.columns) * 18);
	}

}
