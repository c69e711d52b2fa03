package unnamed;

// The quick slots ([bank][slot], saved to the record store nqshQuickSlot) and the table of slot objects.
public final class SlotGrid {

	public static final SlotEntry[][] slots = new SlotEntry[2][3];
	// icon, name and description of each slot object (SlotItem)
	public static SlotEntry[] entries = new SlotEntry[0];

	static {
		// Every slot is filled here, so slots[bank][slot] is never null.
		for (int bank = 0; bank < slots.length; bank++) {
			for (int slot = 0; slot < slots[bank].length; slot++) {
				slots[bank][slot] = new SlotEntry();
			}
		}
	}
}
