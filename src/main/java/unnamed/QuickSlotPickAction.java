package unnamed;

import java.util.Vector;

// The three slots a skill (bank 0, keys 1-3) or an item (bank 1, keys 4-6) can be put in.
final class QuickSlotPickAction implements Action {
	private final SlotBank slots;
	private final boolean itemBank;
	private final int value;

	QuickSlotPickAction(SlotBank slots, boolean itemBank, int value) {
		this.slots = slots;
		this.itemBank = itemBank;
		this.value = value;
	}

	public final void perform() {
		Vector rows = new Vector();
		for (int slot = 0; slot < 3; slot++) {
			// The labels read 1-3 for skills and 4-6 for items, but the slot passed on stays 0-2.
			rows.addElement(new GameCommand("Phím " + (slot + (itemBank ? 4 : 1)), new QuickSlotAction(slots, itemBank, slot, value)));
		}
		Game.menu.show(rows, 0);
	}
}
