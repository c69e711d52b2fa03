package unnamed;

// A rectangle of the atlas image that EffectData draws its frames from.
public final class PartRegion {

	public short x, y, width, height;

	public PartRegion(int x, int y, int width, int height) {
		// Each value is cut to a short, so it must fit in -32768..32767.
		this.x = (short) x;
		this.y = (short) y;
		this.width = (short) width;
		this.height = (short) height;
	}
}
