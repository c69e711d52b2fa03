package unnamed;

final class PickFoodAction implements Action {

	private PetFoodScreen owner;
	private final SkillInfo itemInfo;
	private final MobEntry item;

	PickFoodAction(PetFoodScreen owner, SkillInfo itemInfo, MobEntry item) {
		this.owner = owner;
		this.itemInfo = itemInfo;
		this.item = item;
	}

	public final void run() {
		Game.world.hero.gold -= itemInfo.cost;
		owner.context.pickedFoods.addElement(item);
		Game.showMessage("Đã chọn vật phẩm cho thú cưng ăn.", false);
	}

}
