package unnamed;

// One stat from the server for a character: key "hp", "mp", "bp" or "sp", and its value.
public final class StatUpdate {

	/**
	 * Names which of the four stats value applies to.
	 */
	public String key;
	public int value;
}
