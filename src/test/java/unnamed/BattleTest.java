/*
 * Starts a battle from the server console and drives it with keys, checking the battle's turn
 * queue, units, slots and title through a pause, a reset, a resumed run and its end. The test
 * waits on Battle fields rather than sleeping, except for one fixed 300 ms span that shows a
 * paused queue does not shrink. The order matters: the battle must have taken a turn before the
 * pause, and the end box must be confirmed before the world comes back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BattleTest {

	@Test
	public void aBattlePausesRunsAgainWhenResetAndItsEndBoxGoesBackToTheWorld() throws Exception {
		GameServerStandIn server = Launch.enterWorld(17170);
		server.console("battle Arena");
		final Battle battle = waitForBattle();
		// The Arena battle is set up with four slots.
		assertEquals(4, battle.slots.size());
		// the pause comes after the first turn (a key read before the battle's first frame pauses it whole)
		Launch.waitFor("the first turn", new Launch.Condition() {
			public boolean holds() {
				// A turn has been taken once the queue is shorter than the list of given turns.
				return battle.started && battle.queue.size() < battle.givenTurns.size();
			}
		});
		Game.keys[12] = true;
		Launch.waitFor("the pause", new Launch.Condition() {
			public boolean holds() {
				return battle.paused;
			}
		});
		// Over 300 ms the paused queue keeps its length, and some turns are still left for the
		// reset to restore.
		int left = battle.queue.size();
		Thread.sleep(300);
		assertEquals(left, battle.queue.size());
		assertTrue(left > 0);
		Game.keys[13] = true;
		// the reset runs it again from its first turn, with its title, paused as it was
		Launch.waitFor("the battle again", new Launch.Condition() {
			public boolean holds() {
				return battle.started && battle.queue.size() == battle.givenTurns.size();
			}
		});
		// The reset refills the queue to the full list, so it is longer than the count taken
		// during the pause.
		assertTrue(left < battle.queue.size());
		assertEquals(4, battle.units.size());
		assertEquals(4, battle.slots.size());
		assertEquals("Arena", battle.title);
		// The reset keeps the pause, so a second press of key 12 lets the turns run out.
		Game.keys[12] = true;
		Launch.waitFor("the end of the turns", new Launch.Condition() {
			public boolean holds() {
				return battle.finished;
			}
		});
		assertTrue(Game.messageBox.open);
		// The end box belongs to the battle, so confirming it with key 5 returns to the world.
		assertSame(battle, Game.messageBox.owner);
		Game.keys[5] = true;
		Launch.waitFor("the world again", new Launch.Condition() {
			public boolean holds() {
				return Game.currentScreen == Game.world;
			}
		});
		assertSame(Game.world, Game.currentScreen);
		assertFalse(Game.messageBox.open);
	}

	/**
	 * Waits until the current screen is a Battle, then returns it.
	 */
	private static Battle waitForBattle() throws InterruptedException {
		Launch.waitFor("a battle", new Launch.Condition() {
			public boolean holds() {
				return Game.currentScreen instanceof Battle;
			}
		});
		return (Battle) Game.currentScreen;
	}
}
