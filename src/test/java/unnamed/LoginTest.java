/*
 * Logs user1 in with the second of its two characters, then checks the hero's name, its gold and
 * that the world is the current screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LoginTest {

	@Test
	public void logsInAndEntersTheWorldWithTheChosenCharacter() throws Exception {
		new GameServerStandIn(17771, new String[] { "user1:pass1:Alpha,Beta", "user2:pass2:Gamma" });
		Launch.start("user1", "pass1", 17771, 2);
		// Gold is waited for because the hero's data arrives after the world exists.
		Launch.waitFor("the world and the hero's data", new Launch.Condition() {
			public boolean holds() {
				return Game.world != null && GameState.inGame && Game.world.hero.gold != 0;
			}
		});
		assertEquals("Beta", Game.world.hero.displayName);
		assertEquals(1000, Game.world.hero.gold);
		assertSame(Game.world, Game.currentScreen);
	}
}
