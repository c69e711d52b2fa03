package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class ControllerTest {

	@Test
	public void reportsGoldAndExitsOnlyOnItsOwnId() throws Exception {
		final ControllerStandIn controller = new ControllerStandIn(12345);
		new GameServerStandIn(17774, new String[] { "user1:pass1:Alpha" });
		// its own process: Exit:<id> ends the program (--quit ends the JVM with the MIDlet)
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		final Process program = new ProcessBuilder(java, "-Dacc=user1", "-Dpass=pass1", "-Did=7",
				"-Dsvselect=Local:127.0.0.1:17774:0", "-Dchar=1", "-Dmap=2", "-Dpos=10:10", "-Dzone=1", "-Ddir=0",
				"-cp", System.getProperty("java.class.path"), "org.microemu.app.Headless",
				"--usesystemclassloader", "--quit", "--rms", "memory", "unnamed.MyMIDlet")
				.redirectErrorStream(true).redirectOutput(new File("target/controller-test.log")).start();
		try {
			Launch.waitFor("the id and a gold report", new Launch.Condition() {
				public boolean holds() {
					return controller.received().indexOf("@@ID: 7\n71.000\n") >= 0;
				}
			});
			controller.sendExit("8");
			Thread.sleep(1500);
			assertTrue(program.isAlive());
			controller.sendExit("7");
			Launch.waitFor("the exit", new Launch.Condition() {
				public boolean holds() {
					return !program.isAlive();
				}
			});
			assertFalse(program.isAlive());
		} finally {
			program.destroy();
			controller.close();
		}
	}
}
