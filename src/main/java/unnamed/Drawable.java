package unnamed;

import javax.microedition.lcdui.Graphics;

// A status sprite on an actor (buff, debuff, stun): its icon id, end time, state 1 blocks actions,
// kind 1 holds the actor in place, and the damage shown when it ends.
public class Drawable {

	public int id, state, kind, damage = 2000000000;
	// end time in ms; 0 ends it
	public long time;
	private int frame;

	public void update() {
		// The frame counter cycles 0 to 7.
		this.frame = (this.frame + 1) % 8;
	}

	public boolean isExpired() {
		return System.currentTimeMillis() > this.time;
	}

	// the icon over the actor at (x, y), bobbing a pixel
	public void draw(Graphics g, int x, int y) {
		// frame>>2 is 0 for frames 0-3 and 1 for frames 4-7, so the icon is one pixel higher for
		// half of each cycle.
		g.drawImage(Assets.getImage(this.id), x, y - 40 - (this.frame >> 2), Graphics.BOTTOM | Graphics.HCENTER);
	}
}
