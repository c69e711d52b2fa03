package unnamed;

// One placement of an atlas region in an EffectData frame; flip 1 swaps the mirroring.
public final class PartEntry {

	public short x, y;
	/**
	 * flip and extra stay 0 unless set after construction.
	 */
	public byte regionIndex, flip, extra;

	public PartEntry(short x, short y, byte regionIndex) {
		this.x = x;
		this.y = y;
		this.regionIndex = regionIndex;
	}
}
