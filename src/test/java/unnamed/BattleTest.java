package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BattleTest {

	@Test
	public void aBattlePausesResetsAndItsEndBoxGoesBackToTheWorld() throws Exception {
		GameServerStandIn server = Launch.enterWorld(17170);
		server.console("battle");
		final Battle battle = waitForBattle(null);
		assertEquals(4, battle.list.size());
		Game.keys[12] = true;
		Launch.waitFor("the pause", new Launch.Condition() {
			public boolean holds() {
				return battle.paused;
			}
		});
		int left = battle.queue.size();
		Thread.sleep(300);
		assertEquals(left, battle.queue.size());
		assertTrue(left > 0);
		Game.keys[13] = true;
		Launch.waitFor("the reset", new Launch.Condition() {
			public boolean holds() {
				return !battle.started;
			}
		});
		assertEquals(0, battle.queue.size());
		assertEquals(4, battle.state.size());
		assertEquals(4, battle.list.size());
		assertFalse(battle.finished);

		server.console("battle");
		final Battle next = waitForBattle(battle);
		Launch.waitFor("the end of the turns", new Launch.Condition() {
			public boolean holds() {
				return next.finished;
			}
		});
		assertTrue(Game.messageBox.open);
		assertSame(next, Game.messageBox.owner);
		Game.keys[5] = true;
		Launch.waitFor("the world again", new Launch.Condition() {
			public boolean holds() {
				return Game.currentScreen == Game.world;
			}
		});
		assertSame(Game.world, Game.currentScreen);
		assertFalse(Game.messageBox.open);
	}

	private static Battle waitForBattle(final Battle old) throws InterruptedException {
		Launch.waitFor("a battle", new Launch.Condition() {
			public boolean holds() {
				return Game.currentScreen instanceof Battle && Game.currentScreen != old;
			}
		});
		return (Battle) Game.currentScreen;
	}
}
