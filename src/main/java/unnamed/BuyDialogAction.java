package unnamed;

final class BuyDialogAction implements Action {

	final InventoryScreen owner;

	BuyDialogAction(InventoryScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.refresh();
		if (InventoryScreen.isBusy(owner)) {
			return;
		}
		InventoryItem slot = (InventoryItem) Game.world.entries.elementAt(owner.selectedIndex);
		int heldCount = 0;

		boolean found = false;
		PetFoodInfo inSlot = PetFoodInfo.find(slot.itemId);

		if (inSlot != null) {
			heldCount = inSlot.value;
			found = true;
		}

		if (!found && Game.world.hero.isOverloaded()) {
			InventoryScreen.showTooltip(owner, "", (owner.selectedIndex % owner.columns) * 18,
					(owner.selectedIndex / owner.columns) * 18);
			return;
		}

		InventoryItem other = Assets.getItemInfo(slot.itemId);
		Action action = new QuantityConfirmAction(this, other, slot, heldCount);

		Game.numberDialog.open("", action, 1, 4, true);
		Game.activeDialog = Game.numberDialog;
	}

}
