package unnamed;

// One puff of a bolt's trail: where it was left and how many frames it has been shown.
public final class TrailPoint {

	public int x, y, age;

	/**
	 * age is set by the caller, so a point can start partly aged.
	 */
	public TrailPoint(int x, int y, int age) {
		this.x = x;
		this.y = y;
		this.age = age;
	}
}
