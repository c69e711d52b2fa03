/*
 * Logs in, switches the bot off, and then works through the game menu's rows with key presses.
 * Each row is found by its label, selected, and confirmed with the fire key. The test then waits
 * for the row's request in the server log or for a screen or panel to change. Rows follow one
 * another, so each step starts from the menu state the previous one left behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// The game menu's rows (right soft key of the game screen) run to their requests or screen changes.
public class GameMenuCommandsTest {

	private static GameServerStandIn server;

	@Test
	public void theGameMenuRowsRunToTheirRequestsAndPanels() throws Exception {
		server = new GameServerStandIn(17172, new String[] { "user1:pass1:Alpha" });
		Launch.start("user1", "pass1", 17172, 1);
		Launch.waitFor("the world", new Launch.Condition() {
			public boolean holds() {
				return Game.world != null && GameState.inGame && Game.currentScreen == Game.world;
			}
		});
		// Gives the world a moment to settle before the bot is switched off.
		Thread.sleep(500);
		// the bot off (it closes every menu and box while it plays)
		GameLoop.running = false;

		// a value from the input dialog: +1, -1, close (through Game.activeTask), then +1 and done
		openMenuAndPick("Điểm");
		// Step 0 opens the input dialog; typing 3 and OK leads to the +1, -1, Xong and Đóng rows.
		Launch.typeAndOk("3");
		pick("+1");
		pick("-1");
		pick("Đóng");
		// Đóng stores the close request in Game.activeTask, and the game thread sends it; the
		// menus are closed by then.
		Launch.waitForRequest(server, "request 94 020003");
		assertFalse(Game.menu.visible);
		openMenuAndPick("Điểm");
		Launch.typeAndOk("3");
		pick("Xong");
		Launch.waitForRequest(server, "request 94 0103000000");
		// The +1 and -1 picks of the first round each sent their own op 94 request.
		assertTrue(server.requests().indexOf("request 94 000301") >= 0);
		assertTrue(server.requests().indexOf("request 94 0003ff") >= 0);
		assertFalse(Game.menu.visible);

		openMenuAndPick("Nhập số");
		Launch.typeAndOk("300");
		// Step 2's number is sent as op 75.
		Launch.waitForRequest(server, "request 75 012c");

		openMenuAndPick("Đi");
		Launch.waitForRequest(server, "request 226 ");

		openMenuAndPick("Về");
		Launch.waitForRequest(server, "request 104 06");
		assertSame(Game.world, Game.currentScreen);

		// a side panel: its list is shown with the keys; "Đóng" closes it, "Xoá" empties it
		press(13);
		openMenuAndPick("Bảng 1");
		final ListMenu panelB = Config.screenB.menu;
		Launch.waitFor("panel 1", new Launch.Condition() {
			public boolean holds() {
				return Game.world.panel == Config.screenB && panelB.visible && !Game.menu.visible;
			}
		});
		// Keys 8 and 5 close panel 1 without removing its two rows.
		press(8);
		press(5);
		Launch.waitFor("panel 1 closed", new Launch.Condition() {
			public boolean holds() {
				return !panelB.visible;
			}
		});
		assertEquals(2, panelB.items.size());
		openMenuAndPick("Bảng 2");
		final ListMenu panelC = Config.screenC.menu;
		Launch.waitFor("panel 2", new Launch.Condition() {
			public boolean holds() {
				return Game.world.panel == Config.screenC && panelC.visible;
			}
		});
		// Fire on panel 2 closes it and empties its list.
		press(5);
		Launch.waitFor("panel 2 emptied", new Launch.Condition() {
			public boolean holds() {
				return !panelC.visible && panelC.items.size() == 0;
			}
		});

		// The mode is set first, so that Vào game switches Config.mode to 2 while the world stays
		// the current screen.
		Config.gameMode = 2;
		openMenuAndPick("Vào game");
		Launch.waitFor("the game mode", new Launch.Condition() {
			public boolean holds() {
				return Config.mode == 2;
			}
		});
		assertSame(Game.world, Game.currentScreen);
	}

	private static void openMenuAndPick(String label) throws InterruptedException {
		// Key 13 is pressed only while the menu is hidden.
		if (!Game.menu.visible) {
			press(13);
		}
		pick(label);
	}

	// moves the selection to the row with the label and presses fire
	private static void pick(final String label) throws InterruptedException {
		Launch.waitFor("the row " + label, new Launch.Condition() {
			public boolean holds() {
				// The row must be present and no dialog open, or fire would go to the dialog
				// instead.
				return Game.menu.visible && indexOf(label) >= 0 && Game.currentDialog == null;
			}
		});
		Game.menu.selectedIndex = indexOf(label);
		press(5);
	}

	private static int indexOf(String label) {
		for (int i = 0; i < Game.menu.items.size(); i++) {
			if (((GameCommand) Game.menu.items.elementAt(i)).label.equals(label)) {
				return i;
			}
		}
		return -1;
	}

	private static void press(int key) throws InterruptedException {
		Game.keys[key] = true;
		Launch.waitFor("key " + key + " taken", new Launch.Condition() {
			public boolean holds() {
				// The key counts as taken once the game clears it; only keys 5, 8 and 13 are
				// checked, which are the ones this test presses.
				return !Game.keys[5] && !Game.keys[8] && !Game.keys[13];
			}
		});
	}
}
