package unnamed;

// One attack from the server: the damage dealt (damage) and the hit type (StatusLabels index).
public final class AttackInfo {

	public int damage;
	public byte hitType;
}
