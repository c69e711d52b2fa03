/*
 * Runs the program in its own process against a controller on port 12345 and checks that the
 * program reports its id and gold, ignores an Exit for another id and ends only on its own.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ControllerTest {

	@Test
	public void reportsGoldAndExitsOnlyOnItsOwnId() throws Exception {
		final ControllerStandIn controller = new ControllerStandIn(12345);
		new GameServerStandIn(17774, new String[] { "user1:pass1:Alpha" });
		// its own process: Exit:<id> ends the program (--quit ends the JVM with the MIDlet)
		final Process program = Launch.startProcess(17774, "controller-test.log");
		try {
			Launch.waitFor("the id and a gold report", new Launch.Condition() {
				public boolean holds() {
					return controller.received().indexOf("@@ID: 7\n71.000\n") >= 0;
				}
			});
			controller.sendExit("8");
			Thread.sleep(1500);
			// After 1.5 s, Exit:8 has not ended the program.
			assertTrue(program.isAlive());
			controller.sendExit("7");
			Launch.waitForExit(program);
		} finally {
			program.destroy();
			controller.close();
		}
	}
}
