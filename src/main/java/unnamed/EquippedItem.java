package unnamed;

// An item worn (Inventory.equippedItems), by its type.
public final class EquippedItem {

	/**
	 * Only the type is kept, with no count or instance id.
	 */
	public int typeId;
}
