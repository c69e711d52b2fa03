package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

// The bot from the start command: the hero starts on map 1, two hops from the farm map 2.
public class FarmTest {

	private static GameServerStandIn server;
	// the maps the hero has been on, in order
	private static final Vector maps = new Vector();

	@BeforeClass
	public static void start() throws Exception {
		// the gold reports (GameLoop's 30-frame report guards its 150-frame block) go nowhere: no
		// controller, or one another program holds on 127.0.0.1:12345 that may close
		MyMIDlet.outputStream = new java.io.ByteArrayOutputStream();
		server = new GameServerStandIn(17110, new String[] { "user1:pass1:Alpha" });
		// The hero starts on map 1 in zone 3, so the bot must travel and change zone.
		GameServerStandIn.Character hero = (GameServerStandIn.Character) server.characters("user1").elementAt(0);
		hero.map = 1;
		hero.zone = 3;
		Launch.start("user1", "pass1", 17110, 1);
		// Polls every 5 ms and records each new map once, in order, while in game.
		Thread watcher = new Thread() {
			public void run() {
				while (true) {
					Integer map = new Integer(GameState.currentMap);
					if (GameState.inGame && (maps.isEmpty() || !maps.lastElement().equals(map))) {
						maps.addElement(map);
					}
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		// A daemon, so it doesn't keep the JVM alive after the tests.
		watcher.setDaemon(true);
		watcher.start();
	}

	private static void waitFor(String what, long millis, Launch.Condition condition) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.holds()) {
			// The failure message lists the maps visited, to show where the route stalled.
			assertTrue("timed out waiting for " + what + ", maps " + maps, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	private static final Launch.Condition AT_THE_SPOT = new Launch.Condition() {
		public boolean holds() {
			// At the spot means on map 2, in auto mode, within 30 pixels of Mode's position.
			return GameState.inGame && GameState.currentMap == 2 && Config.autoMode
					&& PathFinder.distanceTo(Mode.posX, Mode.posY) <= 30;
		}
	};

	@Test
	public void theHeroWalksToTheSpotRestocksAndComesBack() throws Exception {
		waitFor("the world", 20000, new Launch.Condition() {
			public boolean holds() {
				return GameState.inGame;
			}
		});
		MyMIDlet.outputStream = new java.io.ByteArrayOutputStream();
		waitFor("the farm spot", 90000, AT_THE_SPOT);
		// maps 0 and 70 are twins to the route (PathFinder walks to the gates of both)
		assertTrue(maps.toString(), maps.toString().equals("[1, 0, 2]") || maps.toString().equals("[1, 70, 2]"));

		// the zone keeper says zone 3, the start command zone 1
		assertTrue(server.requests().indexOf("request 226 ffde0000") >= 0);
		waitFor("zone 1", 5000, new Launch.Condition() {
			public boolean holds() {
				// The keeper's name ends with the zone, so "Khu 1" means zone 1.
				return zoneKeeper().equals("Khu 1");
			}
		});

		// the fight: a monster killed drops a piece of equipment into the bag
		final int bag = Mob.bagItems.size();
		waitFor("a kill", 30000, new Launch.Condition() {
			public boolean holds() {
				return Mob.bagItems.size() > bag;
			}
		});
		assertTrue(server.requests().indexOf("request 106 000100") >= 0);

		// a full bag: the return ticket to the shop, the sale, and back
		final int gold = Game.world.hero.gold;
		// bag 40 fills the bag, which sends the bot to sell.
		server.console("bag 40");
		waitFor("the shop", 30000, new Launch.Condition() {
			public boolean holds() {
				return GameState.currentMap == 73;
			}
		});
		waitFor("the sale", 30000, new Launch.Condition() {
			public boolean holds() {
				// More gold and fewer than 39 items show a sale happened.
				return Game.world.hero.gold > gold && Game.world.hero.countItems() < 39;
			}
		});
		waitFor("the farm spot again", 120000, AT_THE_SPOT);
		String requests = server.requests();
		assertTrue(requests.indexOf("request 29 ") >= 0 && requests.indexOf("request 72 ") >= 0);
		// Exactly one request 43 followed directly by request 28 is allowed.
		assertEquals(1, Launch.count(requests, "request 43 \nrequest 28 "));

		// killed, the hero comes back in the town and walks back
		server.console("hit 1 1 0 " + Game.world.hero.charId + " 1000");
		waitFor("the death", 5000, new Launch.Condition() {
			public boolean holds() {
				return Game.world.hero.state == 3;
			}
		});
		waitFor("the town", 10000, new Launch.Condition() {
			public boolean holds() {
				// Map 0 is the town; the hero there must no longer be in state 3.
				return GameState.currentMap == 0 && Game.world.hero.state != 3;
			}
		});
		waitFor("the farm spot after the death", 120000, AT_THE_SPOT);

		// dropped, the hero logs in again on the farm map
		server.console("drop");
		waitFor("the drop", 5000, new Launch.Condition() {
			public boolean holds() {
				return Game.world == null;
			}
		});
		waitFor("the world again", 40000, new Launch.Condition() {
			public boolean holds() {
				return Game.world != null && GameState.inGame;
			}
		});
		// The hero logs in again on farm map 2, not in the town.
		assertEquals(2, GameState.currentMap);
	}

	private static String zoneKeeper() {
		String name = "";
		for (int i = 0; i < Game.world.actors.size(); i++) {
			// Every actor is cast to Hero, so the list must hold only Heroes.
			Hero unit = (Hero) Game.world.actors.elementAt(i);
			if (unit instanceof SlotEvent && unit.kind == -34) {
				name = ((SlotEvent) unit).getNameOrEmpty();
			}
		}
		return name;
	}
}
