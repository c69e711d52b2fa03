package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

// Stand-in for the local controller (not the real one): listens on 127.0.0.1:12345, prints what
// each client sends (its "@@ID: <id>", then the gold reports), and sends "Exit:<id>" to the clients
// when a line "exit <id>" arrives on its input.
public final class ControllerStandIn implements Runnable {

	private final ServerSocket server;
	private final java.util.Vector clients = new java.util.Vector();
	private final StringBuffer received = new StringBuffer();

	public ControllerStandIn(int port) throws IOException {
		server = new ServerSocket(port, 8, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(this);
		t.setDaemon(true);
		t.start();
	}

	public void run() {
		try {
			while (true) {
				final Socket s = server.accept();
				clients.addElement(s);
				Thread reader = new Thread() {
					public void run() {
						try {
							InputStream in = s.getInputStream();
							byte[] buf = new byte[1024];
							int n;
							while ((n = in.read(buf)) != -1) {
								String text = new String(buf, 0, n, "UTF-8");
								synchronized (received) {
									received.append(text).append('\n');
								}
								System.out.println(text);
							}
						} catch (IOException e) {
							// the client went away
						}
						clients.removeElement(s);
					}
				};
				reader.setDaemon(true);
				reader.start();
			}
		} catch (IOException e) {
			// closed
		}
	}

	// Sends "Exit:<id>" to every connected client.
	public void sendExit(String id) throws IOException {
		for (int i = 0; i < clients.size(); i++) {
			OutputStream out = ((Socket) clients.elementAt(i)).getOutputStream();
			out.write(("Exit:" + id).getBytes("UTF-8"));
			out.flush();
		}
	}

	// All that has arrived so far, one read a line.
	public String received() {
		synchronized (received) {
			return received.toString();
		}
	}

	public void close() throws IOException {
		server.close();
	}

	public static void main(String[] args) throws Exception {
		ControllerStandIn controller = new ControllerStandIn(12345);
		System.out.println("controller stand-in on 127.0.0.1:12345; type: exit <id>");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			if (line.startsWith("exit ")) {
				controller.sendExit(line.substring(5).trim());
			}
		}
		// input closed: keeps listening until the process is ended
		Thread.sleep(Long.MAX_VALUE);
	}
}
