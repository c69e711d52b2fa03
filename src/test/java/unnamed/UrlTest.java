package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import game.GameMidlet;

public class UrlTest {

	@Test
	public void okOnTheUrlQuestionMakesThePlatformRequestAndEndsTheProgram() throws Exception {
		final StringBuffer shown = new StringBuffer();
		// Collects the text of every message the emulator shows, so the later wait can find the
		// URL there.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable e) {
				shown.append(text);
			}
		});
		GameServerStandIn server = Launch.enterWorld(17171);
		server.console("url http://127.0.0.1/nap Nạp thẻ?");
		Launch.waitFor("the question", new Launch.Condition() {
			public boolean holds() {
				return Game.messageBox.open && Game.messageBox.leftButton.action instanceof UrlOpenAction;
			}
		});
		Game.keys[12] = true;
		Launch.waitFor("the platform request and the end", new Launch.Condition() {
			public boolean holds() {
				return shown.toString().indexOf("http://127.0.0.1/nap") >= 0
						&& MIDletBridge.getCurrentMIDlet() != GameMidlet.instance;
			}
		});
		assertTrue(shown.toString().indexOf("http://127.0.0.1/nap") >= 0);
	}
}
