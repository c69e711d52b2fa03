package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// An image cut into frames of one height: a body part (4 facings x frames), a weapon layer or a
// small animation.
public final class SpriteLayer {

	public Image image;
	public int frameHeight;

	public SpriteLayer(Image image, int frameHeight) {
		this.image = image;
		this.frameHeight = frameHeight;
	}

	// the whole image, its bottom centre at (x, y)
	public void draw(Graphics g, int x, int y) {
		g.drawImage(this.image, x, y, Graphics.BOTTOM | Graphics.HCENTER);
	}

	// frame (facing * 4 + frame) of the strip, its bottom centre at (x, y); facing 3 is facing 2
	// mirrored
	public void draw(Graphics g, int x, int y, int facing, int frame) {
		// Facing 3 reuses row 2 with transform 2, the MIDP mirror; facing 3 with frame 1 draws
		// frame 9 flipped.
		drawFrame((facing == 3 ? 2 : facing) * 4 + frame, x, y, facing == 3 ? 2 : 0, Graphics.BOTTOM | Graphics.HCENTER, g);
	}

	public void drawFrame(int frame, int x, int y, int transform, int anchor, Graphics g) {
		// Frames past the image end are skipped, not drawn. With 32-pixel frames on a 256-pixel
		// image, frame 7 is the last.
		if ((frame + 1) * this.frameHeight <= this.image.getHeight()) {
			g.drawRegion(this.image, 0, frame * this.frameHeight, this.image.getWidth(), this.frameHeight, transform, x, y, anchor);
		}
	}
}
