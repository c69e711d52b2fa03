package unnamed;

// QuickSlotAction.java - assigns a value to a quick slot, updates the slot
// entry and saves all quick slots.
final class QuickSlotAction implements Action {
	private SlotBank slots;
	private final boolean itemBank;
	private final int slotIndex;
	private final int value;

	/**
	 * slotIndex must be valid for both slot arrays and for every SlotGrid row.
	 */
	QuickSlotAction(SlotBank slots, boolean itemBank, int slotIndex, int value) {
		this.slots = slots;
		this.itemBank = itemBank;
		this.slotIndex = slotIndex;
		this.value = value;
	}

	public final void perform() {
		// Config.bank must be set before the grid lookup and the save. It picks the SlotGrid row
		// and is written into every saved entry.
		if (itemBank) {
			// bank 1 - store in itemSlots
			Config.bank = 1;
			this.slots.itemSlots[slotIndex] = value;
		} else {
			// bank 0 - store in skillSlots
			Config.bank = 0;
			this.slots.skillSlots[slotIndex] = value;
		}
		// rebuild the visual slot entry so the icon updates immediately
		SlotGrid.slots[Config.bank][slotIndex].assign(value, itemBank);
		// save the quick slots to the device's persistent storage
		RecordStoreHelper.saveQuickSlots();
		// always reset to bank 0 after saving
		Config.bank = 0;
	}
}
