/*
 * Mutable value holding a position, speed, target, angle and animation frame, all in public
 * fields.
 */
package unnamed;

public final class Position {
	public int x;
	public int y;
	public int speedX;
	public int speedY;
	public int targetX;
	public int targetY = 0;
	public int angle;
	public byte frame;

	public Position() {
	}

	public Position(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
