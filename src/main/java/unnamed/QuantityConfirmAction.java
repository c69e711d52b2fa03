/*
 * Reads the typed quantity, checks affordability in gold (currency 0) or gems (currency 1), and
 * asks for confirmation with an AddToInventoryAction. Parse failures are caught and shown as a
 * message.
 */
package unnamed;

final class QuantityConfirmAction implements Action {

	final BuyDialogAction parent;
	private final InventoryItem item;
	private final InventoryItem shopItem;
	private final int slotIndex;

	QuantityConfirmAction(BuyDialogAction parent, InventoryItem item, InventoryItem shopItem, int slotIndex) {
		this.parent = parent;
		this.item = item;
		this.shopItem = shopItem;
		this.slotIndex = slotIndex;
	}

	public final void perform() {
		try {
			int quantity = Integer.parseInt(Game.inputDialog.textField.getString());

			// Negative input stops without a message, while zero continues to the confirm.
			if (quantity < 0) {
				return;
			}
			// The product is widened to long, so a large price times quantity is compared without
			// wrapping.
			if (item.currency == 0 && (long) item.price * quantity > Game.world.hero.gold
					|| item.currency == 1 && (long) item.price * quantity > Game.world.hero.gems) {
				Context.showTooltip(parent.owner, "", (parent.owner.selectedIndex % parent.owner.columns) * 18,
						(parent.owner.selectedIndex / parent.owner.columns) * 18);
				return;
			}

			Action action = new AddToInventoryAction(parent.owner, shopItem, slotIndex, quantity, item);

			// The dollar sign is shown only when the price is in gold.
			Game.showConfirm("" + quantity + " " + item.name + "" + item.price * quantity
					+ (item.currency == 0 ? "$" : "") + " không?", action);
		} catch (Exception ex) {
			Game.showMessage("");
		}
	}

}
