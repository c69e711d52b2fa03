package unnamed;

// SelectServerAction.java - sends the three shorts of the chosen entry,
// reloads the assets and remembers the entry's label.
final class SelectServerAction implements Action {
	private final int index;
	private final String[] labels;
	private final short[] destinations;

	SelectServerAction(short[] destinations, int index, String[] labels) {
		this.destinations = destinations;
		this.index = index;
		this.labels = labels;
	}

	public final void perform() {
		// destinations holds triples, so entry i uses slots 3i to 3i+2, e.g. index 2 reads 6, 7
		// and 8.
		short x = destinations[index * 3 + 1];
		short y = destinations[index * 3 + 2];
		PacketSender.getInstance().travelTo(destinations[index * 3], x, y);
		// The assets reload only after the packet is sent. The label is remembered last.
		Assets.reload();
		Config.currentLabel = labels[index];
		Game.closeMenu();
	}
}
