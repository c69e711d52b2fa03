package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LuckyBoxTest {

	@Test
	public void theBoxShufflesAPickAndOpenAllShowWhatTheBoxesHeldAndBackReturns() throws Exception {
		final GameServerStandIn server = Launch.enterWorld(17141);
		// Turns the bot off, as the other tests do, so it closes no screen while keys are set.
		GameLoop.running = false;
		final CharacterSelectScreen box = CharacterSelectScreen.getInstance();

		shuffle(server, box);
		// Key 6 set together with fire picks the second box: slot 1 shows open and slot 0 stays
		// closed.
		Game.keys[6] = true;
		Game.keys[5] = true;
		Launch.waitFor("the picked box's text", new Launch.Condition() {
			public boolean holds() {
				return box.lines != null && box.lines.length > 0 && box.lines[0].length() > 0;
			}
		});
		assertTrue(server.requests().indexOf("request 231 0001") >= 0);
		assertEquals(1, slot(box, 1).frame);
		assertEquals(0, slot(box, 0).frame);

		// open-all shows the rest
		Game.keys[12] = true;
		Launch.waitFor("every box open", new Launch.Condition() {
			public boolean holds() {
				for (int i = 0; i < box.slots.size(); i++) {
					if (slot(box, i).frame != 1) {
						return false;
					}
				}
				return true;
			}
		});
		assertTrue(server.requests().indexOf("request 231 0100") >= 0);

		// Key 13 leaves the boxes for the game screen.
		Game.keys[13] = true;
		Launch.waitFor("the game screen", new Launch.Condition() {
			public boolean holds() {
				return Game.currentScreen == Game.world;
			}
		});
	}

	// the box from the stand-in's line, started, until it offers its choice
	private static void shuffle(GameServerStandIn server, final CharacterSelectScreen box) throws Exception {
		server.console("box");
		Launch.waitFor("the box", new Launch.Condition() {
			public boolean holds() {
				return Game.currentScreen == box && box.command == box.startCmd;
			}
		});
		assertEquals(5, box.slots.size());
		// Fire starts the shuffle, and the choice is offered once the command's action becomes
		// ChooseBoxAction.
		Game.keys[5] = true;
		Launch.waitFor("the shuffle's end", new Launch.Condition() {
			public boolean holds() {
				return box.command != null && box.command.action instanceof ChooseBoxAction;
			}
		});
	}

	private static CharSlot slot(CharacterSelectScreen box, int i) {
		return (CharSlot) box.slots.elementAt(i);
	}
}
