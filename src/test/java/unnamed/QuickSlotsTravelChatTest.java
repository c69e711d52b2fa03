package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

// Quick slots, map travel and chat tabs, reached from the game menu or the stand-in's console lines.
public class QuickSlotsTravelChatTest {

	private static GameServerStandIn server;

	@BeforeClass
	public static void enter() throws Exception {
		// All tests share this one session, in no fixed order, so each ends with the menu closed.
		server = Launch.enterWorld(17155);
		// Quick slots list the skills, so the wait is until the first skill has a level.
		Launch.waitFor("the skills", new Launch.Condition() {
			public boolean holds() {
				return Mob.skillLevels[0] > 0;
			}
		});
		// the bot menu's "Auto: OFF": the bot closes open menus now and then
		GameLoop.running = false;
	}

	@Test
	public void aSkillAndAnItemPutInQuickSlotsAreUsedByTheirKeys() throws Exception {
		press(13);
		pick(QuickSlotMenuAction.class, 0);
		pick(QuickSlotPickAction.class, 0); // skill 0
		pick(QuickSlotAction.class, 1); // key 2
		assertEquals(2, SlotGrid.slots[0][1].kind);
		// The slots are saved at once under this record name, together with the character's name.
		byte[] saved = RecordStoreHelper.readRecord("nqshQuickSlot");
		assertNotNull(saved);
		assertTrue(new String(saved, "UTF-8").indexOf("Alpha") >= 0);
		press(13); // back to the list
		pick(QuickSlotPickAction.class, 3); // the bag's first item, after skills 0..2
		pick(QuickSlotAction.class, 0); // key 4
		// Three presses of key 13 back out of the nested menus.
		press(13);
		press(13);
		press(13);
		assertFalse(Game.menu.visible);
		digit(Canvas.KEY_NUM2);
		digit(Canvas.KEY_NUM4);
		// The skill on key 2 sends request 86 and the item on key 4 sends request 85.
		Launch.waitForRequest(server, "request 86 0000");
		Launch.waitForRequest(server, "request 85 00");
	}

	@Test
	public void aChosenPlaceIsAskedForAndTheWorldReloadsThere() throws Exception {
		server.console("travel");
		pick(SelectServerAction.class, 1); // "Rừng", map 2 at (160, 128)
		// 0002, 00a0 and 0080 are map 2, x 160 and y 128.
		Launch.waitForRequest(server, "request 12 000200a00080");
		Launch.waitFor("the new map", new Launch.Condition() {
			public boolean holds() {
				return GameState.currentMap == 2 && GameState.inGame && Game.world.hero.posX == 160;
			}
		});
		assertEquals("Rừng", Config.currentLabel);
		assertFalse(Game.menu.visible);
	}

	@Test
	public void aChatOpensItsSendersTabWhichAnswersAndClosesButTabZeroStays() throws Exception {
		final MainScreen tabs = Game.world.tabs;
		server.console("chat Beta xin chào");
		Launch.waitFor("the tab's command", new Launch.Condition() {
			public boolean holds() {
				return tabs.command != null && "Beta".equals(tabs.command.label);
			}
		});
		press(13);
		pick(ShowTabsAction.class, 0);
		assertSame(tabs, Game.currentScreen);
		assertFalse(Game.menu.visible);
		assertEquals("Beta: xin chào", tabs.getLines().lastElement());
		// the left soft key writes to Beta (251), the line in its tab
		press(12);
		Launch.typeAndOk("chào Beta");
		// The recipient's name, then the text, each as a length-prefixed UTF string.
		Launch.waitForRequest(server, "request 251 " + Launch.hex("Beta") + Launch.hex("chào Beta"));
		assertEquals("Alpha: chào Beta", tabs.getLines().lastElement());
		press(5);
		pick(RemoveTabAction.class, 0);
		assertFalse(Game.menu.visible);
		// Only tab 0 is left after the remove.
		assertEquals(1, MainScreen.getTabs(tabs).size());
		assertEquals("Alpha: chào Beta", tabs.getLines().lastElement());
		// in tab 0 it is the chat line (27)
		press(12);
		Launch.typeAndOk("chào cả nhà");
		Launch.waitForRequest(server, "request 27 " + Launch.hex("chào cả nhà"));
		press(5);
		Launch.waitFor("the tab menu", new Launch.Condition() {
			public boolean holds() {
				return Game.menu.visible;
			}
		});
		// Tab 0's menu has a single row and no remove.
		assertEquals(1, Game.menu.items.size());
		// One press closes the menu, the next leaves the tabs for the world.
		press(13);
		press(13);
		Launch.waitFor("the world", new Launch.Condition() {
			public boolean holds() {
				return Game.currentScreen == Game.world;
			}
		});
	}

	// presses a key and waits until the loop has taken it and finished that frame
	private static void press(final int key) throws InterruptedException {
		// The key may be taken in the middle of a frame. Waiting for two more frame counts makes
		// sure that frame has finished.
		Game.keys[key] = true;
		Launch.waitFor("key " + key + " taken", () -> !Game.keys[key]);
		final int frame = Game.frameCount;
		Launch.waitFor("the next frame", () -> Game.frameCount > frame + 1);
	}

	// a numpad key pressed on the canvas, until the game screen has taken it
	private static void digit(int keyCode) throws InterruptedException {
		// The canvas sets Game.digit, and the game screen puts it back to -1 once handled.
		Game.gameCanvas.keyPressed(keyCode);
		Launch.waitFor("the digit taken", () -> Game.digit == -1);
	}

	// waits for the menu of rows of this kind, selects the row and fires it
	private static void pick(final Class kind, int row) throws InterruptedException {
		Launch.waitFor(kind.getName() + " rows", new Launch.Condition() {
			public boolean holds() {
				return Game.menu.visible && firstRow(kind) >= 0;
			}
		});
		// Rows of one kind are taken to stand together, counted from the first of them.
		Game.menu.selectedIndex = firstRow(kind) + row;
		press(5);
	}

	private static int firstRow(Class kind) {
		for (int i = 0; i < Game.menu.items.size(); i++) {
			if (kind.isInstance(((GameCommand) Game.menu.items.elementAt(i)).action)) {
				return i;
			}
		}
		return -1;
	}
}
