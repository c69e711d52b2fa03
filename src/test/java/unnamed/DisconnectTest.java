/*
 * Checks two ways a connection can end. After a drop, the countdown box reconnects the client to
 * the map it was on. A server text about re-entering ends the program, which therefore runs in its
 * own process.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class DisconnectTest {

	/**
	 * True once a world exists and the hero is in the game.
	 */
	private static final Launch.Condition IN_WORLD = new Launch.Condition() {
		public boolean holds() {
			return Game.world != null && GameState.inGame;
		}
	};

	@Test
	public void aDroppedClientCountsDownAndComesBackOnItsMap() throws Exception {
		GameServerStandIn server = Launch.enterWorld(17120);
		int map = GameState.currentMap;
		// a frame of the world's loop arms the countdown
		Launch.waitFor("the loop in the world", new Launch.Condition() {
			public boolean holds() {
				// The countdown is armed only by a frame of the world's loop, so the drop waits
				// until then.
				return Mode.reconnectCountdown > 0;
			}
		});
		server.console("drop");
		Launch.waitFor("the countdown", new Launch.Condition() {
			public boolean holds() {
				return Game.messageBox.open && Game.messageBox.command.action instanceof ReconnectAction;
			}
		});
		// OK on the countdown: its request goes before any login, and the countdown's login goes on
		Game.keys[5] = true;
		Launch.waitForRequest(server, "request 31 ");
		Launch.waitFor("the world again", IN_WORLD);
		assertFalse(Game.messageBox.open);
		assertEquals(map, GameState.currentMap);
		// One login request for the first entry and one for the reconnect.
		assertEquals(2, Launch.count(server.requests(), "request 13 "));
	}

	@Test
	public void theReEnterOnlyTextEndsTheProgram() throws Exception {
		final GameServerStandIn server = new GameServerStandIn(17121, new String[] { "user1:pass1:Alpha" });
		final Process program = Launch.startProcess(17121, "exit-text-test.log");
		try {
			Launch.waitFor("the world", new Launch.Condition() {
				public boolean holds() {
					return server.requests().indexOf("request 13 ") >= 0;
				}
			});
			// Waits after the login request before the server sends its text.
			Thread.sleep(1000);
			server.console("text Tài khoản này chỉ có thể vào lại game sau 5 phút");
			Launch.waitForExit(program);
		} finally {
			program.destroy();
		}
	}
}
