/*
 * Buys one item from a list that may be filtered by slot type. It resolves the selected entry,
 * checks bag space and gold, and then asks for confirmation with a PurchaseDoneAction that does
 * the charge. A filterType of -1 means no filter, so selectedIndex indexes the world entry list
 * directly.
 */
package unnamed;

final class BuyAction implements Action {

	final Context owner;
	private final int filterType;

	BuyAction(Context owner, int filterType) {
		this.owner = owner;
		this.filterType = filterType;
	}

	public final void perform() {
		owner.refresh();
		if (Context.isBusy(owner)) {
			return;
		}
		MobEntry selectedEntry = null;

		int count = 0;
		if (filterType != -1) {
			int filteredCount = Game.world.entries.size();

			// With a filter, selectedIndex counts only matching entries. If matches sit at
			// positions 2, 5 and 9, selectedIndex 1 picks the entry at 5; if there are too few
			// matches, selectedEntry stays null.
			for (int idx = 0; idx < filteredCount; idx++) {
				MobEntry rec = (MobEntry) Game.world.entries.elementAt(idx);
				SkillInfo info = Assets.getSkillInfo(rec.templateId);

				if (info.slotType == filterType) {
					if (count == owner.selectedIndex) {
						selectedEntry = rec;
						break;
					}

					count++;
				}
			}
		} else {
			selectedEntry = (MobEntry) Game.world.entries.elementAt(owner.selectedIndex);
		}

		MobEntry spell = selectedEntry;

		// The bag holds 42 items per page, so with 2 pages a count of 84 blocks the purchase.
		if (Game.world.hero.countItems() >= Game.world.hero.bagPages * 42) {
			// The tooltip is anchored at the selected cell, 18 per column and row: index 7 with 5
			// columns gives (36, 18).
			Context.showTooltip(owner, "", (owner.selectedIndex % owner.columns) * 18,
					(owner.selectedIndex / owner.columns) * 18);
			return;
		}

		SkillInfo item = Assets.getSkillInfo(selectedEntry.templateId);

		// Only gold is compared here, whatever the item's currency.
		if (item.cost > Game.world.hero.gold) {
			Context.showTooltip(owner, "", (owner.selectedIndex % owner.columns) * 18,
					(owner.selectedIndex / owner.columns) * 18);
			return;
		}

		String message;
		if (item.currency == 0) {
			message = "" + item.name + "" + item.cost + "$ không?";
		} else {
			message = "" + item.name + "" + item.cost + "";
		}
		PurchaseDoneAction action = new PurchaseDoneAction(this, item, spell);

		Game.showConfirm(message, action);
	}

}
