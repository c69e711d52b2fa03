package unnamed;

import static org.junit.Assert.assertTrue;

// Starts the program as MicroEmulator's headless host does, in this JVM, with launch properties.
final class Launch {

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
		org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "unnamed.MyMIDlet" });
	}

	interface Condition {
		boolean holds();
	}

	static void waitFor(String what, Condition condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.holds()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
