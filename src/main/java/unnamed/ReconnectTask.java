package unnamed;

// Runs the reconnect countdown off the game thread.
final class ReconnectTask implements Runnable {
	public void run() {
		// All the work is in reconnectCountdown; this only lets a thread run it.
		ConnectionGuard.reconnectCountdown();
	}
}
