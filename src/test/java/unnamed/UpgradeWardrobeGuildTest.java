package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// The upgrade panel and the wardrobe from the game menu, and the guild from the stand-in's emblem list.
public class UpgradeWardrobeGuildTest {

	private static GameServerStandIn server;

	@BeforeClass
	public static void enter() throws Exception {
		server = Launch.enterWorld(17150);
		Launch.waitFor("the bag", new Launch.Condition() {
			public boolean holds() {
				// The four start items must have arrived before the upgrade test counts the bag.
				return Inventory.bagItems.size() == GameServerStandIn.START_BAG.length;
			}
		});
		// the user turns the bot off (its menu), so it closes no menu or box
		GameLoop.running = false;
	}

	@Before
	public void backToTheWorld() {
		Game.closeDialog();
		Game.closeAllMenus();
		Game.switchScreen();
	}

	@Test
	public void anUpgradeSends188AndItsAnswerBringsTheNewBag() throws Exception {
		press(13);
		pick("Nâng cấp");
		final Inventory panel = (Inventory) Game.currentScreen;
		press(5);
		press(8);
		press(5);
		// the piece is the bag's first item, uid 200 (c8); the material leaves the bag before the request goes
		Launch.waitFor("the request", new Launch.Condition() {
			public boolean holds() {
				return server.requests().indexOf("request 188 0400c8000000\n") >= 0;
			}
		});
		Launch.waitFor("the answer", new Launch.Condition() {
			public boolean holds() {
				// The material has left the bag, so four items become three.
				return !panel.waiting && Inventory.bagItems.size() == GameServerStandIn.START_BAG.length - 1;
			}
		});
		press(5);
		press(12);
		pick("Thông tin");
		assertTrue(panel.showingInfo);
		assertEquals(Assets.getSkillInfo(panel.current().typeId).name, panel.lines[0]);
	}

	@Test
	public void theWardrobeRowsSend108TwoAndOne() throws Exception {
		press(13);
		pick("Tủ đồ");
		press(12);
		// The first wardrobe row sends option 2, and "Thời trang" sends option 1.
		answered("request 108 02\n");
		press(5);
		pick("Thời trang");
		press(12);
		answered("request 108 01\n");
	}

	@Test
	public void anEmblemAndANameMakeTheGuild() throws Exception {
		final boolean[] ran = { false };
		// The world command is swapped for one that records it ran, for the check below.
		Game.world.command = new GameCommand("", new Action() {
			public void perform() {
				ran[0] = true;
			}
		});
		server.console("guild");
		Launch.waitFor("the emblems", new Launch.Condition() {
			public boolean holds() {
				return Game.menu.visible && Game.menu.items.elementAt(0) instanceof IconButton;
			}
		});
		press(8);
		press(5);
		// okCommand is private, so it is reached by reflection.
		Field ok = InputDialog.class.getDeclaredField("okCommand");
		ok.setAccessible(true);
		// The first OK has the field still empty; the single 246 request asserted below shows it
		// sends nothing.
		Game.inputDialog.commandAction((Command) ok.get(Game.inputDialog), Game.inputDialog.textField);
		Game.inputDialog.textField.setString("Rong");
		Game.inputDialog.commandAction((Command) ok.get(Game.inputDialog), Game.inputDialog.textField);
		assertTrue(ran[0]);
		Launch.waitFor("the hero's emblem", new Launch.Condition() {
			public boolean holds() {
				return Game.world.hero.nameplateId == 2 && Game.messageBox.open;
			}
		});
		String log = server.requests();
		assertEquals(log.indexOf("request 246 "), log.lastIndexOf("request 246 "));
		// Emblem 2 (the second, one press down), then "Rong" as a 4-byte UTF string.
		assertTrue(log.indexOf("request 246 00020004526f6e67\n") >= 0);
	}

	// a key, until the program has taken it
	private static void press(final int key) throws InterruptedException {
		// Waiting until the key is cleared keeps two presses from merging into one.
		Game.keys[key] = true;
		Launch.waitFor("key " + key, new Launch.Condition() {
			public boolean holds() {
				return !Game.keys[key];
			}
		});
	}

	// down the open menu to the row, then fire
	private static void pick(String label) throws InterruptedException {
		// The label must be a row of the open menu.
		while (!((GameCommand) Game.menu.items.elementAt(Game.menu.selectedIndex)).label.equals(label)) {
			press(8);
		}
		press(5);
	}

	// the request in the stand-in's log and its answer's text in the box (an OK in the centre)
	private static void answered(final String line) throws InterruptedException {
		Launch.waitFor(line.trim(), new Launch.Condition() {
			public boolean holds() {
				return server.requests().indexOf(line) >= 0 && Game.messageBox.open && Game.messageBox.command != null;
			}
		});
	}
}
