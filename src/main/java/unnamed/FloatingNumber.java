package unnamed;

import javax.microedition.lcdui.Graphics;

// Damage and status text over an actor (Config.addFloatingText): texts[0] in its style, texts[1] as a
// status line above it, rising for 20 frames. Given a target, the texts first travel from (x, y) to
// it, and it recoils when they arrive.
public final class FloatingNumber extends Entity {

	public String[] texts = new String[2];
	private Actor target;
	// style 1 a damage (red), 2 a status (green), other values yellow
	private int style = 1, rise = -2, age;

	public FloatingNumber(int x, int y, Actor target, int kind) {
		super(x, y, kind);
		this.target = target;
	}

	public FloatingNumber(String text, int x, int y, int style, int rise) {
		super(x, y, 0);
		this.texts[0] = text;
		this.style = style;
		this.rise = rise;
	}

	public void update() {
		if (this.target != null) {
			// Aims 15 pixels above the target's position rather than at it.
			int dx = this.target.posX - this.posX, dy = this.target.posY - 15 - this.posY;
			// Each frame closes a third of the gap in integer steps: 30 closes by 10, then 6, then
			// 4. A gap under 3 no longer moves, so arrival is tested at under 3.
			this.posX += dx / 3;
			this.posY += dy / 3;
			if (MathUtil.abs(dx) < 3 && MathUtil.abs(dy) < 3) {
				this.target.startHitRecoil();
				this.target = null;
			}
			// While travelling, the text neither rises nor ages, and paint draws nothing.
			return;
		}
		this.posY += this.rise;
		// Expires on the 21st rising update.
		if (++this.age > 20) {
			this.expired = true;
		}
	}

	public void paint(Graphics g) {
		if (this.target == null) {
			if (this.texts[0] != null) {
				// Style 1 uses font 4, style 2 uses font 2, and any other style uses font 1.
				TextRenderer.fonts[this.style == 1 ? 4 : this.style == 2 ? 2 : 1].drawText(g, this.texts[0], this.posX, this.posY, 2);
			}
			if (this.texts[1] != null) {
				TextRenderer.fonts[2].drawText(g, this.texts[1], this.posX, this.posY - 12, 2);
			}
		}
	}
}
