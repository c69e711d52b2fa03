package unnamed;

import javax.microedition.lcdui.Graphics;

// A timed skill on an actor: its icon and the seconds left; a blocking one stops new actions.
public final class SkillTimer {

	public int id;
	// end time in ms
	public long time;
	public boolean done, blocking;
	public byte yOffset;

	/**
	 * The kind argument is not stored by this constructor.
	 */
	public SkillTimer(int id, long time, boolean blocking, byte kind) {
		this(id, time);
		this.blocking = blocking;
	}

	public SkillTimer(int id, long time) {
		this.id = id;
		this.time = time;
	}

	public void update() {
		// done turns true only once the end time has passed, not at it.
		this.done = System.currentTimeMillis() > this.time;
	}

	public void paint(Graphics g, int x, int y) {
		g.drawImage(Assets.getImage(this.id), x, y, Graphics.BOTTOM | Graphics.HCENTER);
	}

	public void paintLabel(Graphics g, int x, int y) {
		// Whole seconds left, plus one: 1500 ms left shows 2, and anything from 0 to 999 ms shows
		// 1.
		TextRenderer.fonts[3].drawText(g, String.valueOf((this.time - System.currentTimeMillis()) / 1000L + 1L), x, y, 2);
	}
}
