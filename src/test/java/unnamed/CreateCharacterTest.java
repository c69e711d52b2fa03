/*
 * Opens the character form from the character list and checks that a three-letter name is refused,
 * with a message box and no new character, while "Delta" is created and appears second in the
 * refreshed list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CreateCharacterTest {

	@Test
	public void theFormCreatesACharacterAndRefusesAShortName() throws Exception {
		final GameServerStandIn server = new GameServerStandIn(17773, new String[] { "user1:pass1:Alpha" });
		Launch.start("user1", "pass1", 17773, 1);
		Launch.waitFor("the character list", new Launch.Condition() {
			public boolean holds() {
				return LoginScreen.getInstance().charIds != null;
			}
		});
		// The list's left button opens the form, which becomes the current screen.
		LoginScreen.getInstance().leftButton.action.perform();
		final ShopManager form = ShopManager.getInstance();
		assertSame(form, Game.currentScreen);

		form.input.textField.setString("abc");
		form.command.action.perform();
		Thread.sleep(500);
		// After 500 ms the server still holds only the account's first character.
		assertEquals(1, server.characters("user1").size());
		assertTrue(Game.messageBox.open);

		form.input.textField.setString("Delta");
		form.command.action.perform();
		Launch.waitFor("the new list", new Launch.Condition() {
			public boolean holds() {
				return LoginScreen.getInstance().charIds.length == 2;
			}
		});
		// The new character follows the existing one in the list.
		assertEquals("Delta", LoginScreen.getInstance().charNames[1]);
		assertEquals(2, server.characters("user1").size());
	}
}
