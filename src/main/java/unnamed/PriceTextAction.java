/*
 * Shows a tooltip with the item's name, label and price, each padded by MobEntry.pad. It is
 * anchored at the cell of slotIndex rather than the current selection, at 18 per column and row.
 */
package unnamed;

final class PriceTextAction implements Action {

	private Context owner;
	private final InventoryItem item;
	private final int slotIndex;

	PriceTextAction(Context owner, InventoryItem item, int slotIndex) {
		this.owner = owner;
		this.item = item;
		this.slotIndex = slotIndex;
	}

	public final void perform() {
		String text = MobEntry.pad(item.name, "0") + MobEntry.pad(item.label, "0")
				+ MobEntry.pad("" + item.price + (item.currency == 0 ? "" : ""), "0");

		Context.showTooltip(owner, text, (slotIndex % owner.columns) * 18, (slotIndex / owner.columns) * 18);
	}

}
