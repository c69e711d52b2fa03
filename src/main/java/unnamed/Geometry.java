package unnamed;

// Directions between actors: 0 down, 1 up, 2 left, 3 right.
public final class Geometry {

	// the direction from one actor toward another, along the longer axis
	public static short directionTo(Actor from, Actor to) {
		int dx = to.posX - from.posX;
		int dy = to.posY - from.posY;
		// Ties go vertical, and the same spot gives 1 (up).
		if (Math.abs(dx) > Math.abs(dy)) {
			return (short) (dx > 0 ? 3 : 2);
		}
		return (short) (dy > 0 ? 0 : 1);
	}
}
