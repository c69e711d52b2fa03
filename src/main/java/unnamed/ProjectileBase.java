package unnamed;

import javax.microedition.lcdui.Graphics;

// A thrown projectile (Config.projectiles): moved and drawn once a frame by EffectManager.
public abstract class ProjectileBase {

	/**
	 * Advances the projectile by one frame's step.
	 */
	public abstract void move();

	public abstract void draw(Graphics g);
}
