package unnamed;

// Integer geometry for the effects: angles in degrees 0..359, sine and cosine scaled by 1024.
public final class MathUtil {

	public static int sin(int deg) {
		// The result is truncated toward zero: sin(90) is 1024, and sin(30) is 511, not 512.
		return (int) (Math.sin(Math.toRadians(deg)) * 1024);
	}

	public static int cos(int deg) {
		return (int) (Math.cos(Math.toRadians(deg)) * 1024);
	}

	// The direction of (dx, dy), found by stepping up the first quadrant until the tangent is reached.
	public static int angle(int dx, int dy) {
		int ax = abs(dx), ay = abs(dy), deg = 0;
		// Stops at the first degree whose tangent reaches ay/ax. dx == dy stops at 45, dx 0 runs
		// to 90, and (0, 0) gives 0.
		while (deg < 90 && ax * sin(deg) < ay * cos(deg)) {
			deg++;
		}
		if (dx < 0) {
			// Mirrored into the left half. For example, (-1, -1) gives 45, then 135, then -135,
			// which wraps to 225.
			deg = 180 - deg;
		}
		return wrapAngle(dy < 0 ? -deg : deg);
	}

	public static int wrapAngle(int deg) {
		// Java's % keeps the sign, hence the second step: -90 gives -90, then 270.
		return (deg % 360 + 360) % 360;
	}

	public static int abs(int n) {
		return n < 0 ? -n : n;
	}

	public static int distance(int x1, int y1, int x2, int y2) {
		// Squared in double so large offsets cannot overflow int.
		return (int) Math.sqrt((double) (x2 - x1) * (x2 - x1) + (double) (y2 - y1) * (y2 - y1));
	}
}
