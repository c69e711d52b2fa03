package unnamed;

// One puff (effect 28) of the burst a monster leaves when it is struck away.
public final class Particle extends Entity {

	public Particle(int x, int y) {
		// Effect 28 is the puff.
		super(x, y, 28);
	}
}
