package unnamed;

// The values chosen for the quick slots of the two banks.
final class SlotBank {
	int[] primarySlots = new int[3];
	int[] altSlots = new int[3];
}
