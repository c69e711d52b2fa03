package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// A thing on the map: a short effect that plays the frames of its kind, and the base of the moving effects.
public class Entity {

	// per kind (the id of its effect image): the frame sequence and the frame size; the data is not in the source
	public static byte[][] frames = new byte[64][];
	public static short[] frameWidths = SpriteTable.sizes[0];
	public static short[] frameHeights = SpriteTable.sizes[1];

	public int posX, posY;
	public int kind, frameIndex;
	// how many more times the sequence plays
	public int repeats;
	public boolean expired;

	public Entity() {
	}

	public Entity(int x, int y, int kind) {
		this.posX = x;
		this.posY = y;
		this.kind = kind;
	}

	public void update() {
		// A kind with no sequence counts as one frame long, so each update ends a pass. With
		// length 4 and repeats 0, the effect expires on the 4th update; with repeats 1, on the
		// 8th.
		if (++this.frameIndex >= (frames[this.kind] == null ? 1 : frames[this.kind].length)) {
			this.frameIndex = 0;
			if (--this.repeats < 0) {
				this.expired = true;
			}
		}
	}

	public void paint(Graphics g) {
		Image image = Assets.getEffectImage(this.kind);
		// No image or a zero width draws nothing, but the effect still ages and expires.
		if (image != null && frameWidths[this.kind] > 0) {
			int frame = frames[this.kind] == null ? 0 : frames[this.kind][this.frameIndex];
			// Frames are stacked vertically in the sheet. With a height of 32, frame 3 is cut from
			// y 96.
			g.drawRegion(image, 0, frame * frameHeights[this.kind], frameWidths[this.kind], frameHeights[this.kind], 0, this.posX, this.posY, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
