package unnamed;

// A hit queued by an attack pose (EffectManager.events): a missile from (x, y) to the target.
public final class PendingEvent {

	public Actor target;
	public int x, y;

	// the flag is false at the only caller
	public PendingEvent(Actor target, int x, int y, boolean flag) {
		// The target is kept by reference, so the missile follows its later moves.
		this.target = target;
		this.x = x;
		this.y = y;
	}
}
