package unnamed;

// The values chosen for the quick slots of the two banks.
final class SlotBank {
	/**
	 * Three slots per bank, the same as SlotGrid's [2][3] layout.
	 */
	int[] itemSlots = new int[3];
	int[] skillSlots = new int[3];
}
