/*
 * Opens the quantity dialog for the selected shop slot. If PetFoodInfo has a record for the item,
 * its value becomes the held count and the overload check is skipped; otherwise an overloaded hero
 * gets a tooltip and the method stops. QuantityConfirmAction then reads the typed number.
 */
package unnamed;

final class BuyDialogAction implements Action {

	final Context owner;

	BuyDialogAction(Context owner) {
		this.owner = owner;
	}

	public final void perform() {
		owner.refresh();
		if (Context.isBusy(owner)) {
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
			Context.showTooltip(owner, "", (owner.selectedIndex % owner.columns) * 18,
					(owner.selectedIndex / owner.columns) * 18);
			return;
		}

		InventoryItem other = Assets.getItemInfo(slot.itemId);
		Action action = new QuantityConfirmAction(this, other, slot, heldCount);

		Game.inputDialog.show("", action, 1, 4, true);
		Game.currentDialog = Game.inputDialog;
	}

}
