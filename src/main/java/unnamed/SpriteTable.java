package unnamed;

// Frame sizes of the sheets by id ([0] width, [1] height), and per direction the sheet row and transform;
// the data is not in the source.
public final class SpriteTable {

	public static short[][] sizes = new short[2][64];
	public static byte[] frameRows = new byte[4];
	public static int[] transforms = new int[4];

	// The facing (0 down, 1 up, 2 left, 3 right) nearest to an angle in degrees (0 right, 90 up).
	public static int directionFor(int deg) {
		// Adding 45 centres each quarter on an axis. After wrapping, 30 becomes 75, which gives
		// right (3); 100 becomes 145, which gives up (1).
		deg = MathUtil.wrapAngle(deg + 45);
		return deg < 90 ? 3 : deg < 180 ? 1 : deg < 270 ? 2 : 0;
	}
}
