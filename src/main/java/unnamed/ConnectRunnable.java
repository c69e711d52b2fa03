package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * Opens the game-server socket and sets the connection's streams, then reads on the same thread:
 * each frame (opcode, 16-bit length, payload; every byte unmasked once keyed) goes to the
 * handler as a Packet. A failure or the end of the stream closes the connection.
 */
final class ConnectRunnable implements Runnable {
	private final ServerConnection conn;
	private final String address;

	ConnectRunnable(ServerConnection conn, String address) {
		this.conn = conn;
		this.address = address;
	}

	public void run() {
		try {
			this.conn.connecting = true;
			SocketConnection socket = (SocketConnection) Connector.open(this.address);
			ServerConnection.setSocket(this.conn, socket);
			ServerConnection.setOutput(this.conn, new DataOutputStream(socket.openOutputStream()));
			this.conn.input = new DataInputStream(socket.openInputStream());
			// connected is set only after both streams exist, and the send queue starts after
			// that, so nothing is written before the output is set.
			this.conn.connected = true;
			this.conn.connecting = false;
			ServerConnection.getSendQueue(this.conn).start();
			DataInputStream in = this.conn.input;
			while (true) {
				byte opcode = read(in);
				// The length is two bytes, high byte first, each unmasked before use. For example,
				// 0x01 then 0x2C gives 300.
				int length = (read(in) & 255) << 8 | read(in) & 255;
				byte[] data = new byte[length];
				for (int i = 0; i < length; i++) {
					data[i] = read(in);
				}
				try {
					this.conn.handler.handle(new Packet(opcode, data));
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			ServerConnection.closeOf(this.conn);
			this.conn.handler.onDisconnect();
		}
	}

	private byte read(DataInputStream in) throws IOException {
		byte b = in.readByte();
		// Once keyed, every byte goes through decrypt in stream order, the opcode and length bytes
		// included.
		return this.conn.encrypted ? ServerConnection.decrypt(this.conn, b) : b;
	}
}
