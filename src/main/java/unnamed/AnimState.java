package unnamed;

// The glow frame animated around a grid cell: which frame (-1 none) and its phase.
public final class AnimState {
	// the glow colour of each frame
	public static int[] frameColors = { 0xffff00, 0x00ff00, 0xff0000, 0x00ffff };
	/**
	 * -1 means no glow frame is drawn; any other value indexes frameColors.
	 */
	public int frame = -1;
	public int tick;
}
