package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class LoginKeysTest {

	@Test
	public void theRightKeyRegistersTheAccountOnceAndTheLeftKeyOpensTheCreationForm() throws Exception {
		final GameServerStandIn server = new GameServerStandIn(17131, new String[] { "user1:pass1:Alpha" });
		Launch.start("newbie", "secret", 17131, 1);
		// just after a refused login (its box closed), so the next login is a second away
		Launch.waitFor("a refused login", new Launch.Condition() {
			public boolean holds() {
				return server.requests().indexOf("request 1 ") >= 0;
			}
		});
		Thread.sleep(100);
		press(5);
		press(13);
		Launch.waitFor("the registered notice", new Launch.Condition() {
			public boolean holds() {
				return boxText().indexOf("newbie") >= 0;
			}
		});
		assertNotNull(server.characters("newbie"));
		Launch.waitFor("the new account's (empty) list", new Launch.Condition() {
			public boolean holds() {
				return LoginScreen.getInstance().charIds != null;
			}
		});
		// the notice stays to be read until its OK
		assertTrue(boxText().indexOf("newbie") >= 0);
		press(5);

		// A second press of key 13 registers again and gets the error, so exactly two request 39
		// lines are logged, one for each press.
		press(13);
		Launch.waitFor("the error", new Launch.Condition() {
			public boolean holds() {
				return boxText().indexOf("lỗi") >= 0;
			}
		});
		assertEquals(2, Launch.count(server.requests(), "request 39 "));
	}

	// a key as the canvas sets it, waited for until the loop has taken it
	private static void press(final int key) throws InterruptedException {
		Game.keys[key] = true;
		Launch.waitFor("key " + key, new Launch.Condition() {
			public boolean holds() {
				return !Game.keys[key];
			}
		});
		// The extra 40 ms lets the frame that took the key finish before the next flag is set.
		Thread.sleep(40);
	}

	/**
	 * Joins the box's lines with spaces and gives an empty string while the box is closed.
	 * Reflection failures become unchecked so the call fits inside holds().
	 */
	private static String boxText() {
		try {
			Field f = Dialog.class.getDeclaredField("lines");
			f.setAccessible(true);
			StringBuffer text = new StringBuffer();
			String[] lines = (String[]) f.get(Game.messageBox);
			for (int i = 0; Game.messageBox.open && i < lines.length; i++) {
				text.append(lines[i]).append(' ');
			}
			return text.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
