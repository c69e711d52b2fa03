package unnamed;

// An id in a list sent to the server.
public final class Entry {

	/**
	 * Only the id is held; it is read and written directly.
	 */
	public short id;
}
