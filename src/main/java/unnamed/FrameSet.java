package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// A skill, mount or effect sprite set by id: frames (SpriteLayer pairs, back then front), each
// drawn around the actor; lastUsed lets Mob drop sets unused for a while.
public final class FrameSet {

	public Vector frames = new Vector();
	public long lastUsed;

	// 21 frames, one animation step (a blank sheet while the art is missing)
	public FrameSet(short id) {
		// One sheet of 48-pixel cells, 48 wide and 96 tall: cell 0 is the back half, cell 1 the
		// front.
		SpriteLayer sheet = new SpriteLayer(Assets.blank(48, 48 * 2), 48);
		for (int i = 0; i < 21; i++) {
			// All 21 frames share the one sheet object.
			this.frames.addElement(sheet);
		}
	}

	public void drawBack(Graphics g, int x, int y, int frame, int transform) {
		draw(g, x, y, frame, transform, 0);
	}

	public void drawFront(Graphics g, int x, int y, int frame, int transform) {
		draw(g, x, y, frame, transform, 1);
	}

	private void draw(Graphics g, int x, int y, int frame, int transform, int half) {
		// The frame number wraps by the set's size, so frame 25 of 21 draws frame 4. An empty set
		// draws nothing.
		if (this.frames.size() > 0) {
			((SpriteLayer) this.frames.elementAt(frame % this.frames.size())).drawFrame(half, x, y, transform, Graphics.BOTTOM | Graphics.HCENTER, g);
		}
	}
}
