package unnamed;

import java.util.Vector;

// The view of another player's account: the commands offered on it, shown as a popup menu.
public final class GameView extends Screen {

	// the view whose account a request is about
	public static GameView account;
	// a request about the account is under way
	public static boolean loading;
	public int accountId;
	public Vector menu = new Vector();

	// the social requests offered on another character, the type of each its index
	static final String[] REQUESTS = { "Kết bạn", "Mời nhóm", "Thách đấu" };

	// the commands on another character: trade, the social requests, and, once the server gave it
	// its items (Mob.itemList), asking for them (74) and offering one of each of the hero's bag (187)
	GameView(Mob character) {
		// The commands are built once here; later changes to the character are not reflected.
		accountId = character.charId;
		menu.addElement(new GameCommand("Giao dịch", new TradeRequestAction(accountId)));
		for (int i = 0; i < REQUESTS.length; i++) {
			// The index in REQUESTS is the request type sent: 0, 1 or 2.
			menu.addElement(new GameCommand(REQUESTS[i], new SendRequestAction(accountId, (byte) i, REQUESTS[i])));
		}
		if (character.itemList != null) {
			short[] items = new short[character.itemList.size()];
			Vector ids = new Vector(), counts = new Vector();
			for (int i = 0; i < items.length; i++) {
				// Each element of itemList must be a Short.
				items[i] = ((Short) character.itemList.elementAt(i)).shortValue();
			}
			// the hero gives one of each of its bag items (their uids)
			for (int i = 0; i < Mob.bagItems.size(); i++) {
				// Ids and counts go in pairs at the same index, each as text with a count of "1".
				ids.addElement(String.valueOf(((MobEntry) Mob.bagItems.elementAt(i)).uid));
				counts.addElement("1");
			}
			menu.addElement(new GameCommand("Xin đồ", new SendItemsAction(items)));
			menu.addElement(new GameCommand("Trao đồ", new WaitAction(Game.messageBox, ids, 0, counts)));
		}
	}

	// popup: the commands as a menu over the current screen; otherwise the view becomes the screen
	public void show(Vector menu, boolean popup) {
		// Replaces the commands built by the constructor.
		this.menu = menu;
		// Set before showing, so requests raised from the menu find this view.
		account = this;
		if (popup) {
			Game.menu.show(menu, 0);
		} else {
			show();
		}
	}
}
