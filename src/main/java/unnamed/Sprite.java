package unnamed;

// An Entity drawn from one frame row of a sheet.
public class Sprite extends Entity {

	public int frame;

	public Sprite(int x, int y, int frame) {
		super(x, y, 0);
		// frame picks the row of the sheet to draw.
		this.frame = frame;
	}
}
