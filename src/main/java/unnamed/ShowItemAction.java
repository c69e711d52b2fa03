package unnamed;

final class ShowItemAction implements Action {

	private Context owner;
	private final MobEntry item;

	ShowItemAction(Context owner, MobEntry item) {
		this.owner = owner;
		this.item = item;
	}

	/**
	 * Shows the wrapped entry's template name as a tooltip at the selected cell, placed at 18 per
	 * column and row.
	 */
	public final void perform() {
		Context.showTooltip(owner, Assets.getSkillInfo(item.templateId).name, (owner.selectedIndex % owner.columns) * 18,
				(owner.selectedIndex / owner.columns) * 18);
	}

}
