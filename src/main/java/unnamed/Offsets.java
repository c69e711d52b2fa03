package unnamed;

// Per direction, the sprite variant of each of the eight hits of a ring attack; the data is not in the source.
public final class Offsets {

	public static byte[][] hitOffsets = new byte[4][8];
}
