package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// What the server offers or sends (rest, use-on chooser, data) runs to its request or change, and a dropped
// connection saves the quick slots and resets the session; a map entry drops the cache.
public class ServerOffersTest {

	private static GameServerStandIn server;

	/**
	 * The world exists, the game is on and the world is the screen shown.
	 */
	private static final Launch.Condition IN_WORLD = new Launch.Condition() {
		public boolean holds() {
			return Game.world != null && GameState.inGame && Game.currentScreen == Game.world;
		}
	};

	@Test
	public void offersRunToTheirRequestsAndTheHousekeepingRunsAtItsMoments() throws Exception {
		server = Launch.enterWorld(17173);
		// the bot off (it closes every menu and box while it plays)
		GameLoop.running = false;

		server.console("rest Nghỉ?");
		waitForBox(RestAction.class);
		// Key 12 accepts the rest offer.
		Game.keys[12] = true;
		Launch.waitForRequest(server, "request 77 01");
		assertFalse(Game.messageBox.open);

		server.console("choose 675 Dùng lên?");
		waitForBox(UseItemOnAction.class);
		// The box shows Game.selection itself, with one row for each choice.
		assertTrue(Game.messageBox.list == Game.selection);
		assertEquals(3, Game.selection.items.size());
		final Skill first = Game.selection.choice;
		// Key 8 moves to the next row, seen by the choice changing.
		Game.keys[8] = true;
		Launch.waitFor("the next row chosen", new Launch.Condition() {
			public boolean holds() {
				return Game.selection.choice != first;
			}
		});
		// The id is appended as a decimal digit after "0". This matches the logged hex only for
		// ids 0 to 9.
		int chosen = Game.selection.choice.getId();
		Game.keys[12] = true;
		Launch.waitForRequest(server, "request 226 02a3010" + chosen);
		assertFalse(Game.messageBox.open);

		server.console("data 7 1 2 3");
		Launch.waitForRequest(server, "request 226 00070302");

		// The queue and cache are given content first, so their reset is visible after the drop.
		Game.session.queue.addElement("step");
		Game.cache = "map data";
		server.console("drop");
		Launch.waitFor("the session reset", new Launch.Condition() {
			public boolean holds() {
				// The drop empties the queue and saves the quick slots.
				return Game.session.queue.size() == 0 && RecordStoreHelper.readRecord("nqshQuickSlot") != null;
			}
		});
		Launch.waitFor("the world again", IN_WORLD);
		// The cache is dropped on map entry, so this is checked only once the world is back.
		Launch.waitFor("the cache dropped", new Launch.Condition() {
			public boolean holds() {
				return Game.cache == null;
			}
		});
	}

	private static void waitForBox(final Class button) throws InterruptedException {
		Launch.waitFor("the box", new Launch.Condition() {
			public boolean holds() {
				return Game.messageBox.open && button.isInstance(Game.messageBox.leftButton.action);
			}
		});
	}
}
