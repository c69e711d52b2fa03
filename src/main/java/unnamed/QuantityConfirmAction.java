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

	public final void run() {
		try {
			int quantity = Integer.parseInt(Game.numberDialog.input.getText());

			if (quantity < 0) {
				return;
			}
			if (item.currency == 0 && item.price * quantity > Game.world.hero.gold
					|| item.currency == 1 && item.price * quantity > Game.world.hero.gems) {
				InventoryScreen.showTooltip(parent.owner, "", (parent.owner.selectedIndex % parent.owner.columns) * 18,
						(parent.owner.selectedIndex / parent.owner.columns) * 18);
				return;
			}

			Action action = new AddToInventoryLjAction(this, shopItem, slotIndex, quantity, item);

			Game.showConfirm("" + quantity + " " + item.name + "" + item.price * quantity
					+ (item.currency == 0 ? "$" : "") + " không?", action);
		} catch (Exception ex) {
			Game.showMessage("");
		}
	}

}
