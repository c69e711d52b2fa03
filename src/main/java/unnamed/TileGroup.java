package unnamed;

// One id repeated count times in a list request (PacketSender.requestItems).
final class TileGroup {
	/**
	 * One entry with a count stands for a run of the same id.
	 */
	short id;
	int count;
}
