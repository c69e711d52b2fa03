package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// The map effects: spawned by id, updated once a frame until they expire, drawn under or over the actors.
public final class EffectManager {

	// drawn over the actors
	public static Vector effects = new Vector();
	public static Vector effectsFront = new Vector();
	// drawn under the actors
	public static Vector effectsBack = new Vector();
	// markers that land and then show their damage (FloatingDamage)
	public static Vector pending = new Vector();
	// hits queued by the attack poses (PendingEvent), launched at the next update
	public static Vector events = new Vector();

	// A short animated effect of the given id at (x, y).
	public static void spawnEffect(int x, int y, int id) {
		effects.addElement(new Entity(x, y, id));
	}

	// the same over everything: flashes of a swing
	public static void spawnFlash(int x, int y, int id) {
		effectsFront.addElement(new Entity(x, y, id));
	}

	// the same under the actors: puffs of a trail
	public static void spawnPuff(int x, int y, int id) {
		effectsBack.addElement(new Entity(x, y, id));
	}

	// Once a frame, from the world's update.
	public static void update() {
		// Queued hits are taken in the order they were queued. They join effects before that list
		// updates, so they move this same frame.
		while (events.size() > 0) {
			PendingEvent event = (PendingEvent) events.elementAt(0);
			events.removeElementAt(0);
			effects.addElement(new HomingProjectile(event.x, event.y, event.target));
		}
		update(effects);
		update(effectsFront);
		update(effectsBack);
		update(pending);
		// thrown projectiles leave these lists by themselves
		Object[] thrown = copy(Config.projectiles);
		for (int i = 0; i < thrown.length; i++) {
			((ProjectileBase) thrown[i]).move();
		}
		thrown = copy(Game.world.landedEffects);
		for (int i = 0; i < thrown.length; i++) {
			((ProjectileBase) thrown[i]).move();
		}
	}

	// Effects may leave their list while updated, so each list is run over a copy.
	private static void update(Vector list) {
		Object[] all = copy(list);
		for (int i = 0; i < all.length; i++) {
			Entity effect = (Entity) all[i];
			effect.update();
			if (effect.expired) {
				// Removed after its own update, so an expired effect is never updated or drawn
				// again.
				list.removeElement(effect);
			}
		}
	}

	/**
	 * A snapshot: effects added or removed while it is walked do not shift the walk.
	 */
	private static Object[] copy(Vector list) {
		Object[] all = new Object[list.size()];
		list.copyInto(all);
		return all;
	}

	// From the world's paint, before the actors.
	public static void paintBack(Graphics g) {
		paint(g, effectsBack);
	}

	// From the world's paint, after the actors.
	public static void paint(Graphics g) {
		// Draw order sets stacking: landed effects, thrown projectiles, effects, pending markers,
		// then the front list on top.
		for (int i = 0; i < Game.world.landedEffects.size(); i++) {
			((ProjectileBase) Game.world.landedEffects.elementAt(i)).draw(g);
		}
		for (int i = 0; i < Config.projectiles.size(); i++) {
			((ProjectileBase) Config.projectiles.elementAt(i)).draw(g);
		}
		paint(g, effects);
		paint(g, pending);
		paint(g, effectsFront);
	}

	private static void paint(Graphics g, Vector list) {
		for (int i = 0; i < list.size(); i++) {
			((Entity) list.elementAt(i)).paint(g);
		}
	}
}
