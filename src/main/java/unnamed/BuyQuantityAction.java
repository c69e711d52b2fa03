/*
 * Reads the number typed into the shared input dialog and checks that the hero can afford price
 * times quantity in the item's currency (0 gold, 1 gems). If so, it asks for confirmation with an
 * AddToInventoryAction. Non-numeric input makes parseInt throw, which is caught and shown as a
 * message.
 */
package unnamed;

final class BuyQuantityAction implements Action {

	final ShopPurchaseAction owner;
	private final InventoryItem itemInfo;
	private final InventoryItem slot;
	private final int slotIndex;

	BuyQuantityAction(ShopPurchaseAction owner, InventoryItem itemInfo, InventoryItem slot, int slotIndex) {
		this.owner = owner;
		this.itemInfo = itemInfo;
		this.slot = slot;
		this.slotIndex = slotIndex;
	}

	public final void perform() {
		try {
			int quantity = Integer.parseInt(Game.inputDialog.textField.getString());

			// Negative quantities stop silently, while zero goes on to the confirm.
			if (quantity < 0) {
				return;
			}
			if (itemInfo.currency == 0 && itemInfo.price * quantity > Game.world.hero.gold
					|| itemInfo.currency == 1 && itemInfo.price * quantity > Game.world.hero.gems) {
				Context.showTooltip(owner.owner, "", (owner.owner.selectedIndex % owner.owner.columns) * 18,
						(owner.owner.selectedIndex / owner.owner.columns) * 18);
				return;
			}

			Action action = new AddToInventoryAction(owner.owner, slot, slotIndex, quantity, itemInfo);

			// The prompt adds a $ sign only for gold-priced items.
			Game.showConfirm("" + quantity + " " + itemInfo.name + "" + itemInfo.price * quantity
					+ (itemInfo.currency == 0 ? "$" : "") + " không?", action);
		} catch (Exception ex) {
			Game.showMessage("");
		}
	}

}
