/*
 * Confirmed single purchase: it subtracts the cost from gold, whatever the currency, and adds the
 * entry to the inventory of the context held by the parent BuyDialogActionLj.
 */
package unnamed;

final class PurchaseDoneLjAction implements Action {

	private BuyDialogActionLj parent;
	private final SkillInfo itemInfo;
	private final MobEntry item;

	PurchaseDoneLjAction(BuyDialogActionLj parent, SkillInfo itemInfo, MobEntry item) {
		this.parent = parent;
		this.itemInfo = itemInfo;
		this.item = item;
	}

	public final void perform() {
		Game.world.hero.gold -= itemInfo.cost;
		parent.owner.inventory.addElement(item);
		Game.showMessage("Đã mua. Món đồ đang ở trong hành trang.", false);
	}

}
