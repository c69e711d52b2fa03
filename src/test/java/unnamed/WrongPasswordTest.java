package unnamed;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class WrongPasswordTest {

	@Test
	public void aWrongPasswordShowsTheServersErrorAndEntersNothing() throws Exception {
		new GameServerStandIn(17772, new String[] { "user1:pass1:Alpha" });
		Launch.start("user1", "nope", 17772, 1);
		Launch.waitFor("the error box", new Launch.Condition() {
			public boolean holds() {
				return Game.messageBox.open;
			}
		});
		Thread.sleep(500);
		// No character list came back.
		assertNull(LoginScreen.getInstance().charIds);
		assertNull(Game.world);
	}
}
