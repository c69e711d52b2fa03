package unnamed;

// The chosen entry of the client's option table; its value goes with the login and create packets.
final class Selection {
	static int index;
	/**
	 * It holds a single entry, so only index 0 is valid until values is replaced.
	 */
	static byte[] values = new byte[1];
}
