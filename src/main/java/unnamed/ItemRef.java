package unnamed;

// An item placed in a grid cell: its id and count.
public final class ItemRef {

	/**
	 * One ItemRef is shared by a shop cell and its place action, so a change through one shows in
	 * both.
	 */
	public int id, count;
}
