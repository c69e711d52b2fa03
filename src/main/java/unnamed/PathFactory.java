package unnamed;

// Builds the attack pose of a skill slot (Mob.begin, Monster) and tells the skill's cooldown.
public final class PathFactory {

	// Slot 0 the plain swing, 1 the multi-hit, 2 the stunning blow, 3 to 5 the casts of the class's
	// bolt, 6 the volley on several targets, higher slots the blast that launches the class's bolt.
	public static BattleEffect create(int slot, int charClass) {
		switch (slot) {
		case 0:
			return new SimpleEffect();
		case 1:
			return new CountEffect();
		case 2:
			return new EffectAnimator();
		case 3:
			return new SkillStateOne();
		case 4:
			return new SkillStateTwo();
		case 5:
			return new SkillStateThree();
		case 6:
			return new TargetEffect();
		default:
			// Every slot above 6, and any negative slot, gets the class's bolt blast.
			return new ItemRenderer(true, (byte) charClass);
		}
	}

	// the monster's shot at each of its targets (Monster.startAttack)
	public static BattleEffect create() {
		return new TargetedEffect();
	}

	// Skills wait less at higher levels (0 to 10); the plain swing does not wait.
	public static long getCooldown(int slot, int level) {
		// Level 1 waits 10000 ms and level 10 waits 1000 ms. Slot 0 gets 0 at any level.
		return slot == 0 ? 0 : (11 - level) * 1000L;
	}
}
