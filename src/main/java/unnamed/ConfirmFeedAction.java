/*
 * Resolves the selected feed entry with the same filtered-index lookup the buy actions use. It
 * then asks for confirmation with a PickFoodAction, which charges gold and records the choice.
 * Unlike the buy actions, it checks neither bag space nor gold before asking.
 */
package unnamed;

final class ConfirmFeedAction implements Action {
	final Context owner;
	private final int filterType;

	ConfirmFeedAction(Context owner, int filterType) {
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
			int entryCount = Game.world.entries.size();

			// selectedIndex counts only entries whose slot type equals filterType, so index 0 is
			// the first match.
			for (int i = 0; i < entryCount; i++) {
				MobEntry entry = (MobEntry) Game.world.entries.elementAt(i);
				SkillInfo skill = Assets.getSkillInfo(entry.templateId);

				if (skill.slotType == filterType) {
					if (count == owner.selectedIndex) {
						selectedEntry = entry;
						break;
					}

					count++;
				}
			}
		} else {
			selectedEntry = (MobEntry) Game.world.entries.elementAt(owner.selectedIndex);
		}

		SkillInfo item = Assets.getSkillInfo(selectedEntry.templateId);
		PickFoodAction action = new PickFoodAction(this, item, selectedEntry);

		Game.showConfirm("Bạn có muốn cho thú cưng ăn vật phẩm này không?", action);
	}
}
