package unnamed;

// The restock routine on the shop maps (73/103): sells the bag's equipment and closes the shop,
// which ends the trip (GameHud.clearEffects). One runs at a time.
final class LoadAction implements Runnable {
	private static boolean running;

	static synchronized void start() {
		// Under the class lock, a start while one is running is ignored.
		if (!running) {
			running = true;
			new Thread(new LoadAction()).start();
		}
	}

	public void run() {
		Messenger.flush();
		PacketSender.getInstance().requestSelfInfo();
		GameHud.clearEffects();
		// Cleared at the end so the next start can run.
		running = false;
	}
}
