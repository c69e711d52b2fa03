package unnamed;

// Per direction, the sprite variant of each of the eight hits of a ring attack; nothing fills it, so each hit uses variant 0.
public final class Offsets {

	/**
	 * Indexed [direction 0-3][hit 0-7].
	 */
	public static byte[][] hitOffsets = new byte[4][8];
}
