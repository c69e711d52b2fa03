package unnamed;

import java.util.Vector;

// The game menu's quick-slot row: the hero's skills (for bank 0) and items (for bank 1), one row each;
// a row then offers the three slots of its bank.
final class QuickSlotMenuAction implements Action {
	private final Config world;

	QuickSlotMenuAction(Config world) {
		this.world = world;
	}

	public final void perform() {
		Vector rows = new Vector();
		for (int i = 0; i < Mob.skillLevels.length; i++) {
			// Only learned skills (level above 0) get a row, numbered by the skill's index.
			if (Mob.skillLevels[i] > 0) {
				rows.addElement(new GameCommand("Kỹ năng " + i, new QuickSlotPickAction(world.slotBank, false, i)));
			}
		}
		for (int i = 0; i < Mob.bagItems.size(); i++) {
			MobEntry item = (MobEntry) Mob.bagItems.elementAt(i);
			// Items pass their bag index, so the row refers to a bag position rather than to the
			// item itself.
			rows.addElement(new GameCommand(Assets.getSkillInfo(item.templateId).name, new QuickSlotPickAction(world.slotBank, true, i)));
		}
		// With no skill and no item, no menu opens.
		if (rows.size() > 0) {
			Game.menu.show(rows, 0);
		}
	}
}
