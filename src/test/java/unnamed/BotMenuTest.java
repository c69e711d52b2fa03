package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.TextBox;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

public class BotMenuTest {

	@Test
	public void autoChatSendsTheEditedLinesInTurnAndLogoutEntersAgainWithANewHero() throws Exception {
		final GameServerStandIn server = Launch.enterWorld(17130);
		final Config world = Game.world;
		// Key 12 opens the bot menu, which has four rows.
		Game.keys[12] = true;
		Launch.waitFor("the bot menu", new Launch.Condition() {
			public boolean holds() {
				return Game.menu.visible && Game.menu.items.size() == 4;
			}
		});
		// the second row, named, stops the bot (whose flush would close the menus), then its box is closed
		assertEquals("Bật/Tắt Auto", ((GameCommand) Game.menu.items.elementAt(1)).label);
		// on the game thread, so that no frame between the box's opening and the key takes the key for the menu
		Game.activeTask = ((GameCommand) Game.menu.items.elementAt(1)).action;
		Launch.waitFor("the box", new Launch.Condition() {
			public boolean holds() {
				return Game.messageBox.open;
			}
		});
		// Auto is on at the start, so one toggle turns it off.
		assertFalse(GameLoop.running);
		Game.keys[5] = true;
		Launch.waitFor("the box closed", new Launch.Condition() {
			public boolean holds() {
				return !Game.messageBox.open;
			}
		});

		// a drag past the list's top, then at once a tap on the third row while the list springs back:
		// the tap runs that row, the auto-chat menu
		int x = place("x") + 10, y = place("y");
		// Coordinates are offsets from the list's box. The first touch drags 60 pixels down, and
		// the second is a tap at y plus 45.
		touch(x, y + 5, y + 65);
		touch(x, y + 45, y + 45);
		Launch.waitFor("the auto-chat menu", new Launch.Condition() {
			public boolean holds() {
				return Game.menu.items.size() == 2;
			}
		});
		// Row 1 of the auto-chat menu opens the line editor.
		row(1);
		final DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		Launch.waitFor("the editor", new Launch.Condition() {
			public boolean holds() {
				return display.getCurrent() instanceof TextBox;
			}
		});
		TextBox box = (TextBox) display.getCurrent();
		box.setString("xin chao\nhen gap lai");
		// The first command saves the text to record 1 of chat1 and returns to the same menu
		// level.
		display.commandAction(((CommandUI) display.getCurrentUI().getCommandsUI().elementAt(0)).getCommand(), box);
		assertEquals("xin chao\nhen gap lai", new String(RecordStoreHelper.loadRecord("chat1", 1)));
		assertEquals(1, Game.menu.parents.size());

		row(0);
		// Row 0 starts the chat, and its label becomes ON.
		assertEquals("ON", ((GameCommand) Game.menu.items.elementAt(0)).label);
		assertEquals(1, Game.menu.parents.size());
		String first = "request 27 " + Launch.hex("xin chao"), second = "request 27 " + Launch.hex("hen gap lai");
		// The gap is timed between the second and third lines, away from the start.
		waitForChats(server, 2);
		long start = System.currentTimeMillis();
		waitForChats(server, 3);
		long gap = System.currentTimeMillis() - start;
		// Lines must come 4 s apart, allowing 200 ms early or 300 ms late.
		assertTrue("4 s between lines, not " + gap, gap > 3800 && gap < 4300);
		String log = server.requests();
		// Lines go in order and wrap round: first, second, then first again.
		int a = log.indexOf(first + "\n"), b = log.indexOf(second + "\n", a), c = log.indexOf(first + "\n", b);
		assertTrue(log, a >= 0 && b > a && c > b);
		// OFF and ON again while the old loop sleeps: one loop sends, a line every 4 s
		row(0);
		row(0);
		int sent = Launch.count(server.requests(), "request 27 ");
		// In 6 s a single loop sends exactly two lines; a second live loop would send more.
		Thread.sleep(6000);
		assertEquals(sent + 2, Launch.count(server.requests(), "request 27 "));

		// back to the bot menu, then logout
		Game.keys[13] = true;
		Launch.waitFor("the bot menu again", new Launch.Condition() {
			public boolean holds() {
				return Game.menu.items.size() == 4;
			}
		});
		// Row 3 logs out.
		row(3);
		assertNull(Game.world);
		assertFalse(ChatBroadcaster.enabled);
		assertFalse(Game.menu.visible);
		assertSame(LoginScreen.getInstance(), Game.currentScreen);
		// Counted at logout; after the automatic login, no chat line may be sent for 4.5 s.
		int chats = Launch.count(server.requests(), "request 27 ");
		Launch.waitFor("the world again", new Launch.Condition() {
			public boolean holds() {
				return Game.world != null && GameState.inGame;
			}
		});
		assertNotSame(world, Game.world);
		assertNotSame(world.hero, Game.world.hero);
		// Two logins in all: the first one and the one after logout.
		assertEquals(2, Launch.count(server.requests(), "request 1 "));
		Thread.sleep(4500);
		assertEquals(chats, Launch.count(server.requests(), "request 27 "));
	}

	private static void row(int i) {
		((GameCommand) Game.menu.items.elementAt(i)).action.perform();
	}

	// the open list's box
	private static int place(String name) throws Exception {
		// x and y are private fields of ListMenu, so they are read by reflection.
		Field field = ListMenu.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.getInt(Game.menu);
	}

	// presses at y, drags to and releases at toY, two frames apart
	private static void touch(int x, int y, int toY) throws InterruptedException {
		Game.gameCanvas.pointerPressed(x, y);
		Thread.sleep(40);
		Game.gameCanvas.pointerDragged(x, toY);
		Thread.sleep(40);
		Game.gameCanvas.pointerReleased(x, toY);
		Thread.sleep(40);
	}

	private static void waitForChats(final GameServerStandIn server, final int n) throws InterruptedException {
		Launch.waitFor(n + " chat lines", new Launch.Condition() {
			public boolean holds() {
				return Launch.count(server.requests(), "request 27 ") >= n;
			}
		});
	}
}
