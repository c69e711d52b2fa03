package unnamed;

// An object shown on the map with a picture, a name and a description, read from a table by its index.
public abstract class Slot {

	/**
	 * Map coordinates of the object, the base its picture is drawn from.
	 */
	public int x, y;
	// the picture is drawn this far above y
	public int labelOffset;
	// the object's row in its table
	public int index;
}
