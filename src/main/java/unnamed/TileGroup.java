package unnamed;

// One id repeated count times in a list request (PacketSender.sendShortsFromVector).
final class TileGroup {
	short id;
	int count;
}
