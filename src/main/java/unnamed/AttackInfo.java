package unnamed;

// One attack from the server: the damage dealt (targetId) and the hit type (StatusLabels index).
public final class AttackInfo {

	public int targetId;
	public byte hitType;
}
