package unnamed;

// One box of the lucky-box screen: where it is drawn, where it glides to, its home cell and its image.
final class CharSlot {
	int index;
	int x, y;
	/**
	 * The drawn position and the glide target are kept apart so a box can move toward its target
	 * over several frames.
	 */
	int targetX, targetY;
	int homeX, homeY;
	// 0 closed, 1 opened (index into Assets.frames)
	int frame;
}
