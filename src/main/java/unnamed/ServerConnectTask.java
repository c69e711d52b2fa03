/*
 * Runnable that, unless already connected, opens a socket to port 12345 on the local host, writes
 * an ID line carrying the user id, and marks the connection as up. It then reads chunks of up to
 * 1024 bytes until the end of the stream, printing each one, and exits the MIDlet when a chunk
 * reads Exit: followed by this user's id. connected goes back to false at the end of the stream or
 * on any IOException.
 */
package unnamed;

import game.GameMidlet;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

final class ServerConnectTask implements Runnable{
	public final void run() {
            if (!MyMIDlet.connected) {
				String host = "127.0.0.1";
				String username = "@@ID: " + Mode.userId;

				try {
					SocketConnection connection = (SocketConnection)Connector.open("socket://" + host + ":12345");
					MyMIDlet.outputStream = connection.openOutputStream();
					MyMIDlet.outputStream.write(username.getBytes());
					MyMIDlet.outputStream.flush();
					MyMIDlet.connected = true;
					InputStream stream = connection.openInputStream();
					byte[] buffer = new byte[1024];

					String sub = "";
					int read;
					// Echo incoming data and react to "Exit:<id>" commands
					while ((read = stream.read(buffer)) != -1) {
						// Each chunk is decoded on its own with the platform default encoding.
						sub = new String(buffer, 0, read);
						System.out.print(sub);
						if (sub.startsWith("Exit:")) {
							sub = sub.substring(5);
							if (Mode.userId.equals(sub)) {
								((MyMIDlet) GameMidlet.instance).exit();
							}
						}
					}
					// connected holds while the stream is open.
					MyMIDlet.connected = false;

				} catch (IOException e) {
					e.printStackTrace();
					MyMIDlet.connected = false;
				}
			}
        }
}
