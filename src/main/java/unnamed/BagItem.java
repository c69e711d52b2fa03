package unnamed;

// An item in the bag (Inventory.bagItems), by its type.
public final class BagItem {

	public int typeId;

	// its server id
	public short id;
}
