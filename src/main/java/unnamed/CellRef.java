package unnamed;

// One cell of the map grid: its tile id.
public final class CellRef {
	public int tileId;

	/**
	 * The tile id is kept as given, with no range check.
	 */
	CellRef(int tileId) {
		this.tileId = tileId;
	}
}
