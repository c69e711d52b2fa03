package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class ShopTest {

	private static GameServerStandIn server;

	@BeforeClass
	public static void enter() throws Exception {
		server = Launch.enterWorld(17140);
		GameLoop.running = false;
	}

	@Test
	public void aStackBoughtByQuantityAfterAPieceIsInTheBagAndPaidFor() throws Exception {
		// a piece of equipment first: the bought items' list holds both kinds
		final Context grid = Context.getInstance();
		server.console("shop 1");
		Launch.waitFor("the equipment", new Launch.Condition() {
			public boolean holds() {
				return Game.currentScreen == grid && grid.command.action instanceof BuyAction && grid.cells.size() > 0;
			}
		});
		Game.keys[5] = true;
		waitForBox(PurchaseDoneAction.class);
		Game.keys[12] = true;
		closeMessage();
		final Context shop = openShop();
		Mob hero = Game.world.hero;
		// Gold and item count are taken before the purchase. A stack of 3 counts as one item, so
		// the bag grows by one while gold falls by three prices, for example 30 for a price of 10.
		int gold = hero.gold, bag = hero.countItems();
		final InventoryItem ticket = (InventoryItem) Game.world.entries.elementAt(0);
		askQuantity("3");
		waitForBox(AddToInventoryAction.class);
		Game.keys[12] = true;
		Launch.waitFor("the item in the bag", new Launch.Condition() {
			public boolean holds() {
				// Two entries: the equipment piece bought first and the new stack.
				return shop.inventory.size() == 2;
			}
		});
		assertEquals(gold - 3 * ticket.price, hero.gold);
		assertEquals(bag + 1, hero.countItems());
		InventoryItem bought = (InventoryItem) shop.inventory.elementAt(1);
		assertEquals(ticket.itemId, bought.itemId);
		assertEquals(3, bought.count);
		closeMessage();
	}

	@Test
	public void tooLittleGoldBuysNothing() throws Exception {
		openShop();
		int gold = Game.world.hero.gold;
		askQuantity("1000");
		// Checked right after the OK: with 1000 pieces no question box opens and the gold stays
		// unchanged.
		assertFalse(Game.messageBox.open);
		assertEquals(gold, Game.world.hero.gold);
	}

	@Test
	public void aFullBagAsksForNoQuantity() throws Exception {
		Context shop = openShop();
		// Room is 42 items per bag page. Blank items (itemId 0) are added until the count passes
		// it, so fire must open no quantity dialog.
		int room = 42 * Game.world.hero.bagPages;
		while (Game.world.hero.countItems() <= room) {
			shop.inventory.addElement(new InventoryItem());
		}
		try {
			Game.keys[5] = true;
			Launch.waitFor("the fire key taken", new Launch.Condition() {
				public boolean holds() {
					return !Game.keys[5];
				}
			});
			Thread.sleep(100);
			assertNull(Game.currentDialog);
		} finally {
			// Strips the blank items from the end so whichever test runs next sees the real bag.
			while (shop.inventory.size() > 0 && ((InventoryItem) shop.inventory.lastElement()).itemId == 0) {
				shop.inventory.removeElementAt(shop.inventory.size() - 1);
			}
		}
	}

	@Test
	public void thePetIsFed() throws Exception {
		server.console("petfood");
		final Context grid = Context.getInstance();
		Launch.waitFor("the food", new Launch.Condition() {
			public boolean holds() {
				return Game.currentScreen == grid && grid.command.action instanceof ConfirmFeedAction && grid.cells.size() > 0;
			}
		});
		// Picking a food costs its template's skill cost in gold at once. The back key then feeds
		// all picks: it clears them, sends request 24 and lowers the first held food by one.
		int gold = Game.world.hero.gold, fed = grid.pickedFoods.size();
		MobEntry food = (MobEntry) Game.world.entries.elementAt(0);
		Game.keys[5] = true;
		waitForBox(PickFoodAction.class);
		Game.keys[12] = true;
		closeMessage();
		assertEquals(fed + 1, grid.pickedFoods.size());
		assertEquals(gold - Assets.getSkillInfo(food.templateId).cost, Game.world.hero.gold);
		// the way back feeds the picks: the request, and the held food less one
		int held = ((PetFoodInfo) PetFoodInfo.held.firstElement()).value;
		Game.keys[13] = true;
		closeMessage();
		assertEquals(0, grid.pickedFoods.size());
		assertTrue(server.requests().indexOf("request 24 0100000c0001\n") >= 0);
		assertEquals(held - 1, ((PetFoodInfo) PetFoodInfo.held.firstElement()).value);
	}

	private static Context openShop() throws Exception {
		final Context shop = Context.getInstance();
		// Cleared first, so the wait for exactly three cells sees this shop's cells and not those
		// left by an earlier screen.
		shop.cells.removeAllElements();
		server.console("shop");
		Launch.waitFor("the shop", new Launch.Condition() {
			public boolean holds() {
				return Game.currentScreen == shop && shop.cells.size() == 3 && shop.command.action instanceof ShopPurchaseAction;
			}
		});
		return shop;
	}

	// fire on the first stack, then the quantity typed and OK
	private static void askQuantity(String quantity) throws Exception {
		// Fire on the first stack; typeAndOk waits for the input dialog before typing.
		Game.keys[5] = true;
		Launch.typeAndOk(quantity);
	}

	private static void waitForBox(final Class action) throws InterruptedException {
		Launch.waitFor("the question", new Launch.Condition() {
			public boolean holds() {
				return Game.messageBox.open && Game.messageBox.leftButton != null
						&& action.isInstance(Game.messageBox.leftButton.action);
			}
		});
	}

	private static void closeMessage() throws InterruptedException {
		// Waits for a box with a centre command, then fire closes it. The wait for the close keeps
		// the next key from landing on the box.
		Launch.waitFor("the message", new Launch.Condition() {
			public boolean holds() {
				return Game.messageBox.open && Game.messageBox.command != null;
			}
		});
		Game.keys[5] = true;
		Launch.waitFor("the message closed", new Launch.Condition() {
			public boolean holds() {
				return !Game.messageBox.open;
			}
		});
	}
}
