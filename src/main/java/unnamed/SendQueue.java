package unnamed;

import java.util.Vector;

// The outgoing queue: its own thread writes the queued packets in order to the connection.
final class SendQueue implements Runnable {
	private final ServerConnection connection;
	private final Vector packets = new Vector();
	private Thread thread;

	SendQueue(ServerConnection connection) {
		this.connection = connection;
	}

	public synchronized void enqueue(Packet packet) {
		this.packets.addElement(packet);
		// Wakes the sender thread waiting in run.
		notify();
	}

	synchronized void start() {
		// A second start keeps the single thread, so packets always leave in queue order.
		if (this.thread == null) {
			(this.thread = new Thread(this)).start();
		}
	}

	public void run() {
		while (true) {
			Packet packet;
			synchronized (this) {
				while (this.packets.isEmpty()) {
					try {
						wait();
					} catch (InterruptedException e) {
						// An interrupt ends the thread, and packets still queued are never
						// written.
						return;
					}
				}
				// The packet is taken under the lock but written outside it, so enqueue never
				// waits on the network.
				packet = (Packet) this.packets.elementAt(0);
				this.packets.removeElementAt(0);
			}
			// a packet queued while there is no connection goes nowhere
			if (this.connection.connected) {
				ServerConnection.writePacketOf(this.connection, packet);
			}
		}
	}
}
