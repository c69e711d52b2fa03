package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	@Test
	public void showsTheFirstScreenAndRunsTheLoop() throws Exception {
		Launch.start("user1", "pass1", 1, 1);
		Launch.waitFor("the first screen", new Launch.Condition() {
			public boolean holds() {
				return Game.currentScreen != null;
			}
		});
		assertSame(MenuScreen.getInstance(), Game.currentScreen);
		final int frame = Game.frameCount;
		Launch.waitFor("frames", new Launch.Condition() {
			public boolean holds() {
				return Game.frameCount > frame + 10;
			}
		});
		// Nothing was entered, so there is no world.
		assertTrue(Game.world == null);
	}
}
