/*
 * Confirmed feed choice: it deducts the item's cost from gold and appends the entry to pickedFoods
 * of the context held by its ConfirmFeedAction.
 */
package unnamed;

final class PickFoodAction implements Action {

	private ConfirmFeedAction owner;
	private final SkillInfo itemInfo;
	private final MobEntry item;

	PickFoodAction(ConfirmFeedAction owner, SkillInfo itemInfo, MobEntry item) {
		this.owner = owner;
		this.itemInfo = itemInfo;
		this.item = item;
	}

	public final void perform() {
		Game.world.hero.gold -= itemInfo.cost;
		owner.owner.pickedFoods.addElement(item);
		Game.showMessage("Đã chọn vật phẩm cho thú cưng ăn.", false);
	}

}
