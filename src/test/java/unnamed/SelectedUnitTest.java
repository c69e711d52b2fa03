package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// Fire on the game screen selects the nearest other actor, again the next one, and opens its
// commands: trade, the social requests, talk. The bot is off (the bot menu's Auto toggle), as when a
// user plays by hand.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SelectedUnitTest {

	/**
	 * Tests run by name (a, b, c, e) in one session, and each starts from the state the previous
	 * one left.
	 */
	private static GameServerStandIn server;

	@BeforeClass
	public static void enter() throws Exception {
		// the bot held: it would walk off to its farm map
		GameLoop.running = false;
		server = Launch.enterWorld(17160);
		// The guest must stand still at its target with its item list, and the unit must exist,
		// before fire can pick them in a known order.
		Launch.waitFor("the other character in its place", new Launch.Condition() {
			public boolean holds() {
				Mob guest = actor(GameServerStandIn.GUEST_ID);
				return guest != null && guest.posX != 0 && guest.posX == guest.targetX && guest.posY == guest.targetY && guest.itemList != null
						&& actor(GameServerStandIn.UNIT_ID) != null;
			}
		});
	}

	// from the hero's start, by keys: fire selects the nearest (the other character, its commands),
	// the right soft key closes them, fire again selects the next in reach: the unit and its rows
	@Test
	public void aFireAgainSelectsTheNextActorInReach() throws Exception {
		press(5);
		waitForMenu();
		assertSame(actor(GameServerStandIn.GUEST_ID), Game.world.focusActor);
		press(13);
		assertFalse(Game.menu.visible);
		press(5);
		waitForMenu();
		assertSame(actor(GameServerStandIn.UNIT_ID), Game.world.focusActor);
		assertEquals("Tấn công", row(0).label);
		press(5);
		Launch.waitFor("its words", new Launch.Condition() {
			public boolean holds() {
				return Game.messageBox.open;
			}
		});
		assertTrue(server.requests().indexOf("request 220 07\n") >= 0);
		// The box and menus are closed so the next test starts from the game screen.
		Game.closeDialog();
		Game.closeAllMenus();
	}

	// fire on the other character opens its commands; the first is the trade
	@Test
	public void bATradeGoesOfferAcceptConfirmEnd() throws Exception {
		walkTo(actor(GameServerStandIn.GUEST_ID));
		press(5);
		waitForMenu();
		assertSame(actor(GameServerStandIn.GUEST_ID), Game.world.focusActor);
		// The account menu belongs to the selected guest, and its list is the one the menu shows.
		assertEquals(GameServerStandIn.GUEST_ID, GameView.account.accountId);
		assertSame(GameView.account.menu, Game.menu.items);
		assertEquals("Giao dịch", row(0).label);
		// The trade row's action is run directly, not by a key.
		row(0).action.perform();
		Launch.waitFor("the offer", new Launch.Condition() {
			public boolean holds() {
				return Game.messageBox.open && Game.messageBox.leftButton.action instanceof TradeAcceptAction;
			}
		});
		assertEquals(675, Game.messageBox.itemId);
		assertEquals(1, Game.messageBox.quantity);
		// Key 12 answers yes, first to the offer and then to the last question.
		press(12);
		Launch.waitFor("the last question", new Launch.Condition() {
			public boolean holds() {
				return Game.messageBox.open && Game.messageBox.leftButton.action instanceof TradeAcceptTask;
			}
		});
		press(12);
		Launch.waitFor("the end", new Launch.Condition() {
			public boolean holds() {
				return server.requests().indexOf("request 66 05") >= 0 && "Menu".equals(Game.world.leftButton.label);
			}
		});
		assertFalse(Game.messageBox.open);
		String log = server.requests();
		// The trade's three requests are logged in this order.
		assertTrue(log, log.indexOf("request 66 0003e8\n") < log.indexOf("request 192 0002a301\n"));
		assertTrue(log, log.indexOf("request 192 0002a301\n") < log.indexOf("request 66 05\n"));
	}

	@Test
	public void cARequestIsAnsweredYesAndNo() throws Exception {
		// The first request is accepted on row 0. For the second, key 8 moves to row 1 to refuse
		// it.
		for (int i = 0; i < 2; i++) {
			server.console("request Thương nhân");
			waitForMenu();
			assertEquals(i == 0 ? "Đồng ý" : "Từ chối", row(i).label);
			if (i == 1) {
				press(8);
			}
			press(5);
			Launch.waitFor("the answer", new Launch.Condition() {
				public boolean holds() {
					return !Game.menu.visible;
				}
			});
		}
		Launch.waitFor("the no", new Launch.Condition() {
			public boolean holds() {
				return server.requests().indexOf("request 245 0103e800\n") >= 0;
			}
		});
		String log = server.requests();
		// The accept was logged before the refusal.
		assertTrue(log, log.indexOf("request 245 0103e801\n") < log.indexOf("request 245 0103e800\n"));
	}

	@Test
	public void eOfferingTheHerosBagItemsWaitsForTheAnswer() throws Exception {
		walkTo(actor(GameServerStandIn.GUEST_ID));
		press(5);
		waitForMenu();
		// The offer of bag items is the menu's last row.
		Game.menu.selectedIndex = Game.menu.items.size() - 1;
		assertEquals("Trao đồ", row(Game.menu.selectedIndex).label);
		press(5);
		Launch.waitFor("the answer", new Launch.Condition() {
			public boolean holds() {
				// The answer has come once waiting is off and the world's command awaits a target.
				return !Config.waiting && Game.world.command.action instanceof SelectTargetAction;
			}
		});
		assertTrue(server.requests().indexOf("request 187 03e8000400c80100c90100ca0100cb01ff\n") >= 0);
	}

	// the hero walks to the actor's left side, nothing selected: fire selects the nearest
	private static void walkTo(final Mob actor) throws InterruptedException {
		final Mob hero = Game.world.hero;
		// With no focus, fire selects the nearest actor, which is now the one beside the hero.
		Game.world.focusActor = null;
		hero.moveTo((short) (actor.posX - 16), actor.posY);
		Launch.waitFor("the hero beside " + actor.displayName, new Launch.Condition() {
			public boolean holds() {
				return hero.posX == actor.posX - 16 && hero.posY == actor.posY;
			}
		});
	}

	private static void press(int key) throws InterruptedException {
		Game.keys[key] = true;
		Launch.waitFor("the key taken", new Launch.Condition() {
			public boolean holds() {
				return !Game.keys[key];
			}
		});
	}

	private static void waitForMenu() throws InterruptedException {
		Launch.waitFor("the menu", new Launch.Condition() {
			public boolean holds() {
				return Game.menu.visible;
			}
		});
	}

	private static GameCommand row(int i) {
		return (GameCommand) Game.menu.items.elementAt(i);
	}

	private static Mob actor(int id) {
		// Gives null while there is no world. Actors that are not Mob are skipped.
		for (int i = 0; Game.world != null && i < Game.world.actors.size(); i++) {
			Object actor = Game.world.actors.elementAt(i);
			if (actor instanceof Mob && ((Mob) actor).charId == id) {
				return (Mob) actor;
			}
		}
		return null;
	}
}
