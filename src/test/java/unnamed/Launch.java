package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;

// Starts the program as MicroEmulator's headless host does, in this JVM, with launch properties.
final class Launch {

	/**
	 * The properties must be set before Headless.main, because the program takes its account,
	 * server and start position from them.
	 */
	static void start(String acc, String pass, int port, int charIndex) {
		System.setProperty("acc", acc);
		System.setProperty("pass", pass);
		System.setProperty("id", "7");
		System.setProperty("svselect", "Local:127.0.0.1:" + port + ":0");
		System.setProperty("char", String.valueOf(charIndex));
		System.setProperty("map", "2");
		System.setProperty("pos", "10:10");
		System.setProperty("zone", "1");
		System.setProperty("dir", "0");
		// The program shares this JVM with the test, so its static state (Game, GameState) can be
		// read and set directly.
		org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "unnamed.MyMIDlet" });
	}

	// a stand-in with one account (user1, its character Alpha) on the port, and the program started
	// against it until the hero is in the world
	static GameServerStandIn enterWorld(int port) throws IOException, InterruptedException {
		GameServerStandIn server = new GameServerStandIn(port, new String[] { "user1:pass1:Alpha" });
		start("user1", "pass1", port, 1);
		waitFor("the world", new Condition() {
			public boolean holds() {
				return Game.world != null && GameState.inGame;
			}
		});
		return server;
	}

	// the program in its own process (an exit ends that process), its output in target/<log>
	static Process startProcess(int port, String log) throws IOException {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		return new ProcessBuilder(java, "-Dacc=user1", "-Dpass=pass1", "-Did=7",
				"-Dsvselect=Local:127.0.0.1:" + port + ":0", "-Dchar=1", "-Dmap=2", "-Dpos=10:10", "-Dzone=1", "-Ddir=0",
				"-cp", System.getProperty("java.class.path"), "org.microemu.app.Headless",
				"--usesystemclassloader", "--quit", "--rms", "memory", "unnamed.MyMIDlet")
				.redirectErrorStream(true).redirectOutput(new File("target/" + log)).start();
	}

	static void waitForExit(final Process program) throws InterruptedException {
		waitFor("the exit", new Condition() {
			public boolean holds() {
				return !program.isAlive();
			}
		});
	}

	/**
	 * A substring match over the whole log, so a line that is a prefix of a longer one matches it
	 * too.
	 */
	static void waitForRequest(final GameServerStandIn server, final String line) throws InterruptedException {
		waitFor(line, new Condition() {
			public boolean holds() {
				return server.requests().indexOf(line) >= 0;
			}
		});
	}

	// types into the open input dialog and presses its OK
	static void typeAndOk(String text) throws Exception {
		// The text is set only once the input dialog is current, not while an earlier dialog still
		// shows.
		waitFor("the input dialog", new Condition() {
			public boolean holds() {
				return Game.currentDialog == Game.inputDialog;
			}
		});
		Game.inputDialog.textField.setString(text);
		// okCommand is private. It is fired through the dialog's own commandAction, as the OK key
		// would.
		Field ok = InputDialog.class.getDeclaredField("okCommand");
		ok.setAccessible(true);
		Game.inputDialog.commandAction((Command) ok.get(Game.inputDialog), Game.inputDialog.textField);
	}

	// the payload of a UTF string as the stand-in logs it
	static String hex(String s) throws Exception {
		byte[] b = s.getBytes("UTF-8");
		StringBuffer out = new StringBuffer("00").append(Integer.toHexString(0x100 | b.length).substring(1));
		for (int i = 0; i < b.length; i++) {
			out.append(Integer.toHexString(0x100 | b[i] & 255).substring(1));
		}
		return out.toString();
	}

	// how often part stands in text
	static int count(String text, String part) {
		int n = 0;
		for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
			n++;
		}
		return n;
	}

	interface Condition {
		boolean holds();
	}

	/**
	 * Polls every 20 ms and fails after 40 s, naming what it waited for. A condition that already
	 * holds returns at once.
	 */
	static void waitFor(String what, Condition condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 40000;
		while (!condition.holds()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
