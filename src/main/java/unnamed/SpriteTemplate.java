package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// A monster template from the server (Assets.templates[type id]): name, walk speed, frame delay,
// the frame-table kind (Monster.spriteFrames; 4 never moves), the sheet and its frame size.
public final class SpriteTemplate {

	public String name = "";
	public int kind, anchorY, frameWidth = 32, frameHeight = 32, frameDelay, pivotX, pivotY;
	public short speed = 2;
	public byte offsetX, offsetY;
	public Image image;
	// multi-animation sets (Animation), null until they arrive
	public Vector animations;
	public boolean looping = true;
	// the Monster subclass it is drawn and run by: 1 Enemy, 2 EnemySprite, 3 HeroAttackSprite, 4
	// AttackEffect, else a plain Monster
	public byte monsterClass;

	// the sheet: a vertical strip of 16 frames (a blank one while the art is missing)
	public void load() {
		// The strip is 16 frame heights tall, so drawFrame accepts frames 0 to 15. The default
		// 32-pixel frames give a 512-pixel strip.
		this.image = Assets.blank(this.frameWidth, this.frameHeight * 16);
	}

	public Vector getAnimations() {
		// This never returns null. When no sets have arrived, it returns a fresh empty Vector that
		// is not stored.
		return this.animations == null ? new Vector() : this.animations;
	}

	public Image getSprite(int facing) {
		return this.image;
	}

	// one frame of the strip, its bottom centre at (x, y)
	public void drawFrame(Graphics g, int x, int y, byte frame) {
		// Drawing is skipped when there is no sheet yet or when the frame lies past the end of the
		// strip.
		if (this.image != null && (frame + 1) * this.frameHeight <= this.image.getHeight()) {
			g.drawRegion(this.image, 0, frame * this.frameHeight, this.frameWidth, this.frameHeight, 0, x, y, Graphics.BOTTOM | Graphics.HCENTER);
		}
	}

	// one frame of the strip at (x, y) with a transform; dir -1 draws it mirrored left of x
	public void drawPart(Graphics g, int x, int y, int part, int transform, int dir) {
		if (this.image != null && (part + 1) * this.frameHeight <= this.image.getHeight()) {
			// For dir -1, XOR with 2 toggles the mirror bit, and the RIGHT anchor makes the
			// mirrored frame end at x instead of starting there.
			g.drawRegion(this.image, 0, part * this.frameHeight, this.frameWidth, this.frameHeight, dir < 0 ? transform ^ 2 : transform,
					x, y, Graphics.BOTTOM | (dir < 0 ? Graphics.RIGHT : Graphics.LEFT));
		}
	}
}
