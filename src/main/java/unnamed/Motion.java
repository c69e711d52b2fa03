package unnamed;

// The flight of a bolt: it turns toward its target by at most 20 degrees a tick and ends next to it.
public final class Motion {

	public boolean finished;
	public int currentX, currentY;
	// the row of the bolt's sheet and the transform for the flight direction
	public int frame, transform;
	private int angle, speed;
	private Actor target;

	public void start(int kind, int x, int y, short direction, Actor target) {
		this.currentX = x;
		this.currentY = y;
		this.target = target;
		// Kind 5 flies 14 pixels a tick, every other kind 10.
		this.speed = kind == 5 ? 14 : 10;
		this.frame = SpriteTable.frameRows[direction];
		this.transform = SpriteTable.transforms[direction];
	}

	public void setAngle(int deg) {
		this.angle = deg;
	}

	public void update() {
		int dx = this.target.posX - this.currentX;
		// The aim point is 15 pixels above the target's position.
		int dy = this.target.posY - 15 - this.currentY;
		// Within one step it lands on the aim point and finishes, so it never overshoots or
		// circles.
		if (MathUtil.distance(0, 0, dx, dy) <= this.speed) {
			this.currentX += dx;
			this.currentY += dy;
			this.finished = true;
			return;
		}
		// The bearing difference is folded into -180..179 so the bolt turns the short way; dy is
		// negated because screen y grows downward.
		int turn = MathUtil.wrapAngle(MathUtil.angle(dx, -dy) - this.angle + 180) - 180;
		this.angle = MathUtil.wrapAngle(this.angle + (turn > 20 ? 20 : turn < -20 ? -20 : turn));
		// cos and sin are scaled by 1024, so the shift by 10 gives pixels.
		this.currentX += this.speed * MathUtil.cos(this.angle) >> 10;
		this.currentY -= this.speed * MathUtil.sin(this.angle) >> 10;
		int dir = SpriteTable.directionFor(this.angle);
		this.frame = SpriteTable.frameRows[dir];
		this.transform = SpriteTable.transforms[dir];
	}
}
