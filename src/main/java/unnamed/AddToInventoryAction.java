/*
 * Confirmed step of a quantity purchase. It adds the bought quantity to a matching inventory
 * entry, or appends a new entry, and then charges the hero. Both quantity dialogs create it and
 * pass it to a confirm prompt, and they have already checked that the hero can pay price times
 * quantity.
 */
package unnamed;

final class AddToInventoryAction implements Action {

	private Context owner;
	private final InventoryItem item;
	private final int slotIndex;
	private final int quantity;
	private final InventoryItem shopItem;

	AddToInventoryAction(Context owner, InventoryItem item, int slotIndex, int quantity,
			InventoryItem shopItem) {
		this.owner = owner;
		this.item = item;
		this.slotIndex = slotIndex;
		this.quantity = quantity;
		this.shopItem = shopItem;
	}

	public final void perform() {
		boolean found = false;

		int i = 0;

		for (int size = owner.inventory.size(); i < size; i++) {
			InventoryItem existing;
			if ((existing = (InventoryItem) owner.inventory.elementAt(i)).itemId == item.itemId) {
				// Caps the stack at 300: the held count passed in as slotIndex, plus the existing
				// count, plus the new quantity. For example, 10 + 250 + 50 = 310 aborts before
				// anything is charged.
				if (slotIndex + existing.count + quantity > 300) {
					Game.showMessage("");
					return;
				}
				existing.count += quantity;
				found = true;
				break;
			}
		}

		// No entry with this itemId exists, so a fresh entry is created and its count is narrowed
		// to short.
		if (!found) {
			InventoryItem newItem;
			(newItem = new InventoryItem()).itemId = item.itemId;
			newItem.count = (short) quantity;

			owner.inventory.addElement(newItem);

		}

		// Currency 0 deducts price times quantity from gold; any other value deducts it from gems.
		if (shopItem.currency == 0) {
			Game.world.hero.gold -= shopItem.price * quantity;
		} else {
			Game.world.hero.gems -= shopItem.price * quantity;
		}

		Game.showMessage("Đã mua. Món đồ đang ở trong hành trang.");
	}

}
