package unnamed;

import java.util.Vector;

// The blast that follows a skill: each target is knocked away from the attacker, with a hit spark.
public final class Effect extends Entity {

	private Vector targets;
	private Mob attacker;

	public Effect(Vector targets, Mob attacker) {
		this.targets = targets;
		this.attacker = attacker;
	}

	/**
	 * Runs for one frame only: each target is pushed and sparked once, then EffectManager drops
	 * the blast.
	 */
	public void update() {
		for (int i = 0; i < this.targets.size(); i++) {
			Actor target = (Actor) this.targets.elementAt(i);
			target.pushAwayFrom(this.attacker);
			EffectManager.spawnEffect(target.posX, target.posY - 10, 11);
		}
		this.expired = true;
	}
}
