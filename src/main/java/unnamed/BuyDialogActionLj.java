package unnamed;

final class BuyDialogActionLj implements Action {

	final InventoryScreen owner;
	private final int filterType;

	BuyDialogActionLj(InventoryScreen owner, int filterType) {
		this.owner = owner;
		this.filterType = filterType;
	}

	public final void run() {
		owner.refresh();
		if (InventoryScreen.isBusy(owner)) {
			return;
		}
		MobEntry selectedEntry = null;

		int count = 0;
		if (filterType != -1) {
			int filteredCount = Game.world.entries.size();

			for (int idx = 0; idx < filteredCount; idx++) {
				MobEntry rec = (MobEntry) Game.world.entries.elementAt(idx);
				SkillInfo info = Assets.getSkillInfo(rec.typeId);

				if (info.type == filterType) {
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

		if (Game.world.hero.getTotalWeight() >= Game.world.hero.weightFactor * 42) {
			InventoryScreen.showTooltip(owner, "", (owner.selectedIndex % owner.columns) * 18,
					(owner.selectedIndex / owner.columns) * 18);
			return;
		}

		SkillInfo item = Assets.getSkillInfo(selectedEntry.typeId);

		if (item.cost > Game.world.hero.gold) {
			InventoryScreen.showTooltip(owner, "", (owner.selectedIndex % owner.columns) * 18,
					(owner.selectedIndex / owner.columns) * 18);
			return;
		}

		String message;
		if (item.currency == 0) {
			message = "" + item.name + "" + item.cost + "$ không?";
		} else {
			message = "" + item.name + "" + item.cost + "";
		}
		PurchaseDoneLjAction action = new PurchaseDoneLjAction(this, item, spell);

		Game.showConfirm(message, action);
	}

}
